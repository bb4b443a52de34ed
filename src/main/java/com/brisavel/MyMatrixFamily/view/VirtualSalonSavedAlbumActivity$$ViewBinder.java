/*
 * Connects VirtualSalonSavedAlbumActivity to its layout. bind looks up the header title view and
 * stores it in the activity, and makes the back image call moveBack and the close text call
 * closeView. findRequiredView throws with the given description if an id is absent from the view
 * tree.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class VirtualSalonSavedAlbumActivity$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.VirtualSalonSavedAlbumActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_header_title, "field 'mTvHeaderTitle'");
    target.mTvHeaderTitle = finder.castView(view, R.id.tv_header_title, "field 'mTvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.img_back, "method 'moveBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.moveBack();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_close, "method 'closeView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.closeView();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the title field is cleared; the click listeners stay on their views.
    target.mTvHeaderTitle = null;
  }
}
