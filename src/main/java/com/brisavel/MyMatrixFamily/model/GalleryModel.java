/*
 * Fetches, deletes, edits and uploads the signed-in member's profile gallery images against the
 * salon API, and reports each outcome on the default EventBus instead of returning it. Fetch and
 * delete each build an anonymous VolleyServiceGateway that sends the session token as the
 * Authorization header and turns the JSON reply or failure into an ImageDataResponse, while a lost
 * connection is posted as ErrorType.NO_INTERNET. Editing runs a blocking multipart request on an
 * AsyncTask background thread and posts a Pair of success flag and message when it finishes.
 * Uploads are handed to ImageNetworkHandler. The Activity passed in is used for the session lookup
 * and the localized messages.
 */
package com.brisavel.MyMatrixFamily.model;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.GalleryItem;
import com.brisavel.MyMatrixFamily.data.ImageDataResponse;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.ImageNetworkHandler;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.FileUploader;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GalleryModel {

    private final Activity mContext;

    /**
     * This is the shared default bus, so results reach any subscriber registered for
     * ImageDataResponse, Pair or ErrorType, whichever screen started the call.
     */
    private final EventBus mEventBus = EventBus.getDefault();

    /**
     * The boundary is built from the clock when the model is created, so every edit request from
     * one instance shares it; it appears only in the Content-Type header set in editImageContent.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    public GalleryModel(Activity context) {

        this.mContext = context;
    }

    /**
     * Requests one page of gallery images, with the page number and page size as query parameters;
     * the reply arrives later as an ImageDataResponse on the bus.
     */
    public void getGalleryImages(int page, int itemsPerPage) {

        new VolleyServiceGateway(mContext) {

            /**
             * Make headers for request
             *
             * @return hash map with headers
             */
            @Override
            protected HashMap<String, String> makeHeaders() {

                String loginSession = SessionHandler.getInstance(mContext).getLoginSession();

                HashMap<String, String> headers = new HashMap<>();
                // The session token is sent as stored, with no scheme prefix added here.
                headers.put("Authorization", loginSession);

                return headers;
            }

            /**
             * Create params for request
             *
             * @return hash map with params
             */
            @Override
            protected HashMap<String, String> getParams() {

                AppLogger.getInstance(getClass()).Log("getParams()");
                // No body parameters are sent; paging and the comment type travel in the query
                // string.
                return new HashMap<>();
            }

            /**
             * Handle json response
             */
            @Override
            protected void processResponse(String response) {

                AppLogger.getInstance(getClass()).Log("processResponse()");
                ImageDataResponse imageDataResponse = new ImageDataResponse();

                // Success is only reported once the whole body has been parsed with Status true.
                boolean parsed = false;

                List<GalleryItem> images = new ArrayList<>();

                JSONObject jsonObject = null;
                try {

                    jsonObject = new JSONObject(response);

                    // A false Status leaves parsed false, so the posted response carries the
                    // server error text even when the body is well formed.
                    if (jsonObject.getBoolean("Status")) {

                        JSONObject jsonObjectD = jsonObject.getJSONObject("Data");
                        // getString turns a JSON null into the text "null", so an empty page skips
                        // the loop but still reads TotalCount and counts as a success.
                        if (!jsonObjectD.getString("Results").equals("null")) {

                            JSONArray result = jsonObjectD.getJSONArray("Results");
                            for (int i = 0; i < result.length(); i++) {

                                JSONObject contentJson = result.getJSONObject(i);

                                GalleryItem image = new GalleryItem();

                                // Every field is required: a missing key throws, which ends the
                                // loop and leaves parsed false.
                                image.setImageUrl(AppUtils.checkAbsoluteUrl(contentJson.getString("image_url")));
                                image.setDescription(contentJson.getString("image_description"));
                                image.setNonEditDesc(contentJson.getString("image_description2"));
                                image.setTitle(contentJson.getString("image_title"));
                                image.setKey(contentJson.getString("id"));
                                image.setSubType(contentJson.getString("image_commentSubType"));

                                images.add(image);
                            }
                        }

                        imageDataResponse.setTotalCount(jsonObjectD.getInt("TotalCount"));
                        parsed = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The list is set only when it is non-empty, so a page with no results leaves the
                // gallery images unset rather than empty; items read before a parse error are
                // still attached.
                if (images.size() > 0) {
                    imageDataResponse.setGalleryImages(images);
                }

                imageDataResponse.setSuccess(parsed);
                if (!parsed) {
                    imageDataResponse.setMessage(mContext.getString(R.string.error_server));
                }

                mEventBus.post(imageDataResponse);
            }

            /**
             * Handle error
             */
            @Override
            protected void processError(VolleyError e) {

                AppLogger.getInstance(getClass()).Log("processError()");
                // Any Volley failure is reported with the generic server message, and the error's
                // own text is ignored, unlike in deletePhoto.
                ImageDataResponse response = new ImageDataResponse();
                response.setSuccess(false);
                response.setMessage(mContext.getString(R.string.error_server));
                mEventBus.post(response);
            }

            @Override
            protected void processNetworkError() {

                // The enum itself is posted rather than an ImageDataResponse, so subscribers need
                // a separate handler for the offline case.
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.getData("https://www.salonapp.example/api/v1.2/Account/MemberPhotos?page=" + page + "&itemsPerPage=" + itemsPerPage + "&CommentType=profile_image");
    }

    /**
     * Deletes the gallery item whose id is sent as the CommentId form parameter; the outcome is
     * posted as an ImageDataResponse with a user-facing message.
     */
    public void deletePhoto(String id) {

        new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                String loginSession = SessionHandler.getInstance(mContext).getLoginSession();

                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", loginSession);

                return headers;
            }

            @Override
            protected HashMap<String, String> getParams() {

                HashMap<String, String> params = new HashMap<>();
                params.put("CommentId", id);

                return params;
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");

                ImageDataResponse imageDataResponse;

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean status = jsonObject.getBoolean("Status");
                    // Data is read as text before Status is checked, so a reply without Data goes
                    // to the catch block even when Status is true.
                    String data = jsonObject.getString("Data");

                    if (status) {

                        // Success needs both Status true and Data exactly equal to "Deleted"; any
                        // other text is reported as a server error.
                        if (data.equals("Deleted"))
                            imageDataResponse = new ImageDataResponse(true, mContext.getString(R.string.gallery_delete_success_message));
                        else
                            imageDataResponse = new ImageDataResponse(false, mContext.getString(R.string.error_server));

                    } else {

                        imageDataResponse = new ImageDataResponse(false, mContext.getString(R.string.error_server));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();

                    imageDataResponse = new ImageDataResponse(false, mContext.getString(R.string.error_server));
                }

                mEventBus.post(imageDataResponse);
            }

            @Override
            protected void processError(VolleyError e) {
                AppLogger.getInstance(getClass()).Log("processError()");

                String errorMessage = e.getMessage();

                String message;
                // The Volley error text is used when there is some, and the generic server message
                // is used when it is null or empty.
                if (TextUtils.isEmpty(errorMessage)) {
                    message = mContext.getString(R.string.error_server);
                } else {
                    message = errorMessage;
                }

                ImageDataResponse imageDataResponse = new ImageDataResponse(false, message);
                mEventBus.post(imageDataResponse);
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.postData("https://www.salonapp.example/api/v1.0/Account/DeleteTimeline");
    }

    /**
     * Updates the title and description of an existing image; the request runs off the main thread
     * and the result arrives as a Pair of success flag and message.
     */
    public void editContent(String id, String title, String desc, boolean isVirtualSalonImage) {

        new EditContentAsync(id, title, desc, isVirtualSalonImage).execute();
    }

    /**
     * Hands the bitmap to ImageNetworkHandler with a fixed file name and the profile-gallery
     * upload type; this model posts nothing itself for uploads.
     */
    public void uploadImageToServer(Bitmap bitmap, String title, String description) {

        ImageNetworkHandler imageNetworkHandler = new ImageNetworkHandler(
                "https://www.salonapp.example/api/v1.2/Account/AddImage", "temp.jpeg", title, description, mContext, ImageNetworkHandler.UPLOAD_TYPE_PROFILE_GALLERY);
        imageNetworkHandler.execute(bitmap);
    }

    /**
     * The blocking network call runs in doInBackground, and the bus post happens in onPostExecute
     * once the result is back.
     */
    private class EditContentAsync extends AsyncTask<Void, Void, Boolean> {

        private final String id;
        private final String title;
        private final String desc;
        private final boolean isVirtualSalonImage;

        public EditContentAsync(String id, String title, String desc, boolean isVirtualSalonImage) {

            this.id = id;
            this.title = title;
            this.desc = desc;
            this.isVirtualSalonImage = isVirtualSalonImage;
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean result;

            String response = editImageContent(id, title, desc, isVirtualSalonImage);
            // no response when the upload failed
            if (response == null) {
                return false;
            }
            try {
                JSONObject jsonObject = new JSONObject(response);
                // Only the Status flag decides success; malformed JSON counts as a failure.
                result = jsonObject.getBoolean("Status");
            } catch (JSONException e) {
                e.printStackTrace();
                result = false;
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);

            Pair<Boolean, String> pair;

            String message;

            if (result) {

                message = mContext.getString(R.string.gallery_update_success);
                pair = new Pair<>(Boolean.TRUE, message);
            } else {

                message = mContext.getString(R.string.something_wrong);
                pair = new Pair<>(Boolean.FALSE, message);
            }
            // The result is posted as Pair<Boolean, String>, TRUE or FALSE with the localized
            // message, so subscribers listening for Pair receive edit results.
            mEventBus.post(pair);
        }
    }

    /**
     * Sends the edit as a multipart form to the same endpoint used for uploads, with CommentId
     * naming the existing image and no file part. It returns the response lines joined together,
     * or null on an IOException.
     */
    private String editImageContent(String id, String title, String desc, boolean isVirtualSalonImage) {

        String charSet = "UTF-8";

        FileUploader multipart = null;

        // edit Image
        try {
            multipart = new FileUploader("https://www.salonapp.example/api/v1.2/Account/AddImage", charSet, mContext);
            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Connection", "Keep-Alive");
            multipart.addHeaderField("ENCTYPE", "multipart/form-data");
            multipart.addHeaderField("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
            multipart.addHeaderField("Content-Type", "multipart/form-data;boundary=" + boundary);
            multipart.addFormField("CommentId", id);
            multipart.addFormField("CommentType", "profile_image");
            multipart.addFormField("Comment", desc);
            multipart.addFormField("Title", title);

            // Only virtual salon images send the Tags and CommentSubType fields; for other images
            // these fields are left out entirely.
            if (isVirtualSalonImage) {

                multipart.addFormField("Tags", "virtualsalon");
                multipart.addFormField("CommentSubType", "virtualsalon");
            }

            // finish completes the request and returns the reply as lines, which are then
            // concatenated without separators before doInBackground parses them as JSON.
            List<String> response = multipart.finish();

            StringBuilder sb = new StringBuilder("");
            for (String line : response) {
                sb.append(line);
            }

            return sb.toString();

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }
}
