/*
 * Wires the three view fields of BGImageAdapter.Holder to the item layout. bind finds each
 * required view by id in the source, casts it to the field's type and stores it. unbind sets the
 * same fields back to null. ButterKnife.bind in the Holder constructor uses this class to fill the
 * holder's @Bind fields.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class BGImageAdapter$Holder$$ViewBinder<T extends BGImageAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_touch_point_name, "field 'mTxtTouchPointName'");
    target.mTxtTouchPointName = finder.castView(view, R.id.txt_touch_point_name, "field 'mTxtTouchPointName'");
    view = finder.findRequiredView(source, R.id.img_touch_point, "field 'mImgTouchPoint'");
    target.mImgTouchPoint = finder.castView(view, R.id.img_touch_point, "field 'mImgTouchPoint'");
    view = finder.findRequiredView(source, R.id.cv_touch_point, "field 'mCardViewTouchPoint'");
    target.mCardViewTouchPoint = finder.castView(view, R.id.cv_touch_point, "field 'mCardViewTouchPoint'");
  }

  @Override
  public void unbind(T target) {
    target.mTxtTouchPointName = null;
    target.mImgTouchPoint = null;
    target.mCardViewTouchPoint = null;
  }
}
