/*
 * Fetches one brand with its tags and products and posts the result on the default EventBus as a
 * Brand. getBrandDetails sends an authorized GET for the brand id through a one-off gateway.
 * parseBrandDetails reads Data.Details into the Brand and passes the Products array to
 * processProductsData, which builds a Product with its own tag list for each entry. Request
 * failures post an ErrorResponse and a lost connection posts ErrorType.NO_INTERNET.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.Brand;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.Product;
import com.brisavel.MyMatrixFamily.data.Tag;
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

public class BrandDetailsModel {


    private Context mContext;
    private EventBus mEventBus = EventBus.getDefault();

    public BrandDetailsModel(Context context) {
        mContext = context;
    }


    /**
     * The id is appended to the path as it is, so an id of 42 requests .../Products/Brands/42.
     */
    public void getBrandDetails(final String Id) {

        VolleyServiceGateway brandDetailsService = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                HashMap<String, String> headerParams = new HashMap<>();
                headerParams.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                headerParams.put("Content-Type", "application/json; charset=utf-8");
                return headerParams;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> postParams = new HashMap<>();
                return postParams;
            }

            @Override
            protected void processResponse(String response) {
                Brand brand;
                brand = parseBrandDetails(response);

                // A Brand is posted for every reply handled here, including one left partly or
                // fully unset after a JSON error during parsing.
                mEventBus.post(brand);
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

        String serviceUrl = "https://www.haircare-api.example/api/v1.0/Products/Brands/" + Id;
        brandDetailsService.getData(serviceUrl);

    }

    private Brand parseBrandDetails(String jsonResponse) {
        AppLogger.getInstance(this.getClass()).Log("parseBrandDetails()");
        // The Brand is created before parsing and returned even after a JSONException. setId,
        // setImgUrl and setLstTag run before processProductsData, so an error among the products
        // leaves those three set but products and description unset. An earlier error leaves every
        // field unset.
        Brand brand = new Brand();
        try {
            JSONObject jsonResponseObject = new JSONObject(jsonResponse);
            JSONObject dataObject = AppUtils.getJSONObject(jsonResponseObject, "Data");
            JSONObject brandjsonObject = AppUtils.getJSONObject(dataObject, "Details");

            String iconImageUrl = AppUtils.getString(brandjsonObject, "IconImage");
            String id = AppUtils.getString(brandjsonObject, "Id");
            String desc = AppUtils.getString(brandjsonObject, "ShortDescription");

            ArrayList<Tag> lstTag = new ArrayList<>();

            // Brand-level tags read Title before Key, but they build the same Tag(key, title) as
            // the product-level loop.
            JSONArray lstTagJsonArray = AppUtils.getJSONArray(brandjsonObject,
                    "TagList");
            if(lstTagJsonArray != null) {
                for (int i = 0; i < lstTagJsonArray.length(); i++) {
                    JSONObject jsonObjLstTag = lstTagJsonArray.getJSONObject(i);
                    String tagName = AppUtils.getString(jsonObjLstTag,"Title");
                    String tagKey = AppUtils.getString(jsonObjLstTag, "Key");

                   Tag tag=new Tag(tagKey,tagName);
                    tag.setTagKey(tagKey);
                    tag.setTitle(tagName);

                    lstTag.add(tag);
                }
            }
            JSONArray productsjsonArray = AppUtils.getJSONArray(brandjsonObject,"Products");

            brand.setId(id);
            brand.setImgUrl(iconImageUrl);
            brand.setLstTag(lstTag);
            brand.setProducts(processProductsData(productsjsonArray));
            brand.setDesc(desc);

        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return brand;
    }

    /**
     * Declares JSONException, so a malformed product aborts the whole brand parse in the caller's
     * catch, and the products already built are lost with the local list.
     */
    private ArrayList<Product> processProductsData(JSONArray productsjsonArray)
            throws JSONException {
        ArrayList<Product> products = new ArrayList<>();
        for (int count = 0; count < productsjsonArray.length(); count++) {
            // Each entry is cast to a JSON object. Its ProductId is kept alongside Id, and its
            // tags go into a fresh list, so products never share one.
            JSONObject productObject = (JSONObject) productsjsonArray.get(count);
            String title = AppUtils.getString(productObject, "Title");
            String id = AppUtils.getString(productObject, "Id");
            String productImageUrl = AppUtils.getString(productObject, "ProductImage");
            String productId = AppUtils.getString(productObject, "ProductId");
            ArrayList<Tag> lstTag = new ArrayList<>();

            JSONArray lstTagJsonArray = AppUtils.getJSONArray(productObject,
                    "TagList");
            if (lstTagJsonArray != null) {
                for (int i = 0; i < lstTagJsonArray.length(); i++) {
                    JSONObject jsonObjLstTag = lstTagJsonArray.getJSONObject(i);
                    String tagKey = AppUtils.getString(jsonObjLstTag,"Key");
                    String tagTitle = AppUtils.getString(jsonObjLstTag, "Title");

                    Tag tag=new Tag(tagKey,tagTitle);
                    tag.setTagKey(tagKey);
                    tag.setTitle(tagTitle);

                    lstTag.add(tag);
                }
            }

            // Product fields are set in one place only after every read for that entry has
            // succeeded, and products keep the array's order.
            Product product=new Product();
            product.setId(id);
            product.setTitle(title);
            product.setProductImageUrl(productImageUrl);
            product.setLstTag(lstTag);
            product.setProductId(productId);

            products.add(product);
        }
        return products;
    }
}
