/*
 * Shows ImageDataModel items as grid cells in a RecyclerView, each with a remote image loaded by a
 * Fresco view and a title. onCreateViewHolder inflates the cell, ItemHolder binds its views
 * through ButterKnife, and onBindViewHolder fills them by position from the items list. setData
 * swaps the list and redraws all cells.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;
import java.util.List;

public class TechniqueItemAdapter extends RecyclerView.Adapter<TechniqueItemAdapter.ItemHolder> {

    Context mContext;
    List<ImageDataModel> items;
    private final ImageLoader mImageLoader;

    public TechniqueItemAdapter(Context context, List<ImageDataModel> items) {
        this.items = items;
        mContext=context;
        mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent with attachToRoot false lets the layout's params apply,
        // while the RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_grid_more, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        String imageurl= items.get(position).getImgUrl();
        // Both an empty string and the literal text "null" mean no image; rows without an image
        // get their image cleared and still get their title.
        if (imageurl != null && !imageurl.equals("") && !imageurl.equals("null")) {
            GenericDraweeHierarchy hierarchy = holder.imgItem.getHierarchy();
            // A new spinning drawable is set as the Fresco progress image on every bind, and it is
            // shown while the image downloads.
            hierarchy.setProgressBarImage(new IndeterminateProgressDrawable(mContext));
            // The stored value is a relative path joined to a fixed base address; for example, a
            // path of img/a.jpg becomes the base followed by img/a.jpg.
            Uri uri = Uri.parse("https://www.haircare-brand.example/" + imageurl);
            holder.imgItem.setImageURI(uri);
        } else {
            // Clearing the image matters because the holder may be recycled from a row that showed
            // a picture.
            holder.imgItem.setImageURI((Uri) null);
        }
        if(holder.txtTitle!=null) {
            holder.txtTitle.setText(AppUtils.getSpannedText(items.get(position).getTitle()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder{
        @Bind(R.id.img_technique)
        SimpleDraweeView imgItem;
        @Bind(R.id.txt_title)
        TextView txtTitle;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
    public void setData(ArrayList<ImageDataModel> data) {
        // The new list replaces the old one by reference, and notifyDataSetChanged rebinds every
        // visible cell.
        items = data;
        notifyDataSetChanged();
    }
}
