/*
 * Binds a TouchPointAdapter row's thumbnail, tick mark, title, add icon and delete icon to the
 * holder's fields by view id, and clears all five on unbind.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class TouchPointAdapter$ItemHolder$$ViewBinder<T extends TouchPointAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the row, using the quoted field name in
    // the message; castView then casts the view to the field's type.
    view = finder.findRequiredView(source, R.id.img_Touchpoint, "field 'img'");
    target.img = (SimpleDraweeView) finder.castView(view, R.id.img_Touchpoint, "field 'img'");
    view = finder.findRequiredView(source, R.id.img_Tick, "field 'imgTick'");
    target.imgTick = (ImageView) finder.castView(view, R.id.img_Tick, "field 'imgTick'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'itemName'");
    target.itemName = (TextView) finder.castView(view, R.id.txt_title, "field 'itemName'");
    view = finder.findRequiredView(source, R.id.img_Add, "field 'mImgAdd'");
    target.mImgAdd = (ImageView) finder.castView(view, R.id.img_Add, "field 'mImgAdd'");
    view = finder.findRequiredView(source, R.id.img_Delete, "field 'mImgDelete'");
    target.mImgDelete = (ImageView) finder.castView(view, R.id.img_Delete, "field 'mImgDelete'");
  }

  /**
   * Clearing the fields stops the holder from keeping the row's views after unbinding.
   */
  @Override public void unbind(T target) {
    target.img = null;
    target.imgTick = null;
    target.itemName = null;
    target.mImgAdd = null;
    target.mImgDelete = null;
  }
}
