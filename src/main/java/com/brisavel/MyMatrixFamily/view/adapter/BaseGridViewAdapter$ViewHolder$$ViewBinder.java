/*
 * Binds BaseGridViewAdapter.ViewHolder to its item layout. bind finds the image and title views by
 * id, casts each to its field's type and stores it, and unbind sets both fields back to null.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.android.volley.toolbox.NetworkImageView;
import com.brisavel.MyMatrixFamily.R;

public class BaseGridViewAdapter$ViewHolder$$ViewBinder<T extends BaseGridViewAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_technique, "field 'imgItem'");
    target.imgItem = finder.castView(view, R.id.img_technique, "field 'imgItem'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = finder.castView(view, R.id.txt_title, "field 'txtTitle'");
  }

  @Override
  public void unbind(T target) {
    target.imgItem = null;
    target.txtTitle = null;
  }
}
