/*
 * Binds the preview dialog's full-screen image view to mBgImage and sends clicks on the close view
 * to closePreview. unbind clears only mBgImage, because the close view is never stored in a field.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class VSPreviewFragment$$ViewBinder<T extends VSPreviewFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imgFullscreen, "field 'mBgImage'");
    target.mBgImage = finder.castView(view, R.id.imgFullscreen, "field 'mBgImage'");
    // The close view is looked up only to attach its listener.
    view = finder.findRequiredView(source, R.id.imgClose, "method 'closePreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.closePreview();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mBgImage = null;
  }
}
