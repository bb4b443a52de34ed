/*
 * Builds video cards, each with a heading and subheading passed through AppUtils.getSpannedText.
 * Each card also has a preview image loaded into a Volley NetworkImageView with the shared image
 * loader from VolleySingleton. Rows are filled by position from the data list given to the
 * constructor, and the row count is that list's size.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.YoutubeData;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.util.ArrayList;

/**
 * This class creates video item cards
 */
public class YoutubeAdapter extends RecyclerView.Adapter<YoutubeAdapter.Holder> {

    private Context mContext;
    private ArrayList<YoutubeData> mData;

    public YoutubeAdapter(Context mContext, ArrayList<YoutubeData> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_matrix_hair_youtube, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.mVideoHeading.setText(AppUtils.getSpannedText(mData.get(position).getHeadline()));
        holder.mVideoSubheading.setText(AppUtils.getSpannedText(mData.get(position).getSubHeading()));

        String videoImage = mData.get(position).getVideoImageUrl();
        // An empty string or the literal text "null" counts as having no image.
        if (!videoImage.equals("") && !videoImage.equals("null")) {

            holder.mVideoImage.setImageUrl(videoImage, VolleySingleton.getInstance(mContext).getImageLoader());
        } else {
            // A null URL still goes through setImageUrl, so the recycled view does not keep the
            // previous row's image.
            holder.mVideoImage.setImageUrl(null, VolleySingleton.getInstance(mContext).getImageLoader());
        }

    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.video_image)
        NetworkImageView mVideoImage;
        @Bind(R.id.video_heading)
        TextView mVideoHeading;
        @Bind(R.id.video_subheading)
        TextView mVideoSubheading;


        public Holder(View itemView) {
            super(itemView);
            // Binding once in the constructor lets onBindViewHolder use the three fields directly.
            ButterKnife.bind(this, itemView);

        }
    }
}
