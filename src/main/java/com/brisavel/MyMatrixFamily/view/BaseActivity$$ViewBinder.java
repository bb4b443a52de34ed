/*
 * bind looks up each view by id in the source, casts it, stores it in the activity's field and,
 * for clickable ones, sets a listener that calls the activity's handler; unbind clears the fields
 * afterwards. Each listener is a DebouncingOnClickListener, which drops a repeat click arriving
 * before the main thread has handled the first. The description strings are used only in the
 * exception raised when a view is missing or of the wrong type.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

/**
 * Binds the chrome of BaseActivity (toolbar icons, menu panel, bottom tabs) and its click
 * handlers. Subclass binders call this first. findRequiredView throws if an id is absent, so
 * activity_base must hold every id listed here.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A view with both a field and a handler is found once and reused for the listener, so field
    // and listener always sit on the same view.
    view = finder.findRequiredView(source, R.id.txt_back, "field 'mTextBack' and method 'onBackClicked'");
    // castView checks the view against the field's TextView type and throws with this description
    // if it doesn't match.
    target.mTextBack = finder.castView(view, R.id.txt_back, "field 'mTextBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // The handlers are package-private, so this binder must stay in BaseActivity's package.
        target.onBackClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_qr_code, "field 'mTextQrCode' and method 'onQrCodeClicked'");
    target.mTextQrCode = finder.castView(view, R.id.txt_qr_code, "field 'mTextQrCode'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onQrCodeClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_image_scan, "field 'mTextImageScan' and method 'onImageScanClicked'");
    target.mTextImageScan = finder.castView(view, R.id.txt_image_scan, "field 'mTextImageScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onImageScanClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.txt_find_distributor, "field 'mTextFindDistributor' and method 'onFindDistributorClicked'");
    target.mTextFindDistributor = finder.castView(view, R.id.txt_find_distributor, "field 'mTextFindDistributor'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFindDistributorClicked();
      }
    });
    // Stored as a plain View: no cast and no click handler.
    view = finder.findRequiredView(source, R.id.layout_menu_panel, "field 'mMenuPanel'");
    target.mMenuPanel = view;
    view = finder.findRequiredView(source, R.id.tab_home, "field 'mTabHome' and method 'onHomeTabClicked'");
    target.mTabHome = finder.castView(view, R.id.tab_home, "field 'mTabHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onHomeTabClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_search, "field 'mTabSearch' and method 'onSearchTabClicked'");
    target.mTabSearch = finder.castView(view, R.id.tab_search, "field 'mTabSearch'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onSearchTabClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_favourites, "field 'mTabFavourites' and method 'onFavouritesTabClicked'");
    target.mTabFavourites = finder.castView(view, R.id.tab_favourites, "field 'mTabFavourites'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onFavouritesTabClicked();
      }
    });
    view = finder.findRequiredView(source, R.id.tab_more, "field 'mTabMore' and method 'onMoreTabClicked'");
    target.mTabMore = finder.castView(view, R.id.tab_more, "field 'mTabMore'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onMoreTabClicked();
      }
    });
    // Logout has a handler but no field, so unbind has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.txt_logout, "method 'onLogoutClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
  }

  /**
   * Only the nine fields are cleared; the listeners stay on the views and still refer to the
   * activity.
   */
  @Override public void unbind(T target) {
    target.mTextBack = null;
    target.mTextQrCode = null;
    target.mTextImageScan = null;
    target.mTextFindDistributor = null;
    target.mMenuPanel = null;
    target.mTabHome = null;
    target.mTabSearch = null;
    target.mTabFavourites = null;
    target.mTabMore = null;
  }
}
