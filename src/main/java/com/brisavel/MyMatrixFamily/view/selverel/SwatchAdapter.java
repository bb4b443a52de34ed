/*
 * Shows colour swatches in a RecyclerView, reusing the palette row layout and filling each row's
 * circular image with a solid colour parsed from the swatch's code. Tapping a swatch passes the
 * swatch and its position to the listener's colorSelected method. Unlike PalletteAdapter, setData
 * here notifies the RecyclerView itself.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ModiSwatches;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.CircleImageView;

import java.util.List;

/**
 * Adapter for swatch list.
 */
public class SwatchAdapter extends RecyclerView.Adapter<SwatchAdapter.Holder> {

    private List<ModiSwatches> mImageList;
    private Context            mContext;
    private ImageLoader        mImageLoader;
    private final PalletteAdapter.OnPaletteSelectedListener listener;

    public SwatchAdapter(Context context, List<ModiSwatches> myDataset, PalletteAdapter.OnPaletteSelectedListener listener) {
        mContext = context;
        mImageList = myDataset;
        mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
        this.listener = listener;
    }

    // Create new views (invoked by the layout manager)
    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {

        // palette_item is reused, so swatch rows also contain the label and selection circle, but
        // Holder binds only the image.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.palette_item, parent, false);
        return new Holder(view);
    }


    /**
     * To set Data to adapter list.
     *
     * @param mImageList
     */
    public void setData(List<ModiSwatches> mImageList) {
        this.mImageList = mImageList;
        // Redraws every row from the new list right away.
        notifyDataSetChanged();
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final Holder holder, final int position) {
        final ModiSwatches item = mImageList.get(position);

        // A null or empty code skips the fill. Otherwise Color.parseColor takes #RRGGBB or
        // #AARRGGBB, such as "#FF0000" for red, and throws IllegalArgumentException on text it
        // cannot read.
        if (item.getColordcode() != null && !item.getColordcode().equals("")) {
            ColorDrawable drawable = new ColorDrawable(Color.parseColor(item.getColordcode()));
            holder.image.setImageDrawable(drawable);
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the item and position captured when this row was bound.
                listener.colorSelected(item, position);

            }
        });


    }


    // Return the size of your dataset (invoked by the layout manager)
    @Override
    public int getItemCount() {
        return mImageList.size();
    }


    public class Holder extends RecyclerView.ViewHolder {
        @Bind(R.id.img_palette_image)
        CircleImageView image;


        public Holder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }

}
