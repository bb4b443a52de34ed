/*
 * Attaches the search screen's RecyclerView and no-data TextView to a SearchFragment, looking each
 * up by resource ID, and clears both references again on unbind.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mRvSearch = finder.castView((View) finder.findRequiredView(source, R.id.rv_search, "field 'mRvSearch'"), R.id.rv_search, "field 'mRvSearch'");
    target.mTextNoData = finder.castView((View) finder.findRequiredView(source, R.id.text_no_data, "field 'mTextNoData'"), R.id.text_no_data, "field 'mTextNoData'");
  }

  /**
   * Nulling both fields lets the fragment drop its hold on views once they are torn down.
   */
  @Override
  public void unbind(T target) {
    target.mRvSearch = null;
    target.mTextNoData = null;
  }
}
