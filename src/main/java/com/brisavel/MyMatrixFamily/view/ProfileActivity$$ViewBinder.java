/*
 * Connects ProfileActivity's annotated fields and click handlers to the views in its layout, then
 * undoes the field part. bind first runs the base activity's binding, then looks up each required
 * view by id, casts it into the matching field, and gives some views a click listener that calls a
 * target method. unbind clears only the fields that bind set.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

@SuppressWarnings("ConstantConditions")
public class ProfileActivity$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.ProfileActivity>
        extends com.brisavel.MyMatrixFamily.view.BaseActivity$$ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The base class binds its own views first, so the inherited members are ready before this
    // class's members are set.
    super.bind(finder, target, source);

    View view;
    // ButterKnife's findRequiredView throws if the id is missing; the quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.img_Photo, "field 'mProfileImage'");
    target.mProfileImage = finder.castView(view, R.id.img_Photo, "field 'mProfileImage'");
    view = finder.findRequiredView(source, R.id.img_Edit, "field 'mImageEdit' and method 'changeIcon'");
    target.mImageEdit = finder.castView(view, R.id.img_Edit, "field 'mImageEdit'");
    // ButterKnife's debouncing listener drops further clicks until the current one has been
    // handled, so a fast double tap calls changeIcon only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changeIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.img_Camera, "field 'mImageCamera' and method 'takePhoto'");
    target.mImageCamera = finder.castView(view, R.id.img_Camera, "field 'mImageCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
    view = finder.findRequiredView(source, R.id.lnr_DetailsContainer, "field 'mFragmentContainer'");
    target.mFragmentContainer = finder.castView(view, R.id.lnr_DetailsContainer, "field 'mFragmentContainer'");
    view = finder.findRequiredView(source, R.id.relative_ErrorContainer, "field 'mErrorlayout'");
    target.mErrorlayout = finder.castView(view, R.id.relative_ErrorContainer, "field 'mErrorlayout'");
    view = finder.findRequiredView(source, R.id.text_Error, "field 'mTextError'");
    target.mTextError = finder.castView(view, R.id.text_Error, "field 'mTextError'");
    view = finder.findRequiredView(source, R.id.img_back, "field 'mImgBack'");
    target.mImgBack = finder.castView(view, R.id.img_back, "field 'mImgBack'");
    // This view only gets a click handler and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_Home, "method 'gotoHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoHome();
      }
    });
    view = finder.findRequiredView(source, R.id.img_Gallery, "method 'launchGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.launchGallery();
      }
    });
    view = finder.findRequiredView(source, R.id.button_Retry, "method 'retryNetworkCall'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.retryNetworkCall();
      }
    });
    view = finder.findRequiredView(source, R.id.img_favourites, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    super.unbind(target);

    // Only field references are nulled; the click listeners stay attached to the views.
    target.mProfileImage = null;
    target.mImageEdit = null;
    target.mImageCamera = null;
    target.mFragmentContainer = null;
    target.mErrorlayout = null;
    target.mTextError = null;
    target.mImgBack = null;
  }
}
