/*
 * Runs a paged product search as an authenticated POST and turns each result into a lightweight
 * Product, returned inside one wrapper Product's product list. getProductList's final arguments
 * are captured by the gateway's getParams. It sends the page, the page size, the tag, a fixed sort
 * value and, when given, the brand id as Parent. The wrapper, an ErrorResponse or
 * ErrorType.NO_INTERNET is posted on the default EventBus, where subscribers tell them apart by
 * type.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.Product;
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

public class ProductListModel {

    private EventBus mEventBus = EventBus.getDefault();
    private Context mContext;

    public ProductListModel(Context context) {
        this.mContext = context;
    }

    public void getProductList(final String brandId, final int currentPage, final int itemsPerPage, final String tagName) {
        Log.d("8May", brandId+" || "+currentPage+" || "+itemsPerPage+" || "+tagName);
        VolleyServiceGateway volleyServiceGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                Map<String, String> headers = new HashMap<>();
                String userToken = SessionHandler.getInstance(mContext).getLoginSession();
                headers.put("Authorization", userToken);

                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Parameters are read from the final arguments only when the gateway asks for
                // them; page and ItemsPerPage go out as decimal strings, e.g. 2 and 20 become "2"
                // and "20".
                params.put("page",Integer.toString(currentPage));
                params.put("ItemsPerPage",Integer.toString(itemsPerPage));
                // tagName is put even when null or empty, unlike brandId below.
                params.put("Tag",tagName);
                params.put("Sort", "0");
                // Parent is added only for a non-empty brandId; with null or "" the key is left
                // out entirely.
                if (!TextUtils.isEmpty(brandId)){
                    params.put("Parent",brandId);
                }

                return params;
            }

            @Override
            protected void processResponse(String response) {
                Log.d("8May", "processResponse"+response);
                Product product = parseProductList(response);
                // A null from the parser stands for any malformed page and is reported the same
                // way as an HTTP error.
                if (product == null) {
                    mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext,0)));
                } else {
                    mEventBus.post(product);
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
        // Sent with postData rather than getData; the request starts here and the callbacks above
        // run when it completes.
        volleyServiceGateway.postData("https://www.salonbrand.example/api/v1.0/Search/Products");
    }

    /**
     * Returns the wrapper Product. Any JSONException, such as a missing Title in one item, returns
     * null and drops the whole page, not just that item.
     */
    private Product parseProductList(String response) {
    AppLogger.getInstance(getClass()).Log("parseProductList()");
        // The outer Product only carries the page's list; its own fields stay unset.
        Product product = new Product();
        try {
            ArrayList<Product> lstProducts = new ArrayList<>();
            JSONObject responseObject = new JSONObject(response);
            JSONObject dataObject = responseObject.getJSONObject("Data");
            JSONArray resultArray = dataObject.getJSONArray("Results");

            for (int i = 0 ; i < resultArray.length(); i++) {
                JSONObject productListObject = resultArray.getJSONObject(i);
                // PreviewImage is the one field checked with has(); when it is absent, the image
                // URL is the empty string rather than null.
                String previewImage = "";
                if(productListObject.has("PreviewImage")) {
                    previewImage = AppUtils.encodeUrl(productListObject.getString("PreviewImage"));
                }

                String title = productListObject.getString("Title");
                String Id = productListObject.getString("Id");
                // MinPrice alone goes through AppUtils.getString, while Title, Id,
                // ShortDescription and ProductId use JSONObject.getString, which throws on a
                // missing key.
                String price = AppUtils.getString(productListObject, "MinPrice");
                String shortDescription = productListObject.getString("ShortDescription");

                String ProductId = productListObject.getString("ProductId");

                Product product1 = new Product();
                product1.setProductImageUrl(previewImage);
                product1.setTitle(title);
                product1.setId(Id);
                product1.setShortDescription(shortDescription);
                product1.setProductPrice(price);
                product1.setProductId(ProductId);

                lstProducts.add(product1);

            }

            // An empty Results array yields a wrapper with an empty list, which is posted as a
            // success.
            product.setLstProducts(lstProducts);

        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return product;
    }
}
