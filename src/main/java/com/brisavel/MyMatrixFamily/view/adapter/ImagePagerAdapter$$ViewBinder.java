/*
 * Binds the pager adapter's image field to the view with id img_landing_images in a page, and
 * nulls the field on unbind.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class ImagePagerAdapter$$ViewBinder<T extends ImagePagerAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_landing_images, "field 'mImageView'");
    target.mImageView = finder.castView(view, R.id.img_landing_images, "field 'mImageView'");
  }

  @Override public void unbind(T target) {
    target.mImageView = null;
  }
}
