/*
 * Connects the salon home activity's annotated fields to views in its inflated layout and attaches
 * the back image's click handler. bind looks up each required view by resource id through the
 * finder, casts it to the field's declared type and stores it on the target. unbind clears the
 * same fields later. bind needs the layout to be set already, so the activity calls
 * ButterKnife.bind right after setContentView. The fields must be in place before any of them is
 * used.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.brisavel.MyMatrixFamily.R;

/**
 * The binder is typed on T, so it serves the activity or any subclass of it. It assigns fields
 * directly, which means those fields cannot be private in the activity.
 */
public class VirtualSalonHomeActivity$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.VirtualSalonHomeActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each found view is cast and stored before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.rl_home_salon_no_data, "field 'mRlHomeSalonNoData'");
    // castView checks the view against the field's type and reports the quoted field description
    // if the cast fails, so a layout view of the wrong class is caught here rather than later.
    target.mRlHomeSalonNoData = (RelativeLayout) finder.castView(view, R.id.rl_home_salon_no_data, "field 'mRlHomeSalonNoData'");
    view = finder.findRequiredView(source, R.id.rl_home_salon, "field 'mRlHomeSalon'");
    target.mRlHomeSalon = (RelativeLayout) finder.castView(view, R.id.rl_home_salon, "field 'mRlHomeSalon'");
    view = finder.findRequiredView(source, R.id.img_salon_home_banner, "field 'mImgBanner'");
    target.mImgBanner = (SimpleDraweeView) finder.castView(view, R.id.img_salon_home_banner, "field 'mImgBanner'");
    view = finder.findRequiredView(source, R.id.expandable_layout, "field 'mExpandablePanel'");
    // ExpandableLinearLayout and CustomNestedScrollView resolve from this package, the same as the
    // activity's own imports.
    target.mExpandablePanel = (ExpandableLinearLayout) finder.castView(view, R.id.expandable_layout, "field 'mExpandablePanel'");
    view = finder.findRequiredView(source, R.id.tv_salon_title, "field 'mTvSalonTitle'");
    target.mTvSalonTitle = (TextView) finder.castView(view, R.id.tv_salon_title, "field 'mTvSalonTitle'");
    view = finder.findRequiredView(source, R.id.tv_salon_desc, "field 'mTvSalonDesc'");
    target.mTvSalonDesc = (TextView) finder.castView(view, R.id.tv_salon_desc, "field 'mTvSalonDesc'");
    view = finder.findRequiredView(source, R.id.btn_learn_more, "field 'mBtnLearnMore'");
    target.mBtnLearnMore = (Button) finder.castView(view, R.id.btn_learn_more, "field 'mBtnLearnMore'");
    view = finder.findRequiredView(source, R.id.img_container_item_1, "field 'mImgContainer1'");
    target.mImgContainer1 = (SimpleDraweeView) finder.castView(view, R.id.img_container_item_1, "field 'mImgContainer1'");
    view = finder.findRequiredView(source, R.id.img_container_item_2, "field 'mImgContainer2'");
    target.mImgContainer2 = (SimpleDraweeView) finder.castView(view, R.id.img_container_item_2, "field 'mImgContainer2'");
    view = finder.findRequiredView(source, R.id.tv_footer_title, "field 'mTvFooterTitle'");
    target.mTvFooterTitle = (TextView) finder.castView(view, R.id.tv_footer_title, "field 'mTvFooterTitle'");
    view = finder.findRequiredView(source, R.id.tv_footer_desc, "field 'mTvFooterDesc'");
    target.mTvFooterDesc = (TextView) finder.castView(view, R.id.tv_footer_desc, "field 'mTvFooterDesc'");
    view = finder.findRequiredView(source, R.id.tv_container_item_title_1, "field 'mTvContainerItemTitle1'");
    target.mTvContainerItemTitle1 = (TextView) finder.castView(view, R.id.tv_container_item_title_1, "field 'mTvContainerItemTitle1'");
    view = finder.findRequiredView(source, R.id.tv_container_item_desc_1, "field 'mTvContainerItemDesc1'");
    target.mTvContainerItemDesc1 = (TextView) finder.castView(view, R.id.tv_container_item_desc_1, "field 'mTvContainerItemDesc1'");
    view = finder.findRequiredView(source, R.id.tv_container_item_title_2, "field 'mTvContainerItemTitle2'");
    target.mTvContainerItemTitle2 = (TextView) finder.castView(view, R.id.tv_container_item_title_2, "field 'mTvContainerItemTitle2'");
    view = finder.findRequiredView(source, R.id.tv_container_item_desc_2, "field 'mTvContainerItemDesc2'");
    target.mTvContainerItemDesc2 = (TextView) finder.castView(view, R.id.tv_container_item_desc_2, "field 'mTvContainerItemDesc2'");
    view = finder.findRequiredView(source, R.id.rl_container_item_1, "field 'mRlContainerItem1'");
    target.mRlContainerItem1 = (RelativeLayout) finder.castView(view, R.id.rl_container_item_1, "field 'mRlContainerItem1'");
    view = finder.findRequiredView(source, R.id.rl_container_item_2, "field 'mRlContainerItem2'");
    target.mRlContainerItem2 = (RelativeLayout) finder.castView(view, R.id.rl_container_item_2, "field 'mRlContainerItem2'");
    view = finder.findRequiredView(source, R.id.cv_container_item_1, "field 'mCardViewContainer1'");
    target.mCardViewContainer1 = (CardView) finder.castView(view, R.id.cv_container_item_1, "field 'mCardViewContainer1'");
    view = finder.findRequiredView(source, R.id.cv_container_item_2, "field 'mCardViewContainer2'");
    target.mCardViewContainer2 = (CardView) finder.castView(view, R.id.cv_container_item_2, "field 'mCardViewContainer2'");
    view = finder.findRequiredView(source, R.id.ll_save_album, "field 'mLlSaveAlbum'");
    target.mLlSaveAlbum = (LinearLayout) finder.castView(view, R.id.ll_save_album, "field 'mLlSaveAlbum'");
    view = finder.findRequiredView(source, R.id.nested_scroll_salon_desc, "field 'mNScrollViewSalonDesc'");
    target.mNScrollViewSalonDesc = (CustomNestedScrollView) finder.castView(view, R.id.nested_scroll_salon_desc, "field 'mNScrollViewSalonDesc'");
    view = finder.findRequiredView(source, R.id.scrollContainer, "field 'mScrollContainer'");
    target.mScrollContainer = (ScrollView) finder.castView(view, R.id.scrollContainer, "field 'mScrollContainer'");
    // The back image is bound to no field and is looked up only to attach its click handler, so
    // unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.img_back, "method 'gotoBack'");
    // DebouncingOnClickListener ignores a click that arrives in the same main-thread pass as one
    // already handled, so a quick double tap calls gotoBack only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.gotoBack();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mRlHomeSalonNoData = null;
    target.mRlHomeSalon = null;
    target.mImgBanner = null;
    target.mExpandablePanel = null;
    target.mTvSalonTitle = null;
    target.mTvSalonDesc = null;
    target.mBtnLearnMore = null;
    target.mImgContainer1 = null;
    target.mImgContainer2 = null;
    target.mTvFooterTitle = null;
    target.mTvFooterDesc = null;
    target.mTvContainerItemTitle1 = null;
    target.mTvContainerItemDesc1 = null;
    target.mTvContainerItemTitle2 = null;
    target.mTvContainerItemDesc2 = null;
    target.mRlContainerItem1 = null;
    target.mRlContainerItem2 = null;
    target.mCardViewContainer1 = null;
    target.mCardViewContainer2 = null;
    target.mLlSaveAlbum = null;
    target.mNScrollViewSalonDesc = null;
    target.mScrollContainer = null;
  }
}
