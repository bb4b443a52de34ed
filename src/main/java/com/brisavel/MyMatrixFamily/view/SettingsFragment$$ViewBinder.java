/*
 * Looks up the settings toolbar and list by resource ID, assigns them to a SettingsFragment, and
 * routes toolbar clicks to its onClick; unbind clears both fields.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.Toolbar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class SettingsFragment$$ViewBinder<T extends SettingsFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.toolbar_settings, "field 'mToolbarSettings' and method 'onClick'");
    target.mToolbarSettings = finder.castView(view, R.id.toolbar_settings, "field 'mToolbarSettings'");
    // ButterKnife's debouncing listener forwards each accepted click on the toolbar to the
    // fragment's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick();
      }
    });
    target.mRvSettings = finder.castView((View) finder.findRequiredView(source, R.id.rv_settings, "field 'mRvSettings'"), R.id.rv_settings, "field 'mRvSettings'");
  }

  @Override
  public void unbind(T target) {
    target.mToolbarSettings = null;
    target.mRvSettings = null;
  }
}
