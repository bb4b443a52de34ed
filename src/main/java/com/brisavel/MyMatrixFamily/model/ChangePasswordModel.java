/*
 * Submits a password change for the signed-in user and posts a ChangePasswordResponse on the
 * default EventBus, or ErrorType.NO_INTERNET when offline. submit sends the current, new and
 * confirmation passwords as POST parameters, with the session value as Authorization.
 * processResponse maps the reply's Status and error code to a message, and processError maps an
 * HTTP failure. Both callbacks write the shared mChangePasswordResponse field and post it straight
 * after, so the field holds the result of the latest reply.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ChangePasswordRequest;
import com.brisavel.MyMatrixFamily.data.ChangePasswordResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordModel {

    private Context mContext;
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Set by whichever callback last ran for this model instance, and read only right after it is
     * assigned, within that same callback.
     */
    private ChangePasswordResponse mChangePasswordResponse;

    public ChangePasswordModel(Context context) {
        mContext = context;
    }

    public void submit(final ChangePasswordRequest changePasswordRequest) {
        VolleyServiceGateway changePasswordGateway = new VolleyServiceGateway(mContext) {

            @Override
            protected HashMap<String, String> makeHeaders() {
                String sessionId = SessionHandler.getInstance(mContext).getLoginSession();
                HashMap<String, String> headerParams = new HashMap<String, String>();
                headerParams.put("Authorization", sessionId);
                return headerParams;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(this.getClass()).Log("getParams()");
                HashMap<String, String> postParams = new HashMap<String, String>();
                postParams.put("CurrentPassword", changePasswordRequest.getCurrentPassword());
                postParams.put("NewPassword", changePasswordRequest.getNewPassword());
                postParams.put("ConfirmPassword", changePasswordRequest.getConfirmPassword());

                return postParams;
            }

            @Override
            protected void processResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);

                    // A true Status means the change succeeded: the success message is posted and
                    // the remembered password is dropped from SessionHandler.
                    if (jsonObject.getBoolean("Status")) {
                        mChangePasswordResponse = new ChangePasswordResponse(true,
                                mContext.getResources().getString(R.string.password_changed));
                        SessionHandler.getInstance(mContext).clearRememberedPassword();
                    } else {
                        // With Status false, only error code 517 gets a specific message and
                        // ErrorType. Any other code or a missing Error object gives the generic
                        // internet_error message; a missing Status throws and reaches the same
                        // message through the catch.
                        JSONObject error=AppUtils.getJSONObject(jsonObject,"Error");
                        if(error != null) {
                            int errorCode = error.getInt("ErrorCode");
                            if (errorCode == 517) {
                            //Error code denoting user has entered wrong current password.
                                mChangePasswordResponse = new ChangePasswordResponse(false, mContext.
                                        getString(R.string.cp_incorrect_password_msg));

                                mChangePasswordResponse.setErrorType(ErrorType.OLD_PASSWORD_INVALID);
                            } else {
                                mChangePasswordResponse = new ChangePasswordResponse(false,
                                        mContext.getString(R.string.internet_error));
                            }
                        } else {
                            mChangePasswordResponse = new ChangePasswordResponse(false,
                                    mContext.getString(R.string.internet_error));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mChangePasswordResponse = new ChangePasswordResponse(false,
                            mContext.getString(R.string.internet_error));
                }
                mEventBus.post(mChangePasswordResponse);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(this.getClass()).Log("Processing Error....");
                NetworkResponse errorResponse = error.networkResponse;
                // networkResponse is null when no HTTP reply came back, so a timeout stays on the
                // server-error branch. Only a 401 status selects the fp_error_email text.
                if (errorResponse != null && errorResponse.statusCode == 401) {
                    mChangePasswordResponse = new ChangePasswordResponse(false,
                            mContext.getString(R.string.fp_error_email));

                } else {
                    mChangePasswordResponse = new ChangePasswordResponse(false,
                            mContext.getString(R.string.error_server));
                }
                mEventBus.post(mChangePasswordResponse);

            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };

        String url = "https://www.haircare-api.example/api/v1.0/Account/ChangePassword";
        // The URL is fixed. The parameters come from getParams, which reads the request object
        // captured by the gateway.
        changePasswordGateway.postData(url);
    }
}
