/*
 * Runs the login screen: email and password sign-in, social sign-in through GigyaPresenter, and
 * the policy links and shortcuts around them. Each request shows a progress dialog and hands off
 * to a presenter. Answers come back as events on the default EventBus, which the activity listens
 * to only between onResume and onPause. onEventMainThread closes the dialog and then marks a field
 * with a validation error, shows a dialog or snackbar, passes the response back to Gigya for a
 * further step, or opens the home screen and finishes. Social providers report back through
 * onActivityResult, which routes each result by its request code.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.snackbar.Snackbar;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.LoginResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.SocialChannelType;
import com.brisavel.MyMatrixFamily.model.GigyaModel;
import com.brisavel.MyMatrixFamily.presenter.GigyaPresenter;
import com.brisavel.MyMatrixFamily.presenter.LoginPresenter;
import com.brisavel.MyMatrixFamily.presenter.RegisterPresenter;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends AppCompatActivity implements View.OnFocusChangeListener {

    @Bind(R.id.editEmail)
    EditText mEmailView;

    @Bind(R.id.editPassword)
    EditText mPasswordView;

    @Bind(R.id.buttonLogin)
    Button mLoginView;

    @Bind(R.id.checkRemember)
    CheckBox mCheckRemember;

    @Bind(R.id.tvForgotPwd)
    TextView tvForgotPwd;

    @Bind(R.id.signUpPolicy)
    TextView mSignUpPolicy;

    @Bind(R.id.facebookPolicy)
    TextView mFacebookPolicy;

    private LoginPresenter mPresenter;
    private GigyaPresenter mGigyaPresenter;
    private final EventBus mEventBus = EventBus.getDefault();
    /**
     * Twitter button from the layout, kept so onActivityResult can pass unmatched results to it.
     */
    private TwitterLoginButton loginButton;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        mPresenter = new LoginPresenter(LoginActivity.this);
        mGigyaPresenter = new GigyaPresenter(this);

        // The activity itself handles this focus change so the remembered password can be filled
        // in; see onFocusChange.
        mPasswordView.setOnFocusChangeListener(this);

        // LinkMovementMethod makes the appended anchors tappable; without it the links would show
        // but not open.
        mSignUpPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mSignUpPolicy.setLinkTextColor(Color.BLUE);
        mSignUpPolicy.append(getString(R.string.sign_up_policy));
        Spanned ppLink = Html.fromHtml("<a href='" + RuntimeData.getUrlFor("PrivacyPolicy").replaceAll("\\\\", "") + "'>privacy policy</a>");
        Spanned touLink = Html.fromHtml("<a href='" + RuntimeData.getUrlFor("TermsOfUse").replaceAll("\\\\", "") + "'>terms of use</a>");
        mSignUpPolicy.append(" ");
        mSignUpPolicy.append(ppLink);
        mSignUpPolicy.append(" ");
        mSignUpPolicy.append("and");
        mSignUpPolicy.append(" ");
        mSignUpPolicy.append(touLink);

        mFacebookPolicy.setMovementMethod(LinkMovementMethod.getInstance());
        mFacebookPolicy.setLinkTextColor(Color.BLUE);
        mFacebookPolicy.append(getString(R.string.facebook_policy));
        Spanned fbLink = Html.fromHtml("<a href='https://www.facebook.com/ads/preferences/?entry_product=education_page'>here</a>");
        mFacebookPolicy.append(" ");
        mFacebookPolicy.append(fbLink);

        loginButton = (TwitterLoginButton) findViewById(R.id.login_button);
        loginButton.setCallback(new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
            }

            @Override
            public void failure(TwitterException exception) {
            }
        });
        // This dialog is closed when onEventMainThread next receives any event, or in onPause.
        AppUtils.showProgressDialog(this);
        mPresenter.getCommonUrls();
    }

    @OnClick(R.id.btnFacebook)
    void loginFacebook() {
        mGigyaPresenter.login(SocialChannelType.FACEBOOK);
    }

    @OnClick(R.id.tvForgotPwd)
    void gotoForgotPwd() {
        startActivity(new Intent(this, ForgotPasswordActivity.class));
        AnalyticsTracker.getInstance().trackEvent("Login", "ForgotPassword", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The activity is registered here and unregistered in onPause, so events posted while
        // another screen is in front are not delivered to it.
        mEventBus.register(this);
    }

    @OnClick(R.id.buttonLogin)
    void login() {
        String email = mEmailView.getText().toString();
        String password = mPasswordView.getText().toString();
        // No local checks are made; the raw inputs and the remember flag go straight to the
        // presenter, and ErrorType events handled in onEventMainThread mark the field at fault.
        AppUtils.showProgressDialog(LoginActivity.this);
        mPresenter.login(email, password, mCheckRemember.isChecked());
    }

    @OnClick(R.id.rl_register)
    void register() {
        mPresenter.navigateToRegistration();
    }

    @Subscribe
    public void onEventMainThread(Object resObject) {
        AppLogger.getInstance(getClass()).Log("onEventMainThread()");
        AppUtils.hideProgressDialog();
        if (resObject instanceof ErrorType) {
            ErrorType errorType = (ErrorType) resObject;
            switch (errorType) {
                case EMAIL_ID_EMPTY:
                    showError(mEmailView, R.string.empty_email);
                    break;
                case EMAIL_ID_INVALID:
                    showError(mEmailView, R.string.error_email);
                    break;
                case PASSWORD_EMPTY:
                    showError(mPasswordView, R.string.empty_password);
                    break;
                case PASSWORD_INVALID:
                    showError(mPasswordView, R.string.password_validation);
                    break;
                case NO_INTERNET:
                    AppUtils.showDialog(this, R.string.internet_error);
                    break;
                case INTERNET_CONNECTED:
                    AppUtils.showDialog(this, R.string.internet_connected);
                    break;
                // ErrorType values not listed leave the screen as it was, apart from the closed
                // dialog.
                default:
                    break;
            }
        } else if (resObject instanceof LoginResponse) {
            LoginResponse loginResponse = (LoginResponse) resObject;
            // On success the home screen is opened, the sign-in source is recorded for analytics,
            // and the activity finishes so it is removed from the back stack.
            if (loginResponse.isStatusSuccess()) {
                RegisterPresenter presenter = new RegisterPresenter(LoginActivity.this);
                presenter.moveToHomeScreen(loginResponse.isFromGigya());
                if (loginResponse.isFromGigya()) {
                    // Provider names are matched exactly; any other name records no event.
                    if(loginResponse.getProvider().equals("facebook")) {
                        AnalyticsTracker.getInstance().trackEvent("Login", "LoginByFacebook", "");
                    } else if(loginResponse.getProvider().equals("twitter")) {
                        AnalyticsTracker.getInstance().trackEvent("Login", "LoginByTwitter", "");
                    } else if(loginResponse.getProvider().equals("googleplus")) {
                        AnalyticsTracker.getInstance().trackEvent("Login", "LoginByGoogle", "");
                    } else if(loginResponse.getProvider().equals("instagram")) {
                        AnalyticsTracker.getInstance().trackEvent("Login", "LoginByInstagram", "");
                    }
                } else {
                    AnalyticsTracker.getInstance().trackEvent("Login", "LoginByMatrix", "");
                }
                finish();
            } else if (loginResponse.getErrorCode() == 534) {

                mGigyaPresenter.requestForEmail(loginResponse);

            }else if(loginResponse.getErrorCode()==539){

                mGigyaPresenter.requestResendEmail(loginResponse);

            } else {
                // Hiding the keyboard first keeps the snackbar, which is anchored to the login
                // button, in view.
                hideVirtualKeyboard();
                Snackbar.make(mLoginView, loginResponse.getMessage(), Snackbar.LENGTH_LONG).show();
            }

        }
    }

    private void hideVirtualKeyboard() {
        InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Any view in the window can supply the token; flag 0 adds no conditions to hiding.
        mgr.hideSoftInputFromWindow(mLoginView.getWindowToken(), 0);
    }

    private void showError(TextView textView, int messageId) {
        // Focus moves first so the error popup appears on the field that failed.
        textView.requestFocus();
        textView.setError(AppUtils.getMessage(this, messageId));
    }

    @Override
    protected void onDestroy() {
        // Both presenters are released before the superclass tears down.
        mPresenter.onDestroy();
        mGigyaPresenter.destroyModel();
        super.onDestroy();
    }

    @Override
    public void onBackPressed()
    {
        finish();
        super.onBackPressed();
    }

    protected void onPause ( ) {
        mEventBus.unregister(this);
        // The dialog is hidden here because answers that arrive while paused are not delivered and
        // so could not close it.
        AppUtils.hideProgressDialog();
        super.onPause();
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // For example, typing an address and then tapping the password field fills in the password
        // remembered for that address, replacing any text already there.
        if(hasFocus && v.getId() == R.id.editPassword) {
            String password = mPresenter.getRememberedPassword(mEmailView.getText().toString());
            mPasswordView.setText(password);
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Google sign-in result
        if (requestCode == GigyaModel.RC_SIGN_IN) {
            mGigyaPresenter.googleLoginSucess(data);
        }else if (requestCode == 64206) {
            mGigyaPresenter.facebookLoginStatus(requestCode, resultCode, data);
        }
        else { // Twitter login result
            // Every result not matched above is offered to the Twitter button.
            loginButton.onActivityResult(requestCode, resultCode, data);
        }
        // The superclass is still called for every result, including those handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
