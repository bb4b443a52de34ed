/*
 * Binds the home activity's banner pager and its page indicator to the activity's fields, after
 * the parent binder has bound the views it handles. Each lookup fails if its id is missing from
 * the layout. Unbinding first lets the parent clear its own fields, then nulls these two.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.viewindicator.CirclePageIndicator;

public class HomeActivity2$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.HomeActivity2> extends com.brisavel.MyMatrixFamily.view.BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.viewpager_land_images, "field 'mCategoryPager'");
    target.mCategoryPager = finder.castView(view, R.id.viewpager_land_images, "field 'mCategoryPager'");
    view = finder.findRequiredView(source, R.id.pager_indicator, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.pager_indicator, "field 'mPageIndicator'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mCategoryPager = null;
    target.mPageIndicator = null;
  }
}
