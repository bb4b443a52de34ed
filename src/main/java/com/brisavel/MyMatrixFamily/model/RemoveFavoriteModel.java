/*
 * Deletes one favorite on the server through a POST that carries the stored login token, and
 * reports the outcome on the default EventBus. removeFavorite() builds a VolleyServiceGateway
 * subclass whose headers hold the token and whose body holds the favorite's Id. A reply is posted
 * as a plain String read from its Data field. A request error is posted as an ErrorResponse, and a
 * lack of network as ErrorType.NO_INTERNET, so subscribers must handle all three types.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class RemoveFavoriteModel {

    private EventBus mEventBus = EventBus.getDefault();
    private Context mContext;

    public RemoveFavoriteModel(final Context context) {
        mContext = context;
    }

    public void removeFavorite(final String id) {
        VolleyServiceGateway volleyGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The token is the one saved at login. It is put into Authorization exactly as
                // stored, with no scheme prefix added.
                String token =
                        SessionHandler.getInstance(mContext).getLoginSession();
                headers.put("Authorization", token);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("Id", id);
                return params;
            }

            @Override
            protected void processResponse(String response) {
                // The event posted is a String, not a response class, so subscribers for this call
                // listen for String.
                mEventBus.post(parseResponse(response));
            }

            @Override
            protected void processError(VolleyError error) {
                // Error code 0 is always passed to AppUtils.getErrorMessage, whatever the
                // VolleyError holds.
                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        volleyGateway.postData("https://www.salon-portal.example/api/v1.0/Favorites/Delete");
    }

    /**
     * Returns the Data value, or an empty string when the reply is not JSON or lacks a
     * string-readable Data. Either way a String event is posted.
     */
    private String parseResponse(String response) {
        AppLogger.getInstance(getClass()).Log("parseResponse()");
        String id = "";
        try {
            JSONObject jsonObject = new JSONObject(response);
            id = jsonObject.getString("Data");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return id;
    }
}
