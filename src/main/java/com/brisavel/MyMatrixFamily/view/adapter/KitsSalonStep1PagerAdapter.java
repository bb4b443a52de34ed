/*
 * Pages through kits for the first step of a salon design, with one inflated page per kit.
 * instantiateItem binds the page's views into the adapter's shared fields and fills the title, the
 * scrollable description and the button text. It then starts a Fresco load of the thumbnail that
 * reshapes the image from the picture's proportions, and wires the select button. Selecting a kit
 * stores its id in the session and asks the communicator to move to the upload step, so
 * setSaloneDesignCommunicator must be called before any page's button is tapped.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.image.ImageInfo;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.Kit;
import com.brisavel.MyMatrixFamily.interfaces.SalonDesignCommunicator;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.IndetermidateProgress.IndeterminateProgressDrawable;
import com.brisavel.MyMatrixFamily.view.VSDesignActivity;

import java.util.ArrayList;

public class KitsSalonStep1PagerAdapter extends PagerAdapter{
    private Context mContext;
    private ArrayList<Kit> mItems;
    /**
     * These four fields always refer to the views of the most recently instantiated page, not to
     * the page on screen.
     */
    @Bind(R.id.img_kits_image) SimpleDraweeView mImgKitsImage;
    @Bind(R.id.tv_kit_title) TextView mTvKitsTitle;
    @Bind(R.id.tv_kit_desc) TextView mTvKitsDesc;
    @Bind(R.id.btn_kits_select) Button mBtnKitsSelect;

    private SalonDesignCommunicator mCommunicator;

    public KitsSalonStep1PagerAdapter(Context context, ArrayList<Kit> items) {
        this.mContext = context;
        this.mItems = items;
    }

    /**
     * Supplies the receiver of the select button's step change; it must be set before a select
     * button is tapped.
     */
    public void setSaloneDesignCommunicator(SalonDesignCommunicator com) {
        mCommunicator = com;
    }

    @Override
    public int getCount() {
        return mItems.size();
    }

    /**
     * instantiateItem returns the page view itself as its key, so an identity comparison is
     * enough.
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final Kit menuItem = mItems.get(position);
        View v = View.inflate(mContext, R.layout.item_salon_kits, null);
        // Rebinding here points the shared fields at this new page's views before they are filled.
        ButterKnife.bind(this, v);

        // A null kit leaves the page blank and without a click listener, but the page is still
        // added to the container.
        if (menuItem != null) {
            mTvKitsTitle.setText(Html.fromHtml(menuItem.getTitle()));
            mTvKitsDesc.setText(Html.fromHtml(menuItem.getDescription()));
            mTvKitsDesc.setMovementMethod(new ScrollingMovementMethod());

            mBtnKitsSelect.setText(menuItem.getFeaturedSectionButtonText());

            String icon = menuItem.getThumbnail();
            // A null, empty or literally "null" thumbnail skips the load and leaves the image view
            // as the layout defines it.
            if(icon != null && !icon.equals("") && !icon.equals("null")) {
                GenericDraweeHierarchy hier = mImgKitsImage.getHierarchy();
                // Fresco draws this progress drawable until the image arrives.
                hier.setProgressBarImage(new IndeterminateProgressDrawable(mContext));

                // Thumbnail paths are relative and are appended to a fixed site root.
                Uri uri = Uri.parse("https://www.hairbrand.example/" + icon);

                // The bound field is rebound for every page, so keep this page's view for the async callbacks
                final SimpleDraweeView kitImage = mImgKitsImage;
                ControllerListener<ImageInfo> controllerListener = new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {
                        ImageInfo imageInfoLocal = imageInfo;
                        if (imageInfoLocal == null) {
                            return;
                        }
                        // The ratio is width over height, doubled. A 400 by 300 image gives 1.333
                        // / 0.5 = 2.667, so the view is 2.667 times as wide as tall, which is half
                        // the height the picture's own shape would need.
                        kitImage.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight()/0.5f);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        if (imageInfo != null) {
                            // Applies the same doubled ratio to intermediate results, so the view
                            // takes its shape before the final image arrives.
                            kitImage.setAspectRatio((float) imageInfo.getWidth() / imageInfo.getHeight()/0.5f);
                        }
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {

                    }
                };

                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setControllerListener(controllerListener)
                        .setUri(uri).build();

                mImgKitsImage.setController(controller);
            }

            mBtnKitsSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String kitId;
                    // The kit is read from mItems at click time by the captured position, not from
                    // menuItem.
                    kitId = mItems.get(position).getId();
                    SessionHandler.getInstance(mContext).setCurrentKit(kitId);
                    // Passes type 2 and the upload step on, with an empty Bundle that carries no
                    // extra data.
                    mCommunicator.setSelectedType(2);
                    mCommunicator.gotoNextStep(new Bundle(), VSDesignActivity.STEP_UPLOAD,false);
                }
            });
        }

        // Adds the page to the container before returning it as the page's key.
        container.addView(v, 0);

        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast requires the root of item_salon_kits to be a ViewGroup.
        container.removeView((ViewGroup) object);

    }
}
