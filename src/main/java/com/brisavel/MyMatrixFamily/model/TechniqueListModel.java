/*
 * Requests one page of techniques filtered by a tag and posts the outcome on the default EventBus.
 * getTechniqueList builds the query string from the page number, page size and tag, and a
 * VolleyServiceGateway sends it with the session's Authorization header. A successful reply is
 * parsed into a TechniquesResponse holding the TotalResult value and that page's items as
 * ImageDataModel entries. A parse failure or Volley error posts an ErrorResponse, and a network
 * failure posts ErrorType.NO_INTERNET.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.data.TechniquesResponse;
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

public class TechniqueListModel {
	private Context mContext;
	private EventBus mEventBus = EventBus.getDefault();

	public TechniqueListModel(Context context) {
		this.mContext = context;
	}

	/**
	 * Only starts the request; the page arrives later as a TechniquesResponse event.
	 */
	public void getTechniqueList(String cardCatId, int noPages, int maxItems) {
		VolleyServiceGateway techniqueListService = new VolleyServiceGateway(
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
				TechniquesResponse techniquesResponse = parseTechniqueList(response);
				if (techniquesResponse == null) {
					mEventBus.post(new ErrorResponse(false, AppUtils
							.getErrorMessage(mContext, 0)));
				} else {
					mEventBus.post(techniquesResponse);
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
		// Example: cardCatId "tips", noPages 2 and maxItems 10 give the query
		// Page=2&ItemsPerPage=10&Tag=tips, so noPages fills the Page parameter rather than
		// counting pages.
		String url = "https://www.brand-portal.example/api/v1.0/Techniques?Page="
				+ Integer.toString(noPages) + "&ItemsPerPage="
				+ Integer.toString(maxItems) + "&Tag=" + cardCatId;
		techniqueListService.getData(url);
	}

	/**
	 * Returns the parsed response, or null if the envelope is malformed or an item lacks
	 * Title, Id or Url.
	 */
	private TechniquesResponse parseTechniqueList(final String response) {
		ArrayList<ImageDataModel> techniqueCategories = null;
		String totalResult = "";
		try {
			techniqueCategories = new ArrayList<ImageDataModel>();
			JSONObject dataObj = new JSONObject(response);
			// dataObj is reused to hold the Data object, and the search results are read from its
			// searchResultModel child.
			dataObj = dataObj.getJSONObject("Data");
			JSONObject searchResultObj = dataObj
					.getJSONObject("searchResultModel");

			JSONArray searchResultArray = searchResultObj
					.getJSONArray("Results");
			// TotalResult is copied as a string, with no conversion to a number.
			totalResult = searchResultObj.getString("TotalResult");
			for (int i = 0; i < searchResultArray.length(); i++) {
				JSONObject jObj = searchResultArray.getJSONObject(i);
				// PreviewImage is optional, so its absence does not fail the parse.
				String previewImage = "";
				if (jObj.has("PreviewImage")) {
					previewImage = jObj.getString("PreviewImage");
				}
				String title = jObj.getString("Title");
				String titleId = jObj.getString("Id");
				String url = jObj.getString("Url");

				ImageDataModel techniqueList = new ImageDataModel();
				techniqueList.setId(titleId);
				techniqueList.setTitle(title);
				// The preview link is stored encoded, while url is stored as received.
				techniqueList.setImgUrl(AppUtils.encodeUrl(previewImage));
				techniqueList.setUrl(url);
				techniqueCategories.add(techniqueList);
			}

		} catch (JSONException e) {
			e.printStackTrace();
			// Returning here drops the items already parsed, so subscribers never get a partial
			// page.
			return null;
		}
		return new TechniquesResponse(totalResult, techniqueCategories);
	}
}
