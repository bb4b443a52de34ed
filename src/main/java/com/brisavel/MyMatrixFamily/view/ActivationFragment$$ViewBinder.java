/*
 * Wires ActivationFragment to its layout. It stores the resend button in a field and routes clicks
 * on the resend and back-to-login buttons to the fragment's methods. It does this through
 * debouncing listeners, which drop rapid repeat clicks. unbind clears only the button field,
 * because the back button is not kept in a field.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class ActivationFragment$$ViewBinder<T extends ActivationFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btnResend, "field 'mBtnResend' and method 'onResendEmail'");
    target.mBtnResend = finder.castView(view, R.id.btnResend, "field 'mBtnResend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onResendEmail();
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
