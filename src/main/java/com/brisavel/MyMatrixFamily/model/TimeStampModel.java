/*
 * Fetches the configuration timestamps for the menu, technique categories and product categories
 * and posts them on the default EventBus as a TimeStamp. The request carries an empty header map,
 * so no Authorization value is attached. Volley errors become an ErrorResponse and network
 * failures ErrorType.NO_INTERNET, but a reply that cannot be parsed is still posted as a
 * TimeStamp.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.TimeStamp;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeStampModel {
	private Context mContext;
	private EventBus mEventBus = EventBus.getDefault();

	public TimeStampModel(Context context) {
		this.mContext = context;
	}

	public void getTimeStampValues() {
		VolleyServiceGateway timestampservice = new VolleyServiceGateway(
				mContext) {

			@Override
			protected Map<String, String> makeHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				return new HashMap<String, String>();
			}

			@Override
			protected void processResponse(final String response) {
				// No null check here: parseTimeStampValues never returns null, so even an
				// unreadable reply is posted as a TimeStamp.
				mEventBus.post(parseTimeStampValues(response));
			}

			@Override
			protected void processError(VolleyError error) {
				mEventBus.post(new ErrorResponse(false, AppUtils
						.getErrorMessage(mContext, 0)));
			}

			@Override
			protected void processNetworkError() {
				mEventBus.post(ErrorType.NO_INTERNET);
			}
		};
		timestampservice.getData("https://www.brand-portal.example/api/v1.0/Configuration/Timestamp");
	}

	private TimeStamp parseTimeStampValues(final String response) {
		AppLogger.getInstance(getClass()).Log("parseTimeStampValues()");
		// Created before the try so that a JSONException still yields an object. All three setters
		// run after the reads, so a failure on any key leaves every field as the new object had
		// it.
		TimeStamp timeStamp = new TimeStamp();
		try {
			JSONObject dataObj = new JSONObject(response);
			JSONObject timeStampObj = dataObj.getJSONObject("Data");
			// MenuList, TechniquesCategories and ProductCategories are all required; getString
			// throws when any one of them is missing.
			String menuTimeStamp = timeStampObj.getString("MenuList");
			String techniqueTimeStamp = timeStampObj
					.getString("TechniquesCategories");
			String productTimeStamp = timeStampObj
					.getString("ProductCategories");
			timeStamp.setMenuTimeStamp(menuTimeStamp);
			timeStamp.setTechniqueTimeStamp(techniqueTimeStamp);
			timeStamp.setProductTimeStamp(productTimeStamp);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return timeStamp;
	}
}
