/*
 * Binds a BlackBookItemAdapter.ItemHolder to its grid cell views. The img_technique view becomes
 * imageView and the txt_title view becomes itemName, and each lookup fails when its id is absent.
 * unbind sets both fields back to null.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class BlackBookItemAdapter$ItemHolder$$ViewBinder<T extends BlackBookItemAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_technique, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.img_technique, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'itemName'");
    target.itemName = finder.castView(view, R.id.txt_title, "field 'itemName'");
  }

  @Override public void unbind(final T target) {
    target.imageView = null;
    target.itemName = null;
  }
}
