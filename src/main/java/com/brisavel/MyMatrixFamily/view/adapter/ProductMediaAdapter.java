/*
 * Pages through a product's images and videos, inflating one view per item. An image page loads
 * its link under the site root. A video page loads its preview image instead, shows an overlay,
 * and sends taps on either view to onMediaClick, which hands the video to the hosting context.
 * setPrimaryItem records the page the pager reports as current, so callers can read it through
 * getCurrentView.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Media;
import com.brisavel.MyMatrixFamily.data.YoutubeData;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.imageutils.ImageLoader;

import java.util.ArrayList;

public class ProductMediaAdapter extends PagerAdapter{
    private Context mContext;
    private final ImageLoader imgLoader;
    private ArrayList<Media> mMedia;
    /**
     * Media types are compared exactly, so only "Video" gets video handling and any other type is
     * shown as an image.
     */
    private static final String TYPE_IMAGE = "Image";
    private static final String TYPE_VIDEO = "Video";
    /**
     * Stays null until the pager first calls setPrimaryItem.
     */
    private View mCurrentView;

    /**
     * These fields are shared by all pages and rebound in instantiateItem, so they point at the
     * latest inflated page.
     */
    @Bind(R.id.img_landing_images) ImageView mImageView;
    @Bind(R.id.img_video) ImageView mImageVideo;

    public ProductMediaAdapter(Context context, ArrayList<Media> media) {
        this.mContext = context;
        this.mMedia= media;
        imgLoader = new ImageLoader(mContext);
    }

    @Override
    public int getCount() {
        return mMedia.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    /**
     * Both this method and getItem return the position itself.
     */
    public long getItemId(int position) {
        return position;
    }

    public Object getItem(int position) {
        return position;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = View.inflate(mContext, R.layout.item_landing, null);
        // Points the shared fields at this page's views before they are configured.
        ButterKnife.bind(this, v);

        final Media media = mMedia.get(position);
        String url = "https://www.hairbrand.example/"+media.getLink();
        // Every media needs a non-null type, since a null type would throw here.
        if(media.getType().equals(TYPE_VIDEO)){
            // For videos the preview URL is used as it is, without the site root prefix.
            url = media.getImageUrl();
            mImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMediaClick(media);
                }
            });
            // The overlay is made visible only for videos; image pages keep the layout's own
            // visibility for it.
            mImageVideo.setVisibility(View.VISIBLE);
            mImageVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onMediaClick(media);
                }
            });
        }


        // The check matters for videos, whose preview URL may be null or empty; a prefixed image
        // link is never null.
        if(url != null && !url.equals("") && !url.equals("null")) {
            // The URL is encoded through AppUtils before loading, and the image is scaled to fit
            // inside its view without cropping.
            imgLoader.displayImage(AppUtils.encodeUrl(url), mImageView);
            mImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        }

        container.addView(v, 0);

        return v;
    }

    /**
     * Wraps the media link and preview into YoutubeData and passes them to the context, which must
     * implement IVideoListener or the cast throws ClassCastException.
     */
    private void onMediaClick(Media media){
        YoutubeData youtube = new YoutubeData();
        youtube.setVideoUrl(media.getLink());
        youtube.setVideoImageUrl(media.getImageUrl());
        ((IVideoListener) mContext).onVideoClick(youtube);

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires each page's root to be a ViewGroup.
        container.removeView((ViewGroup) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        // Called by the pager as the current page changes, and keeps that page's view.
        mCurrentView = (View) object;
    }

    public View getCurrentView() {
        if (mCurrentView != null) {
            return mCurrentView;
        } else {
            return null;
        }
    }

    /**
     * Implemented by the context given to the constructor, to receive video taps.
     */
    public interface IVideoListener {
        void onVideoClick(YoutubeData youtubeData);
    }

}
