/*
 * Binds the touch-point list fragment's title and grid views from its layout and routes taps on
 * the close label to closeFragment; unbind clears the two fields again.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class TouchPointListFragment$$ViewBinder<T extends TouchPointListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Both views are required: a layout missing either id makes findRequiredView throw with the
    // quoted field description.
    target.mTextTitle = finder.castView((View) finder.findRequiredView(source, R.id.text_menuTitle, "field 'mTextTitle'"), R.id.text_menuTitle, "field 'mTextTitle'");
    target.mRecyclerTouchPoints = finder.castView((View) finder.findRequiredView(source, R.id.recyclerTouchpoints, "field 'mRecyclerTouchPoints'"), R.id.recyclerTouchpoints, "field 'mRecyclerTouchPoints'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.text_Close, "method 'closeFragment'");
    // Debounced, so quick repeat taps on close are dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragment();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mTextTitle = null;
    target.mRecyclerTouchPoints = null;
  }
}
