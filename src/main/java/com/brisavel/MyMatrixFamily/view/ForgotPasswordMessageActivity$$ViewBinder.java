/*
 * Connects the confirmation layout: bind finds btnContinue in the source and sends debounced
 * clicks to the target's continueToLogin. No view is stored in a field, so unbind has nothing to
 * clear.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class ForgotPasswordMessageActivity$$ViewBinder<T extends ForgotPasswordMessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnContinue, "method 'continueToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.continueToLogin();
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
