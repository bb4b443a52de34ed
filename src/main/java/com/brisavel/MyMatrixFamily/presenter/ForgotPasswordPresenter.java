/*
 * Validates an email address for a password reset. It posts a bare ErrorType on the default
 * EventBus when the address is empty or malformed, and otherwise passes it to ForgotPasswordModel.
 * navigateToForgotPasswordConfirmation opens the confirmation screen, but submit never calls it,
 * so the caller decides when to go there.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.model.ForgotPasswordModel;
import com.brisavel.MyMatrixFamily.utils.DataValidator;
import com.brisavel.MyMatrixFamily.view.ForgotPasswordMessageActivity;

import org.greenrobot.eventbus.EventBus;

public class ForgotPasswordPresenter {

    private EventBus mEventBus = EventBus.getDefault();
    private ForgotPasswordModel mForgotPasswordModel;
    private Context mContext;

    public ForgotPasswordPresenter(Context context) {
        mContext = context;
        mForgotPasswordModel = new ForgotPasswordModel(mContext);
    }

    /**
     * Emptiness is tested first, so null or "" gives EMAIL_ID_EMPTY before the format check runs.
     */
    public void submit(String emailId) {

        if (TextUtils.isEmpty(emailId)) {
            mEventBus.post(ErrorType.EMAIL_ID_EMPTY);
        } else if (!DataValidator.validateEmailId(emailId)) {
            mEventBus.post(ErrorType.EMAIL_ID_INVALID);
        } else {
            mForgotPasswordModel.submit(emailId);
        }
    }

    public void navigateToForgotPasswordConfirmation() {

        Intent intent = new Intent(mContext, ForgotPasswordMessageActivity.class);
        mContext.startActivity(intent);
    }

}
