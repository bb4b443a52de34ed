/*
 * Connects a KitListFragment to its inflated layout: bind looks up each required view by resource
 * id, stores the title and the recycler in the fragment's fields, and wires the close view to
 * closeFragment through a listener that filters rapid repeat taps. unbind clears the two view
 * fields so the fragment keeps no views once its layout is gone.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class KitListFragment$$ViewBinder<T extends KitListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.text_menuTitle, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_menuTitle, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.recyclerTouchpoints, "field 'mRecyclerKits'");
    target.mRecyclerKits = finder.castView(view, R.id.recyclerTouchpoints, "field 'mRecyclerKits'");
    // The close view is looked up only for its click handler, so no field holds it and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.text_Close, "method 'closeFragment'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View p0
      ) {
        target.closeFragment();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mTextTitle = null;
    target.mRecyclerKits = null;
  }
}
