/*
 * Binds GridViewFragment's title text and grid view as required views from the given root on bind,
 * and nulls both fields on unbind; no listeners are attached.
 */
package com.brisavel.MyMatrixFamily.view;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class GridViewFragment$$ViewBinder<T extends GridViewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTxtTitle = finder.castView(finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'"), R.id.txt_title, "field 'mTxtTitle'");
    target.gvViewImages = finder.castView(finder.findRequiredView(source, R.id.gv_view_more, "field 'gvViewImages'"), R.id.gv_view_more, "field 'gvViewImages'");
  }

  @Override public void unbind(T target) {
    target.mTxtTitle = null;
    target.gvViewImages = null;
  }
}
