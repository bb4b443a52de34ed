/*
 * ButterKnife view binder for SalonStep1Fragment. bind looks up five views by id in the source,
 * casts each one to its target field's type and assigns it, and unbind sets the same five fields
 * back to null. findRequiredView fails, quoting the field description, when an id is missing from
 * the layout, so fragment_salon_step1 must contain every id used here.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.viewindicator.CirclePageIndicator;

public class SalonStep1Fragment$$ViewBinder<T extends SalonStep1Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines finds a view and then casts it. The quoted string names the field in the
    // error raised for a missing view or a wrong type.
    view = finder.findRequiredView(source, R.id.tv_kits_explore_title, "field 'mKitsExploreTitle'");
    target.mKitsExploreTitle = finder.castView(view, R.id.tv_kits_explore_title, "field 'mKitsExploreTitle'");
    view = finder.findRequiredView(source, R.id.viewpager_cards_salon_1, "field 'mCardViewPager'");
    target.mCardViewPager = finder.castView(view, R.id.viewpager_cards_salon_1, "field 'mCardViewPager'");
    view = finder.findRequiredView(source, R.id.pager_indicator_salon_1, "field 'mPageIndicator'");
    target.mPageIndicator = finder.castView(view, R.id.pager_indicator_salon_1, "field 'mPageIndicator'");
    view = finder.findRequiredView(source, R.id.tv_touch_point_title, "field 'mTouchPointTitle'");
    target.mTouchPointTitle = finder.castView(view, R.id.tv_touch_point_title, "field 'mTouchPointTitle'");
    view = finder.findRequiredView(source, R.id.rcv_salon_touch_point, "field 'mRcvTouchPoint'");
    target.mRcvTouchPoint = finder.castView(view, R.id.rcv_salon_touch_point, "field 'mRcvTouchPoint'");
  }

  /**
   * Reached through ButterKnife.unbind in the fragment's onDestroyView, so the fragment stops
   * holding views of a destroyed layout.
   */
  @Override public void unbind(T target) {
    target.mKitsExploreTitle = null;
    target.mCardViewPager = null;
    target.mPageIndicator = null;
    target.mTouchPointTitle = null;
    target.mRcvTouchPoint = null;
  }
}
