/*
 * Looks up each view of one expand row by its resource id and stores it in the matching
 * ExpandHolder field, then clears those fields again on unbind. Each lookup is a findRequiredView
 * followed by castView to the field's own type, and the quoted text names the field so that a
 * missing or wrongly typed view can be reported against it.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.ExpandableLayout;
import com.brisavel.MyMatrixFamily.view.GrowingListview;

public class FormulaResultExpandAdapter$ExpandHolder$$ViewBinder<T extends FormulaResultExpandAdapter.ExpandHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    // One scratch variable is reused for all seven lookups; each result is cast and stored before
    // the next lookup overwrites it.
    View view;
    // The id and field pairs here must match the @Bind annotations in ExpandHolder, or a field
    // ends up holding the wrong view.
    view = finder.findRequiredView(source, R.id.expandable_layout, "field 'expandableLayout'");
    target.expandableLayout = finder.castView(view, R.id.expandable_layout, "field 'expandableLayout'");
    view = finder.findRequiredView(source, R.id.tv_mainvalue, "field 'mTextValue'");
    target.mTextValue = finder.castView(view, R.id.tv_mainvalue, "field 'mTextValue'");
    view = finder.findRequiredView(source, R.id.tv_mainText, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.tv_mainText, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.listData, "field 'mListData'");
    target.mListData = finder.castView(view, R.id.listData, "field 'mListData'");
    view = finder.findRequiredView(source, R.id.formulate_share, "field 'mLayoutShare'");
    target.mLayoutShare = finder.castView(view, R.id.formulate_share, "field 'mLayoutShare'");
    view = finder.findRequiredView(source, R.id.formulate_fovorite, "field 'mLayoutFavorite'");
    target.mLayoutFavorite = finder.castView(view, R.id.formulate_fovorite, "field 'mLayoutFavorite'");
    view = finder.findRequiredView(source, R.id.black_overlay, "field 'blackOverlay'");
    target.blackOverlay = finder.castView(view, R.id.black_overlay, "field 'blackOverlay'");
  }

  @Override
  public void unbind(T target) {
    // Drops the holder's references to all seven views, so the fields are null until bind runs
    // again and must not be read in between.
    target.expandableLayout = null;
    target.mTextValue = null;
    target.mTextTitle = null;
    target.mListData = null;
    target.mLayoutShare = null;
    target.mLayoutFavorite = null;
    target.blackOverlay = null;
  }
}
