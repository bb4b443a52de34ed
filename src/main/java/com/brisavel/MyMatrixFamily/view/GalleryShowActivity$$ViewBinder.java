/*
 * Connects a GalleryShowActivity to its inflated layout. bind looks up each view by resource id in
 * the given source, casts it into the matching activity field, and attaches click listeners that
 * forward to the activity's handler methods. unbind clears those fields again. Every lookup is
 * required, so bind must run after the content view is set; a missing id raises an error. unbind
 * only drops the field references and leaves the listeners on the views.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class GalleryShowActivity$$ViewBinder<T extends GalleryShowActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call carries a text naming the field and/or method it serves, and that
   * text only shows up in the error raised when the id is absent. The one local view is reused for
   * every id that needs both a field and a listener, so each listener goes onto the view just
   * looked up.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image_MainImage, "field 'mBgImage' and method 'closeBottomSheet'");
    target.mBgImage = finder.castView(view, R.id.image_MainImage, "field 'mBgImage'");
    // DebouncingOnClickListener drops further clicks on any debounced view until the main thread
    // has run its re-enable step, so a fast double tap on the main image calls closeBottomSheet
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeBottomSheet();
      }
    });
    // Views that only need a field are found and cast in one expression, with no listener
    // attached.
    target.mTextDesc = finder.castView(finder.findRequiredView(source, R.id.text_Desc, "field 'mTextDesc'"), R.id.text_Desc, "field 'mTextDesc'");
    target.mMenuShare = finder.castView(finder.findRequiredView(source, R.id.menu_share, "field 'mMenuShare'"), R.id.menu_share, "field 'mMenuShare'");
    view = finder.findRequiredView(source, R.id.image_Delete, "field 'mDeleteImageView' and method 'deleteImage'");
    target.mDeleteImageView = finder.castView(view, R.id.image_Delete, "field 'mDeleteImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.deleteImage();
      }
    });
    view = finder.findRequiredView(source, R.id.image_menu, "field 'mMenuImageView' and method 'openBottomSheet'");
    target.mMenuImageView = finder.castView(view, R.id.image_menu, "field 'mMenuImageView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.openBottomSheet();
      }
    });
    view = finder.findRequiredView(source, R.id.image_GalleryBack, "field 'mMenuBack' and method 'finishActivity'");
    target.mMenuBack = finder.castView(view, R.id.image_GalleryBack, "field 'mMenuBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.finishActivity();
      }
    });
    target.mTextTitle = finder.castView(finder.findRequiredView(source, R.id.text_Title, "field 'mTextTitle'"), R.id.text_Title, "field 'mTextTitle'");
    target.mLayoutShare = finder.castView(finder.findRequiredView(source, R.id.layout_share, "field 'mLayoutShare'"), R.id.layout_share, "field 'mLayoutShare'");
    target.mLayoutBottomButtons = finder.castView(finder.findRequiredView(source, R.id.reltv_BottomIcons, "field 'mLayoutBottomButtons'"), R.id.reltv_BottomIcons, "field 'mLayoutBottomButtons'");
    view = finder.findRequiredView(source, R.id.image_Close, "field 'mImageBack' and method 'closeInfoSheet'");
    target.mImageBack = finder.castView(view, R.id.image_Close, "field 'mImageBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.closeInfoSheet();
      }
    });
    target.mEditTitle = finder.castView(finder.findRequiredView(source, R.id.edit_PhotoTitle, "field 'mEditTitle'"), R.id.edit_PhotoTitle, "field 'mEditTitle'");
    target.mEditCaption = finder.castView(finder.findRequiredView(source, R.id.edit_PhotoCaption, "field 'mEditCaption'"), R.id.edit_PhotoCaption, "field 'mEditCaption'");
    // The save button, the four share_* buttons and image_share get no field; their views are
    // fetched only to hang listeners on them.
    view = finder.findRequiredView(source, R.id.button_SaveContent, "method 'saveContent'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.saveContent();
      }
    });
    // Each share button passes the clicked view to onClick(View), which reads its id to choose the
    // share target, so all four share one handler.
    view = finder.findRequiredView(source, R.id.share_facebook, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_google_plus, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_twitter, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share_pinterest, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // image_share goes to the no-argument onClick overload, which only opens the share menu.
    view = finder.findRequiredView(source, R.id.image_share, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  /**
   * Clears exactly the twelve fields set in bind; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.mBgImage = null;
    target.mTextDesc = null;
    target.mMenuShare = null;
    target.mDeleteImageView = null;
    target.mMenuImageView = null;
    target.mMenuBack = null;
    target.mTextTitle = null;
    target.mLayoutShare = null;
    target.mLayoutBottomButtons = null;
    target.mImageBack = null;
    target.mEditTitle = null;
    target.mEditCaption = null;
  }
}
