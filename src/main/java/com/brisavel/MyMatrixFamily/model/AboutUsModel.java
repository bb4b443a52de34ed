/*
 * Fetches the about-us content for a given app mode and reports the outcome over the default
 * EventBus instead of returning it. getAboutUsData builds a one-off VolleyServiceGateway whose
 * callbacks turn the reply into an AboutUsResponse. When there is no connection, the callbacks
 * post ErrorType.NO_INTERNET instead, so subscribers must handle both event types. Nothing is
 * returned to the caller, and no request state is kept between calls.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.AboutUsResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsModel {
    private Context mContext;
    private EventBus mEventBus = EventBus.getDefault();

    public AboutUsModel(Context context) {
        mContext = context;
    }

    /**
     * Each call creates a new gateway, so overlapping calls each post their own result. The
     * appMode string is appended to the query as it is: for example "X" gives ...?contentFor=X.
     */
    public void getAboutUsData(String appMode){
        VolleyServiceGateway getAboutUsGateway = new VolleyServiceGateway(mContext) {

            @Override
            protected HashMap<String, String> makeHeaders() {
                return new HashMap<String, String>();
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(this.getClass()).Log("getParams()");
                return new HashMap<String, String>();
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(this.getClass()).Log("processResponse()");
                AboutUsResponse aboutUsResponse;
                try {
                    // Data, and both Description and Image inside it, must be present. If any of
                    // the three is missing, or the body is not JSON, the catch builds the failure
                    // response instead.
                    JSONObject jsonObject = new JSONObject(response)
                            .getJSONObject("Data");
                    String description = jsonObject.getString("Description");
                    String imageUrl = jsonObject.getString("Image");
                    aboutUsResponse = new AboutUsResponse();
                    aboutUsResponse.setDescription(description);
                    aboutUsResponse.setStatus(true);

                    aboutUsResponse.setImageUrl(imageUrl);

                } catch (JSONException ex) {
                    ex.printStackTrace();
                    // The failure response carries the server error text in its description field
                    // and sets no image URL, so subscribers should check the status flag before
                    // using either.
                    aboutUsResponse = new AboutUsResponse();
                    aboutUsResponse.setDescription(mContext.getString(R.string
                            .error_server));
                    aboutUsResponse.setStatus(false);
                }

                mEventBus.post(aboutUsResponse);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(this.getClass()).Log("processError()");

                AboutUsResponse aboutUsResponse = new AboutUsResponse();
                aboutUsResponse.setDescription(mContext.getString(R.string
                        .error_server));
                aboutUsResponse.setStatus(false);
                mEventBus.post(aboutUsResponse);

            }


            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };

        String url = "https://www.haircare-api.example/api/v1.0/Configuration/GetContentData?contentFor=" + appMode;
        getAboutUsGateway.getData(url);
    }
}
