package com.brisavel.MyMatrixFamily.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.LoginResponse;
import com.brisavel.MyMatrixFamily.data.RegisterRequest;
import com.brisavel.MyMatrixFamily.data.RegisterResponse;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.UserType;
import com.brisavel.MyMatrixFamily.model.RegisterModel;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.DataValidator;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.view.ExternalLinksActivity;
import com.brisavel.MyMatrixFamily.view.HomeActivity2;
import com.brisavel.MyMatrixFamily.view.TutorialActivity;

import org.greenrobot.eventbus.EventBus;

/**
 * Registration checks and the screens that follow a login or registration. Results come back on
 * the default EventBus.
 */
public class RegisterPresenter {

    private static final String EDUCATOR_LIST_URL = "https://www.salon-app.example/api/v1.0/Account/EducatorList";
    private static final String DISTRIBUTOR_LIST_URL = "https://www.salon-app.example/api/v1.0/Account/DistributorList";

    private final Activity mContext;
    private final EventBus mEventBus = EventBus.getDefault();

    public RegisterPresenter(Activity context) {
        mContext = context;
    }

    /**
     * Checks run in this order and stop at the first failure, which is posted as a
     * RegisterResponse and never reaches the model: e-mail, password, confirmation, user type, the
     * type's own field(s), terms.
     */
    public void register(RegisterRequest request, boolean termsChecked) {
        String password = request.getPassword();

        if (TextUtils.isEmpty(request.getEmailId())) {
            postErrorMessage(ErrorType.EMAIL_ID_EMPTY, R.string.empty_email);
        } else if (!DataValidator.validateEmailId(request.getEmailId())) {
            postErrorMessage(ErrorType.EMAIL_ID_INVALID, R.string.error_email);
        } else if (TextUtils.isEmpty(password)) {
            postErrorMessage(ErrorType.PASSWORD_EMPTY, R.string.empty_password);
        } else if (!DataValidator.validatePassword(password)) {
            postErrorMessage(ErrorType.PASSWORD_INVALID, DataValidator.errorInPassword(password));
        } else if (!password.equals(request.getConfirmPassword())) {
            postErrorMessage(ErrorType.CONFIRM_PASSWORD_INVALID, R.string.cp_passwords_not_matching_msg);
        } else if (request.getUserType() == null || request.getUserType() == UserType.NONE) {
            postErrorMessage(ErrorType.USER_TYPE_EMPTY, R.string.error_user_type);
        } else if (hasUserTypeField(request)) {
            if (termsChecked) {
                new RegisterModel(mContext, request).register();
            } else {
                postErrorMessage(ErrorType.TERMS_NOT_CHECKED, R.string.error_terms_not_checked);
            }
        }
    }

    /**
     * Posts the error of the first empty field the request's user type needs and returns false;
     * returns true when they are all filled.
     */
    private boolean hasUserTypeField(RegisterRequest request) {
        switch (request.getUserType()) {
            case STYLIST:
            case HAIR_COLORIST:
                if (TextUtils.isEmpty(request.getBarberLicense())) {
                    postErrorMessage(ErrorType.LICENSE_NO_EMPTY, R.string.error_license);
                    return false;
                }
                break;
            case STUDENT:
                if (TextUtils.isEmpty(request.getSchoolName())) {
                    postErrorMessage(ErrorType.SCHOOL_NAME_EMPTY, R.string.error_school_name);
                    return false;
                } else if (TextUtils.isEmpty(request.getBeautySchoolGradDate())) {
                    postErrorMessage(ErrorType.GRADUATION_DATE_EMPTY, R.string.error_graduation_date);
                    return false;
                }
                break;
            case EDUCATOR:
                if (TextUtils.isEmpty(request.getEducatorRole())) {
                    postErrorMessage(ErrorType.EDUCATOR_EMPTY, R.string.error_educator_role);
                    return false;
                }
                break;
            case SALON_OWNER:
                if (TextUtils.isEmpty(request.getSalonName())) {
                    postErrorMessage(ErrorType.SALON_NAME_EMPTY, R.string.error_salon_name);
                    return false;
                }
                break;
            case DISTRIB_PARTNER:
                if (TextUtils.isEmpty(request.getDistributor())) {
                    postErrorMessage(ErrorType.DISTRIBUTOR_EMPTY, R.string.error_distributor);
                    return false;
                }
                break;
            default:
                break;
        }
        return true;
    }

    private void postErrorMessage(ErrorType errorType, int msgID) {
        AppLogger.getInstance(getClass()).Log("postErrorMessage()");
        RegisterResponse response = new RegisterResponse();
        response.setStatus(false);
        response.setErrorType(errorType);
        response.setErrorMessage(AppUtils.getMessage(mContext, msgID));
        mEventBus.post(response);
    }

    /**
     * Opens the page in the in-app browser. Server URLs may arrive with escaped slashes, so
     * backslashes are removed first.
     */
    public void openWebPage(String url) {
        Intent intent = new Intent(mContext, ExternalLinksActivity.class);
        intent.putExtra("address", url.replaceAll("\\\\", ""));
        mContext.startActivity(intent);
    }

    /**
     * Records whether the session comes from a social login, then opens the home screen as the
     * only activity of a new task, or the tutorial host the first time (the tutorial goes home
     * when it ends, because tutorialFrom names this class).
     */
    public void moveToHomeScreen(boolean fromGigya) {
        SessionHandler sessionHandler = SessionHandler.getInstance(mContext);
        sessionHandler.setSocialLogin(fromGigya);

        Intent intent;
        if (sessionHandler.hasUserLoggedInBefore()) {
            intent = new Intent(mContext, HomeActivity2.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        } else {
            RuntimeData.setTutorialFrom(RegisterPresenter.class.getSimpleName());
            intent = new Intent(mContext, TutorialActivity.class);
        }
        mContext.startActivity(intent);
    }

    /**
     * Takes GigyaPresenter.requestResendEmail's route, as after a pending login: the e-mail travels
     * in a LoginResponse kept in RuntimeData, so the pending screen can resend the activation mail.
     */
    public void moveToActivationScreen(String emailId) {
        LoginResponse response = new LoginResponse(false, null);
        response.setEmailId(emailId);
        response.setErrorCode(539);
        response.setFromGigya(false);
        new GigyaPresenter(mContext).requestResendEmail(response);
    }

    public void getEducatorList() {
        new RegisterModel(mContext).getSpinnerList(EDUCATOR_LIST_URL, UserType.EDUCATOR);
    }

    public void getDistributorList() {
        new RegisterModel(mContext).getSpinnerList(DISTRIBUTOR_LIST_URL, UserType.DISTRIB_PARTNER);
    }
}
