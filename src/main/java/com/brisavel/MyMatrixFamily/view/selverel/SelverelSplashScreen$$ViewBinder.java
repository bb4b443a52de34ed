/*
 * Binds SelverelSplashScreen's one animated image view by id for ButterKnife, failing at bind time
 * if the layout lacks imageloader, and clears the field on unbind.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class SelverelSplashScreen$$ViewBinder<T extends SelverelSplashScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageloader, "field 'mImageLoader'");
    target.mImageLoader = finder.<SimpleDraweeView>castView(view, R.id.imageloader, "field 'mImageLoader'");
  }

  @Override public void unbind(T target) {
    target.mImageLoader = null;
  }
}
