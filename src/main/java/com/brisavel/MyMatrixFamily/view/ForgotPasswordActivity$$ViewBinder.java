/*
 * Connects the forgot-password layout to its activity. bind finds the email field and the submit
 * button in the source and stores them on the target. Debounced clicks on the button are sent to
 * the target's submit. unbind clears both fields again.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class ForgotPasswordActivity$$ViewBinder<T extends ForgotPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from the source. The quoted text names the
    // field or method in that failure message.
    view = finder.findRequiredView(source, R.id.editEmail, "field 'mEdtTxtEmail'");
    target.mEdtTxtEmail = finder.castView(view, R.id.editEmail, "field 'mEdtTxtEmail'");
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'mBtnSubmit' and method 'submit'");
    target.mBtnSubmit = finder.castView(view, R.id.btnSubmit, "field 'mBtnSubmit'");
    // The same button view that was just stored gets the click listener, so the field and the
    // handler always refer to one widget.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.submit();
      }
    });
  }

  @Override public void unbind(T target) {
    target.mEdtTxtEmail = null;
    target.mBtnSubmit = null;
  }
}
