/*
 * Shows a list of brand images in the full-image layout, loaded over the network with the shared
 * Volley loader. Items that are not active show a "coming" label. Every position reports its own
 * view type. The list view therefore hands getView only rows made earlier for that same position,
 * so a label made visible stays with its item.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.List;

public class ImageListAdapter extends BaseAdapter {

    private final LayoutInflater mLayoutInflater;
    private List<ColorModel> mListBrands;
    private Context mContext;

    public ImageListAdapter(Context context, List<ColorModel> listBrands){

        mContext = context;

        this.mListBrands = listBrands;
        this.mLayoutInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        return mListBrands.size();
    }

    @Override
    public Object getItem(int position) {
        return mListBrands.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int pos, View itemView, ViewGroup parent) {

        ViewHolder holder;
        ColorModel category = (ColorModel) getItem(pos);

        if (itemView == null) {
            itemView = View.inflate(mContext, R.layout.full_image_item, null);
            holder = new ViewHolder();

            holder.imageView = (NetworkImageView) itemView.findViewById(R.id.imageBrands);
            holder.mTextUpcoming = (TextView)itemView.findViewById(R.id.text_Coming);
            itemView.setTag(holder);

        } else {
            holder = (ViewHolder)itemView.getTag();
        }

       // The label is only ever made visible, never hidden again. This relies on the per-position
       // view types, so an inactive row is never reused for an active item.
       if(!category.isActive()){
           holder.mTextUpcoming.setVisibility(View.VISIBLE);
       }

        ImageLoader imageLoader = VolleySingleton.getInstance(mContext).getImageLoader();



        // The prefix, FILE_SEPERATOR and icon path are joined first, and the whole string is then
        // encoded.
        String url = AppUtils.encodeUrl("https://www.salon-app.example/"+AppConstants.FILE_SEPERATOR+category.getImageIcon());

        imageLoader.get(url, ImageLoader.getImageListener(holder.imageView, R.drawable.loader_grid, R.drawable.no_image_grid));

        holder.imageView.setImageUrl(url, imageLoader);

        return itemView;
    }

    /**
     * The list view needs at least one view type, so an empty list still reports 1.
     */
    @Override
    public int getViewTypeCount() {
        return Math.max(getCount(), 1);
    }

    /**
     * Using the position as the type keeps each row's recycled view tied to that one position.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    private class ViewHolder {
        NetworkImageView imageView;
        TextView mTextUpcoming;
    }
}
