/*
 * Connects WishListFragment to its view. The menu title text and the kit list are stored in the
 * fragment, and the close text calls closeFragment. A missing id makes the lookup throw with its
 * description, so the layout must hold all three views.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class WishListFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.WishListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_menuTitle, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_menuTitle, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.recyclerTouchpoints, "field 'mRecyclerKits'");
    target.mRecyclerKits = finder.castView(view, R.id.recyclerTouchpoints, "field 'mRecyclerKits'");
    view = finder.findRequiredView(source, R.id.text_Close, "method 'closeFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeFragment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the two view fields are cleared; the close listener remains on its view.
    target.mTextTitle = null;
    target.mRecyclerKits = null;
  }
}
