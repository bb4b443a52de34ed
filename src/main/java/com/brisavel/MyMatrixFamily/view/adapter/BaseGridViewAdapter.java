/*
 * Turns a list of ImageDataModel items into grid tiles, each with an image and a spanned title,
 * inflated from a layout the caller chooses. Views are recycled through a ViewHolder kept in each
 * view's tag. Images come through the shared Volley ImageLoader, with a fixed base address put in
 * front of each item's relative path. setVirtualSalon switches tiles bound after it to
 * centre-inside scaling.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.ArrayList;

public class BaseGridViewAdapter extends BaseAdapter {

    private ArrayList<ImageDataModel> mImgList;
    private final LayoutInflater mInflater;
    private ImageLoader mImageLoader;
    private Activity mContext;
    private boolean mIsVirtualSalon;
    /**
     * The layout must contain img_technique and txt_title, since the view holder binds both as
     * required views.
     */
    private int mLayoutId;

    public BaseGridViewAdapter(Activity context, ArrayList<ImageDataModel> imgList, int layoutId) {
        mIsVirtualSalon = false;
        mContext = context;
        mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mImageLoader = VolleySingleton.getInstance(mContext).getImageLoader();

        mImgList = imgList;
        mLayoutId = layoutId;
    }

    @Override
    public int getCount() {
        return mImgList.size();
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public ImageDataModel getItem(int i) {
        return mImgList.get(i);
    }

    @Override
    public View getView(final int i, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        ViewHolder holder;

        String imgUrl = mImgList.get(i).getImgUrl();
        if (view == null) {
            // The holder is created once per inflated view and kept in its tag, so recycled views
            // skip the id lookups.
            view = mInflater.inflate(mLayoutId, null);

            holder = new ViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (ViewHolder) view.getTag();
        }

        // An item with no usable path gets a cleared image and its title, and returns before any
        // network request is made.
        if (imgUrl == null || imgUrl.equals("") || imgUrl.equals("null")) {
            holder.imgItem.setImageUrl(null, mImageLoader);
            if (holder.txtTitle != null) {
                holder.txtTitle.setText(AppUtils.getSpannedText(mImgList.get(i).getTitle()));
            }
            return view;
        }

        // With the flag on, images are scaled down to fit inside the tile without cropping.
        if (mIsVirtualSalon) {
            holder.imgItem.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        // This request shows loader_grid while loading and no_image_grid on error; setImageUrl
        // then ties the NetworkImageView itself to the same address.
        mImageLoader.get("https://www.salon-brand.example/" + imgUrl, ImageLoader
                .getImageListener(holder.imgItem,
                        R.drawable.loader_grid, R.drawable.no_image_grid));
        holder.imgItem.setImageUrl("https://www.salon-brand.example/" + imgUrl, mImageLoader);

        if (holder.txtTitle != null) {
            holder.txtTitle.setText(AppUtils.getSpannedText(mImgList.get(i).getTitle()));
        }

        return view;
    }

    public void setData(ArrayList<ImageDataModel> imgList) {
        mImgList = imgList;
        notifyDataSetChanged();
    }

    public void setVirtualSalon(boolean b) {
        mIsVirtualSalon = b;
    }

    public class ViewHolder {

        @Bind(R.id.txt_title)
        TextView txtTitle;
        @Bind(R.id.img_technique)
        NetworkImageView imgItem;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
