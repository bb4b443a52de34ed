/*
 * Fills the five view fields of a step-three row holder from its row layout, with one required
 * lookup and cast per id. unbind nulls those same five fields and leaves the holder's
 * imageContainer alone.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class FormulaStepThreeFragment$StepThreeRecyclerViewAdapter$MyViewHolder$$ViewBinder<T extends FormulaStepThreeFragment.StepThreeRecyclerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bg_image, "field 'bgImage'");
    target.bgImage = finder.castView(view, R.id.bg_image, "field 'bgImage'");
    view = finder.findRequiredView(source, R.id.black_overlay, "field 'blackOverlay'");
    target.blackOverlay = finder.castView(view, R.id.black_overlay, "field 'blackOverlay'");
    view = finder.findRequiredView(source, R.id.level_number, "field 'textIndexNumber'");
    target.textIndexNumber = finder.castView(view, R.id.level_number, "field 'textIndexNumber'");
    view = finder.findRequiredView(source, R.id.color_name, "field 'backgroundColorName'");
    target.backgroundColorName = finder.castView(view, R.id.color_name, "field 'backgroundColorName'");
    // not_recommended_text is the one id the step-one row binder does not have, so
    // item_formula_list_step_three must contain it as well as the four shared ids; any missing id
    // makes the whole bind fail.
    view = finder.findRequiredView(source, R.id.not_recommended_text, "field 'notRecommendedText'");
    target.notRecommendedText = finder.castView(view, R.id.not_recommended_text, "field 'notRecommendedText'");
  }

  @Override public void unbind(T target) {
    target.bgImage = null;
    target.blackOverlay = null;
    target.textIndexNumber = null;
    target.backgroundColorName = null;
    target.notRecommendedText = null;
  }
}
