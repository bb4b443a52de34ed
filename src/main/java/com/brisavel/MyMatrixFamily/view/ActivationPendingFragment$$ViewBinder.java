/*
 * Binds ActivationPendingFragment's resend button field. Clicks on the resend and back-to-login
 * buttons go to resendEmail and onBackToLogin through debouncing listeners that ignore rapid
 * repeat taps. bind fails if either id is missing from the source view. unbind clears only the
 * button field, the one view the fragment keeps.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class ActivationPendingFragment$$ViewBinder<T extends ActivationPendingFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnResend, "field 'mBtnResend' and method 'resendEmail'");
    target.mBtnResend = finder.castView(view, R.id.btnResend, "field 'mBtnResend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.resendEmail();
      }
    });
    view = finder.findRequiredView(source, R.id.btnBackToLogin, "method 'onBackToLogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackToLogin();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mBtnResend = null;
  }
}
