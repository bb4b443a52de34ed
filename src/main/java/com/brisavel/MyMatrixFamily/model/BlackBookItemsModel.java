/*
 * Loads one page of black book techniques of a given type and posts them on the default EventBus.
 * fetchBlackBookItems builds the query URL from the type, the user flag and the paging values,
 * then sends an authorized GET through a one-off gateway. processItemsResponse converts the reply
 * into a list of BlackBookItem. Request failures post an ErrorResponse and a lost connection posts
 * ErrorType.NO_INTERNET. EventBus.getDefault() is looked up at each post rather than being kept in
 * a field.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.BlackBookItem;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.InstructionType;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BlackBookItemsModel {

    private Context mContext;

    public BlackBookItemsModel(Context context) {
        mContext = context;
    }

    public void fetchBlackBookItems(final InstructionType blackBookType, final boolean isLoggedInUser,
                                      final int pageNumber, final int numberOfItemsPerPage) {

        VolleyServiceGateway fetchBlackBookItemsGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                Map<String, String> headerParams = new HashMap<>();
                headerParams.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                headerParams.put("Content-Type", "application/json; charset=utf-8");
                return headerParams;
            }

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> postParams = new HashMap<>();

                return postParams;
            }

            @Override
            protected void processResponse(String response) {
                List<BlackBookItem> blackBookItemList;
                blackBookItemList = BlackBookItemsModel.this.processItemsResponse(response);
                // A body that fails to parse still arrives here and is posted as an empty list,
                // not as an ErrorResponse.
                EventBus.getDefault().post(blackBookItemList);
            }

            @Override
            protected void processError(VolleyError error) {
                EventBus.getDefault().post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext,0)));
            }

            @Override
            protected void processNetworkError() {
                EventBus.getDefault().post(ErrorType.NO_INTERNET);
            }
        };

        // The type string is resolved before the URL is built. CUT, STYLE, FORMULA and COLOR each
        // map to their own name.
        String stringAppendedToUrlFromType = getUrlAppendingStringFromType(blackBookType);
        String baseUrl = "https://www.haircare-api.example/api/v1.2/";
        String url = baseUrl + "UserTechniques?";
        // isCurrentUser carries the negation of isLoggedInUser. For example, isLoggedInUser=false
        // with page 2, 10 per page and type CUT gives
        // isCurrentUser=true&Page=2&ItemsPerPage=10&TechniqueType=CUT.
        url = url + "isCurrentUser=" + !isLoggedInUser + "&" + "Page=" + pageNumber + "&"
                + "ItemsPerPage=" + numberOfItemsPerPage + "&" + "TechniqueType=" + stringAppendedToUrlFromType;

        AppLogger.getInstance(this.getClass()).Log(url);
        fetchBlackBookItemsGateway.getData(url);
    }

    // forming the URl by appending the black book type to the base URL.
    private String getUrlAppendingStringFromType(InstructionType blackBookItemType) {
        switch (blackBookItemType) {
            case CUT:
                return "CUT";
            case STYLE:
                return "STYLE";
            case FORMULA:
                return "FORMULA";
            case COLOR:
                return "COLOR";
            default:
                return null;
        }
    }

    /**
     * Returns a list, never null. A JSON error while reading Data or Results leaves the list
     * empty, so subscribers see an empty page.
     */
    private List<BlackBookItem> processItemsResponse(String sourceResponse) {
        List<BlackBookItem> blackBookItemList = new ArrayList<>();

        try {
            JSONObject sourceJson = new JSONObject(sourceResponse);
            JSONObject dataJson = sourceJson.getJSONObject("Data");
            JSONArray blackBookItemsJsonArray = dataJson.getJSONArray("Results");

            for (int count = 0; count < blackBookItemsJsonArray.length(); count++) {
                JSONObject blackBookItemJson = (JSONObject) blackBookItemsJsonArray.get(count);


                // Items are added in array order, and each is built from its own JSON object by
                // the BlackBookItem constructor.
                BlackBookItem blackBookItem = new BlackBookItem(blackBookItemJson);
                blackBookItemList.add(blackBookItem);

            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return blackBookItemList;
    }
}
