/*
 * Shows a saved album's wish-list items as rows with an image, a title, optional dimensions, and
 * optional download and where-to-buy controls. onBindViewHolder fills each row from the ToolsItem
 * at its position and hides a control whose link is missing. The holder's click handler then
 * starts a file download or opens the buy link in ExternalLinksActivity. Downloads go through
 * AppUtils.downloadFile with this adapter as the DownloadListener, and downloadComplete or
 * downloadFailed closes the progress dialog when the transfer ends.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ToolsItem;
import com.brisavel.MyMatrixFamily.interfaces.DownloadListener;
import com.brisavel.MyMatrixFamily.interfaces.SalonSavedAlbumCommunicator;
import com.brisavel.MyMatrixFamily.interfaces.SavedAlbumItemListener;
import com.brisavel.MyMatrixFamily.interfaces.SavedAlbumPermissionListener;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;

public class SavedAlbumWishListAdapter extends RecyclerView.Adapter<SavedAlbumWishListAdapter.AlbumWishListHolder> implements DownloadListener {

    /**
     * Stored as passed, not copied. It may be null, and then the list shows no rows.
     */
    private ArrayList<ToolsItem> mSavedAlbumWishList;
    /**
     * Receives the download URL when storage permission has to be requested first. It must be set
     * before such a tap on API 23 or later.
     */
    private SavedAlbumPermissionListener mSavedAlbumPermissionListener;
    private SalonSavedAlbumCommunicator mSalonSavedAlbumCommunicator;
    private final Context mContext;
    private SavedAlbumItemListener mSavedAlbumItemListener;

    public void setSalonSavedAlbumCommunicator(SalonSavedAlbumCommunicator mSalonSavedAlbumCommunicator) {
        this.mSalonSavedAlbumCommunicator = mSalonSavedAlbumCommunicator;
    }

    public void setSavedAlbumPermissionListener(SavedAlbumPermissionListener mSavedAlbumPermissionListener) {
        this.mSavedAlbumPermissionListener = mSavedAlbumPermissionListener;
    }

    /**
     * The context supplies strings, the permission check, the activity launch and toasts.
     * downloadComplete casts it to Activity, so it must be one.
     */
    public SavedAlbumWishListAdapter(Context context, ArrayList<ToolsItem> savedAlbumWishList) {
        this.mContext = context;
        mSavedAlbumWishList = savedAlbumWishList;
    }

    @Override
    public AlbumWishListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_saved_album_wish_list, parent, false);

        return new AlbumWishListHolder(view);
    }

    @Override
    public void onBindViewHolder(AlbumWishListHolder holder, int position) {
        ToolsItem toolsItem = mSavedAlbumWishList.get(position);
        String downloadUrl = toolsItem.getDownloadUrl();
        String whereToBuyLink = toolsItem.getWhereToBuyLink();
        // Dimensions are shown only when both width and height are non-empty. For example, width
        // "30" and height "40" give the dimensions label followed by " 30 x 40". The else branch
        // clears text left over from a recycled row.
        if (toolsItem.getHeight() != null && !toolsItem.getHeight().isEmpty() && toolsItem.getWidth() != null && !toolsItem.getWidth().isEmpty()) {
            String dimension = mContext.getString(R.string.salon_window_wish_list_dimensions) + " "
                    + toolsItem.getWidth() + " x " + toolsItem.getHeight();
            holder.mTxtItemDimension.setText(dimension);
        } else {
            holder.mTxtItemDimension.setText("");
        }
        // Titles may carry HTML markup, which is rendered as styled text.
        holder.mTxtItemTitle.setText(Html.fromHtml(toolsItem.getTitle()));
        loadImage(toolsItem.getImageUrl(), holder.mImgWishImage);
        // The literal text "null" counts as no URL. The underline flag is ORed onto the current
        // paint flags so the other flags are kept.
        if (downloadUrl != null && !downloadUrl.isEmpty() && !downloadUrl.equals("null")) {
            holder.mTxtItemDownloadPoster.setVisibility(View.VISIBLE);
            holder.mTxtItemDownloadPoster.setPaintFlags(holder.mTxtItemDownloadPoster.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            holder.mTxtItemDownloadPoster.setText(mContext.getString(R.string.salon_window_wish_list_download_poster));
        } else {
            holder.mTxtItemDownloadPoster.setVisibility(View.GONE);
        }

        // The where-to-buy row is shown under the same rule as the download control, and hidden
        // otherwise so a recycled row does not keep it.
        if (whereToBuyLink != null && !whereToBuyLink.isEmpty() && !whereToBuyLink.equals("null")) {
            holder.mLayoutLocation.setVisibility(View.VISIBLE);
        } else {
            holder.mLayoutLocation.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if (mSavedAlbumWishList != null) {
            return mSavedAlbumWishList.size();
        } else {
            return 0;
        }
    }

    /**
     * Passes this adapter as the callback, so downloadComplete or downloadFailed runs when the
     * transfer ends.
     */
    public void startDownload(String imageUrl) {
        AppUtils.downloadFile(mContext, imageUrl, SavedAlbumWishListAdapter.this);
    }

    /**
     * ButterKnife.bind fills the annotated fields in the constructor. Both clickable controls
     * share one onClick, which branches on the view ID.
     */
    public class AlbumWishListHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        @Bind(R.id.img_wish_list_image)
        SimpleDraweeView mImgWishImage;
        @Bind(R.id.tv_album_wish_list_item_title)
        TextView mTxtItemTitle;
        @Bind(R.id.tv_album_wish_list_item_dimension)
        TextView mTxtItemDimension;
        @Bind(R.id.tv_album_wish_list_download_poster)
        TextView mTxtItemDownloadPoster;
        @Bind(R.id.ll_saved_album_wish_list_location)
        LinearLayout mLayoutLocation;

        public AlbumWishListHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Listeners are attached once per holder, not on every bind. onClick looks up the item
            // from the current position, so a recycled holder acts on the row it now shows.
            mTxtItemDownloadPoster.setOnClickListener(this);
            mLayoutLocation.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // Uses the position at click time, not the position at bind time.
            int position = getLayoutPosition();
            String downloadUrl = mSavedAlbumWishList.get(position).getDownloadUrl();
            switch (view.getId()) {
                case R.id.tv_album_wish_list_download_poster:
                    // A "null" URL needs no test here because the control is hidden (GONE) for
                    // that value and cannot be tapped.
                    if (downloadUrl != null && !downloadUrl.isEmpty()) {
                        if (AppUtils.checkPermissionGranted(mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            startDownload(downloadUrl);
                        } else {
                            // Below API 23, storage permission is granted at install time, so the
                            // download starts without asking.
                            if (Build.VERSION.SDK_INT >= 23) {
                                mSavedAlbumPermissionListener.askStoragePermission(downloadUrl);
                            } else {
                                startDownload(downloadUrl);
                            }
                        }
                    }
                    break;
                case R.id.ll_saved_album_wish_list_location:
                    String whereToBuyLink = mSavedAlbumWishList.get(position).getWhereToBuyLink();
                    if (whereToBuyLink != null && !whereToBuyLink.isEmpty() && !whereToBuyLink.equals("null")) {
                        Intent intent = new Intent(mContext, ExternalLinksActivity.class);
                        // The link is made absolute with checkAbsoluteUrl and then passed under
                        // the "address" extra.
                        intent.putExtra("address", AppUtils.checkAbsoluteUrl(whereToBuyLink));
                        mContext.startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void downloadComplete(final String path) {
        // The dialog is hidden first. The toast is posted with runOnUiThread so it is shown on the
        // UI thread, whichever thread delivers this callback.
        AppUtils.hideProgressDialog();
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(mContext, mContext.getString(R.string.download_completed), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void downloadFailed() {
        // A failed download only closes the dialog and shows no message.
        AppUtils.hideProgressDialog();
    }

    /**
     * Loads an image into a reused view through Fresco and resizes the view to match the image
     * once its size is known.
     */
    private void loadImage(String Url, final SimpleDraweeView imageView) {
        // A null or empty URL, or the text "null", starts no request and clears the view.
        imageView.setController(null);
        if (Url != null) {
            if (!Url.equals("") && !Url.equals("null")) {
                // Shows a spinning progress drawable while the image loads.
                imageView.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(mContext));
                // Relative image paths are turned into absolute URLs before parsing.
                Uri uri = Uri.parse(AppUtils.checkAbsoluteUrl(Url));
                ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        // With no image info, the view keeps its current aspect ratio.
                        if (imageInfo == null) {
                            return;
                        }
                        // Dividing the image's width-to-height ratio by 0.5 doubles it, so the
                        // view is half as tall as the image's proportions. A 400 x 200 image gives
                        // 2 / 0.5 = 4.
                        float aspectRatio = ((float) imageInfo.getWidth() / imageInfo.getHeight()) / 0.5f;
                        imageView.setAspectRatio(aspectRatio);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            // Applies the same ratio to an intermediate image, so the view takes
                            // its shape before the final image arrives.
                            float aspectRatio = ((float) imageInfo.getWidth() / imageInfo.getHeight()) / 0.5f;
                            imageView.setAspectRatio(aspectRatio);
                        }
                    }

                    // Failures are ignored, so the view keeps whatever its hierarchy shows.
                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }
                };
                DraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener)
                        .setUri(uri)
                        .build();
                imageView.setController(controller);
            }
        }

    }

}
