/*
 * Connects a FormulateSaveFragment to its inflated layout. bind looks up four required views by
 * id, casts them into the fragment's date, client name, comment and rating fields, and attaches
 * debounced click handlers that forward the save and cancel buttons to saveFormula and
 * closeDialoag. unbind clears the four view fields so the fragment stops holding those views, but
 * it leaves the button listeners in place.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class FormulateSaveFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.FormulateSaveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, naming the given field, when the id is absent from source, so every
    // view listed here must exist in the layout.
    view = finder.findRequiredView(source, R.id.edit_Date, "field 'mEditDate'");
    target.mEditDate = finder.<EditText>castView(view, R.id.edit_Date, "field 'mEditDate'");
    view = finder.findRequiredView(source, R.id.edit_ClientName, "field 'mEditClientName'");
    target.mEditClientName = finder.<EditText>castView(view, R.id.edit_ClientName, "field 'mEditClientName'");
    view = finder.findRequiredView(source, R.id.edit_Comment, "field 'mEditComment'");
    target.mEditComment = finder.<EditText>castView(view, R.id.edit_Comment, "field 'mEditComment'");
    view = finder.findRequiredView(source, R.id.ratingBar, "field 'mRatingBar'");
    target.mRatingBar = finder.<RatingBar>castView(view, R.id.ratingBar, "field 'mRatingBar'");
    view = finder.findRequiredView(source, R.id.buttonSave, "method 'saveFormula'");
    // DebouncingOnClickListener ignores repeat clicks until the current one has been handled, so a
    // quick double tap sends one save request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.saveFormula();
      }
    });
    view = finder.findRequiredView(source, R.id.buttonCancel, "method 'closeDialoag'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.closeDialoag();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEditDate = null;
    target.mEditClientName = null;
    target.mEditComment = null;
    target.mRatingBar = null;
  }
}
