/*
 * Connects VsImageChooserFragment to its inflated view. bind fills four view fields by id and
 * makes the our-image and camera icons call showThumbnails and takePhoto when clicked. Each lookup
 * throws with its description when the id is missing, so the layout must contain all four.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class VsImageChooserFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.VsImageChooserFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_parent_title, "field 'mParentTitle'");
    target.mParentTitle = finder.castView(view, R.id.tv_parent_title, "field 'mParentTitle'");
    view = finder.findRequiredView(source, R.id.rcv_touchpoints, "field 'mRecyclerTouchPoints'");
    target.mRecyclerTouchPoints = finder.castView(view, R.id.rcv_touchpoints, "field 'mRecyclerTouchPoints'");
    view = finder.findRequiredView(source, R.id.imgOurImage, "field 'mRadioOurImage' and method 'showThumbnails'");
    target.mRadioOurImage = finder.castView(view, R.id.imgOurImage, "field 'mRadioOurImage'");
    // DebouncingOnClickListener ignores rapid repeat taps, so a quick double tap runs
    // showThumbnails only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showThumbnails();
      }
    });
    view = finder.findRequiredView(source, R.id.imgCamera, "field 'mRadioCamera' and method 'takePhoto'");
    target.mRadioCamera = finder.castView(view, R.id.imgCamera, "field 'mRadioCamera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takePhoto();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields lets the fragment drop its references to the destroyed view hierarchy.
    target.mParentTitle = null;
    target.mRecyclerTouchPoints = null;
    target.mRadioOurImage = null;
    target.mRadioCamera = null;
  }
}
