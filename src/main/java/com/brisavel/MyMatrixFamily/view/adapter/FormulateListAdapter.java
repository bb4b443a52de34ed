/*
 * Shows one image row per brand in a RecyclerView, each row loading its ColorModel's icon through
 * the shared Volley image loader. The holder only keeps the image view; the bound url, stored as
 * its tag, is what protects a recycled row from showing a late image.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.List;

public class FormulateListAdapter extends RecyclerView.Adapter<FormulateListAdapter.MyViewHolder> {

    private final List<ColorModel> mListBrands;
    private OnItemClickListener mListener;

    private ImageLoader imageLoader;


    public FormulateListAdapter(Activity mContext, List<ColorModel> listBrand) {
        this.mListBrands = listBrand;

        imageLoader = VolleySingleton.getInstance(mContext).getImageLoader();
    }

    /**
     * Row click callback shape, taking the clicked view and its position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated against the parent but not attached, so the RecyclerView adds the row itself
        // with the parent's layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_formulation, parent, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }
    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        // Recycled holders are cleared first, and the bound url is kept on the view so that
        // responses for an earlier binding are ignored.
        final String url = AppUtils.encodeUrl("https://www.salon-media.example/" + AppConstants.FILE_SEPERATOR + mListBrands.get(position).getImageIcon());
        holder.brandImage.setImageDrawable(null);
        holder.brandImage.setTag(url);
        imageLoader.get(url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                // Volley may answer first with a null bitmap while the request is pending, so only
                // a real bitmap for the currently bound url is applied; errors leave the row
                // blank.
                if(response.getBitmap() != null && url.equals(holder.brandImage.getTag())) {
                    holder.brandImage.setImageBitmap(response.getBitmap());
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per brand model; the list is read directly, so changes to it need a notify call
        // to show.
        return this.mListBrands.size();
    }


    /**
     * Caches the row's image view so it is looked up once per holder instead of on each bind.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView brandImage;

        public MyViewHolder(View view) {
            super(view);
            brandImage = view.findViewById(R.id.img_item_row_background);
        }
    }

}
