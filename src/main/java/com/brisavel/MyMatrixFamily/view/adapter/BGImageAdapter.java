/*
 * Shows a list of BgImage entries as cards in a RecyclerView. On each bind it hides the name text.
 * When the entry has a usable thumbnail path, it appends the path to a fixed base address, shows a
 * progress drawable and loads the image with a Fresco controller. The controller's listener
 * resizes the view to the loaded image. The list is held by reference: setData swaps it, clearData
 * empties it in place and getTouchPoints returns it, so the caller and the adapter share one
 * object.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BgImage;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;

import java.util.ArrayList;
import java.util.List;

public class BGImageAdapter extends RecyclerView.Adapter<BGImageAdapter.Holder> {

    private Context mContext;
    /**
     * May be null; getItemCount then reports zero items.
     */
    private List<BgImage> mBgImages;

    public BGImageAdapter(Context context, List<BgImage> bgImages) {
        mContext = context;
        mBgImages = bgImages;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_salon_touch_point, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        BgImage bgImage = mBgImages.get(position);

        // A null item, or one whose name is the literal string "null", is not bound. The holder's
        // image is cleared.
        if (bgImage == null || bgImage.getName().equals("null")) {
            holder.mImgTouchPoint.setController(null);
            return;
        }

        String imgUrl = bgImage.getThumbnail();
        // The name text is hidden for every entry that passes the check above, whether or not it
        // has a thumbnail.
        holder.mTxtTouchPointName.setVisibility(View.GONE);

        // An empty string or the literal "null" counts as no thumbnail, and the image is cleared
        // so a recycled view does not keep an earlier picture.
        if (imgUrl != null && !imgUrl.equals("") && !imgUrl.equals("null")) {
            // A fresh progress drawable is made on each bind and shows until Fresco delivers an
            // image.
            holder.mImgTouchPoint.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(mContext));
            Uri uri = Uri.parse("https://www.salon-brand.example/" + imgUrl);

            BaseControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
                @Override
                public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo,
                        @Nullable Animatable anim) {
                    if (imageInfo == null) {
                        return;
                    }
                    holder.mImgTouchPoint.getLayoutParams().width = imageInfo.getWidth();
                    // Example: a 400 by 200 image gives 2.0 / 0.5 = 4.0, so the view's height
                    // becomes a quarter of its width, which is 100 for a view 400 wide.
                    holder.mImgTouchPoint.setAspectRatio(((float) imageInfo.getWidth() /
                            imageInfo.getHeight()) / 0.5f);
                }

                @Override
                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                    // Intermediate images resize the view the same way, so the size is set before
                    // the final image arrives.
                    if (imageInfo != null) {
                        holder.mImgTouchPoint.getLayoutParams().width = imageInfo.getWidth();
                        holder.mImgTouchPoint.setAspectRatio(((float) imageInfo.getWidth() /
                                imageInfo.getHeight()) / 0.5f);
                    }
                }

                // Failures are ignored, and the view keeps whatever size it had.
                @Override
                public void onFailure(String id, Throwable throwable) {
                }
            };

            AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(controllerListener)
                    .setUri(uri)
                    .build();
            holder.mImgTouchPoint.setController(controller);
        } else {
            holder.mImgTouchPoint.setController(null);
        }
    }

    @Override
    public int getItemCount() {
        return mBgImages != null ? mBgImages.size() : 0;
    }

    public List<BgImage> getTouchPoints() {
        return mBgImages;
    }

    public void setData(ArrayList<BgImage> bgImages) {
        mBgImages = bgImages;
        notifyDataSetChanged();
    }

    /**
     * Clears the shared list in place, so any caller holding the same list sees it emptied as
     * well.
     */
    public void clearData() {
        if (mBgImages != null) {
            mBgImages.clear();
        }
        notifyDataSetChanged();
    }

    public class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_touch_point_name)
        TextView mTxtTouchPointName;
        @Bind(R.id.img_touch_point)
        SimpleDraweeView mImgTouchPoint;
        @Bind(R.id.cv_touch_point)
        CardView mCardViewTouchPoint;

        public Holder(View itemView) {
            super(itemView);
            // Fills the @Bind fields before the adapter touches them in onBindViewHolder.
            ButterKnife.bind(this, itemView);
        }

    }
}
