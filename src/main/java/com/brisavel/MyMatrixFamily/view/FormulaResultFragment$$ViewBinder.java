/*
 * Connects the formula-result layout to its fragment. bind stores the recycler, the title and the
 * share menu on the target. Two views each lead to restart, and two others lead to backButton. The
 * four share buttons all call onClick with the view that was tapped. unbind nulls only the three
 * stored fields; the click listeners stay attached to their views.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.view.sharehelper.FloatingActionMenu;

public class FormulaResultFragment$$ViewBinder<T extends FormulaResultFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each findRequiredView fails if its id is missing from the inflated view, so the layout must
    // contain every id bound here.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'resultList'");
    target.resultList = finder.castView(view, R.id.recyclerView, "field 'resultList'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.menu_share, "field 'mMenuShare'");
    target.mMenuShare = finder.castView(view, R.id.menu_share, "field 'mMenuShare'");
    // No field is stored for this view. It is looked up only to attach the listener, and the local
    // variable is reused for each lookup that follows.
    view = finder.findRequiredView(source, R.id.img_restart, "method 'restart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.restart();
      }
    });
    // tvRestart and img_restart share the same target method, so the icon and the label behave
    // alike.
    view = finder.findRequiredView(source, R.id.tvRestart, "method 'restart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.restart();
      }
    });
    // img_back and back both lead to backButton.
    view = finder.findRequiredView(source, R.id.img_back, "method 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backButton();
      }
    });
    view = finder.findRequiredView(source, R.id.back, "method 'backButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.backButton();
      }
    });
    // The tapped view p0 is passed through, so onClick can tell the four share buttons apart by
    // their ids.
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
  }

  /**
   * Clears only the fields set in bind; the listener-only views hold no reference on the target.
   */
  @Override public void unbind(T target) {
    target.resultList = null;
    target.tvTitle = null;
    target.mMenuShare = null;
  }
}
