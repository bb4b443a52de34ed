/*
 * Binds the tag row holder's title field to the view with id title, and nulls the field on unbind
 * so the holder drops the view.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class GridTagAdapter$ViewHolder$$ViewBinder<T extends GridTagAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.title, "field 'txtTitle'");
  }

  @Override public void unbind(T target) {
    target.txtTitle = null;
  }
}
