/*
 * Binds the review form's rating bar and three text fields to the fragment, and wires the submit
 * and cancel buttons to its click handlers. Each lookup fails if its id is missing from the
 * layout. Unbinding nulls the four fields, while the click listeners stay attached to their views.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class InTabRateProdctFragment$$ViewBinder<T extends InTabRateProdctFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.rbRatings, "field 'ratingBar'");
    target.ratingBar = finder.castView(view, R.id.rbRatings, "field 'ratingBar'");
    view = finder.findRequiredView(source, R.id.etComments, "field 'comments'");
    target.comments = finder.castView(view, R.id.etComments, "field 'comments'");
    view = finder.findRequiredView(source, R.id.etNickName, "field 'nickName'");
    target.nickName = finder.castView(view, R.id.etNickName, "field 'nickName'");
    view = finder.findRequiredView(source, R.id.etCommentTitle, "field 'commentTitle'");
    target.commentTitle = finder.castView(view, R.id.etCommentTitle, "field 'commentTitle'");
    view = finder.findRequiredView(source, R.id.btnSubmission, "method 'onClickSubmission'");
    // The debouncing listener ignores further taps until it re-enables itself on the main thread,
    // so a quick double tap submits once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        target.onClickSubmission();
      }
    });
    view = finder.findRequiredView(source, R.id.btnCancel, "method 'onClickCancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View clickedView
      ) {
        // Only the cancel handler receives the clicked view, matching its method signature.
        target.onClickCancel(clickedView);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ratingBar = null;
    target.comments = null;
    target.nickName = null;
    target.commentTitle = null;
  }
}
