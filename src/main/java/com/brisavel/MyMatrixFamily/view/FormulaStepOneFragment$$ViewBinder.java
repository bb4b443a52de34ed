/*
 * Connects FormulaStepOneFragment to its layout. bind looks up step_one_recycler_view in the given
 * source and stores it in recyclerView, and unbind clears that field so the fragment stops holding
 * the view.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class FormulaStepOneFragment$$ViewBinder<T extends FormulaStepOneFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.step_one_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.step_one_recycler_view, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
  }
}
