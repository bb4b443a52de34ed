/*
 * Fills the four view fields of a ReviewCommentAdapter.ReviewCommentHolder from a comment row and
 * clears them on unbind. Each view is found by resource id with findRequiredView, which fails with
 * the quoted field name if the id is missing, and castView converts it to the field's type. The
 * field names differ from the ids; for example, commentator feeds commentatorImage.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class ReviewCommentAdapter$ReviewCommentHolder$$ViewBinder<T extends ReviewCommentAdapter.ReviewCommentHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.commentUserName, "field 'commentatorName'");
    target.commentatorName = finder.castView(view, R.id.commentUserName, "field 'commentatorName'");
    view = finder.findRequiredView(source, R.id.commentTimings, "field 'commentryTime'");
    target.commentryTime = finder.castView(view, R.id.commentTimings, "field 'commentryTime'");
    view = finder.findRequiredView(source, R.id.commentText, "field 'comment'");
    target.comment = finder.castView(view, R.id.commentText, "field 'comment'");
    view = finder.findRequiredView(source, R.id.commentator, "field 'commentatorImage'");
    target.commentatorImage = finder.castView(view, R.id.commentator, "field 'commentatorImage'");
  }

  @Override public void unbind(T target) {
    target.commentatorName = null;
    target.commentryTime = null;
    target.comment = null;
    target.commentatorImage = null;
  }
}
