/*
 * Sends a sign-up request and fetches option lists for the registration spinners, and reports
 * every outcome on the default EventBus rather than returning it. Each public method builds a
 * one-off VolleyServiceGateway subclass whose hooks supply headers, form parameters and reply
 * handling, then starts the request. register() reads the RegisterRequest given to the
 * two-argument constructor, so it needs that constructor. The one-argument constructor is enough
 * for getSpinnerList(). A successful sign-up fills the session store with the token and profile
 * details before a RegisterResponse is posted. Failures post a RegisterResponse with an error
 * type, or a bare ErrorType.NO_INTERNET when there is no network.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;
import android.util.Log;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.RegisterRequest;
import com.brisavel.MyMatrixFamily.data.RegisterResponse;
import com.brisavel.MyMatrixFamily.data.SpinnerDataResponse;
import com.brisavel.MyMatrixFamily.data.UserType;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RegisterModel {

    /**
     * Default bus shared with the rest of the app. This class posts three event types on it
     * (RegisterResponse, SpinnerDataResponse and ErrorType), so subscribers pick outcomes by type.
     */
    private final EventBus mEventBus = EventBus.getDefault();
    private final Context mContext;

    /**
     * Set only by the two-argument constructor. It is read inside register()'s gateway hooks, so
     * it must be non-null by the time those hooks run.
     */
    private RegisterRequest mRegisterRequest;
    /**
     * Replaced with a new object on each reply or error of register(). A later request therefore
     * never mutates an event that was already posted.
     */
    private RegisterResponse mRegisterResponse;

    /**
     * Same pattern as mRegisterResponse, but for getSpinnerList(). It is rebuilt in each reply or
     * error hook before being posted.
     */
    private SpinnerDataResponse mSpinnerDataResponse;

    public RegisterModel(final Context context) {
        mContext = context;
    }

    public RegisterModel(final Context context, final RegisterRequest request) {
        mContext = context;
        this.mRegisterRequest = request;
    }

    /**
     * The gateway asks getParams() for the form body and later calls one of the three process
     * hooks. Each of those hooks ends by posting an event.
     */
    public void register() {

        VolleyServiceGateway volleyServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                // No headers are added. Unlike the favorites calls, no session token is attached
                // to this request.
                return new HashMap<>();
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");

                final HashMap<String, String> params = new HashMap<>();

                // getValue() gives the numeric code the server receives as UserType. A null user
                // type would throw here before any parameter is set.
                final int userType = mRegisterRequest.getUserType().getValue();
                params.put("Email", mRegisterRequest.getEmailId());
                params.put("Password", mRegisterRequest.getPassword());
                // The request holds a single password, so the same value is sent as both Password
                // and ConfirmPassword.
                params.put("ConfirmPassword", mRegisterRequest.getPassword());
                params.put("UserType", String.valueOf(userType));

                // Adds only the extra field for the chosen type. STYLIST and HAIR_COLORIST both
                // send BarberLicense. A STUDENT sends BeautySchool plus a graduation date
                // converted by AppUtils.parseToSQLDate. Any type not listed adds nothing extra.
                switch (mRegisterRequest.getUserType()) {
                    case STYLIST:
                        params.put("BarberLicense", mRegisterRequest.getBarberLicense());
                        break;

                    case STUDENT:
                        params.put("BeautySchool", mRegisterRequest.getSchoolName());
                        params.put("BeautySchoolGraduationDate", AppUtils.parseToSQLDate(mRegisterRequest.getBeautySchoolGradDate()));
                        break;

                    case EDUCATOR:
                        params.put("MatrixEducator", mRegisterRequest.getEducatorRole());
                        break;

                    case SALON_OWNER:
                        params.put("Salon", mRegisterRequest.getSalonName());
                        break;

                    case DISTRIB_PARTNER:
                        params.put("Distributor", mRegisterRequest.getDistributor());
                        break;

                    case HAIR_COLORIST:
                        params.put("BarberLicense", mRegisterRequest.getBarberLicense());
                        break;
                }
                params.put("SignUp", Boolean.toString(mRegisterRequest.isSignUpForEmail()));
                // Sent as "true" whatever the request holds, so acceptance of the terms must be
                // settled before register() is called.
                params.put("TermsofUse", Boolean.toString(true));

                // Only the parameter names are logged, not their values, so the password never
                // reaches the log.
                Log.w("test", "SUBMIT DATA " + params.keySet());
                return params;
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");

                mRegisterResponse = new RegisterResponse();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A true Status means success. Data then holds an optional UserToken and a
                    // required Profile. A missing Profile or profile field throws JSONException,
                    // and the catch turns that into a server error.
                    if (jsonObject.getBoolean("Status")) {
                        jsonObject = jsonObject.getJSONObject("Data");

                        // Without a token no login session is started, but the profile details
                        // below are still stored.
                        if (jsonObject.has("UserToken")) {
                            // Create Login Session
                            String token = jsonObject.getString("UserToken");
                            SessionHandler.getInstance(mContext).newLoginSession(token);
                        }

                        jsonObject = jsonObject.getJSONObject("Profile");
                        String profileId = jsonObject.getString("ProfileId");
                        String name = jsonObject.getString("FirstName");
                        // The stored name is the first and last names joined by one space, e.g.
                        // "A" and "B" give "A B".
                        name = name + " " + jsonObject.getString("LastName");
                        String imgUrl = jsonObject.getString("ProfileImage");

                        SessionHandler.getInstance(mContext).setProfileId(profileId);
                        SessionHandler.getInstance(mContext).setProfileName(name);
                        // The stored email comes from the request, not from the server reply.
                        SessionHandler.getInstance(mContext).setEmail(mRegisterRequest.getEmailId());
                        SessionHandler.getInstance(mContext).setProfileImageUrl(
                                AppUtils.checkAbsoluteUrl(imgUrl));

                        mRegisterResponse.setStatus(true);
                    } else {
                        mRegisterResponse.setStatus(false);
                        // A failed Status must carry an Error object. If it is absent, the
                        // JSONException reaches the catch and a server error is posted instead.
                        JSONObject errorObject  = jsonObject.getJSONObject("Error");
                        String errorCode = AppUtils.getString(errorObject, "ErrorCode");
                        // Code 539 maps to ACTIVATION_PENDING and sets no message. Any other
                        // numeric code, or a null one, is reported as a duplicate user with the
                        // localized duplicate-user text.
                        if(errorCode != null && Integer.parseInt(errorCode) == 539){
                            mRegisterResponse.setErrorType(ErrorType.ACTIVATION_PENDING);
                        }else{
                            mRegisterResponse.setErrorType(ErrorType
                                    .DUPLICATE_USER);
                            mRegisterResponse.setErrorMessage(mContext.getString(R.string
                                    .error_duplicate_user));
                        }
                    }
                } catch (JSONException e) {
                    // A parse failure anywhere above ends here. Since setStatus(true) is the last
                    // step of the success path, a half-read success reply is still reported as
                    // failed with the server-error message.
                    e.printStackTrace();
                    mRegisterResponse.setStatus(false);
                    mRegisterResponse.setErrorMessage(mContext.getString(R.string.error_server));
                }
                // Reached on every path through processResponse, so each reply posts exactly one
                // RegisterResponse.
                mEventBus.post(mRegisterResponse);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()");
                // Any Volley error, such as an HTTP error status or a timeout, becomes
                // SERVER_ERROR. The VolleyError itself is not inspected.
                mRegisterResponse = new RegisterResponse();
                mRegisterResponse.setStatus(false);
                mRegisterResponse.setErrorType(ErrorType.SERVER_ERROR);
                mRegisterResponse.setErrorMessage(mContext.getString(R.string.error_server));
                mEventBus.post(mRegisterResponse);
            }

            @Override
            protected void processNetworkError() {
                // Posts the bare enum, not a RegisterResponse, so screens must also subscribe to
                // ErrorType to see connectivity failures.
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        volleyServiceGateway.postData("https://www.salon-portal.example/api/v1.2/Account/Register");
    }

    /**
     * Fetches one spinner's options with a GET and no parameters. The userType is stored on the
     * posted SpinnerDataResponse so a subscriber can tell which list arrived.
     */
    public void getSpinnerList(String url, final UserType userType) {
        VolleyServiceGateway volleyServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                return new HashMap<>();
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                // This request takes no parameters
                return new HashMap<>();
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");

                try {
                    // createItemArray throws before the success response is built. A bad reply
                    // therefore yields only the failure response, never a partial list.
                    List<Pair<Integer, String>> pairStringList = createItemArray(response);
                    mSpinnerDataResponse = new SpinnerDataResponse(true);
                    mSpinnerDataResponse.setPairList(pairStringList);
                    mSpinnerDataResponse.setType(userType);
                } catch (JSONException e) {
                    e.printStackTrace();
                    mSpinnerDataResponse = new SpinnerDataResponse(false,
                            mContext.getString(R.string.error_server));
                }
                mEventBus.post(mSpinnerDataResponse);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()");
                mSpinnerDataResponse = new SpinnerDataResponse(false,
                        mContext.getString(R.string.error_server));
                mEventBus.post(mSpinnerDataResponse);
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        volleyServiceGateway.getData(url);
    }

    /**
     * Turns {"Data":[{"Key":..,"Text":..}]} into (key, text) pairs behind a placeholder. For
     * example, Data [{Key:3,Text:"X"}] gives [(0,"-- Select --"), (3,"X")]. Real items start at
     * index 1, and the placeholder's key is 0.
     */
    private List<Pair<Integer, String>> createItemArray(String response) throws JSONException {
        List<Pair<Integer, String>> pairStringList = new ArrayList<>();

        pairStringList.add(new Pair<>(0, "-- Select --"));

        JSONArray jsonArray = new JSONObject(response).getJSONArray("Data");
        // An element missing Key or Text throws, which discards the whole list, including the
        // placeholder.
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.getJSONObject(i);
            pairStringList.add(new Pair<>(object.getInt("Key"),
                    object.getString("Text")));
        }
        return pairStringList;
    }
}
