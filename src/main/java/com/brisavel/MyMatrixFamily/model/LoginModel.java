/*
 * Logs a user in and asks the server to resend a verification message, reporting each result on
 * the default EventBus rather than returning it. login() posts the email and password as form
 * parameters through VolleyServiceGateway and reads the JSON reply. On success it stores the
 * token, profile id, name, image URL and email in SessionHandler, and it also stores the
 * credentials when asked to. Every login outcome is posted as a LoginResponse, except a missing
 * connection, which posts ErrorType.NO_INTERNET. resendVerification() posts a plain Boolean.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.LoginRequest;
import com.brisavel.MyMatrixFamily.data.LoginResponse;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginModel {

	private final EventBus mEventBus;
	private final LoginRequest mLoginRequest;
	/**
	 * Replaced by each callback before it is posted, so it always holds the result of the latest
	 * reply or error.
	 */
	private LoginResponse mLoginResponse;
	private final Context mContext;

	public LoginModel(Context context, LoginRequest clientLoginRequest) {
		this.mEventBus = EventBus.getDefault();
		this.mContext = context;
		this.mLoginRequest = clientLoginRequest;
	}

	/**
	 * isSavePwd only takes effect when the reply is fully parsed as a successful login.
	 */
	public void login(final boolean isSavePwd) {
		new VolleyServiceGateway(mContext) {

			@Override
			protected HashMap<String, String> makeHeaders() {
				HashMap<String, String> params = new HashMap<String, String>();
				return params;
			}

			@Override
			protected HashMap<String, String> getParams() {
				AppLogger.getInstance(getClass()).Log("getParams()");
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("Email", mLoginRequest.getEmailId());
				params.put("Password", mLoginRequest.getPassword());
				return params;
			}

			@Override
			protected void processResponse(String response) {
				AppLogger.getInstance(getClass()).Log("processResponse()");
				JSONObject jsonObject;
				boolean loggedIn = false;
				try {
					jsonObject = new JSONObject(response);
					// A false Status yields a failed response whose message is the raw reply text,
					// unless ErrorCode is 501, which swaps in the login_error string; the parsed
					// code and the submitted email are attached either way.
					if (!Boolean.valueOf(jsonObject.getBoolean("Status"))) {
						JSONObject errorObject = jsonObject
								.getJSONObject("Error");
						String errorCode = AppUtils.getString(errorObject,
								"ErrorCode");
						if (Integer.parseInt(errorCode) == 501) {
							response = mContext.getString(R.string.login_error);
						}
						mLoginResponse = new LoginResponse(false, response);
						mLoginResponse.setErrorCode(Integer.parseInt(errorCode));
						mLoginResponse.setEmailId(mLoginRequest.getEmailId());
					} else {
						mLoginResponse = new LoginResponse(true, response);

						// The raw reply is parsed again here to reach the Data object.
						jsonObject = new JSONObject(response)
								.getJSONObject("Data");
						/**
						 * User Token saving in preference
						 */
						if (jsonObject.has("UserToken")) {
							SessionHandler.getInstance(mContext)
									.newLoginSession(jsonObject.getString("UserToken"));
						}

						// Profile and its ProfileId, FirstName, LastName and ProfileImage are
						// required; a missing key jumps to the catch below, but session values
						// already written stay written. Example: FirstName "Ana" and LastName
						// "Ruiz" give the name "Ana Ruiz".
						jsonObject = jsonObject.getJSONObject("Profile");
						String profileId = jsonObject
								.getString("ProfileId");
						String PROFILE_NAME = jsonObject
								.getString("FirstName")
								+ " "
								+ jsonObject.getString("LastName");
						String PROFILE_IMAGE = jsonObject
								.getString("ProfileImage");

                        SessionHandler.getInstance(mContext).setProfileId(
                                profileId);

                        SessionHandler.getInstance(mContext).setProfileName(
                                PROFILE_NAME);

						// The image URL goes through checkAbsoluteUrl before it is stored.
						PROFILE_IMAGE = AppUtils.checkAbsoluteUrl(PROFILE_IMAGE);
						SessionHandler.getInstance(mContext)
								.setProfileImageUrl(PROFILE_IMAGE);
						SessionHandler.getInstance(mContext).setEmail(
								mLoginRequest.getEmailId());
						// Set only after every profile value has been stored, so a parse failure
						// part-way through blocks the credential save below.
						loggedIn = true;

					}
					mLoginResponse.setFromGigya(false);
				} catch (JSONException e) {
					// Any JSON failure replaces whatever response was built so far with a failed
					// error_server response.
					e.printStackTrace();
					mLoginResponse = new LoginResponse(false,
							mContext.getString(R.string.error_server));
				}

				if (isSavePwd && loggedIn) {
					SessionHandler.getInstance(mContext).rememberUser(
							mLoginRequest.getEmailId(),
							mLoginRequest.getPassword(), "length" + mLoginRequest.getEmailId(),
							mLoginRequest.getPassword().length());
				}
				// Posted exactly once per reply, whichever branch ran.
				mEventBus.post(mLoginResponse);
			}

			@Override
			protected void processError(VolleyError error) {
				AppLogger.getInstance(getClass()).Log("processError()");
					// A null networkResponse means no HTTP status came back, so the Volley message
					// is used, falling back to error_server when it is empty. An HTTP 401 maps to
					// login_error and any other status maps to error_server.
					NetworkResponse response = error.networkResponse;
					if (response != null) {
						if (response.statusCode == 401) {
							mLoginResponse = new LoginResponse(
									false,
									mContext.getString(R.string.login_error));
						} else {
							mLoginResponse = new LoginResponse(
									false,
									mContext.getString(R.string.error_server));
						}
					} else {
						String errorMessage = error.getMessage();
						errorMessage = TextUtils.isEmpty(errorMessage) ? mContext
								.getString(R.string.error_server) : errorMessage;
						mLoginResponse = new LoginResponse(false, errorMessage);
					}
				mEventBus.post(mLoginResponse);
			}

			@Override
			protected void processNetworkError() {
				// Subscribers must handle this enum as well as LoginResponse, because no
				// LoginResponse is posted in this case.
				mEventBus.post(ErrorType.NO_INTERNET);
			}
		}.postData("https://www.salon-portal.example/api/v1.2/Account/Login");
	}

	public void resendVerification(final String emailId, final String uid,
			final boolean isFromGigya) {
		new VolleyServiceGateway(mContext) {

			@Override
			protected Map<String, String> makeHeaders() {
				Map<String, String> params = new HashMap<String, String>();
				return params;

			}

			@Override
			protected Map<String, String> getParams() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("emailid", emailId);
				params.put("uid", uid);
				// The type parameter is "3" when isFromGigya is set and "0" otherwise.
				if (isFromGigya) {
					params.put("type", "3");
				} else {
					params.put("type", "0");
				}
				return params;
			}

			@Override
			protected void processResponse(String response) {
				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					boolean status = jsonObject.getBoolean("Status");
					// true is posted only for a parseable reply whose Status is true; a false
					// Status, a parse failure or an HTTP error all post false.
					if (status) {
						mEventBus.post(true);
						return;
					}
				} catch (JSONException e) {
					// unparsable response is reported as failure below
				}
				mEventBus.post(false);
			}

			@Override
			protected void processNetworkError() {
				mEventBus.post(ErrorType.NO_INTERNET);
			}

			@Override
			protected void processError(VolleyError error) {
				mEventBus.post(false);

			}
		}.postData("https://www.salon-portal.example/api/v1.0/Account/ResendVerification");
	}

}
