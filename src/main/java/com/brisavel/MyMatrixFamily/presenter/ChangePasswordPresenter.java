/*
 * Validates a change-password request and then does one of two things. Either it posts a
 * RegisterResponse carrying an error type and message on the default EventBus, or it hands the
 * request to ChangePasswordModel. At most one error is posted per call, for the first check that
 * fails.
 */
package com.brisavel.MyMatrixFamily.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ChangePasswordRequest;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.RegisterResponse;
import com.brisavel.MyMatrixFamily.model.ChangePasswordModel;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.DataValidator;

import org.greenrobot.eventbus.EventBus;

public class ChangePasswordPresenter {

    private EventBus mEventBus = EventBus.getDefault();
    private ChangePasswordModel mChangePasswordModel;
    private Context mContext;

    public ChangePasswordPresenter(Context context) {
        mContext = context;
        mChangePasswordModel = new ChangePasswordModel(mContext);
    }

    /**
     * Checks run in a fixed order: empty current, empty new, new rejected by DataValidator (with
     * its specific message), empty confirm, confirm differing from new, then new equal to current.
     * Example: current, new and confirm all "Abc1!" get past the first five checks if
     * DataValidator accepts the password. They then fail the last one and post
     * SAME_OLD_NEW_PASSWORD.
     */
    public void submit(ChangePasswordRequest request) {

        if (TextUtils.isEmpty(request.getCurrentPassword())) {
            postErroMessage(ErrorType.OLD_PASSWORD_EMPTY, R.string.cp_empty_password_msg);
        } else if (TextUtils.isEmpty(request.getNewPassword())) {
            postErroMessage(ErrorType.NEW_PASSWORD_EMPTY, R.string.cp_empty_password_msg);
        } else if (!DataValidator.validatePassword(request.getNewPassword())) {
            postErroMessage(ErrorType.PASSWORD_INVALID, DataValidator.errorInPassword(request.getNewPassword()));
        } else if (TextUtils.isEmpty(request.getConfirmPassword())) {
            postErroMessage(ErrorType.CONFIRM_PASSWORD_EMPTY, R.string.cp_empty_password_msg);
        } else if (!request.getNewPassword().equals(request.getConfirmPassword())) {
            postErroMessage(ErrorType.CONFIRM_PASSWORD_INVALID, R.string.cp_passwords_not_matching_msg );
        } else if (request.getCurrentPassword().equals(request.getNewPassword())) {
            postErroMessage(ErrorType.SAME_OLD_NEW_PASSWORD, R.string.cp_passwords_matching_old_msg);
        } else {
            mChangePasswordModel.submit(request);
        }
    }

    /**
     * RegisterResponse is reused as the error carrier. msgID is turned into text through AppUtils
     * with the stored context before posting.
     */
    private void postErroMessage(ErrorType errorType, int msgID) {
        AppLogger.getInstance(getClass()).Log("postErroMessage()");
        RegisterResponse response = new RegisterResponse();
        response.setErrorType(errorType);
        response.setErrorMessage(AppUtils.getMessage(mContext, msgID));
        mEventBus.post(response);
    }

}
