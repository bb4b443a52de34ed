/*
 * Finds the fragment's recycler view and starting level button by id in the inflated layout and
 * stores them on its fields; unbind sets both fields back to null so the fragment stops holding
 * those views.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class FormulaStepTwoFragment$$ViewBinder<T extends FormulaStepTwoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // If the id is missing from the source view, the lookup fails with an error naming the quoted
    // field.
    view = finder.findRequiredView(source, R.id.step_one_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.step_one_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.starting_level_button, "field 'startingLevelButton'");
    target.startingLevelButton = finder.castView(view, R.id.starting_level_button, "field 'startingLevelButton'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.startingLevelButton = null;
  }
}
