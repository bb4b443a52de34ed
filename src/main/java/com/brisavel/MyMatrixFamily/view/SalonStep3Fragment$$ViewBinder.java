/*
 * ButterKnife view binder for SalonStep3Fragment. bind assigns four views found by id in the
 * source, then attaches click listeners to the share and home icons that call the fragment's
 * socialShare and goHome methods. unbind clears only the four field references. Each required
 * lookup fails, quoting its description, when the id is missing from fragment_salon_step3.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class SalonStep3Fragment$$ViewBinder<T extends SalonStep3Fragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_wish_list_header_title, "field 'mTvHeaderTitle'");
    target.mTvHeaderTitle = finder.castView(view, R.id.tv_wish_list_header_title, "field 'mTvHeaderTitle'");
    view = finder.findRequiredView(source, R.id.tv_wish_list_title_1, "field 'mTvTitle1'");
    target.mTvTitle1 = finder.castView(view, R.id.tv_wish_list_title_1, "field 'mTvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_wish_list_title_2, "field 'mTvTitle2'");
    target.mTvTitle2 = finder.castView(view, R.id.tv_wish_list_title_2, "field 'mTvTitle2'");
    view = finder.findRequiredView(source, R.id.rcv_wish_list, "field 'mRecyclerViewWishList'");
    target.mRecyclerViewWishList = finder.castView(view, R.id.rcv_wish_list, "field 'mRecyclerViewWishList'");
    // The description names the method because this view is looked up only to receive a click
    // listener, not stored in a field.
    view = finder.findRequiredView(source, R.id.img_wish_list_share, "method 'socialShare'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables clicking
    // after the first one, so a quick double tap runs socialShare once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.socialShare();
      }
    });
    view = finder.findRequiredView(source, R.id.img_wish_list_home, "method 'goHome'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          android.view.View p0
      ) {
        target.goHome();
      }
    });
  }

  /**
   * The click listeners attached in bind are not removed here; only the four field references are
   * cleared.
   */
  @Override public void unbind(T target) {
    target.mTvHeaderTitle = null;
    target.mTvTitle1 = null;
    target.mTvTitle2 = null;
    target.mRecyclerViewWishList = null;
  }
}
