/*
 * Connects HomeActivity's three view fields to their layout views. bind first lets the superclass
 * binder fill its own fields, then looks up each id in the source, requiring it to exist, and
 * casts it to the field's type. unbind reverses this in the same order, nulling the three fields
 * after the parent's unbind.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class HomeActivity$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.HomeActivity> extends com.brisavel.MyMatrixFamily.view.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    // findRequiredView fails, naming the quoted field, when the id is absent from the source;
    // castView does the same when the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.viewpager_land_images, "field 'mCategoryPager'");
    target.mCategoryPager = finder.castView(view, R.id.viewpager_land_images, "field 'mCategoryPager'");
    view = finder.findRequiredView(source, R.id.viewpager_cards, "field 'mCardPager'");
    target.mCardPager = finder.castView(view, R.id.viewpager_cards, "field 'mCardPager'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.pager_indicator, "field 'mPageIndicator'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCategoryPager = null;
    target.mCardPager = null;
    target.mPageIndicator = null;
  }
}
