/*
 * Connects ProductDetailsFragment to its inflated layout for ButterKnife. bind looks up each
 * annotated view by id in source, casts it into the matching fragment field, and attaches click
 * listeners that forward to the fragment's handler methods. unbind clears those fields again. bind
 * must run before any field is used, and unbind after the view is destroyed; the fragment calls
 * them in onCreateView and onDestroyView.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.google.android.material.tabs.TabLayout;
import com.brisavel.MyMatrixFamily.R;

public class ProductDetailsFragment$$ViewBinder<T extends ProductDetailsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is missing, and the exception names the given field
    // text, so every one of these views must exist in the layout. castView then converts the view
    // to the field's declared type.
    view = finder.findRequiredView(source, R.id.tab_layout, "field 'mTabLayout'");
    target.mTabLayout = finder.castView(view, R.id.tab_layout, "field 'mTabLayout'");
    view = finder.findRequiredView(source, R.id.txt_productname, "field 'mTxtProductName'");
    target.mTxtProductName = finder.castView(view, R.id.txt_productname, "field 'mTxtProductName'");
    view = finder.findRequiredView(source, R.id.viewpager_images, "field 'mImagePager'");
    target.mImagePager = finder.castView(view, R.id.viewpager_images, "field 'mImagePager'");
    view = finder.findRequiredView(source, R.id.view_pager, "field 'mTabViewPager'");
    target.mTabViewPager = finder.castView(view, R.id.view_pager, "field 'mTabViewPager'");
    // The favourite heart is both a bound field and a click target, so one lookup feeds both the
    // cast and the listener.
    view = finder.findRequiredView(source, R.id.img_favorite, "field 'mImgFavorite' and method 'onClickFavoriteIcon'");
    target.mImgFavorite = finder.castView(view, R.id.img_favorite, "field 'mImgFavorite'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been re-enabled, so a quick double tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickFavoriteIcon();
      }
    });
    view = finder.findRequiredView(source, R.id.rb_product, "field 'mRatings'");
    target.mRatings = finder.castView(view, R.id.rb_product, "field 'mRatings'");
    view = finder.findRequiredView(source, R.id.img_previous, "field 'imgPrevious' and method 'onPrevious'");
    target.imgPrevious = finder.castView(view, R.id.img_previous, "field 'imgPrevious'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onPrevious();
      }
    });
    view = finder.findRequiredView(source, R.id.img_next, "field 'imgNext' and method 'onNext'");
    target.imgNext = finder.castView(view, R.id.img_next, "field 'imgNext'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onNext();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_productRatings, "field 'productRatings'");
    target.productRatings = finder.castView(view, R.id.tv_productRatings, "field 'productRatings'");
    // The ratings container gets a listener but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.ratingsContainer, "method 'onClickRatingsBar'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClickRatingsBar();
      }
    });
    // All four share buttons call the same onClick and pass the tapped view, which the fragment
    // tells apart by its id.
    view = finder.findRequiredView(source, R.id.share_facebook, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_google_plus, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_twitter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_pinterest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(
    T target
  ) {
    // Only the nine bound fields are nulled here; the click listeners set in bind stay on the
    // views.
    target.mTabLayout = null;
    target.mTxtProductName = null;
    target.mImagePager = null;
    target.mTabViewPager = null;
    target.mImgFavorite = null;
    target.mRatings = null;
    target.imgPrevious = null;
    target.imgNext = null;
    target.productRatings = null;
  }
}
