/*
 * Connects a SalonStep2Fragment to the views of its inflated layout. bind finds each view by
 * resource id in the source through the Finder, casts it into the matching field of the target
 * where it has one, and attaches a click listener that calls the target's handler method. Views
 * that only have a handler get a listener but no field. unbind later clears the eleven fields that
 * bind filled, and leaves the listeners on the views.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class SalonStep2Fragment$$ViewBinder<T extends SalonStep2Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, which throws when the id is missing from the source. The
   * quoted text names the field or method, so the error message points at the binding that failed.
   * A layout without any one of these ids cannot be bound at all.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerTools, "field 'mRecyclerTools'");
    target.mRecyclerTools = finder.castView(view, R.id.recyclerTools, "field 'mRecyclerTools'");
    // The same view reference is first stored in the field and then given the listener, so the
    // clicks handled are those on the view the fragment holds as mDragLayout.
    view = finder.findRequiredView(source, R.id.drag_container, "field 'mDragLayout' and method 'draggerClickHandler'");
    target.mDragLayout = finder.castView(view, R.id.drag_container, "field 'mDragLayout'");
    // DebouncingOnClickListener ignores a click that arrives while an earlier debounced click is
    // still being handled, so a quick double tap runs the target method only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.draggerClickHandler();
      }
    });
    view = finder.findRequiredView(source, R.id.imgMainBg, "field 'mMainBg'");
    target.mMainBg = finder.castView(view, R.id.imgMainBg, "field 'mMainBg'");
    view = finder.findRequiredView(source, R.id.imgTick, "field 'mImgTick'");
    target.mImgTick = finder.castView(view, R.id.imgTick, "field 'mImgTick'");
    view = finder.findRequiredView(source, R.id.imgTips, "field 'mImageTips' and method 'openTabasTips'");
    target.mImageTips = finder.castView(view, R.id.imgTips, "field 'mImageTips'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openTabasTips();
      }
    });
    view = finder.findRequiredView(source, R.id.imgTouchpoints, "field 'mImageTouchpoints'");
    target.mImageTouchpoints = finder.castView(view, R.id.imgTouchpoints, "field 'mImageTouchpoints'");
    // tooltip1 and imgTips both call openTabasTips, so tapping either one toggles the same video
    // list menu.
    view = finder.findRequiredView(source, R.id.tooltip1, "field 'mTooltip1' and method 'openTabasTips'");
    target.mTooltip1 = finder.castView(view, R.id.tooltip1, "field 'mTooltip1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openTabasTips();
      }
    });
    view = finder.findRequiredView(source, R.id.tooltip2, "field 'mTooltip2'");
    target.mTooltip2 = finder.castView(view, R.id.tooltip2, "field 'mTooltip2'");
    view = finder.findRequiredView(source, R.id.imgDelete, "field 'mImgDelete' and method 'deleteLayer'");
    target.mImgDelete = finder.castView(view, R.id.imgDelete, "field 'mImgDelete'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.deleteLayer();
      }
    });
    view = finder.findRequiredView(source, R.id.text_step2title, "field 'mTextTitle'");
    target.mTextTitle = finder.castView(view, R.id.text_step2title, "field 'mTextTitle'");
    view = finder.findRequiredView(source, R.id.rlyt_mainContainer, "field 'mMainContainer'");
    target.mMainContainer = finder.castView(view, R.id.rlyt_mainContainer, "field 'mMainContainer'");
    // From here on each view is only looked up to attach a click handler. Nothing is stored on the
    // target, so unbind has nothing to clear for these views.
    view = finder.findRequiredView(source, R.id.img_InfoIcon, "method 'showTutorial'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showTutorial();
      }
    });
    view = finder.findRequiredView(source, R.id.img_Toolbox, "method 'handleToolbox'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.handleToolbox();
      }
    });
    view = finder.findRequiredView(source, R.id.img_Preview, "method 'showPreview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.showPreview();
      }
    });
    view = finder.findRequiredView(source, R.id.img_Socialshare, "method 'openSocialShareDialog'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openSocialShareDialog();
      }
    });
    view = finder.findRequiredView(source, R.id.img_Exit, "method 'exitDesign'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.exitDesign();
      }
    });
    view = finder.findRequiredView(source, R.id.img_SaveImage, "method 'saveImage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.saveImage();
      }
    });
    view = finder.findRequiredView(source, R.id.button_Home, "method 'gotoHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.gotoHome();
      }
    });
    view = finder.findRequiredView(source, R.id.button_Kits, "method 'openKits'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openKits();
      }
    });
    view = finder.findRequiredView(source, R.id.button_Touchpoints, "method 'openTouchpoints'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openTouchpoints();
      }
    });
    view = finder.findRequiredView(source, R.id.button_WishList, "method 'openWishlists'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.openWishlists();
      }
    });
  }

  /**
   * Only the field references are set to null. The click listeners attached in bind stay on the
   * views and keep their reference to the target.
   */
  @Override public void unbind(T target) {
    target.mRecyclerTools = null;
    target.mDragLayout = null;
    target.mMainBg = null;
    target.mImgTick = null;
    target.mImageTips = null;
    target.mImageTouchpoints = null;
    target.mTooltip1 = null;
    target.mTooltip2 = null;
    target.mImgDelete = null;
    target.mTextTitle = null;
    target.mMainContainer = null;
  }
}
