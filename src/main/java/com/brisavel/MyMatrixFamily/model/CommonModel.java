/*
 * Loads app configuration from the server and keeps it where other code reads it. Each public
 * method builds a one-off VolleyServiceGateway subclass with empty headers and params and passes
 * an endpoint to getData. It returns at once; the work happens later in the processResponse,
 * processError or processNetworkError callbacks. getShareUrl and getCommonUrls read the same URL
 * list and join the relative paths it returns to the site root, storing the results in
 * RuntimeData. getConfigData stores the consent text and the privacy policy link in ConfigUtils.
 * Results and connection failures go out on the default EventBus, except in getConfigData, which
 * posts nothing.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.ConfigUtils;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class CommonModel {

    /**
     * Kept for the model's lifetime and handed to every gateway it creates.
     */
    private Context mContext;
    /**
     * Shared default bus, so any subscriber for a String or an ErrorType receives what these
     * callbacks post.
     */
    private final EventBus mEventBus = EventBus.getDefault();

    public CommonModel(Context context){
        this.mContext = context;
    }

    /**
     * str names a key inside the response's Data object. Its value is appended to the site root,
     * stored as the share URL and posted as a String.
     */
    public void getShareUrl(final String str) {
        // The gateway only sends the request; the share URL arrives later through the callbacks
        // below, so callers must listen on the bus rather than read RuntimeData right after this
        // call.
        new VolleyServiceGateway(mContext){

            @Override
            protected HashMap<String, String> makeHeaders() {
                // No Authorization header is sent, unlike the card requests in DisplayCardsModel.
                return new HashMap<>();
            }

            @Override
            protected HashMap<String, String> getParams() {

                AppLogger.getInstance(getClass()).Log("getParams()");

                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected void processResponse(String result) {
                AppLogger.getInstance(getClass()).Log("processResponse()");

                // Joined to the server's paths by plain concatenation, so a value "share/x"
                // becomes the root followed by "share/x"; a value that starts with a slash gives a
                // double slash.
                String base_url = "https://www.salon-app.example/";

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);

                    // getJSONObject and getString throw when Data or the key str is missing, so
                    // nothing is stored and nothing is posted. The value is stored before it is
                    // posted, so a subscriber that reads RuntimeData sees the new URL.
                    RuntimeData.setFormulateShareUrl(base_url+jsonObject.getJSONObject("Data").getString(str));
                    mEventBus.post(RuntimeData.getFormulateShareUrl());

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void processError(VolleyError error) {
                // Only logged: no event is posted, so a screen waiting for the share URL gets no
                // answer.
                AppLogger.getInstance(getClass()).Log("processError()" + error);
            }

            @Override
            protected void processNetworkError() {
                // Subscribers that handle ErrorType receive this constant whenever the gateway
                // reports no connection.
                mEventBus.post(ErrorType.NO_INTERNET);
            }

        }.getData("https://www.salon-app.example/api/v1.0/Configuration/GetUrls");
    }

    public void getCommonUrls() {
        new VolleyServiceGateway(mContext){

            @Override
            protected HashMap<String, String> makeHeaders() {
                return new HashMap<>();
            }

            @Override
            protected HashMap<String, String> getParams() {

                AppLogger.getInstance(getClass()).Log("getParams()");

                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected void processResponse(String result) {
                AppLogger.getInstance(getClass()).Log("processResponse()");

                String base_url = "https://www.salon-app.example/";

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);

                    // The null check lets a response without a Data object end quietly instead of
                    // going to the catch block.
                    JSONObject data = AppUtils.getJSONObject(jsonObject, "Data");

                    if (data != null) {
                        Map<String, String> urls = new HashMap<>();

                        // For example, {"a":"x/y","b":"z"} gives a -> base_url + "x/y" and
                        // b -> base_url + "z".
                        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            urls.put(key, base_url + data.getString(key));
                        }

                        // The stored map is replaced only when Data is an object; otherwise the
                        // earlier map is kept.
                        RuntimeData.setCommonUrls(urls);
                    }

                } catch (JSONException e) {
                    // A parse error part way through the loop leaves the stored map as it was,
                    // because setCommonUrls is only reached after every key is read.
                    e.printStackTrace();
                }

                // Runs after both a good parse and a failed one, and processError hides the dialog
                // as well; processNetworkError only posts the event.
                AppUtils.hideProgressDialog();
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()" + error);
                AppUtils.hideProgressDialog();
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }

        }.getData("https://www.salon-app.example/api/v1.0/Configuration/GetUrls");
    }

    public void getConfigData() {
        new VolleyServiceGateway(mContext) {

            @Override
            protected HashMap<String, String> makeHeaders() {
                return new HashMap<>();
            }

            @Override
            protected HashMap<String, String> getParams() {

                AppLogger.getInstance(getClass()).Log("getParams()");

                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected void processResponse(String result) {
                AppLogger.getInstance(getClass()).Log("processResponse()");

                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result);
                    // jsonObject now points at Data, so both reads below are relative to it.
                    jsonObject = jsonObject.getJSONObject("Data");

                    // getString throws when either key is missing, so a response without both keys
                    // saves neither setting.
                    String gdprDatatAgreementText = jsonObject.getString("SelverelConsentText");
                    String languageCode = jsonObject.getString("PrivacyPolicyLink");

                    // An empty value leaves the earlier ConfigUtils setting in place rather than
                    // clearing it.
                    if (!TextUtils.isEmpty(gdprDatatAgreementText))
                        ConfigUtils.getInstance().setGDPRMessage(gdprDatatAgreementText);

                    if (!TextUtils.isEmpty(languageCode))
                        ConfigUtils.getInstance().setPrivacypolicy(languageCode);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()" + error);
            }

            // Left empty: with no connection, no event is posted and ConfigUtils keeps its earlier
            // values.
            @Override
            protected void processNetworkError() {

            }
        }.getData("https://www.salon-app.example/api/v1.0/home/GetAppConfigData");
    }
}
