/*
 * Binds BgImagePagerAdapter's mImageView field to the img_landing_images view found in a given
 * source view, and clears that field again on unbind.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class BgImagePagerAdapter$$ViewBinder<T extends BgImagePagerAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_landing_images, "field 'mImageView'");
    // The cast fails, with the quoted field name, if the view is not a SimpleDraweeView.
    target.mImageView = finder.castView(view, R.id.img_landing_images, "field 'mImageView'");
  }

  @Override public void unbind(final T target) {
    target.mImageView = null;
  }
}
