/*
 * Binds NavigateFragment's two buttons and sends clicks on both to its single onClick method,
 * which tells them apart by view id. Each listener is a DebouncingOnClickListener, so a repeat tap
 * that comes before the listener re-enables itself is ignored.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class NavigateFragment$$ViewBinder<T extends com.brisavel.MyMatrixFamily.view.NavigateFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    view = finder.findRequiredView(source, R.id.btn_gotoApp, "field 'btnGotoApp' and method 'onClick'");
    target.btnGotoApp = (Button) finder.castView(view, R.id.btn_gotoApp, "field 'btnGotoApp'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
    view = finder.findRequiredView(source, R.id.btn_tutorial, "field 'btnTutorial' and method 'onClick'");
    target.btnTutorial = (Button) finder.castView(view, R.id.btn_tutorial, "field 'btnTutorial'");
    ((android.view.View)view).setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View clicked
        ) {
          target.onClick(clicked);
        }
      });
  }

  @Override public void unbind(T target) {
    // Unbind clears only the fields; the click listeners stay attached to the views.
    target.btnGotoApp = null;
    target.btnTutorial = null;
  }
}
