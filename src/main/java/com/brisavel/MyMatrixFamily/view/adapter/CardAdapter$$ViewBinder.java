/*
 * Fills CardAdapter's two view fields from a layout source and clears them again. bind looks up
 * img_card and txt_title through the ButterKnife finder, which requires each view to exist and
 * casts it to the field's type. unbind sets both fields back to null.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class CardAdapter$$ViewBinder<T extends CardAdapter> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.imgCard = (SimpleDraweeView) finder.castView((View) finder.findRequiredView(source, R.id.img_card, "field 'imgCard'"), R.id.img_card, "field 'imgCard'");
    target.txtTitle = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'"), R.id.txt_title, "field 'txtTitle'");
  }

  @Override public void unbind(T target) {
    target.imgCard = null;
    target.txtTitle = null;
  }
}
