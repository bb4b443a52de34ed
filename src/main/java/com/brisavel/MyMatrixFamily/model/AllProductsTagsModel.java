/*
 * Downloads the full product tag list and posts it on the default EventBus as an ArrayList of Tag.
 * getProductTagsList issues an authorized GET through a one-off gateway. processResponse hands the
 * body to parseProductTagsList, whose null result marks a malformed reply and is turned into an
 * ErrorResponse. Request failures also become an ErrorResponse, while a lost connection posts
 * ErrorType.NO_INTERNET.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.Tag;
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

public class AllProductsTagsModel {

    private Context mContext;
    private EventBus mEventBus = EventBus.getDefault();

    public AllProductsTagsModel(Context context) {
        mContext = context;
    }

    public void getProductTagsList() {
        VolleyServiceGateway allProductsTagsService = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                HashMap<String, String> headerParams = new HashMap<>();

                headerParams.put("Authorization",
                        SessionHandler.getInstance(mContext).getLoginSession());
                headerParams.put("Content-Type", "application/json; charset=utf-8");
                return headerParams;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> postParams = new HashMap<String, String>();
                return postParams;
            }

            @Override
            protected void processResponse(String response) {
                ArrayList<Tag> lstTag;
                lstTag = parseProductTagsList(response);

                // Null comes only from a JSON error during parsing. An empty list still counts as
                // success and is posted as it is, so subscribers may receive a list with no tags.
                if (lstTag == null) {
                    mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext,0)));
                    return;
                }
                mEventBus.post(lstTag);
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
        allProductsTagsService.getData("https://www.haircare-api.example/api/v1.0/Products/allproducts");
    }

    /**
     * Data and Details are required. If either is missing, or a tag element is malformed, null is
     * returned and the caller posts an error instead of a list.
     */
    private ArrayList<Tag> parseProductTagsList(String response) {
        ArrayList<Tag> lstTag = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(response);

            JSONObject jsonDataObject = jsonObject.getJSONObject("Data");
            JSONObject jsonDetailObject = jsonDataObject.getJSONObject("Details");

            // When this helper gives null for TagList, the loop is skipped and an empty list is
            // returned as a success rather than as an error.
            JSONArray lstTagJsonArray = AppUtils.getJSONArray(jsonDetailObject, "TagList");
            if (lstTagJsonArray != null) {
                // If an element fails to parse, the whole list is discarded.
                for (int i = 0; i < lstTagJsonArray.length(); i++) {
                    JSONObject jsonObjLstTag = lstTagJsonArray.getJSONObject(i);

                    // Each element contributes its Key and Title. For example {Key:"k1",
                    // Title:"Curl"} becomes one Tag with those two values, and tags keep the
                    // array's order.
                    String tagKey=AppUtils.getString(jsonObjLstTag, "Key");
                    String tagTitle=AppUtils.getString(jsonObjLstTag,"Title");

                    // Key and title go into the constructor and are then set again through the
                    // setters, so both routes end with the same values.
                    Tag tag=new Tag(tagKey,tagTitle);
                    tag.setTagKey(tagKey);
                    tag.setTitle(tagTitle);
                    lstTag.add(tag);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
            return null;
        }
        return lstTag;
    }
}
