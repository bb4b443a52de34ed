/*
 * Binds the review dialog's layout to CollectReviewFragment. Six views are looked up by id, cast
 * to their field types and stored on the target. The submit and cancel buttons have no fields;
 * they only get debounced click listeners that call onClickSubmission and onClickCancel. unbind
 * clears the six fields and leaves the listeners on the button views.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class CollectReviewFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view
        .CollectReviewFragment> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each lookup throws at bind time, naming the quoted field or method, if the layout lacks
        // that id or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.tvDialogTitle, "field 'heading'");
        target.heading = finder.castView(view, R.id.tvDialogTitle, "field 'heading'");
        view = finder.findRequiredView(source, R.id.rbRatings, "field 'ratingBar'");
        target.ratingBar = finder.castView(view, R.id.rbRatings, "field 'ratingBar'");
        view = finder.findRequiredView(source, R.id.etComments, "field 'comments'");
        target.comments = finder.castView(view, R.id.etComments, "field 'comments'");
        view = finder.findRequiredView(source, R.id.errorInfo, "field 'errorInfo'");
        target.errorInfo = finder.castView(view, R.id.errorInfo, "field 'errorInfo'");
        view = finder.findRequiredView(source, R.id.etNickName, "field 'nickName'");
        target.nickName = finder.castView(view, R.id.etNickName, "field 'nickName'");
        view = finder.findRequiredView(source, R.id.etCommentTitle, "field 'commentTitle'");
        target.commentTitle = finder.castView(view, R.id.etCommentTitle, "field 'commentTitle'");
        // The view is fetched only to attach the listener. No field keeps it, so unbind has
        // nothing to clear for either button.
        view = finder.findRequiredView(source, R.id.btnSubmission, "method 'onClickSubmission'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClickSubmission();
                    }
                });
        view = finder.findRequiredView(source, R.id.btnCancel, "method 'onClickCancel'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            View v
                    ) {
                        target.onClickCancel();
                    }
                });
    }

    /**
     * After this, each of the six fields reads as null until bind runs again on the target.
     */
    @Override public void unbind(final T target) {
        target.heading = null;
        target.ratingBar = null;
        target.comments = null;
        target.errorInfo = null;
        target.nickName = null;
        target.commentTitle = null;
    }
}
