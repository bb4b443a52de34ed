package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;

import com.brisavel.MyMatrixFamily.data.LogoutRequest;
import com.brisavel.MyMatrixFamily.model.LogoutModel;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.LoginActivity;

public class LogoutPresenter {

    private Activity mContext;
    private LogoutModel mLogoutModel;
    private LogoutRequest mLogoutRequest;

    public LogoutPresenter(Activity context){
        this.mContext = context;
    }

    /**
     * Builds the request and model, tells the server (the model takes the token at once), then
     * hands logout to SessionHandler. The model reference is kept until onDestroy clears it.
     */
    public void logoutApp(){
        mLogoutRequest = new LogoutRequest();
        mLogoutModel = new LogoutModel(mContext,mLogoutRequest);
        mLogoutModel.logout();
        SessionHandler sessionHandler = SessionHandler.getInstance(mContext);
        sessionHandler.logoutPushed(mContext);
    }

    public void navigateToLogin(){
        AppLogger.getInstance(getClass()).Log("navigateToLogin()");
        Intent loginIntent = new Intent(mContext,LoginActivity.class);
        mContext.startActivity(loginIntent);
    }

    /**
     * Drops the model so the presenter holds no model after the activity is destroyed.
     */
    public void onDestroy(){
        mLogoutModel = null;
    }
}
