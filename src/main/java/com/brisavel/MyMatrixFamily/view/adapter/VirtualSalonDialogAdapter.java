/*
 * Lists three fixed dialog options, each a row whose text view shows a string resource with an
 * icon beside the text. Rows are inflated in onCreateViewHolder and filled by position in
 * onBindViewHolder from two parallel arrays.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class VirtualSalonDialogAdapter extends RecyclerView.Adapter<VirtualSalonDialogAdapter.ViewHolder> {

    private Context mContext;
    /**
     * mData and mImgs are parallel arrays: entry i of one pairs with entry i of the other. The row
     * count comes from mData alone, so both arrays must keep the same length and order.
     */
    private int[] mData = {R.string.design_camera, R.string.design_gallery, R.string.design_touch};
    private int[] mImgs = {R.drawable.camera_red, R.drawable.gallery_red, R.drawable.touch_point_red};

    public VirtualSalonDialogAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.row_virtual_salon_dialog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTvVirtualSalonDialog.setText(mData[position]);
        Drawable mDrawable = mContext.getDrawable(mImgs[position]);
        // The drawable is passed only in the left slot, so it sits to the left of the text at its
        // own intrinsic size.
        holder.mTvVirtualSalonDialog.setCompoundDrawablesWithIntrinsicBounds(mDrawable, null, null, null);
    }

    @Override
    public int getItemCount() {
        return mData.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @Bind(R.id.tv_virtual_salon_dialog)
        TextView mTvVirtualSalonDialog;

        ViewHolder(View itemView) {
            super(itemView);
            // Binding here fills mTvVirtualSalonDialog once per holder, so onBindViewHolder can
            // use it directly.
            ButterKnife.bind(this, itemView);
        }
    }
}
