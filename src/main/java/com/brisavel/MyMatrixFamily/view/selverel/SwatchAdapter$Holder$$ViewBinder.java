/*
 * Binds the single swatch row image into SwatchAdapter.Holder by id for ButterKnife and clears it
 * on unbind; the id matches the palette row, since both use one layout.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.view.View;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.CircleImageView;

public class SwatchAdapter$Holder$$ViewBinder<T extends SwatchAdapter.Holder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_palette_image, "field 'image'");
    target.image = finder.<CircleImageView>castView(view, R.id.img_palette_image, "field 'image'");
  }

  @Override public void unbind(T target) {
    target.image = null;
  }
}
