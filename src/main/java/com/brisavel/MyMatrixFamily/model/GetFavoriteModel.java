/*
 * Looks up whether an asset is a favorite for the signed-in member and posts the answer on the
 * default EventBus. getFavorite sends an authorized GET with the asset id in the query string. A
 * reply becomes a Favorite through parseResponse, a Volley failure becomes an ErrorResponse with a
 * generic message, and a lost connection becomes ErrorType.NO_INTERNET.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.Favorite;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class GetFavoriteModel {

    private EventBus mEventBus = EventBus.getDefault();
    private Context mContext;

    public GetFavoriteModel(Context context) {
        this.mContext = context;
    }

    /**
     * Get favorite for the given asset
     */
    public void getFavorite(String id) {

        new VolleyServiceGateway(mContext) {
            /**
             * Prepare headers for request
             * @return headers
             */
            @Override
            protected Map<String, String> makeHeaders() {

                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                headers.put("Content-Type", "application/json; charset=utf-8");

                return headers;
            }

            /**
             * Get params
             * @return empty params
             */
            @Override
            protected Map<String, String> getParams() {

                return new HashMap<>();
            }

            /**
             * Parse response and post favorite object
             * @param response - json response
             */
            @Override
            protected void processResponse(String response) {

                // Every reply, including one with Status false, is posted as a Favorite, so
                // subscribers see no id when nothing was found or parsing failed.
                mEventBus.post(parseResponse(response));
            }

            /**
             * Processing error
             * @param error
             */
            @Override
            protected void processError(VolleyError error) {

                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            }

            @Override
            protected void processNetworkError() {

                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.getData("https://www.salonapp.example/api/v1.0/Favorites/Get?AssestId=" + id);
    }

    /**
     * Parse favorite from server response
     * @param json - json response
     * @return - favorite object
     */
    private Favorite parseResponse(String json){

        AppLogger.getInstance(getClass()).Log("parseResponse()");

        // A Favorite is always returned, and its id is set only when Data exists and is not JSON
        // null; a reply such as {"Data":null} yields an object whose id this method never sets.
        Favorite favorite = new Favorite();

        try {

            JSONObject object = new JSONObject(json);

            if(object.has("Data") && !object.isNull("Data")){

                JSONObject data = object.getJSONObject("Data");
                favorite.setId(data.getString("Id"));
            }

        } catch (JSONException e) {
            // Malformed JSON, or a Data object without Id, is swallowed here, and the Favorite
            // built so far is returned.
            e.printStackTrace();
        }

        return favorite;
    }
}
