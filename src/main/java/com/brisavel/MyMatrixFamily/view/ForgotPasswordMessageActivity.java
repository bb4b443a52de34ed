/*
 * Shows the message that follows a password-reset request. When continue is tapped, it builds a
 * LoginPresenter on this activity and asks it to show the login screen; ButterKnife.bind, run
 * after setContentView, wires that click.
 */
package com.brisavel.MyMatrixFamily.view;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.presenter.LoginPresenter;

public class ForgotPasswordMessageActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot_password_message);
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btnContinue)
    public void continueToLogin() {
        // A new presenter is created for each tap; none is kept in a field.
        new LoginPresenter(this).showLoginScreen();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
