/*
 * Binds ProductInfoTabFragment's single text view: bind finds the required txt_info view in the
 * layout and stores it in mTxtInfo, and unbind sets that field back to null.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class ProductInfoTabFragment$$ViewBinder<T extends ProductInfoTabFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_info, "field 'mTxtInfo'");
    target.mTxtInfo = finder.castView(view, R.id.txt_info, "field 'mTxtInfo'");
  }

  @Override
  public void unbind(
    T target
  ) {
    target.mTxtInfo = null;
  }
}
