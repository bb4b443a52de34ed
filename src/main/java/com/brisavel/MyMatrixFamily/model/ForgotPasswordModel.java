/*
 * Sends a forgot-password request for an email address and posts the outcome on the default
 * EventBus, as a ForgotPasswordResponse or, with no connectivity, ErrorType.NO_INTERNET. A true
 * Status gives a success response that holds the raw reply. A false Status, an unparsable body or
 * a Volley error gives a failure that carries a localized message, chosen by the reply's ErrorCode
 * or the HTTP status.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;
import android.net.Uri;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ForgotPasswordResponse;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ForgotPasswordModel {

    private EventBus mEventBus;
    private Context mContext;
    /**
     * Kept as a field, and set by each response, parse failure or error before it is posted.
     */
    private ForgotPasswordResponse mForgotPasswordResponse;

    public ForgotPasswordModel(Context context) {
        mEventBus = EventBus.getDefault();
        mContext = context;
    }

    public void submit(String email) {

        VolleyServiceGateway volleyGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                // The request carries no Authorization header and no form parameters; the email
                // travels only in the URL.
                HashMap<String, String> Headers = new HashMap<String, String>();
                return Headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                HashMap<String, String> Params = new HashMap<String, String>();
                return Params;
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("Processing Response...");
                try {
                    JSONObject resObj = new JSONObject(response);

                    if (resObj.getBoolean("Status")) {
                        // On success the message slot holds the whole raw response body, not a
                        // resource string.
                        mForgotPasswordResponse = new ForgotPasswordResponse(true, response);
                    } else {
                        JSONObject errorJSON = AppUtils.getJSONObject(resObj, "Error");
                        // ErrorCode is read as a string from the Error object and then parsed as
                        // an int.
                        int errroCode = Integer.parseInt(AppUtils.getString(errorJSON, "ErrorCode"));
                        // "ErrorCode":"204" selects change_password_error_server, and any other
                        // code, such as "500", selects error_server.
                        if (errroCode == 204) {
                            mForgotPasswordResponse = new ForgotPasswordResponse(false,
                                    mContext.getString(R.string.change_password_error_server));
                        } else {
                            mForgotPasswordResponse = new ForgotPasswordResponse(false,
                                    mContext.getString(R.string.error_server));
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mForgotPasswordResponse = new ForgotPasswordResponse(false,
                            mContext.getString(R.string.error_server));
                }
                mEventBus.post(mForgotPasswordResponse);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("Processing Error...." + error.getMessage());
                // networkResponse is null when no HTTP reply arrived, so it is checked first. Only
                // a 401 status maps to fp_error_email, and everything else maps to
                // change_password_error_server.
                if (error.networkResponse != null
                        && error.networkResponse.statusCode == 401) {
                    mForgotPasswordResponse = new ForgotPasswordResponse(false,
                            mContext.getString(R.string.fp_error_email));
                } else {
                    mForgotPasswordResponse = new ForgotPasswordResponse(false,
                            mContext.getString(R.string.change_password_error_server));
                }
                mEventBus.post(mForgotPasswordResponse);
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };

        volleyGateway.postData("https://www.salonapp.example/api/v1.0/Account/ForgotPassword?EmailId="
                + Uri.encode(email));
    }

}
