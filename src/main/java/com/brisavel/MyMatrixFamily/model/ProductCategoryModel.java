/*
 * Loads the list of product categories with an authenticated GET and converts each category in the
 * JSON reply into a Card tagged FeatureType.PRODUCTS. getProductCategories wires a
 * VolleyServiceGateway whose callbacks supply the headers, an empty parameter map and the result
 * handlers. The card list, an ErrorResponse or ErrorType.NO_INTERNET is then posted on the default
 * EventBus for subscribers to pick up by type.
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

public class ProductCategoryModel {

    private EventBus mEventBus = EventBus.getDefault();
    private Context mContext;

    public ProductCategoryModel(Context context){
        this.mContext = context;
    }

    public void getProductCategories() {
        VolleyServiceGateway volleyServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The token is read from the login session when headers are built and sent as the
                // Authorization header.
                String userToken = SessionHandler.getInstance(mContext).getLoginSession();
                headers.put("Authorization", userToken);

                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected void processResponse(String response) {
                // A list that cannot be parsed is reported as an error response.
                ArrayList<Card> lstCard = parseProductCategory(response);
                if (lstCard == null) {
                    mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext,0)));
                    return;
                }
                // Whatever list the parser returns is posted as success, including an empty list
                // or one cut short by a parse error part way through.
                mEventBus.post(lstCard);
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
        volleyServiceGateway.getData("https://www.salonbrand.example/api/v1.0/Products/Categories");
    }

    // Returns null if the categories array cannot be read, otherwise the cards parsed so far
    private ArrayList<Card> parseProductCategory(String response) {
        AppLogger.getInstance(getClass()).Log("parseProductCategory()");

        JSONArray categoriesArray = null;
        // Starting as null lets a failure before the list exists (bad JSON, no Data, no
        // Categories) come back as null, which processResponse turns into an error.
        ArrayList<Card> lstCard = null;
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONObject dataObject = responseObject.getJSONObject("Data");
             categoriesArray = dataObject.getJSONArray("Categories");

            if (categoriesArray != null) {
                // Capacity is set to the array length up front; a JSONException inside the loop
                // keeps the cards added so far, and that list is returned.
                lstCard = new ArrayList<>(categoriesArray.length());
                for (int i = 0 ;i < categoriesArray.length(); i++) {
                    // Each item must have Title, CardImage and Id; a missing one throws and ends
                    // the loop at that item. Example: in a 5-item array where item 3 lacks Id,
                    // items 0 to 2 come back as 3 cards.
                    String cardTitle = categoriesArray.getJSONObject(i).getString("Title");
                    String cardImage = categoriesArray.getJSONObject(i).getString("CardImage");
                    String Id = categoriesArray.getJSONObject(i).getString("Id");


                    Card card = new Card();
                    card.setCardCatName(cardTitle);
                    // The title is stored both as the category name and as the display title.
                    card.setTitle(cardTitle);
                    card.setImgUrl(cardImage);
                    card.setCardCatId(Id);
                    // Every card built here is marked with FeatureType.PRODUCTS.
                    card.setFeatureType(FeatureType.PRODUCTS);

                    lstCard.add(card);

                }

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return lstCard;
    }

}
