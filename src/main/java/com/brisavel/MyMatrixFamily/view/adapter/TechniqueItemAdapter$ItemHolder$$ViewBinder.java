/*
 * Binds a TechniqueItemAdapter row's image and title views to its holder's fields by view id, and
 * clears those fields on unbind.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

public class TechniqueItemAdapter$ItemHolder$$ViewBinder<T extends TechniqueItemAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the row, and the quoted text names the
    // field in that failure message.
    view = finder.findRequiredView(source, R.id.img_technique, "field 'imgItem'");
    target.imgItem = (SimpleDraweeView) finder.castView(view, R.id.img_technique, "field 'imgItem'");
    view = finder.findRequiredView(source, R.id.txt_title, "field 'txtTitle'");
    target.txtTitle = (TextView) finder.castView(view, R.id.txt_title, "field 'txtTitle'");
  }

  /**
   * Nulling both fields stops the holder from keeping the row's views.
   */
  @Override public void unbind(T target) {
    target.imgItem = null;
    target.txtTitle = null;
  }
}
