/*
 * Binds the three views of a palette row into a PalletteAdapter.Holder for ButterKnife. bind finds
 * each required view by id in the source and casts it into the matching holder field. unbind sets
 * those fields back to null.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.CircleImageView;

public class PalletteAdapter$Holder$$ViewBinder<T extends PalletteAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent, so the
    // palette_item layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.img_palette_image, "field 'image'");
    target.image = finder.<CircleImageView>castView(view, R.id.img_palette_image, "field 'image'");
    view = finder.findRequiredView(source, R.id.img_select_item_circle, "field 'imageCircle'");
    target.imageCircle = finder.<ImageView>castView(view, R.id.img_select_item_circle, "field 'imageCircle'");
    view = finder.findRequiredView(source, R.id.textPalleteLabel, "field 'textLabel'");
    target.textLabel = finder.<TextView>castView(view, R.id.textPalleteLabel, "field 'textLabel'");
  }

  @Override public void unbind(T target) {
    target.image = null;
    target.imageCircle = null;
    target.textLabel = null;
  }
}
