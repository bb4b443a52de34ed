/*
 * Fetches the list of technique categories from the portal API, turns each entry of the response's
 * Data array into a Card tagged as a technique feature, and delivers the outcome on the default
 * EventBus instead of returning it. getTechniqueCategories builds a VolleyServiceGateway whose
 * overridden hooks supply the session's Authorization header and route the reply. A parsed list is
 * posted as an ArrayList<Card>, a parse failure or Volley error as an ErrorResponse, and a network
 * failure as ErrorType.NO_INTERNET. Callers see a result only by subscribing to the bus.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.Card;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.FeatureType;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechniqueCategoryModel {
	private Context mContext;
	/**
	 * Shared default bus; subscribers tell results from errors by the class of the posted event.
	 */
	private EventBus mEventBus = EventBus.getDefault();

	public TechniqueCategoryModel(Context context) {
		this.mContext = context;
	}

	/**
	 * Returns at once; the request runs through the gateway, and its hooks post the outcome later.
	 */
	public void getTechniqueCategories() {
		VolleyServiceGateway techniqueCategoryService = new VolleyServiceGateway(
				mContext) {

			@Override
			protected Map<String, String> makeHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
				// The session value is read when the headers are built, so each request carries
				// the login current at that moment.
				headers.put(
						"Authorization",
						SessionHandler.getInstance(mContext)
								.getLoginSession());
				headers.put("Content-Type", "application/json; charset=utf-8");
				return headers;
			}

			@Override
			protected Map<String, String> getParams() {
				return new HashMap<String, String>();
			}

			@Override
			protected void processResponse(final String response) {
				ArrayList<Card> techniqueCategories = parseTechniqueCategory(response);
				// Null means the body or its Data array could not be read; an empty Data array
				// posts an empty list instead.
				if (techniqueCategories == null) {
					mEventBus.post(new ErrorResponse(false, AppUtils
							.getErrorMessage(mContext, 0)));
				} else {
					mEventBus.post(techniqueCategories);
				}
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
		techniqueCategoryService
				.getData("https://www.brand-portal.example/api/v1.0/techniques/categories");
	}

	/**
	 * The list is created only after Data is read, so a JSONException before that returns null,
	 * while one thrown part way through the loop returns the Cards built so far. Each item must
	 * have MobileCard, Id, Title, ShortDescription and Key, since getString throws when a key is
	 * missing.
	 */
	private ArrayList<Card> parseTechniqueCategory(final String response) {
		AppLogger.getInstance(getClass()).Log("parseTechniqueCategory()");
		ArrayList<Card> techniqueCategories = null;
		try {
			JSONObject dataObj = new JSONObject(response);
			JSONArray dataArray = dataObj.getJSONArray("Data");

			techniqueCategories = new ArrayList<Card>(dataArray.length());

			for (int i = 0; i < dataArray.length(); i++) {
				String mobileCard = dataArray.getJSONObject(i).getString(
						"MobileCard");
				String cardCatId = dataArray.getJSONObject(i).getString("Id");
				String title = dataArray.getJSONObject(i).getString("Title");
				String desc = dataArray.getJSONObject(i).getString(
						"ShortDescription");
				String key = dataArray.getJSONObject(i).getString("Key");

				Card techniqueCat = new Card();
				techniqueCat.setImgUrl(mobileCard);
				techniqueCat.setCardCatId(cardCatId);
				techniqueCat.setKey(key);
				techniqueCat.setFeatureType(FeatureType.TECHNIQUE);
				techniqueCat.setTitle(title);
				techniqueCat.setDesc(desc);
				techniqueCategories.add(techniqueCat);
			}

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return techniqueCategories;
	}
}
