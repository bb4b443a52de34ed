/*
 * Fills the four view fields of a step-one row holder from its row layout. bind finds each
 * required id in the source view and casts it to the field's type, and unbind sets all four fields
 * back to null.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class FormulaStepOneFragment$StepOneRecyclerViewAdapter$MyViewHolder$$ViewBinder<T extends FormulaStepOneFragment.StepOneRecyclerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text names the target field in the error ButterKnife raises when an id is
    // missing, so every id bound here must exist in item_formula_list_step_one.
    view = finder.findRequiredView(source, R.id.bg_image, "field 'bgImage'");
    target.bgImage = finder.castView(view, R.id.bg_image, "field 'bgImage'");
    view = finder.findRequiredView(source, R.id.black_overlay, "field 'blackOverlay'");
    target.blackOverlay = finder.castView(view, R.id.black_overlay, "field 'blackOverlay'");
    view = finder.findRequiredView(source, R.id.level_number, "field 'textIndexNumber'");
    target.textIndexNumber = finder.castView(view, R.id.level_number, "field 'textIndexNumber'");
    view = finder.findRequiredView(source, R.id.color_name, "field 'backgroundColorName'");
    target.backgroundColorName = finder.castView(view, R.id.color_name, "field 'backgroundColorName'");
  }

  @Override public void unbind(T target) {
    target.bgImage = null;
    target.blackOverlay = null;
    target.textIndexNumber = null;
    target.backgroundColorName = null;
  }
}
