/*
 * Shows saved album items, each as an item_saved_album row with an HTML title, a Fresco image, a
 * delete icon and a view button. onBindViewHolder fills a row and hands the image URL to
 * loadImage, which clears the view and then loads the image through a controller whose listener
 * sets the aspect ratio. Clicks go through AlbumHolder.onClick, which looks up the album id at the
 * tapped position. It passes that id either to the delete listener or, inside a Bundle, to the
 * communicator. Both callbacks are set after construction and must be in place before any row is
 * tapped.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Album;
import com.brisavel.MyMatrixFamily.interfaces.SalonSavedAlbumCommunicator;
import com.brisavel.MyMatrixFamily.interfaces.SavedAlbumItemListener;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;
import com.brisavel.MyMatrixFamily.view.VirtualSalonSavedAlbumActivity;

import java.util.ArrayList;

/**
 * Adapter class to display saved album items
 */

public class SavedAlbumAdapter extends RecyclerView.Adapter<SavedAlbumAdapter.AlbumHolder> {
    private final Context mContext;
    /**
     * Shared with the caller by reference; a null list counts as an empty one.
     */
    private ArrayList<Album> mSavedAlbumList;
    /**
     * Receives the album id when the delete icon is tapped.
     */
    private SavedAlbumItemListener mSavedAlbumItemListener;
    /**
     * Receives a Bundle with the album id and the WISH_LIST value when the image or the view
     * button is tapped.
     */
    private SalonSavedAlbumCommunicator mSalonSavedAlbumCommunicator;

    public SavedAlbumAdapter(Context context, ArrayList<Album> album) {
        mContext = context;
        mSavedAlbumList = album;
    }

    public void setSalonSavedAlbumCommunicator(SalonSavedAlbumCommunicator salonSavedAlbumCommunicator) {
        mSalonSavedAlbumCommunicator = salonSavedAlbumCommunicator;
    }

    public void setSavedAlbumItemListener(SavedAlbumItemListener savedAlbumItemListener) {
        mSavedAlbumItemListener = savedAlbumItemListener;
    }

    /**
     * Only swaps the reference, so the caller must notify the adapter before the rows refresh.
     */
    public void setSavedAlbumList(ArrayList<Album> albumList) {
        mSavedAlbumList = albumList;
    }

    @Override
    public AlbumHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_saved_album, parent, false);
        AlbumHolder viewHolder = new AlbumHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(AlbumHolder holder, int position) {
        Album album = mSavedAlbumList.get(position);
        String title = album.getTitle();
        String url = album.getImage();
        // Html.fromHtml renders the markup and entities in the title, so a title with tags shows
        // as formatted text.
        holder.mTxtItemTitle.setText(Html.fromHtml(title));
        loadImage(url, holder.mImgAlbum);
    }

    @Override
    public int getItemCount() {
        return (null != mSavedAlbumList ? mSavedAlbumList.size() : 0);
    }

    /**
     * Null, empty and the literal "null" URLs clear the image view.
     */
    private void loadImage(String url, final SimpleDraweeView imageView) {
        // Cleared first so that a recycled row never keeps the previous album's image when the new
        // URL is missing.
        imageView.setController(null);
        if (null != url) {
            if ((!(url.equals(""))) && !(url.equals("null"))) {
                imageView.getHierarchy().setProgressBarImage(
                        new IndeterminateProgressDrawable(mContext));
                // The stored value goes through AppUtils.checkAbsoluteUrl before it is parsed.
                Uri uri = Uri.parse(AppUtils.checkAbsoluteUrl(url));

                BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        if (imageInfo == null) {
                            return;
                        }
                        // Only the ratio changes here, not the layout size: a 300x600 image gives
                        // 300/600/0.5 = 1.0, which makes a square view.
                        imageView.setAspectRatio((((float) imageInfo.getWidth()) / imageInfo.getHeight()) / 0.5f);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        // Intermediate images get the same ratio whenever they carry size info.
                        if (null != imageInfo) {
                            imageView.setAspectRatio((((float) imageInfo.getWidth()) / imageInfo.getHeight()) / 0.5f);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }
                };

                imageView.setController(Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener).
                                setUri(uri).build());
            }
        }
    }

    public class AlbumHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.tv_item_title)
        TextView mTxtItemTitle;
        @Bind(R.id.img_delete)
        ImageView mImgDelete;
        @Bind(R.id.img_album_image)
        SimpleDraweeView mImgAlbum;
        @Bind(R.id.btn_view_saved_item)
        Button mBtnViewSavedItem;

        public AlbumHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

            mImgDelete.setOnClickListener(this);
            mImgAlbum.setOnClickListener(this);
            mBtnViewSavedItem.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The position is read at click time, so it matches the row as it is laid out now
            // rather than as it was first bound.
            int position = getLayoutPosition();
            final String id = mSavedAlbumList.get(position).getId();
            switch (v.getId()) {
                case R.id.img_delete:
                    mSavedAlbumItemListener.deleteSavedAlbumItem(id);
                    break;
                // The image and the button share one case: both open the album item and pass its
                // id under the key "Id".
                case R.id.img_album_image:
                case R.id.btn_view_saved_item:
                    Bundle bundle = new Bundle();
                    bundle.putString("Id", id);
                    mSalonSavedAlbumCommunicator.gotNext(bundle, VirtualSalonSavedAlbumActivity.WISH_LIST);
                    break;
            }
        }
    }
}
