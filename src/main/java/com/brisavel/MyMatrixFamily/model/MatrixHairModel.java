/*
 * Fetches a video playlist with the stored session token as the Authorization header and turns it
 * into YoutubeData objects. getVideoDetails() sends the request, and parseVideoData() converts the
 * JSON. The result is posted on the default EventBus as an ArrayList of YoutubeData, as an
 * ErrorResponse with a generic message on parse or HTTP failure, or as ErrorType.NO_INTERNET.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.YoutubeData;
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

public class MatrixHairModel {
	private EventBus mEventBus;
	private Context mContext;

	public MatrixHairModel(Context context) {
		mEventBus = EventBus.getDefault();
		this.mContext = context;
	}

	public void getVideoDetails() {
		new VolleyServiceGateway(mContext) {

			@Override
			protected Map<String, String> makeHeaders() {
				HashMap<String, String> params = new HashMap<String, String>();

				SessionHandler sessionHandler = SessionHandler
						.getInstance(mContext);
				// The token is read when the headers are built, so it reflects the session at send
				// time.
				String loginSession = sessionHandler.getLoginSession();

				params.put("Authorization", loginSession);
				params.put("Content-Type", "application/json; charset=utf-8");
				return params;
			}

			@Override
			protected Map<String, String> getParams() {
				return new HashMap<String, String>();

			}

			@Override
			protected void processResponse(final String response) {

				ArrayList<YoutubeData> videoDataList = parseVideoData(response);
				// A null list means the JSON could not be parsed; an empty list, for example from
				// Status false, is still posted as a list.
				if (videoDataList != null) {
					mEventBus.post(videoDataList);
				} else {
					mEventBus.post(new ErrorResponse(false, AppUtils
							.getErrorMessage(mContext, 0)));
				}

			}

			@Override
			protected void processError(VolleyError error) {

				// Any Volley error is reduced to the generic message from getErrorMessage with
				// code 0, and the error's own detail is not used.
				mEventBus.post(new ErrorResponse(false, AppUtils
						.getErrorMessage(mContext, 0)));
			}

			@Override
			protected void processNetworkError() {
				mEventBus.post(ErrorType.NO_INTERNET);

			}
		}.getData("https://www.salon-portal.example/api/v1.0/AllAccess/GetYoutubePlaylist");
	}

	/**
	 * Returns an empty list when Status is false, and null on any JSON error.
	 */
	private ArrayList<YoutubeData> parseVideoData(String response) {

		ArrayList<YoutubeData> videoDataList = new ArrayList<YoutubeData>();

		try {
			JSONObject jsonObject = new JSONObject(response);
			boolean Status = jsonObject.getBoolean("Status");

			if (Status) {
				jsonObject = jsonObject.getJSONObject("Data");
				JSONArray jsonArray = jsonObject.getJSONArray("Videos");
				for (int index = 0; index < jsonArray.length(); index++) {
					jsonObject = jsonArray.getJSONObject(index);
					String videoImage = "";
					// VideoImage and VideoURl are optional and default to an empty string.
					if (jsonObject.has("VideoImage")) {
						videoImage = jsonObject.getString("VideoImage");
					}
					String videoUrl = "";
					if (jsonObject.has("VideoURl")) {
						videoUrl = jsonObject.getString("VideoURl");
					}
					// YouTubeID, Title and ShortDescription are required; if one entry lacks any
					// of them, the whole parse returns null instead of a partial list.
					String videoId = jsonObject.getString("YouTubeID");
					String videoName = jsonObject.getString("Title");
					String videoShortDescription = jsonObject
							.getString("ShortDescription");

					YoutubeData youtubeData = new YoutubeData();
					youtubeData.setVideoImageUrl(videoImage);
					youtubeData.setVideoUrl(videoUrl);
					youtubeData.setYoutubeId(videoId);
					youtubeData.setHeadline(videoName);
					youtubeData.setSubHeading(videoShortDescription);
					videoDataList.add(youtubeData);
				}
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}

		return videoDataList;
	}
}
