/*
 * Adds an asset to the signed-in user's favorites with a POST and announces the result on the
 * default EventBus. addToFavorite sends the session value and the three asset fields through a
 * one-off gateway. A reply is parsed by parseResponse into a Favorite, a request error becomes an
 * ErrorResponse, and a missing connection becomes ErrorType.NO_INTERNET. No state is kept beyond
 * the context and the bus.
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

public class AddToFavoriteModel {

    private Context mContext;
    private EventBus mEventBus = EventBus.getDefault();


    public AddToFavoriteModel(Context context) {
        mContext = context;
    }

    public void addToFavorite(final String AssertId, final String AssertName, final String AssertType) {
        VolleyServiceGateway addToFavoriteServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                HashMap<String, String> headerParams = new HashMap<String, String>();

                // The Authorization value is the stored login session string, sent as it is with
                // no scheme prefix added here.
                headerParams.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                headerParams.put("Content-Type", "application/json; charset=utf-8");
                return headerParams;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> postParams = new HashMap<String, String>();
                // The three constructor arguments are sent under the same key names they carry in
                // the signature, for example AssertId, AssertName and AssertType.
                postParams.put("AssertId", AssertId);
                postParams.put("AssertName", AssertName);
                postParams.put("AssertType", AssertType);
                return postParams;
            }

            @Override
            protected void processResponse(String response) {
                Favorite favorite;
                favorite = parseResponse(response);
                // A Favorite is posted for every reply that reaches this callback, including one
                // whose parsing failed, so the event alone does not mark success.
                mEventBus.post(favorite);

            }

            @Override
            protected void processError(VolleyError error) {
                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext,0)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        addToFavoriteServiceGateway.postData("https://www.haircare-api.example/api/v1.0/Favorites/add");
    }

    /**
     * Returns a new Favorite in every case. Its id is set only when the reply has a Data object
     * holding an Id string; a reply without Data, or any JSON error, leaves the Favorite as it was
     * constructed.
     */
    private Favorite parseResponse(String response){
        AppLogger.getInstance(this.getClass()).Log("parseResponse()");
        Favorite favorite=new Favorite();
        try {
            JSONObject jsonObject=new JSONObject(response);
            if(jsonObject.has("Data")) {
                JSONObject jsonObject1=jsonObject.getJSONObject("Data");
                favorite.setId(jsonObject1.getString("Id"));

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return favorite;
    }
}
