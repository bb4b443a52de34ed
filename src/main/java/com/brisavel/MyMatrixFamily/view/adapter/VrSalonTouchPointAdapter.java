/*
 * Shows a list of touch points as cards, each with an HTML-formatted title and a thumbnail loaded
 * through Fresco from a fixed base address plus the item's thumbnail path. A progress drawable
 * shows while the image loads, and a controller listener resizes the image view to the decoded
 * image. Tapping a card stores that touch point's id in the session, sets the communicator's
 * selected type to 1 and asks it to go to the upload step. The communicator comes from
 * setSaloneDesignCommunicator, not from the constructor, and only the card click uses it.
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
import com.brisavel.MyMatrixFamily.data.TouchPoint;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignCommunicator;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;
import com.brisavel.MyMatrixFamily.view.VSDesignActivity;

import java.util.ArrayList;

/*
 * Adapter class for Vr Salon touchpoint
 * */

public class VrSalonTouchPointAdapter extends RecyclerView.Adapter<VrSalonTouchPointAdapter.Holder> {


    /**
     * Stored as passed in; a null list gives zero rows through getItemCount.
     */
    private ArrayList<TouchPoint> mTouchPoints;
    private SalonDesignCommunicator mCommunicator;
    private final Context mContext;

    public VrSalonTouchPointAdapter(Context mContext, ArrayList<TouchPoint> mTouchPoints) {
        this.mContext = mContext;
        this.mTouchPoints = mTouchPoints;
    }

    public void setSaloneDesignCommunicator(SalonDesignCommunicator mCommunicator) {
        this.mCommunicator = mCommunicator;
    }


    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_salon_touch_point, parent, false);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        TouchPoint touchPoint = mTouchPoints.get(position);

        // A null entry skips all binding for this row.
        if (touchPoint != null) {

            String thumbnail = touchPoint.getThumbnail();
            holder.mTxtTouchPointName.setText(Html.fromHtml(touchPoint.getTitle()));

            // A null, empty or literal "null" thumbnail clears the controller, so a recycled row
            // does not go on showing the previous touch point's image.
            if (thumbnail != null && !thumbnail.equals("") && !thumbnail.equals("null")) {

                // The image hierarchy shows this progress drawable until an image arrives.
                holder.mImgTouchPoint.getHierarchy().setProgressBarImage(new IndeterminateProgressDrawable(mContext));

                Uri uri = Uri.parse("https://www.brandsite.example/" + thumbnail);

                BaseControllerListener listener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {

                        // With no image info there is nothing to size by, so the view keeps its
                        // current layout.
                        if (imageInfo == null) {
                            return;
                        }

                        holder.mImgTouchPoint.getLayoutParams().width = imageInfo.getWidth();

                        // The view width becomes the image's pixel width, and the height then
                        // follows as width divided by the aspect ratio. For example, a 400 by 200
                        // image gives 400 / 200 / 0.5 = 4.0, so the view is 400 wide and 100 high,
                        // half the image's natural height.
                        holder.mImgTouchPoint.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight() / 0.5f);

                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        // Intermediate images are sized the same way, so the view matches the
                        // image as soon as anything appears.
                        if (imageInfo != null) {
                            holder.mImgTouchPoint.getLayoutParams().width = imageInfo.getWidth();
                            holder.mImgTouchPoint.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight() / 0.5f);

                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                    }
                };

                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(listener)
                        .setUri(uri)
                        .build();

                // Setting a new controller on the recycled view replaces the request it carried
                // for its previous row.
                holder.mImgTouchPoint.setController(controller);
            } else {
                holder.mImgTouchPoint.setController(null);
            }

            holder.mCardViewTouchPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read with getAdapterPosition when the tap happens, not the
                    // bound position, so the tap reaches the item now in that row even after
                    // insertions or removals.
                    String currentTouchPointId = VrSalonTouchPointAdapter.this.mTouchPoints.get(holder.getAdapterPosition()).getId();

                    // The chosen id is kept in the session, so later steps read it from there; the
                    // bundle sent with the step change is empty.
                    SessionHandler.getInstance(mContext).setCurrentTouchPoint(currentTouchPointId);

                    mCommunicator.setSelectedType(1);
                    mCommunicator.gotoNextStep(new Bundle(), VSDesignActivity.STEP_UPLOAD, false);

                }
            });

        }

    }

    @Override
    public int getItemCount() {

        if (mTouchPoints != null) {
            return mTouchPoints.size();
        }

        return 0;
    }

    /**
     * The fields stay non-private because the binder class assigns them directly.
     */
    public class Holder extends RecyclerView.ViewHolder {

        @Bind(R.id.txt_touch_point_name)
        TextView mTxtTouchPointName;
        @Bind(R.id.img_touch_point)
        SimpleDraweeView mImgTouchPoint;
        @Bind(R.id.cv_touch_point)
        CardView mCardViewTouchPoint;

        public Holder(View itemView) {
            super(itemView);

            ButterKnife.bind(this, itemView);
        }
    }
}
