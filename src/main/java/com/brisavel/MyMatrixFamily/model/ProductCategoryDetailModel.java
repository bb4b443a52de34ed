/*
 * Fetches one product category's detail by id with an authenticated GET and turns the JSON reply
 * into a ProductCategoryDetail that holds the category card image and a list of brand entries.
 * getProductCategoryDetails builds a VolleyServiceGateway whose overridden callbacks supply the
 * headers and an empty parameter map, and route the outcome. The outcome is a parsed object, an
 * ErrorResponse or ErrorType.NO_INTERNET, posted on the default EventBus. Subscribers tell the
 * outcomes apart by the posted type, since the call itself returns nothing.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ProductCategoryDetail;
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

public class ProductCategoryDetailModel {

    /**
     * Default bus shared with the rest of the app; every result of this model, success or failure,
     * leaves through it rather than through a return value.
     */
    private EventBus mEventBus = EventBus.getDefault();
    private Context mContext;

    public ProductCategoryDetailModel(Context context){
        this.mContext = context;
    }

    public void getProductCategoryDetails(String categoryDetailId) {
        VolleyServiceGateway volleyServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The stored login session value goes out as the Authorization header, read each
                // time the gateway asks for headers.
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
                // A null from the parser means the JSON lacked the expected shape; it becomes the
                // same generic ErrorResponse as an HTTP failure, so subscribers handle one error
                // type either way.
                ProductCategoryDetail detail = parseProductCategoryDetail(response);
                if (detail != null) {
                    mEventBus.post(detail);
                } else {
                    mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext,0)));
                }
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
        // The id is concatenated straight into the path; the request starts here and the callbacks
        // above run later, when it completes.
        volleyServiceGateway.getData("https://www.salonbrand.example/api/v1.0/Products/Categories/" + categoryDetailId);
    }

    /**
     * Returns null on a JSONException, so a partly filled object is never returned.
     */
    private ProductCategoryDetail parseProductCategoryDetail(String response) {

        AppLogger.getInstance(getClass()).Log("parseProductCategoryDetail");
                 // One class serves two roles: this outer object carries the card image and the
                 // brand list, while each list element is another ProductCategoryDetail carrying
                 // only a brand image and id.
                 ProductCategoryDetail productCategoryDetail = new ProductCategoryDetail();
                 ArrayList<ProductCategoryDetail> lstProductBrands = new ArrayList<>();
        try {
            JSONObject responseObject = new JSONObject(response);
            JSONObject dataObject = responseObject.getJSONObject("Data");
            JSONObject productCategoryDetailObject = dataObject.getJSONObject("CategoryDetails");

            // Data, CategoryDetails, CardImage and Brands are read with the throwing getters, so
            // any missing key sends control to the catch block.
            productCategoryDetail.setDescriptionImage(productCategoryDetailObject.getString("CardImage"));

            JSONArray productBrandArray = productCategoryDetailObject.getJSONArray("Brands");
            // An empty Brands array yields an empty list rather than null, and that still counts
            // as a successful parse.
            for (int i = 0; i < productBrandArray.length(); i++) {
                JSONObject brandObject = productBrandArray.getJSONObject(i);

                String brandImage = brandObject.getString("DescriptionImage");
                String Id = brandObject.getString("Id");

                ProductCategoryDetail productCategoryDetail1 = new ProductCategoryDetail();
                productCategoryDetail1.setBrandImage(brandImage);
                productCategoryDetail1.setId(Id);

                lstProductBrands.add(productCategoryDetail1);

            }

            productCategoryDetail.setLstProductBrands(lstProductBrands);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return productCategoryDetail;

    }

}
