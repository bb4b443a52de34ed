/*
 * Attaches the preview image of one adapter row to its ItemHolder: bind finds the required
 * img_YoutubePreview in the row, casts it and stores it in img, and unbind nulls that field.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;

public class YoutubeListAdapter$ItemHolder$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.YoutubeListAdapter.ItemHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_YoutubePreview, "field 'img'");
    target.img = finder.castView(view, R.id.img_YoutubePreview, "field 'img'");
  }

  @Override
  public void unbind(T target) {
    target.img = null;
  }
}
