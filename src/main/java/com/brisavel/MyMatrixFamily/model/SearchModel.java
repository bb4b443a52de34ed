/*
 * Runs three kinds of search (products, techniques, videos) and loads the user's favorite products
 * and techniques, posting each result on the default EventBus. Each public method builds a one-off
 * VolleyServiceGateway subclass. Searches POST the text and paging values with no headers, while
 * favorites GET with the login token and no parameters. Search replies go through parseSearchList
 * and favorite replies through parseFavouriteData, and both produce a SearchResponse of
 * ImageDataModel items. Request errors post an ErrorResponse, and a lack of network posts
 * ErrorType.NO_INTERNET.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.ImageDataModel;
import com.brisavel.MyMatrixFamily.data.SearchRequest;
import com.brisavel.MyMatrixFamily.data.SearchResponse;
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

public class SearchModel {
    private EventBus mEventBus = EventBus.getDefault();
    private Context mContext;
    /**
     * Shared by the three search methods, each of which replaces it before starting its request.
     * The gateway hooks read this field when asked for params rather than a copy taken at call
     * time.
     */
    private SearchRequest mSearchRequest;

    public SearchModel(final Context context) {
        mContext = context;
        // Starts with a default request so the field is non-null before the first search.
        mSearchRequest = new SearchRequest();
    }

    public void getSearchProductList(SearchRequest request) {
        mSearchRequest = request;
        VolleyServiceGateway volleyGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                return new HashMap<>();
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // The text is trimmed for products and videos. Page and ItemsPerPage go out as the
                // strings the request holds, under the keys "page" and "ItemsPerPage".
                params.put("SearchText", mSearchRequest.getSearchText().trim());
                params.put("page", mSearchRequest.getPageNumber());
                params.put("ItemsPerPage", mSearchRequest.getItemsPerPage());
                return params;
            }

            @Override
            protected void processResponse(String response) {
                // parseSearchList returns a SearchResponse even for an unreadable reply, so a
                // reply always posts a SearchResponse event.
                mEventBus.post(parseSearchList(response));
            }

            @Override
            protected void processError(VolleyError error) {
                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        volleyGateway.postData("https://www.salon-portal.example/api/v1.0/Search/Products");
    }

    public void getSearchTechniqueList(SearchRequest request) {
        mSearchRequest = request;
        VolleyServiceGateway volleyGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                return new HashMap<>();
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                // Unlike the product and video searches, the text is not trimmed here, so leading
                // or trailing spaces reach the server.
                params.put("SearchText", mSearchRequest.getSearchText());
                params.put("page", mSearchRequest.getPageNumber());
                params.put("ItemsPerPage", mSearchRequest.getItemsPerPage());
                return params;
            }

            @Override
            protected void processResponse(String response) {
                mEventBus.post(parseSearchList(response));
            }

            @Override
            protected void processError(VolleyError error) {
                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        volleyGateway.postData("https://www.salon-portal.example/api/v1.0/Search/Technique");
    }

    public void getSearchVideosList(SearchRequest request) {
        mSearchRequest = request;
        VolleyServiceGateway volleyGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                return new HashMap<>();
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                params.put("SearchText", mSearchRequest.getSearchText().trim());
                params.put("page", mSearchRequest.getPageNumber());
                params.put("ItemsPerPage", mSearchRequest.getItemsPerPage());
                return params;
            }

            @Override
            protected void processResponse(String response) {
                mEventBus.post(parseSearchList(response));
            }

            @Override
            protected void processError(VolleyError error) {
                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        volleyGateway.postData("https://www.salon-portal.example/api/v1.0/Search/Video");
    }

    /**
     * Builds a SearchResponse from {Status, Data:{SearchText, Results:[...]}}. A false Status
     * leaves the response at its defaults, with no list set. An item missing a required field
     * throws, which skips setResponseList. The subscriber then gets a response with only
     * SearchText set and none of the items parsed so far.
     */
    private SearchResponse parseSearchList(String response) {
        SearchResponse searchResponse = new SearchResponse();
        ArrayList<ImageDataModel> dataModelArrayList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("Status")) {
                jsonObject = jsonObject.getJSONObject("Data");
                String searchText = jsonObject.getString("SearchText");
                JSONArray jsonArray = jsonObject.getJSONArray("Results");
                searchResponse.setSearchText(searchText);

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    ImageDataModel dataModel = new ImageDataModel();

                    // PreviewImage is optional. Without it, an empty string is passed through
                    // AppUtils.encodeUrl.
                    String imgUrl = "";
                    if (jsonObj.has("PreviewImage")) {
                        imgUrl = jsonObj.getString("PreviewImage");
                    }

                    String searchIdentifier = jsonObj.getString("SearchIdentifier");
                    // Only items whose SearchIdentifier is exactly "video" must have VideoId and
                    // VideoPreviewImage. Items with other identifiers never read those keys.
                    if (searchIdentifier.equals("video")) {
                        String videoId = jsonObj.getString("VideoId");
                        String videoImageUrl = jsonObj.getString("VideoPreviewImage");
                        dataModel.setVideoId(videoId);
                        dataModel.setVideoImageUrl(videoImageUrl);
                    }
                    String title = jsonObj.getString("Title");
                    String id = jsonObj.getString("Id");
                    String desc = jsonObj.getString("ShortDescription");
                    // Url is read twice and stored as both the background image URL and the link
                    // URL.
                    String bgImgUrl = jsonObj.getString("Url");
                    String url = jsonObj.getString("Url");

                    dataModel.setImgUrl(AppUtils.encodeUrl(imgUrl));
                    dataModel.setTitle(title);
                    dataModel.setId(id);
                    dataModel.setDesc(desc);
                    dataModel.setBgImgUrl(bgImgUrl);
                    // Each item keeps the server's SearchIdentifier, so mixed results in one list
                    // can be told apart.
                    dataModel.setIdentifier(searchIdentifier);
                    dataModel.setUrl(url);
                    dataModelArrayList.add(dataModel);
                }
                searchResponse.setResponseList(dataModelArrayList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchResponse;
    }

    /**
     * Loads the user's favorite products with the login token. The items are tagged "product"
     * because the favorites reply carries no identifier that the parser reads.
     */
    public void getFavoriteProduct() {
        VolleyServiceGateway volleyGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                String token =
                        SessionHandler.getInstance(mContext).getLoginSession();
                headers.put("Authorization", token);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected void processResponse(String response) {
                mEventBus.post(parseFavouriteData(response, "product"));

            }

            @Override
            protected void processError(VolleyError error) {
                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        volleyGateway.getData("https://www.salon-portal.example/api/v1.0/Favorites?favoriteType=product");
    }


    /**
     * Same as getFavoriteProduct(), but for techniques, with items tagged "technique".
     */
    public void getFavoriteTechnique() {
        VolleyServiceGateway volleyGateway = new VolleyServiceGateway(mContext) {
            @Override
            protected Map<String, String> makeHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                String token =
                        SessionHandler.getInstance(mContext).getLoginSession();
                headers.put("Authorization", token);
                headers.put("Content-Type", "application/json; charset=utf-8");
                return headers;
            }

            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();
                return params;
            }

            @Override
            protected void processResponse(String response) {
                mEventBus.post(parseFavouriteData(response, "technique"));

            }

            @Override
            protected void processError(VolleyError error) {
                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        volleyGateway.getData("https://www.salon-portal.example/api/v1.0/Favorites?favoriteType=technique");
    }

    /**
     * SearchText is fixed at "no", while search replies carry the server's text. That value can
     * separate a favorites result from a search result, since both arrive as the same event type.
     * A false Status or an item missing a field leaves the list unset, as in parseSearchList.
     */
    private SearchResponse parseFavouriteData(String response, String identifier) {
        SearchResponse searchResponse = new SearchResponse();
        searchResponse.setSearchText("no");
        ArrayList<ImageDataModel> dataModelArrayList = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(response);
            if (jsonObject.getBoolean("Status")) {
                jsonObject = jsonObject.getJSONObject("Data");
                JSONArray jsonArray = jsonObject.getJSONArray("Results");

                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObj = jsonArray.getJSONObject(i);
                    String title = jsonObj.getString("Title");
                    String desc = jsonObj.getString("ShortDescription");
                    // AssertId, not Id, becomes the item's id. The favorite record's own Id is
                    // kept separately as favouriteID.
                    String assertId = jsonObj.getString("AssertId");
                    String id = jsonObj.getString("Id");

                    String imgUrl = "";
                    // Image is optional. Without it, an empty string goes through
                    // AppUtils.encodeUrl.
                    if (jsonObj.has("Image")) {
                        imgUrl = jsonObj.getString("Image");
                    }
                    ImageDataModel model = new ImageDataModel();
                    model.setImgUrl(AppUtils.encodeUrl(imgUrl));
                    model.setTitle(title);
                    model.setId(assertId);
                    model.setDesc(desc);
                    model.setIdentifier(identifier);
                    model.setFavouriteID(id);
                    dataModelArrayList.add(model);
                }

                searchResponse.setResponseList(dataModelArrayList);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return searchResponse;
    }
}
