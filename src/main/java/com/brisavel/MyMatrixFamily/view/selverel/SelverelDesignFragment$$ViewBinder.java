/*
 * Connects the fragment's layout to its view fields and click handlers. bind looks up each view by
 * resource id through the finder on the given source, casts it to the field's declared type and
 * stores it on the target, then attaches debounced click listeners that forward to the target's
 * handler methods. unbind clears the same view fields so the target stops holding the views. bind
 * has to run before any bound field is read, and unbind belongs after the views are no longer
 * used.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.customrecycler.DiscreteScrollView;

// Generated code from Butter Knife. Do not modify!
public class SelverelDesignFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.selverel.SelverelDesignFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is "required": if the layout lacks the id, the finder raises an error whose
   * message carries the quoted field or method description, so a renamed id fails here rather than
   * later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each find result is consumed by the cast or listener
    // call that follows it before the next find overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.frag_hair_modifaceview, "field 'mFrameContainer'");
    // castView converts the found View to the field's type, so a layout element of the wrong class
    // fails at bind time with the field named in the message.
    target.mFrameContainer = finder.castView(view, R.id.frag_hair_modifaceview, "field 'mFrameContainer'");
    view = finder.findRequiredView(source, R.id.swipeview, "field 'mSwipeView'");
    target.mSwipeView = finder.castView(view, R.id.swipeview, "field 'mSwipeView'");
    view = finder.findRequiredView(source, R.id.frag_hair_palets, "field 'mRecyclerPalletes'");
    target.mRecyclerPalletes = finder.castView(view, R.id.frag_hair_palets, "field 'mRecyclerPalletes'");
    view = finder.findRequiredView(source, R.id.frag_hair_swatchlist, "field 'mRecyclerColors'");
    target.mRecyclerColors = finder.castView(view, R.id.frag_hair_swatchlist, "field 'mRecyclerColors'");
    view = finder.findRequiredView(source, R.id.camera_panel, "field 'mCameraPanel'");
    target.mCameraPanel = finder.castView(view, R.id.camera_panel, "field 'mCameraPanel'");
    view = finder.findRequiredView(source, R.id.img_pallet_close, "field 'mCloseButton'");
    target.mCloseButton = finder.castView(view, R.id.img_pallet_close, "field 'mCloseButton'");
    view = finder.findRequiredView(source, R.id.colorlist_container, "field 'mColorContainer'");
    target.mColorContainer = finder.castView(view, R.id.colorlist_container, "field 'mColorContainer'");
    view = finder.findRequiredView(source, R.id.paletecontainer, "field 'mPaletteContainer'");
    target.mPaletteContainer = finder.castView(view, R.id.paletecontainer, "field 'mPaletteContainer'");
    view = finder.findRequiredView(source, R.id.panelcontainer, "field 'mMainPaletteContainer'");
    target.mMainPaletteContainer = finder.castView(view, R.id.panelcontainer, "field 'mMainPaletteContainer'");
    view = finder.findRequiredView(source, R.id.img_faceframe, "field 'mImageFaceFrame'");
    target.mImageFaceFrame = finder.castView(view, R.id.img_faceframe, "field 'mImageFaceFrame'");
    view = finder.findRequiredView(source, R.id.img_compare_line, "field 'mImageCompare'");
    target.mImageCompare = finder.castView(view, R.id.img_compare_line, "field 'mImageCompare'");
    // The field named mImageCapture is bound to imageView5, while the separate imageCapture id is
    // only wired to the captureImage click below.
    view = finder.findRequiredView(source, R.id.imageView5, "field 'mImageCapture'");
    target.mImageCapture = finder.castView(view, R.id.imageView5, "field 'mImageCapture'");
    view = finder.findRequiredView(source, R.id.seekbar_intensity, "field 'mSeekBarIntensity'");
    target.mSeekBarIntensity = finder.castView(view, R.id.seekbar_intensity, "field 'mSeekBarIntensity'");
    view = finder.findRequiredView(source, R.id.toast, "field 'mToast'");
    target.mToast = finder.castView(view, R.id.toast, "field 'mToast'");
    view = finder.findRequiredView(source, R.id.textCountDown, "field 'mTextCount'");
    target.mTextCount = finder.castView(view, R.id.textCountDown, "field 'mTextCount'");
    view = finder.findRequiredView(source, R.id.imageSplash, "field 'mImageSplash'");
    target.mImageSplash = finder.castView(view, R.id.imageSplash, "field 'mImageSplash'");
    view = finder.findRequiredView(source, R.id.image_compare, "field 'mCheckCompare'");
    target.mCheckCompare = finder.castView(view, R.id.image_compare, "field 'mCheckCompare'");
    view = finder.findRequiredView(source, R.id.imageClose, "field 'mImageCloseCompare'");
    target.mImageCloseCompare = finder.castView(view, R.id.imageClose, "field 'mImageCloseCompare'");
    // This id serves both a field and a click method, so the view is found once, cast into the
    // field, and the same instance then receives the listener.
    view = finder.findRequiredView(source, R.id.buttonBack, "field 'mButtonBack' and method 'backPress'");
    target.mButtonBack = finder.castView(view, R.id.buttonBack, "field 'mButtonBack'");
    // Butter Knife's debouncing listener ignores further clicks on any debounced listener until
    // the main thread has run its re-enable step, so a fast double tap calls backPress once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backPress();
      }
    });
    view = finder.findRequiredView(source, R.id.frag_hair_compare_slider, "field 'mCompareSlider'");
    target.mCompareSlider = finder.castView(view, R.id.frag_hair_compare_slider, "field 'mCompareSlider'");
    view = finder.findRequiredView(source, R.id.panellayout, "field 'mPanelLayout'");
    target.mPanelLayout = finder.castView(view, R.id.panellayout, "field 'mPanelLayout'");
    view = finder.findRequiredView(source, R.id.loaderContainer, "field 'mLoaderContainer'");
    target.mLoaderContainer = finder.castView(view, R.id.loaderContainer, "field 'mLoaderContainer'");
    view = finder.findRequiredView(source, R.id.imageloader, "field 'mImageLoader'");
    target.mImageLoader = finder.castView(view, R.id.imageloader, "field 'mImageLoader'");
    // Views bound only for a click method get no field, so unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.imageGallery, "method 'chooseFromGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.chooseFromGallery();
      }
    });
    view = finder.findRequiredView(source, R.id.imageCapture, "method 'captureImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.captureImage();
      }
    });
    // Both this id and buttonShare route to handlers that the fragment forwards to captureImage,
    // so all three start the same capture flow.
    view = finder.findRequiredView(source, R.id.img_palette_image, "method 'captureColor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.captureColor();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonShare, "method 'pressShareButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.pressShareButton();
      }
    });
    // The camera_switch view is wired to compareClicked, which in the fragment switches to the
    // live camera and flips its facing.
    view = finder.findRequiredView(source, R.id.camera_switch, "method 'compareClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.compareClicked();
      }
    });
  }

  /**
   * Nulls each of the 23 fields assigned in bind; listeners set in bind stay on their views.
   * Fragment code that checks fields such as mTextCount or mLoaderContainer for null depends on
   * this step.
   */
  @Override public void unbind(T target) {
    target.mFrameContainer = null;
    target.mSwipeView = null;
    target.mRecyclerPalletes = null;
    target.mRecyclerColors = null;
    target.mCameraPanel = null;
    target.mCloseButton = null;
    target.mColorContainer = null;
    target.mPaletteContainer = null;
    target.mMainPaletteContainer = null;
    target.mImageFaceFrame = null;
    target.mImageCompare = null;
    target.mImageCapture = null;
    target.mSeekBarIntensity = null;
    target.mToast = null;
    target.mTextCount = null;
    target.mImageSplash = null;
    target.mCheckCompare = null;
    target.mImageCloseCompare = null;
    target.mButtonBack = null;
    target.mCompareSlider = null;
    target.mPanelLayout = null;
    target.mLoaderContainer = null;
    target.mImageLoader = null;
  }
}
