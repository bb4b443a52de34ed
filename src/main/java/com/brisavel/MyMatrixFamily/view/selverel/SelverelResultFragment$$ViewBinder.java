/*
 * Wires SelverelResultFragment to its layout for ButterKnife. bind finds each required view by id,
 * casts it into the matching field, and sets click listeners that call goBack, crossClicked and
 * openShare for the back, close and share views. unbind clears the seven view fields only. The
 * listeners remain on their views.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class SelverelResultFragment$$ViewBinder<T extends SelverelResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imagePreview, "field 'mImagePreview'");
    // castView is generic, so the cast type is inferred from the field being assigned.
    target.mImagePreview = finder.castView(view, R.id.imagePreview, "field 'mImagePreview'");
    view = finder.findRequiredView(source, R.id.textColorName, "field 'mTextColorName'");
    target.mTextColorName = finder.castView(view, R.id.textColorName, "field 'mTextColorName'");
    view = finder.findRequiredView(source, R.id.productImage, "field 'mProductImage'");
    target.mProductImage = finder.castView(view, R.id.productImage, "field 'mProductImage'");
    view = finder.findRequiredView(source, R.id.textTitle, "field 'textLabel'");
    target.textLabel = finder.castView(view, R.id.textTitle, "field 'textLabel'");
    view = finder.findRequiredView(source, R.id.textProductName, "field 'textProductName'");
    target.textProductName = finder.castView(view, R.id.textProductName, "field 'textProductName'");
    view = finder.findRequiredView(source, R.id.texterrorview, "field 'mTextError'");
    target.mTextError = finder.castView(view, R.id.texterrorview, "field 'mTextError'");
    view = finder.findRequiredView(source, R.id.linearLayout3, "field 'mLinearContainer'");
    target.mLinearContainer = finder.castView(view, R.id.linearLayout3, "field 'mLinearContainer'");
    // Method targets are also looked up with findRequiredView, so a layout missing image_back,
    // image_close or imageShare fails at bind time.
    view = finder.findRequiredView(source, R.id.image_back, "method 'goBack'");
    // DebouncingOnClickListener drops further clicks that arrive before the current one has
    // finished, so a quick double tap calls goBack once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.goBack();
      }
    });
    view = finder.findRequiredView(source, R.id.image_close, "method 'crossClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.crossClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.imageShare, "method 'openShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openShare();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mImagePreview = null;
    target.mTextColorName = null;
    target.mProductImage = null;
    target.textLabel = null;
    target.textProductName = null;
    target.mTextError = null;
    target.mLinearContainer = null;
  }
}
