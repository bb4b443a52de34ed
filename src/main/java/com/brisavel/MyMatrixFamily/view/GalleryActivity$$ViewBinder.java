/*
 * Binds GalleryActivity's recycler view and empty-state text after BaseActivity's binder has bound
 * the inherited views, and routes clicks on the upload text and the camera image to the activity.
 * unbind mirrors this by letting the parent clear its fields first and then nulling these two.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class GalleryActivity$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.GalleryActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent's fields are bound before this class's own.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.recycler_Gallery, "field 'mGalleryRecycler'");
    target.mGalleryRecycler = finder.<RecyclerView>castView(view, R.id.recycler_Gallery, "field 'mGalleryRecycler'");
    view = finder.findRequiredView(source, R.id.text_GalleryNone, "field 'mTextNone'");
    target.mTextNone = finder.<TextView>castView(view, R.id.text_GalleryNone, "field 'mTextNone'");
    // This listener and the next both lead to the activity's uploadImage, so either view opens the
    // upload screen.
    view = finder.findRequiredView(source, R.id.text_Upload, "method 'uploadIconClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.uploadIconClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.image_CameraUpload, "method 'uploadTextClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.uploadTextClicked();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.mGalleryRecycler = null;
    target.mTextNone = null;
  }
}
