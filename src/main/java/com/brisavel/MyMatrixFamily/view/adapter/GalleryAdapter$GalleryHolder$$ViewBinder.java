/*
 * Wires a gallery row holder's image and title fields to the views with matching ids in the
 * inflated row. On unbind it clears both fields so the holder no longer points at those views.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class GalleryAdapter$GalleryHolder$$ViewBinder<T extends GalleryAdapter.GalleryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted field name when the row layout lacks the id, so both ids
    // must stay in the gallery row layout.
    view = finder.findRequiredView(source, R.id.image_GalleryImage, "field 'mGalleryImage'");
    target.mGalleryImage = finder.castView(view, R.id.image_GalleryImage, "field 'mGalleryImage'");
    view = finder.findRequiredView(source, R.id.text_GalleryText, "field 'mGalleryTitle'");
    target.mGalleryTitle = finder.castView(view, R.id.text_GalleryText, "field 'mGalleryTitle'");
  }

  @Override public void unbind(T target) {
    target.mGalleryImage = null;
    target.mGalleryTitle = null;
  }
}
