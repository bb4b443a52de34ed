/*
 * Loads a single product's details by id with an authenticated GET and, separately, its rating
 * statistics through BVUtils, with both results delivered on the default EventBus. The detail
 * parser reads fields through AppUtils helpers and joins four descriptive text fields into one
 * short description. It also collects the product's media entries. Parse failures are posted from
 * inside the parser, so processResponse posts only Products. getProductRatingsDetails is
 * independent of the detail call and can be made in either order; it posts ReviewStatistics on
 * success and an Error object otherwise.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.Media;
import com.brisavel.MyMatrixFamily.data.Product;
import com.brisavel.MyMatrixFamily.data.ReviewStatistics;
import com.brisavel.MyMatrixFamily.interfaces.BVRatingsResponseHandle;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.BVUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailsModel {
    private EventBus mEventBus = EventBus.getDefault();
    private Context mContext;

    public ProductDetailsModel(Context context){
        this.mContext = context;
    }

    public void getProductDetails(String productId) {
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
                return params;
            }

            @Override
            protected void processResponse(String response) {
                Product product = parseProductDetails(response);
                // A null here means the parser has already posted an ErrorResponse, so nothing
                // more is posted on this path.
                if (product != null) {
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
        // The id is concatenated into the query string; the request is sent here and the callbacks
        // run when it completes.
        volleyServiceGateway.getData("https://www.salonbrand.example/api/v1.0/Products?id=" + productId);
    }

    /**
     * Returns a Product that stays empty when Data or ProductDetails is missing. After a
     * JSONException it posts an ErrorResponse and returns null.
     */
    private Product parseProductDetails(String response) {

         AppLogger.getInstance(getClass()).Log("parseProductDetails()");
        // Created before parsing, so a reply without Data or ProductDetails still yields a
        // non-null Product with no fields set, which processResponse posts like a full one.
        Product product = new Product();
        try {
            JSONObject responseObject = new JSONObject(response);
            // Lookups go through AppUtils helpers and their results are null-checked; when either
            // object is null, the Product comes back with no fields set.
            JSONObject dataObject = AppUtils.getJSONObject(responseObject, "Data");
            if(null != dataObject) {

                JSONObject productDetailsObject = AppUtils.getJSONObject(dataObject, "ProductDetails");
                if(productDetailsObject != null) {

                    String displayName = AppUtils.getString(productDetailsObject, "DisplayName");
                    String image = AppUtils.getString(productDetailsObject, "Image");
                    String howToUse = AppUtils.getString(productDetailsObject, "HowToUse");
                    String keyIngredients = AppUtils.getString(productDetailsObject, "KeyIngredients");
                    String productPath = AppUtils.getString(productDetailsObject, "ProductPath");
                    String productIdCheck = AppUtils.getString(productDetailsObject, "ProductId");


                    String whatIsIt = AppUtils.getString(productDetailsObject, "WhatIsIt");
                    // Each of the four text fields is appended only when it is non-null, non-empty
                    // and not the literal text "null", followed by a break tag. Example: WhatIsIt
                    // "Gentle" and About "Daily", with the other two empty, give "Gentle<br
                    // \/>Daily<br \/>"; all four empty leave an empty string.
                    String shortDescription="";
                    if (whatIsIt!=null && !whatIsIt.equals("null") && !whatIsIt.equals("")) {
                        shortDescription = shortDescription + whatIsIt + "<br \\/>";
                    }

                    String whatElse = AppUtils.getString(productDetailsObject, "WhatElse");
                    if (whatElse!=null && !whatElse.equals("null") && !whatElse.equals("")) {
                        shortDescription = shortDescription + whatElse + "<br \\/>";
                    }
                    String whatIsDoes = AppUtils.getString(productDetailsObject, "WhatIsDoes");
                    if (whatIsDoes!=null && !whatIsDoes.equals("null") && !whatIsDoes.equals("")) {
                        shortDescription = shortDescription + whatIsDoes + "<br \\/>";
                    }
                    String about = AppUtils.getString(productDetailsObject, "About");
                    if (about!=null && !about.equals("null") && !about.equals("")) {
                        shortDescription = shortDescription + about + "<br \\/>";
                    }


                    product.setDisplayName(displayName);
                    product.setShortDescription(shortDescription);
                    product.setHowToUse(howToUse);
                    product.setIngredients(keyIngredients);
                    // Image and path URLs pass through AppUtils.encodeUrl before they are stored,
                    // as do the media links and cover images below.
                    product.setProductImageUrl(AppUtils.encodeUrl(image));
                    product.setProductPath(AppUtils.encodeUrl(productPath));
                    product.setProductId(productIdCheck);

                    JSONArray mediasArray = AppUtils.getJSONArray(productDetailsObject, "Medias");
                    // Stays null when there is no Medias array, so setMedias then receives null,
                    // while an empty array gives an empty list.
                    ArrayList<Media> lstMedia = null;
                    if(null != mediasArray) {
                        lstMedia = new ArrayList<>();
                        for (int i = 0; i < mediasArray.length(); i++) {
                            JSONObject mediaObject = (JSONObject) mediasArray.get(i);

                            String associatedMediaType = AppUtils.getString(mediaObject, "AssociatedMediaType");
                            String mediaLink = AppUtils.getString(mediaObject, "MediaLink");
                            String coverImage = AppUtils.getString(mediaObject, "CoverImage");

                            // Media receives the type unchanged and both URLs encoded, in the
                            // order type, link, cover image.
                            Media media = new Media(associatedMediaType, AppUtils.encodeUrl(mediaLink), AppUtils.encodeUrl(coverImage));

                            lstMedia.add(media);
                        }

                    }
                    product.setMedias(lstMedia);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
            // The error is posted here because processResponse posts nothing on a null result;
            // without this post, subscribers would get no event for a malformed reply.
            mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext,0)));
            return null;
        }
        return product;
    }

    public void getProductRatingsDetails(String productId) {

        try {
            // BVUtils answers through this handler with either statistics or an error string; both
            // branches, and any exception thrown while starting the call, end in an event on the
            // bus.
            BVUtils.getRatings(productId, new BVRatingsResponseHandle() {
                @Override
                public void onSuccess(ReviewStatistics reviewStatistics) {
                    mEventBus.post(reviewStatistics);
                }
                @Override
                public void onError(String error) {
                    // The error string from the callback is not passed on; subscribers get the
                    // same fixed message in an Error object.
                    mEventBus.post(new Error("Error at fetching ratings details"));
                }
            });
        } catch (Exception e) {
            // Covers exceptions thrown synchronously by getRatings itself; failures reported later
            // arrive through onError instead.
            mEventBus.post(new Error("Error at fetching ratings details"));
        }
    }
}
