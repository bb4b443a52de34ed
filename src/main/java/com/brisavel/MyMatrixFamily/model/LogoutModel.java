/*
 * Logs the user out on the server and reports the outcome on the default EventBus as a
 * LogoutResponse, or as ErrorType.NO_INTERNET when there is no connection. logout() reads the
 * stored session token before it sends an authorized GET request. When a reply arrives, it first
 * calls SessionHandler.logoutPushed with the Context cast to Activity, then parses Status. A true
 * Status also deletes the cached profile image file.
 */
package com.brisavel.MyMatrixFamily.model;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.LogoutRequest;
import com.brisavel.MyMatrixFamily.data.LogoutResponse;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.imageutils.FileCache;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class LogoutModel {

	private final EventBus mEventBus;
	boolean status = true;
	private final Context mContext;
	private LogoutRequest mLogoutRequest;
	private LogoutResponse mLogoutResponse;

	/**
	 * The Context must be an Activity, because processResponse casts it to one.
	 */
	public LogoutModel(Context context, LogoutRequest clientLogoutRequest) {
		this.mEventBus = EventBus.getDefault();
		this.mContext = context;
		this.mLogoutRequest = clientLogoutRequest;
	}

	public void logout() {
		// Read now: the caller clears the session before the request goes out.
		final String loginSession = SessionHandler.getInstance(mContext).getLoginSession();
		new VolleyServiceGateway(mContext) {

			@Override
			protected HashMap<String, String> getParams() {
				AppLogger.getInstance(getClass()).Log("getParams()");
				HashMap<String, String> params = new HashMap<String, String>();
				return params;
			}

			@Override
			protected void processResponse(String response) {
				AppLogger.getInstance(getClass()).Log("processResponse()");

				// Runs before the reply is parsed, so it happens for every reply, whatever its
				// Status and even when the reply is not valid JSON.
				SessionHandler.getInstance(mContext).logoutPushed(
						(Activity) mContext);
				// Each path below replaces this initial value.
				mLogoutResponse = new LogoutResponse(true, response);

				JSONObject jsonObject;
				try {
					jsonObject = new JSONObject(response);
					if (Boolean.valueOf(jsonObject.getBoolean("Status"))) {
						mLogoutResponse = new LogoutResponse(true,
								mContext.getString(R.string.log_out));
						FileCache mFileCache = new FileCache(mContext);
						// Deletes the cached file stored under the saved profile image URL.
						mFileCache.removeFile(SessionHandler
								.getInstance(mContext).getProfileImageUrl());
					} else {
						// A false Status still posts success true, but with the error_server
						// message.
						mLogoutResponse = new LogoutResponse(true,
								mContext.getString(R.string.error_server));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					mLogoutResponse = new LogoutResponse(false,
							mContext.getString(R.string.error_server));
				}
				mEventBus.post(mLogoutResponse);
			}

			@Override
			protected void processError(VolleyError error) {
				AppLogger.getInstance(getClass()).Log("processError()");

				// Code to send the volley error

				NetworkResponse response = error.networkResponse;
				// Error mapping matches login: 401 gives login_error, any other status gives
				// error_server, and no status gives the Volley message or error_server when that
				// message is empty.
				if (response != null) {
					if (response.statusCode == 401) {
						mLogoutResponse = new LogoutResponse(
								false,
								mContext.getString(R.string.login_error));
					} else {
						mLogoutResponse = new LogoutResponse(
								false,
								mContext.getString(R.string.error_server));
					}
				} else {

					String errorMessage = error.getMessage();
					errorMessage = TextUtils.isEmpty(errorMessage) ? mContext
							.getString(R.string.error_server) : errorMessage;
					mLogoutResponse = new LogoutResponse(false, errorMessage);
				}
				mEventBus.post(mLogoutResponse);
			}

			@Override
			protected void processNetworkError() {
				mEventBus.post(ErrorType.NO_INTERNET);
			}

			@Override
			protected HashMap<String, String> makeHeaders() {
				HashMap<String, String> params = new HashMap<String, String>();
				// Uses the token captured when logout() was called, not the value stored at the
				// time the request is sent.
				params.put("Authorization", loginSession);
				params.put("Content-Type", "application/json; " + "charset=utf-8");
				return params;

			}
		}.getData("https://www.salon-portal.example/api/v1.0/Account/Logout");
	}

}
