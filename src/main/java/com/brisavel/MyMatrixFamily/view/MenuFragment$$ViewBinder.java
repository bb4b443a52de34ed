/*
 * Binds MenuFragment's menu RecyclerView from the inflated view, failing on a missing or mistyped
 * view, and clears the field on unbind.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class MenuFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.MenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.lv_menu_list, "field 'mRecyclerView'");
    target.mRecyclerView = (RecyclerView) finder.castView(view, R.id.lv_menu_list, "field 'mRecyclerView'");
  }

  @Override public void unbind(T target) {
    target.mRecyclerView = null;
  }
}
