/*
 * Wires MainCardActivity's card pager and main image fields to views in the bound source through
 * ButterKnife's Finder, after the BaseActivity binder has bound its own fields, and clears both
 * again on unbind.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class MainCardActivity$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.MainCardActivity> extends com.brisavel.MyMatrixFamily.view.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // Each lookup fails for a missing id rather than leaving the field null, and castView fails
    // for a view of another type; the quoted field name goes into that failure message.
    view = finder.findRequiredView(source, R.id.viewpager_cards, "field 'mCardPager'");
    target.mCardPager = (CustomViewPager) finder.castView(view, R.id.viewpager_cards, "field 'mCardPager'");
    view = finder.findRequiredView(source, R.id.viewpager_land_images, "field 'mMainImage'");
    target.mMainImage = (SimpleDraweeView) finder.castView(view, R.id.viewpager_land_images, "field 'mMainImage'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCardPager = null;
    target.mMainImage = null;
  }
}
