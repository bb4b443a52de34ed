/*
 * Binds a BaseImageAdapter.Holder to its row layout. bind looks up the image view and the title
 * text view by id through the ButterKnife Finder and casts each one into the holder's fields.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class BaseImageAdapter$Holder$$ViewBinder<T extends BaseImageAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, with the quoted field description, when the row layout lacks this
    // id.
    view = finder.findRequiredView(source, R.id.img_technique, "field 'image'");
    target.image = finder.castView(view, R.id.img_technique, "field 'image'");
    view = finder.findRequiredView(source, R.id.txt_technique_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_technique_title, "field 'txtTitle'");
  }

  /**
   * Clears both view references so the holder no longer points at the row's views.
   */
  @Override public void unbind(final T target) {
    target.image = null;
    target.txtTitle = null;
  }
}
