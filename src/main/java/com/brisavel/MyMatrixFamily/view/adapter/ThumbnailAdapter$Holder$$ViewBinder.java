/*
 * Binds a ThumbnailAdapter cell's network image, its more label and its title to the holder's
 * fields by view id, and nulls them again on unbind.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;

public class ThumbnailAdapter$Holder$$ViewBinder<T extends ThumbnailAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is absent from the inflated cell, and the quoted field name goes
    // into the error; castView then casts to the field's type.
    view = finder.findRequiredView(source, R.id.img_technique, "field 'image'");
    target.image = (NetworkImageView) finder.castView(view, R.id.img_technique, "field 'image'");
    view = finder.findRequiredView(source, R.id.txt_more, "field 'txtMore'");
    target.txtMore = (TextView) finder.castView(view, R.id.txt_more, "field 'txtMore'");
    view = finder.findRequiredView(source, R.id.txt_technique_title, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txt_technique_title, "field 'txtTitle'");
  }

  /**
   * Dropping the three references stops the holder from pinning the cell's views.
   */
  @Override public void unbind(T target) {
    target.image = null;
    target.txtMore = null;
    target.txtTitle = null;
  }
}
