/*
 * Connects the thank-you fragment to its inflated layout. bind fills the text field and routes
 * taps on three image/label pairs to the fragment's three action methods, and unbind clears the
 * field again. Binding must happen before onCreateView reads mThankYouTextView.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class ThankYouFragment$$ViewBinder<T extends ThankYouFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind. findRequiredView throws if an id is
   * absent, using the quoted description in its message, so a layout missing any of these ids
   * fails here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mThankYouTextView = finder.castView((View) finder.findRequiredView(source, R.id.txt_thank_you, "field 'mThankYouTextView'"), R.id.txt_thank_you, "field 'mThankYouTextView'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.img_design_themes, "method 'onNewDesign'");
    // Each image and its caption get their own listener that calls the same fragment method, so
    // both members of a pair behave alike. The debouncing listener drops repeat taps that come in
    // too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewDesign();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_design_themes, "method 'onNewDesign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNewDesign();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_gallery, "method 'onProfileGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileGallery();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_gallery, "method 'onProfileGallery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onProfileGallery();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.img_pinterest_share, "method 'onPinterestShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinterestShare();
      }
    });
    view = (View) finder.findRequiredView(source, R.id.txt_pinterest_share, "method 'onPinterestShare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPinterestShare();
      }
    });
  }

  /**
   * Only the field is cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mThankYouTextView = null;
  }
}
