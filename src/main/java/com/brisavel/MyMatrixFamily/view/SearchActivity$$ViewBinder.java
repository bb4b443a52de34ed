/*
 * Connects SearchActivity's annotated view fields and click handlers to its layout through
 * ButterKnife, and clears them again later. bind lets the BaseActivity binder run first, then
 * looks up each view by id, casts it to the field's declared type and stores it on the target.
 * Four of the views also get click listeners that call back into the activity. unbind mirrors bind
 * and nulls exactly the fields bind set, so the activity holds no view references after
 * ButterKnife.unbind.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {
  /**
   * Every lookup is required: a missing id or a wrong view type makes the finder fail, and the
   * quoted text names the field and method in that failure message. Target is final so the
   * anonymous listeners can capture it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.edt_inside_search, "field 'mEdtInsideSearch'");
    target.mEdtInsideSearch = (EditText) finder.castView(view, R.id.edt_inside_search, "field 'mEdtInsideSearch'");
    view = finder.findRequiredView(source, R.id.ib_inside_search, "field 'mIbInsideSearch' and method 'onClick'");
    target.mIbInsideSearch = (ImageButton) finder.castView(view, R.id.ib_inside_search, "field 'mIbInsideSearch'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.text_all, "field 'mTextViewAll' and method 'onAll'");
    target.mTextViewAll = (TextView) finder.castView(view, R.id.text_all, "field 'mTextViewAll'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onAll();
      }
    });
    view = finder.findRequiredView(source, R.id.text_product, "field 'mTextViewProduct' and method 'onProducts'");
    target.mTextViewProduct = (TextView) finder.castView(view, R.id.text_product, "field 'mTextViewProduct'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onProducts();
      }
    });
    view = finder.findRequiredView(source, R.id.text_technique, "field 'mTextViewTechnique' and method 'onTechnique'");
    target.mTextViewTechnique = (TextView) finder.castView(view, R.id.text_technique, "field 'mTextViewTechnique'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onTechnique();
      }
    });
    view = finder.findRequiredView(source, R.id.text_videos, "field 'mTextViewVideo' and method 'onVideo'");
    target.mTextViewVideo = (TextView) finder.castView(view, R.id.text_videos, "field 'mTextViewVideo'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onVideo();
      }
    });
    view = finder.findRequiredView(source, R.id.layout_search_query, "field 'mLayoutSearchQuery'");
    target.mLayoutSearchQuery = (LinearLayout) finder.castView(view, R.id.layout_search_query, "field 'mLayoutSearchQuery'");
    // The divider is stored as a plain View, so no cast is needed.
    view = finder.findRequiredView(source, R.id.vertical_divider, "field 'mDivider'");
    target.mDivider = view;
    view = finder.findRequiredView(source, R.id.linear_layout_tags, "field 'mLayoutSearchTags'");
    target.mLayoutSearchTags = (LinearLayout) finder.castView(view, R.id.linear_layout_tags, "field 'mLayoutSearchTags'");
    view = finder.findRequiredView(source, R.id.layout_search_tags, "field 'mLayoutTags'");
    target.mLayoutTags = (HorizontalScrollView) finder.castView(view, R.id.layout_search_tags, "field 'mLayoutTags'");
  }

  /**
   * Runs the base unbind first, then nulls the ten fields bound above so the detached views can be
   * released.
   */
  @Override public void unbind(T target) {
    super.unbind(target);
    target.mEdtInsideSearch = null;
    target.mIbInsideSearch = null;
    target.mTextViewAll = null;
    target.mTextViewProduct = null;
    target.mTextViewTechnique = null;
    target.mTextViewVideo = null;
    target.mLayoutSearchQuery = null;
    target.mDivider = null;
    target.mLayoutSearchTags = null;
    target.mLayoutTags = null;
  }
}
