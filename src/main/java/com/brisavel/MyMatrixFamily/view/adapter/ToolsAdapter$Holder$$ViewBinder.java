/*
 * Binds a ToolsAdapter row's drag image, title, container layout and loading spinner to the
 * holder's fields by view id, and nulls them on unbind.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class ToolsAdapter$Holder$$ViewBinder<T extends ToolsAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails if the row layout lacks the id, naming the field in the quoted
    // text; castView then casts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.imgDragItem, "field 'mDragImage'");
    target.mDragImage = (ImageView) finder.castView(view, R.id.imgDragItem, "field 'mDragImage'");
    view = finder.findRequiredView(source, R.id.texDragTitle, "field 'mDragText'");
    target.mDragText = (TextView) finder.castView(view, R.id.texDragTitle, "field 'mDragText'");
    view = finder.findRequiredView(source, R.id.lnrContainer, "field 'mLnrContainer'");
    target.mLnrContainer = (RelativeLayout) finder.castView(view, R.id.lnrContainer, "field 'mLnrContainer'");
    view = finder.findRequiredView(source, R.id.progressImageLoad, "field 'progressLoad'");
    target.progressLoad = (ProgressBar) finder.castView(view, R.id.progressImageLoad, "field 'progressLoad'");
  }

  /**
   * Nulling the four fields releases the row's views held by the holder.
   */
  @Override public void unbind(T target) {
    target.mDragImage = null;
    target.mDragText = null;
    target.mLnrContainer = null;
    target.progressLoad = null;
  }
}
