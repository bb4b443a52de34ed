/*
 * Fetches the color palettes with an authenticated GET and builds ModiPallete objects, each
 * holding its ModiSwatches shades with their product name and image. processResponse parses inline
 * and posts either the try_label string or, after a JSONException, ErrorType.SERVER_ERROR. It then
 * posts the palette list whenever that list is non-empty, even after an error. HTTP and network
 * failures both post ErrorType.SERVER_ERROR, so this model never posts a separate no-connection
 * event.
 */
package com.brisavel.MyMatrixFamily.model;

import android.app.Activity;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ModiPallete;
import com.brisavel.MyMatrixFamily.data.ModiSwatches;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelverelModel {

    private final Activity mContext;
    private final EventBus mEventBus = EventBus.getDefault();

    public SelverelModel(Activity context) {
        this.mContext = context;
    }

    public void getPalletes() {

        VolleyServiceGateway getPalletesSvcGtwy = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {

                // Only the Authorization header is set here; no Content-Type is added, unlike the
                // other models.
                String userToken = SessionHandler.getInstance(mContext).getLoginSession();

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", userToken);
                return headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                List<ModiPallete> palletes = new ArrayList<>();

                try {
                    JSONObject respObject = new JSONObject(response);
                    // A missing Status key throws and reports SERVER_ERROR, while a false Status
                    // skips parsing and posting alike.
                    boolean status = respObject.getBoolean("Status");

                    if (status) {

                        JSONArray dataArray = respObject.getJSONArray("Data");
                        for (int i = 0; i < dataArray.length(); i++) {
                            JSONObject palleteObj = dataArray.getJSONObject(i);
                            ModiPallete modiPallete = new ModiPallete();
                            modiPallete.setPaletteItemId(palleteObj.getString("PaletteItemId"));
                            modiPallete.setPaletteName(palleteObj.getString("PaletteName"));
                            // PaletteImage and ProductImage come back as relative paths and are
                            // joined to the site root here.
                            modiPallete.setPaletteImage("https://www.salonbrand.example/" + palleteObj.getString("PaletteImage"));

                            List<ModiSwatches> lstModiSwatches = new ArrayList<>();

                            JSONArray paletteColor = palleteObj.getJSONArray("PaletteColors");
                            for (int j = 0; j < paletteColor.length(); j++) {
                                JSONObject colorObj = paletteColor.getJSONObject(j);
                                ModiSwatches modiSwatches = new ModiSwatches();
                                // A non-empty ColorCode gets a leading '#', e.g. "A1B2C3" becomes
                                // "#A1B2C3"; an empty one leaves the swatch's color code unset.
                                if(colorObj.getString("ColorCode") != null && !colorObj.getString("ColorCode").equals("")) {
                                    modiSwatches.setColordcode("#" + colorObj.getString("ColorCode"));
                                }
                                modiSwatches.setUpcCode(colorObj.getString("UpcCode"));
                                modiSwatches.setColorName(colorObj.getString("ShadeName"));
                                // ColorProduct is required for every shade; one missing object
                                // aborts parsing of the whole response.
                                JSONObject colorProductObj = colorObj.getJSONObject("ColorProduct");
                                modiSwatches.setProductImage("https://www.salonbrand.example/" + colorProductObj.getString("ProductImage"));
                                modiSwatches.setProductName(colorProductObj.getString("ProductName"));

                                lstModiSwatches.add(modiSwatches);
                            }

                            modiPallete.setListColors(lstModiSwatches);

                            palletes.add(modiPallete);

                        }

                        // try_label is read only after every palette has parsed, so a failure
                        // earlier in the data suppresses it; it is posted as a bare String.
                        String tryLabel = respObject.getString("try_label");
                        mEventBus.post(tryLabel);
                    }

                } catch (JSONException jse) {
                    jse.printStackTrace();
                    // Palettes parsed before the failure stay in the list and are still posted
                    // below, after this error event.
                    mEventBus.post(ErrorType.SERVER_ERROR);
                }

                // An empty list is never posted, so a false Status or an empty Data array produces
                // no palette event.
                if (palletes.size() > 0) {
                    mEventBus.post(palletes);
                }

            }

            @Override
            protected void processError(VolleyError error) {
                // Logs the failure and reports it to subscribers as a server error.
                AppLogger.getInstance(getClass()).Log("processError()");
                mEventBus.post(ErrorType.SERVER_ERROR);
            }

            @Override
            protected void processNetworkError() {
                // Connectivity failures are reported with the same SERVER_ERROR value as HTTP
                // errors, not ErrorType.NO_INTERNET as in the other models.
                mEventBus.post(ErrorType.SERVER_ERROR);
            }
        };
        getPalletesSvcGtwy.getData("https://www.salonbrand.example/api/v1.0/Selverel/GetColourPallets");
    }
}
