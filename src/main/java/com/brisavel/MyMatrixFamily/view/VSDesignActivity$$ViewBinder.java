/*
 * Connects the design activity's layout views to its fields and its home and back buttons to its
 * click handlers, then clears those fields again. bind looks up each view by id with
 * findRequiredView, which fails with the quoted description if the view is absent. castView then
 * converts the view to the field's declared type. Only the home and back views get listeners, and
 * each uses a DebouncingOnClickListener to guard against rapid repeated clicks.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class VSDesignActivity$$ViewBinder<T extends VSDesignActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Here source is the activity itself, and each lookup runs against its content view, so this
   * must run after setContentView.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgv_indicator1, "field 'mImgIndicator1'");
    target.mImgIndicator1 = finder.castView(view, R.id.imgv_indicator1, "field 'mImgIndicator1'");
    view = finder.findRequiredView(source, R.id.imgv_indicator2, "field 'mImgIndicator2'");
    target.mImgIndicator2 = finder.castView(view, R.id.imgv_indicator2, "field 'mImgIndicator2'");
    view = finder.findRequiredView(source, R.id.imgv_indicator3, "field 'mImgIndicator3'");
    target.mImgIndicator3 = finder.castView(view, R.id.imgv_indicator3, "field 'mImgIndicator3'");
    // The description names both the field and the method, so an error for a missing view reports
    // both users of it.
    view = finder.findRequiredView(source, R.id.button_vshome, "field 'mButtonHome' and method 'gotoHome'");
    target.mButtonHome = finder.castView(view, R.id.button_vshome, "field 'mButtonHome'");
    // A click on the home view goes to gotoHome, which finishes the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.gotoHome();
      }
    });
    view = finder.findRequiredView(source, R.id.img_back, "field 'mButtonBack' and method 'moveBack'");
    target.mButtonBack = finder.castView(view, R.id.img_back, "field 'mButtonBack'");
    // A click on the back view goes to moveBack, which runs the activity's step-aware back
    // handling.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.moveBack();
      }
    });
    view = finder.findRequiredView(source, R.id.text_indiTitle1, "field 'mTextIndicator1'");
    target.mTextIndicator1 = finder.castView(view, R.id.text_indiTitle1, "field 'mTextIndicator1'");
    view = finder.findRequiredView(source, R.id.text_indiTitle2, "field 'mTextIndicator2'");
    target.mTextIndicator2 = finder.castView(view, R.id.text_indiTitle2, "field 'mTextIndicator2'");
    view = finder.findRequiredView(source, R.id.text_indiTitle3, "field 'mTextIndicator3'");
    target.mTextIndicator3 = finder.castView(view, R.id.text_indiTitle3, "field 'mTextIndicator3'");
    view = finder.findRequiredView(source, R.id.rlyt_menucontainer, "field 'mStepIndicatorLayout'");
    target.mStepIndicatorLayout = finder.castView(view, R.id.rlyt_menucontainer, "field 'mStepIndicatorLayout'");
    view = finder.findRequiredView(source, R.id.img_TutorialScreen, "field 'mImgTutorial'");
    target.mImgTutorial = finder.castView(view, R.id.img_TutorialScreen, "field 'mImgTutorial'");
  }

  /**
   * Nulls the ten fields that bind set. The click listeners stay attached to their views.
   */
  @Override public void unbind(T target) {
    target.mImgIndicator1 = null;
    target.mImgIndicator2 = null;
    target.mImgIndicator3 = null;
    target.mButtonHome = null;
    target.mButtonBack = null;
    target.mTextIndicator1 = null;
    target.mTextIndicator2 = null;
    target.mTextIndicator3 = null;
    target.mStepIndicatorLayout = null;
    target.mImgTutorial = null;
  }
}
