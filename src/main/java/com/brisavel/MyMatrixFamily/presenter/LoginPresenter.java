/*
 * Handles email login and the navigation around it. login validates locally and posts an ErrorType
 * on the default EventBus for the first problem found. Only then does it build a LoginRequest and
 * a new LoginModel for it. Other methods open the registration or login screens, read a remembered
 * password from SessionHandler, fetch common URLs through a fresh CommonModel, and resend
 * verification.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.LoginRequest;
import com.brisavel.MyMatrixFamily.data.LoginResponse;
import com.brisavel.MyMatrixFamily.model.CommonModel;
import com.brisavel.MyMatrixFamily.model.LoginModel;
import com.brisavel.MyMatrixFamily.utils.AnalyticsTracker;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.DataValidator;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.LoginActivity;
import com.brisavel.MyMatrixFamily.view.RegisterActivity;

import org.greenrobot.eventbus.EventBus;

public class LoginPresenter {

    private LoginModel mLoginModel;
    private final Activity mContext;
    private final EventBus mEventBus = EventBus.getDefault();
    private LoginResponse mLoginResponse;

    public LoginPresenter(Activity context) {
        mContext = context;
    }

    /**
     * Checks run in this order: empty email, invalid email, empty password. The password's form is
     * not checked here. Each valid call replaces mLoginModel with a model tied to this request.
     */
    public void login(String emailId, String password, boolean rememberPassword) {

        if (TextUtils.isEmpty(emailId)) {
            mEventBus.post(ErrorType.EMAIL_ID_EMPTY);
        } else if(!DataValidator.validateEmailId(emailId)) {
            mEventBus.post(ErrorType.EMAIL_ID_INVALID);
        } else if (TextUtils.isEmpty(password)) {
            mEventBus.post(ErrorType.PASSWORD_EMPTY);
        } else {

            LoginRequest request = new LoginRequest();
            request.setEmailId(emailId);
            request.setPassword(password);
            mLoginModel = new LoginModel(mContext, request);
            mLoginModel.login(rememberPassword);
        }
    }

    public void navigateToRegistration() {
        AppLogger.getInstance(getClass()).Log("navigateToRegistration()");
        Intent intent = new Intent(mContext, RegisterActivity.class);
        mContext.startActivity(intent);
        AnalyticsTracker.getInstance().trackEvent("Registration","RegistrationClick","");
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses a LoginActivity already in the back stack.
     * Activities above it are finished and the intent is delivered to its onNewIntent, rather than
     * a new instance being created.
     */
    public void showLoginScreen() {

        Intent intent = new Intent(mContext, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        mContext.startActivity(intent);
    }

    public String getRememberedPassword(String email) {
        return SessionHandler.getInstance(mContext).getPassword(email);
    }

    public void onDestroy() {
        mLoginModel = null;
    }

    public void getCommonUrls() {
        new CommonModel(mContext).getCommonUrls();
    }

    /**
     * Uses a throwaway LoginModel with no request object and passes the credentials directly,
     * leaving mLoginModel untouched.
     */
    public void resendVerification(String emailId, String password, boolean rememberPassword) {
        LoginModel loginModel =  new LoginModel(mContext, null);
        loginModel.resendVerification(emailId, password, rememberPassword);
    }
}
