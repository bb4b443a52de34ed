/*
 * Wires one row of the grey percentage list. bind finds the background image, the percentage label
 * and the dim overlay by id inside the row view and assigns them to the holder; unbind clears all
 * three fields.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class FormulaStepTwoFragment$StepTwoRecyclerViewAdapter$MyViewHolder$$ViewBinder<T extends FormulaStepTwoFragment.StepTwoRecyclerViewAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required id must exist in the row layout, or binding fails with an error naming the
    // quoted field, such as textPrecentage.
    view = finder.findRequiredView(source, R.id.bg_image, "field 'bgImage'");
    target.bgImage = finder.castView(view, R.id.bg_image, "field 'bgImage'");
    view = finder.findRequiredView(source, R.id.text_percentage, "field 'textPrecentage'");
    target.textPrecentage = finder.castView(view, R.id.text_percentage, "field 'textPrecentage'");
    view = finder.findRequiredView(source, R.id.black_overlay, "field 'blackOverlay'");
    target.blackOverlay = finder.castView(view, R.id.black_overlay, "field 'blackOverlay'");
  }

  @Override
  public void unbind(T target) {
    target.bgImage = null;
    target.textPrecentage = null;
    target.blackOverlay = null;
  }
}
