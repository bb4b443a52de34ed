/*
 * Binds the tutorial fragment's ViewPager field to the required view_tutorial_pager view, throwing
 * if the layout lacks it, and clears the field on unbind.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class TutorialFragment$$ViewBinder<T extends TutorialFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mViewPager = finder.castView((View) finder.findRequiredView(source, R.id.view_tutorial_pager, "field 'mViewPager'"), R.id.view_tutorial_pager, "field 'mViewPager'");
  }

  @Override public void unbind(T target) {
    target.mViewPager = null;
  }
}
