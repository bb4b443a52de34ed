/*
 * Connects a LoginActivity to its content view: bind looks up each required view by resource id,
 * casts and stores the seven view fields, and attaches click listeners that filter rapid repeat
 * taps and call login, gotoForgotPwd, loginFacebook and register. A missing id makes the lookup
 * fail with a message naming the field or method it was for. unbind nulls the seven fields but
 * leaves the click listeners on their views.
 */
package com.brisavel.MyMatrixFamily.view;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brisavel.MyMatrixFamily.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.editEmail, "field 'mEmailView'");
    target.mEmailView = finder.castView(view, R.id.editEmail, "field 'mEmailView'");
    view = finder.findRequiredView(source, R.id.editPassword, "field 'mPasswordView'");
    target.mPasswordView = finder.castView(view, R.id.editPassword, "field 'mPasswordView'");
    // The login button is both stored and clickable, so a single lookup serves the field and the
    // listener.
    view = finder.findRequiredView(source, R.id.buttonLogin, "field 'mLoginView' and method 'login'");
    target.mLoginView = finder.castView(view, R.id.buttonLogin, "field 'mLoginView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View p0
      ) {
        target.login();
      }
    });
    view = finder.findRequiredView(source, R.id.checkRemember, "field 'mCheckRemember'");
    target.mCheckRemember = finder.castView(view, R.id.checkRemember, "field 'mCheckRemember'");
    // The forgot-password text follows the same pattern: the field keeps the view, and a tap runs
    // gotoForgotPwd.
    view = finder.findRequiredView(source, R.id.tvForgotPwd, "field 'tvForgotPwd' and method 'gotoForgotPwd'");
    target.tvForgotPwd = finder.castView(view, R.id.tvForgotPwd, "field 'tvForgotPwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View p0
      ) {
        target.gotoForgotPwd();
      }
    });
    view = finder.findRequiredView(source, R.id.signUpPolicy, "field 'mSignUpPolicy'");
    target.mSignUpPolicy = finder.castView(view, R.id.signUpPolicy, "field 'mSignUpPolicy'");
    view = finder.findRequiredView(source, R.id.facebookPolicy, "field 'mFacebookPolicy'");
    target.mFacebookPolicy = finder.castView(view, R.id.facebookPolicy, "field 'mFacebookPolicy'");
    // The Facebook button and the register row are looked up only for their click handlers, so no
    // field or unbind entry exists for them.
    view = finder.findRequiredView(source, R.id.btnFacebook, "method 'loginFacebook'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View p0
      ) {
        target.loginFacebook();
      }
    });
    view = finder.findRequiredView(source, R.id.rl_register, "method 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        final View p0
      ) {
        target.register();
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.mEmailView = null;
    target.mPasswordView = null;
    target.mLoginView = null;
    target.mCheckRemember = null;
    target.tvForgotPwd = null;
    target.mSignUpPolicy = null;
    target.mFacebookPolicy = null;
  }
}
