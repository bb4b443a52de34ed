/*
 * Loads one technique's details and its ratings, posting each result on the default EventBus.
 * getTechniqueDetails sends an authorized request for the given id through a VolleyServiceGateway.
 * It parses Data.TechniqueData into a TechniqueDetails with a title, short id, encoded promo image
 * link and a list of titled tab groups, then posts it. It posts an ErrorResponse if parsing fails
 * or Volley reports an error, and ErrorType.NO_INTERNET on a network failure.
 * getTechniqueRatingsDetails hands an app id to BVUtils.getRatings and posts the ReviewStatistics
 * it returns, or an Error.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ReviewStatistics;
import com.brisavel.MyMatrixFamily.data.TechniqueDetails;
import com.brisavel.MyMatrixFamily.data.TechniqueTab;
import com.brisavel.MyMatrixFamily.data.TechniqueTabInfo;
import com.brisavel.MyMatrixFamily.interfaces.BVRatingsResponseHandle;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.BVUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TechniqueDetailsModel {
	private Context mContext;
	private EventBus mEventBus = EventBus.getDefault();

	public TechniqueDetailsModel(Context context) {
		this.mContext = context;
	}

	public void getTechniqueDetails(String techniqueId) {
		VolleyServiceGateway techniqueDetailService = new VolleyServiceGateway(
				mContext) {

			@Override
			protected Map<String, String> makeHeaders() {
				Map<String, String> headers = new HashMap<String, String>();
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
				TechniqueDetails techniqueDetails = parseTechniqueDetails(response);
				if (techniqueDetails != null) {
					mEventBus.post(techniqueDetails);
				} else {
					mEventBus.post(new ErrorResponse(false, AppUtils
							.getErrorMessage(mContext, 0)));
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
		// Example: an id of 42 yields a URL ending in TechniqueDetails?id=42; the id is appended
		// exactly as passed.
		final String url = "https://www.brand-portal.example/api/v1.0/techniques/TechniqueDetails?id="
				+ techniqueId;
		techniqueDetailService.getData(url);
	}

	/**
	 * Returns null when a JSONException is thrown, so a partly parsed result is not passed on.
	 */
	private TechniqueDetails parseTechniqueDetails(final String response) {
		TechniqueDetails techniqueDetails = null;
		try {
			techniqueDetails = new TechniqueDetails();
			JSONObject dataObj = new JSONObject(response);
			// dataObj is reused: from here on it holds the Data object, and TechniqueData is read
			// from inside it.
			dataObj = AppUtils.getJSONObject(dataObj, "Data");
			JSONObject techniqueObj = AppUtils.getJSONObject(dataObj,
					"TechniqueData");

			// The promo link comes from the nested PreviewMedia object and is stored only after
			// passing through AppUtils.encodeUrl below.
			String promoImageLink = AppUtils.getString(
					AppUtils.getJSONObject(techniqueObj, "PreviewMedia"),
					"MediaLink");
			String title = AppUtils.getString(techniqueObj, "Title");
			String shortSitecoreId = AppUtils.getString(techniqueObj,
					"ShortSitecoreID");
			JSONArray techniqueJsonArray = AppUtils.getJSONArray(techniqueObj,
					"Techniques");

			// When the Techniques array is null, setTechniqueTabInfo is never called, so the
			// details carry no tab info from this parse.
			if (techniqueJsonArray != null) {
				JSONObject techniqueEntity = null;
				ArrayList<TechniqueTabInfo> techniqueTabInfos = new ArrayList<TechniqueTabInfo>();

				// Each Techniques entry becomes one TechniqueTabInfo titled by the entry's Title,
				// with tabs taken from its TabContent array. For example, two entries with three
				// and zero tabs give two infos whose tab lists have sizes three and zero.
				for (int index = 0; index < techniqueJsonArray.length(); index++) {
					techniqueEntity = techniqueJsonArray.getJSONObject(index);

					ArrayList<TechniqueTab> techniqueTabsList = new ArrayList<TechniqueTab>();
					TechniqueTabInfo techniqueTabInfo = new TechniqueTabInfo();

					String techniqueTabTitle = AppUtils.getString(
							techniqueEntity, "Title");
					JSONArray techniqueTabArray = AppUtils.getJSONArray(
							techniqueEntity, "TabContent");

					// A null TabContent still adds the group, only with an empty tab list.
					if (techniqueTabArray != null) {
						JSONObject techniqueTabEntity = null;
						TechniqueTab techniqueTab = null;

						// Each TabContent item maps Title to the tab header and Description to its
						// text, keeping the array's order.
						for (int i = 0; i < techniqueTabArray.length(); i++) {
							techniqueTab = new TechniqueTab();
							techniqueTabEntity = techniqueTabArray
									.getJSONObject(i);

							String techniqueTabName = AppUtils.getString(
									techniqueTabEntity, "Title");
							String techniqueTabValue = AppUtils.getString(
									techniqueTabEntity, "Description");
							techniqueTab.setHeader(techniqueTabName);
							techniqueTab.setTxtValue(techniqueTabValue);
							techniqueTabsList.add(techniqueTab);
						}
					}
					techniqueTabInfo.setTitle(techniqueTabTitle);
					techniqueTabInfo.setTechniqueTabs(techniqueTabsList);
					techniqueTabInfos.add(techniqueTabInfo);
				}
				techniqueDetails.setTechniqueTabInfo(techniqueTabInfos);
			}

			// These fields are set after the tab loop, so a JSONException in any tab discards them
			// together with everything else.
			techniqueDetails.setShortSitecoreId(shortSitecoreId);
			techniqueDetails.setTitle(title);
			techniqueDetails
					.setPromoImage(AppUtils.encodeUrl(promoImageLink));
		} catch (JSONException e) {
			e.printStackTrace();
			techniqueDetails = null;
		}
		return techniqueDetails;
	}

	/**
	 * Failures reach subscribers as java.lang.Error, not as ErrorResponse, and the message passed
	 * to onError is dropped.
	 */
	public void getTechniqueRatingsDetails(String appId) {
		try {
			BVUtils.getRatings(appId, new BVRatingsResponseHandle() {

				@Override
				public void onSuccess(ReviewStatistics reviewStatistics) {
					mEventBus.post(reviewStatistics);
				}

				@Override
				public void onError(String error) {
					mEventBus.post(new Error(""));
				}
			});
		} catch (Exception e) {
			// Catches exceptions thrown by getRatings while the request is being started, so they
			// reach subscribers as an event instead of propagating to the caller.
			mEventBus.post(new Error(""));
		}
	}

}
