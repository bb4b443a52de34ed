/*
 * Drives social login. GigyaModel is created on the first login or email submission and kept until
 * destroyModel releases it and clears the field. When login needs more from the user,
 * requestForEmail or requestResendEmail stores the LoginResponse in RuntimeData. It then opens
 * LoginIntermediateActivity with a TAG_TYPE extra naming which case to show.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.LoginResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.SocialChannelType;
import com.brisavel.MyMatrixFamily.model.GigyaModel;
import com.brisavel.MyMatrixFamily.utils.DataValidator;
import com.brisavel.MyMatrixFamily.view.LoginIntermediateActivity;

import org.greenrobot.eventbus.EventBus;

public class GigyaPresenter {

    private final Activity mContext;
    private GigyaModel mGigyaModel;
    private final EventBus mEventBus = EventBus.getDefault();

    public GigyaPresenter(Activity context) {
        mContext = context;
    }

    public void login(SocialChannelType socialChannel) {
        if (mGigyaModel == null) {
            mGigyaModel = new GigyaModel(mContext);
        }
        mGigyaModel.login(socialChannel);
    }

    /**
     * The response travels through the static RuntimeData rather than the intent, so it is stored
     * before the activity starts.
     */
    public void requestForEmail(LoginResponse response) {
        Intent intent = new Intent(mContext, LoginIntermediateActivity.class);
        intent.putExtra("TAG_TYPE", "Email_Needed");
        RuntimeData.setLoginResponse(response);
        mContext.startActivity(intent);
    }

    public void requestResendEmail(LoginResponse response) {
        Intent intent = new Intent(mContext, LoginIntermediateActivity.class);
        intent.putExtra("TAG_TYPE", "Pending");
        RuntimeData.setLoginResponse(response);
        mContext.startActivity(intent);
    }

    /**
     * The email is checked for emptiness and then for format, with each failure posted as an
     * ErrorType. A valid address creates the model if needed and is passed on together with the
     * flag true.
     */
    public void addEmailIdForGigyaLogin(LoginResponse response, String emailId) {
        if (TextUtils.isEmpty(emailId)) {
            mEventBus.post(ErrorType.EMAIL_ID_EMPTY);
        } else if(!DataValidator.validateEmailId(emailId)) {
            mEventBus.post(ErrorType.EMAIL_ID_INVALID);
        }  else {
            if (mGigyaModel == null) {
                mGigyaModel = new GigyaModel(mContext);
            }
            mGigyaModel.gigyaLoginToMatrix(response, true, emailId);
        }
    }

    /**
     * Unlike login, these callbacks do not create the model. One of login or
     * addEmailIdForGigyaLogin must have run first, and destroyModel must not have run since.
     */
    public void facebookLoginStatus(int requestCode, int resultCode, Intent data){

        mGigyaModel.facebookCallBackRecieved(requestCode,resultCode,data);
    }

    public void googleLoginSucess(Intent data){
        mGigyaModel.googleLoginCallbackRecieved(data);
    }

    public void destroyModel() {
        if (mGigyaModel != null) {
            mGigyaModel.destroyModel();
            mGigyaModel = null;
        }
    }
}
