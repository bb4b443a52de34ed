/*
 * Connects the views of a TechniqueDetailsFragment layout to the fragment's fields and click
 * methods through ButterKnife's Finder. bind looks up each id in source, casts the view into the
 * matching field and attaches debounced click listeners that call back into the target. unbind
 * later nulls the same fields. The description strings only feed the error the Finder raises when
 * a required view is missing.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.tabs.TabLayout;
import com.brisavel.MyMatrixFamily.R;

public class TechniqueDetailsFragment$$ViewBinder<T extends TechniqueDetailsFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks any of these ids fails binding rather than
   * leaving a field null. The single local view is reused for each id in turn.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txt_title, "field 'mTxtTitle'");
    target.mTxtTitle = finder.castView(view, R.id.txt_title, "field 'mTxtTitle'");
    view = finder.findRequiredView(source, R.id.img_technique, "field 'mImgTechnique'");
    target.mImgTechnique = finder.castView(view, R.id.img_technique, "field 'mImgTechnique'");
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'tabs'");
    target.tabs = finder.castView(view, R.id.tab_layout, "field 'tabs'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'pager'");
    target.pager = finder.castView(view, R.id.view_pager, "field 'pager'");
    // This id backs both a field and a click method, which is why the description names both.
    view = finder.findRequiredView(source, R.id.img_favorite, "field 'mImgFavorite' and method 'onClickFavoriteIcon'");
    target.mImgFavorite = finder.castView(view, R.id.img_favorite, "field 'mImgFavorite'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickFavoriteIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_product, "field 'mRatings'");
    target.mRatings = finder.castView(view, R.id.rb_product, "field 'mRatings'");
    view = finder.findRequiredView(source, R.id.tv_productRatings, "field 'productRatings'");
    target.productRatings = finder.castView(view, R.id.tv_productRatings, "field 'productRatings'");
    // The ratings container is not stored in a field; it only gets a click listener.
    view = finder.findRequiredView(source, R.id.ratingsContainer, "method 'onClickRatingsBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRatingsBar();
      }
    });
    // The four share buttons use one handler, and the clicked view is passed on so the fragment
    // can tell them apart by id.
    view = finder.findRequiredView(source, R.id.share_facebook, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_google_plus, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_twitter, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_pinterest, "method 'onShareClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onShareClick(p0);
      }
    });
  }

  /**
   * Clears the seven bound fields; the click listeners set in bind stay on their views.
   */
  @Override
  public void unbind(T target) {
    target.mTxtTitle = null;
    target.mImgTechnique = null;
    target.tabs = null;
    target.pager = null;
    target.mImgFavorite = null;
    target.mRatings = null;
    target.productRatings = null;
  }
}
