/*
 * Binds the step-three fragment's list and its two back buttons. bind looks each id up in the
 * source and casts it to the field's type, and unbind clears all three fields.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class FormulaStepThreeFragment$$ViewBinder<T extends FormulaStepThreeFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The list reuses the step_one_recycler_view id, so fragment_formula_step_three must declare a
    // view with that id for this required lookup to succeed.
    view = finder.findRequiredView(source, R.id.step_one_recycler_view, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.step_one_recycler_view, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.second_level_button, "field 'secondLevelButton'");
    target.secondLevelButton = finder.castView(view, R.id.second_level_button, "field 'secondLevelButton'");
    view = finder.findRequiredView(source, R.id.starting_level_button, "field 'startingLevelButton'");
    target.startingLevelButton = finder.castView(view, R.id.starting_level_button, "field 'startingLevelButton'");
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.secondLevelButton = null;
    target.startingLevelButton = null;
  }
}
