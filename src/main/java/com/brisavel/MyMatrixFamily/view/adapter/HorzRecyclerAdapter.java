/*
 * Feeds a horizontal RecyclerView of colour tiles that share the square grid item layout. Long
 * titles are cut short. Short titles containing "+" become a plain tile with a centred title and
 * no image. Other tiles load their icon over the network with the shared Volley loader. The holder
 * saves the title's layout params and the icon's background on creation, so a reused holder can be
 * put back after being used for a "+" tile.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.List;

public class HorzRecyclerAdapter extends RecyclerView.Adapter<HorzRecyclerAdapter.HorzViewHolder> {
    private final List<ColorModel> listResults;
    private final Context mContext;

    /**
     * Threshold and cut length for titles, counted as described at the truncation check.
     */
    private static final int TEXT_LENGTH = 17;

    public HorzRecyclerAdapter(List<ColorModel> listResults, Context mContext) {
        this.listResults = listResults;
        this.mContext = mContext;
    }

    @Override
    public HorzViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.grid_squre_item, parent, false);
        return new HorzViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final HorzViewHolder holder, int position) {
        ColorModel colorModel = listResults.get(position);
        String textTitle = colorModel.getTitle();
        // Spaces are left out of the count, but the cut is made on the full title. For example,
        // "Intense Copper Red Shade" has 21 non-space characters, so it shows as "Intense Copper
        // Re..". Any title with 17 or more non-space characters is at least 17 long, so substring
        // cannot go out of range.
        if(textTitle.replace(" ", "").length() >= TEXT_LENGTH){
            textTitle = textTitle.substring(0, TEXT_LENGTH)+"..";
            holder.mTitle.setText(textTitle);
        }else{
            holder.mTitle.setText(textTitle);
        }


        ImageLoader imageLoader = VolleySingleton.getInstance(mContext).getImageLoader();

        // Titles shorter than 4 characters that contain "+" clear the image, take the default
        // background and centre the title in the tile.
        if(colorModel.getTitle().length() < 4 && colorModel.getTitle().contains("+")){
            holder.mIcon.setImageUrl(null, imageLoader);
            holder.mIcon.setBackgroundColor(ContextCompat.getColor(mContext, R.color.default_icon_bg));
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            holder.mTitle.setLayoutParams(params);
        }else{
            // Puts back the background and layout params saved at creation, in case this holder
            // last showed a "+" tile.
            holder.mIcon.setBackground(holder.mIconBackground);
            holder.mTitle.setLayoutParams(holder.mTitleParams);
            holder.mTitle.setTextColor(ContextCompat.getColor(mContext, R.color.default_icon_green));

            // Only the icon path is encoded here; the prefix is added afterwards.
            String url = "https://www.salon-app.example/"+ AppUtils.encodeUrl(colorModel.getImageIcon());

            imageLoader.get(url, ImageLoader.getImageListener(holder.mIcon, R.drawable.loader_grid, R.drawable.no_image_grid));

            holder.mIcon.setImageUrl(url, imageLoader);
            holder.mTitle.setTextColor(Color.WHITE);
        }


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (listResults != null) ? listResults.size() : 0;
    }



    public class HorzViewHolder extends RecyclerView.ViewHolder {
        public final TextView mTitle;
        public final NetworkImageView mIcon;
        private final ViewGroup.LayoutParams mTitleParams;
        private final Drawable mIconBackground;

        public HorzViewHolder(View view) {
            super(view);
            mTitle = (TextView) view.findViewById(R.id.bookItem_title);
            mIcon = (NetworkImageView) view.findViewById(R.id.imageColorIcon);
            // Saved before any bind changes them, so they hold the layout's original values.
            mTitleParams = mTitle.getLayoutParams();
            mIconBackground = mIcon.getBackground();
        }

    }
}
