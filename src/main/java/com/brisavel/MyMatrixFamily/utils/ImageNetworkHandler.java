/*
 * Uploads one bitmap on an AsyncTask background thread and posts the parsed outcome on the default
 * EventBus. doInBackground uses type_upload to choose the upload mode and the parser. It calls
 * AppUtils.imageFileUpload and turns the server's JSON string into a VSUploadResponse or an
 * ImageDataResponse. onPostExecute runs after the upload finishes: it calls AppUtils.removeFile,
 * then posts either the parsed object or an ImageDataResponse that carries the error_server
 * message. Subscribers must therefore handle both response types.
 */
package com.brisavel.MyMatrixFamily.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ImageDataResponse;
import com.brisavel.MyMatrixFamily.data.VSUploadResponse;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

//To Handle the Image upload
public class ImageNetworkHandler extends AsyncTask<Bitmap, Void, Object> {
    /**
     * Upload mode codes, matched against type_upload and also passed on to
     * AppUtils.imageFileUpload.
     */
    public static final int UPLOAD_TYPE_VIRTUAL_SALON = 0;
    public static final int UPLOAD_TYPE_PROFILE_GALLERY = 1;

    private String url;
    private String mTitle;
    private String mDescription;
    private String mFileName;
    /**
     * Any value other than the two UPLOAD_TYPE constants skips the upload, leaves the result null,
     * and leads onPostExecute to post the server-error event.
     */
    private int type_upload;
    private EventBus mEventBus = EventBus.getDefault();
    /**
     * Used to read string resources in both parsers and passed to the upload call, so it is held
     * for the whole life of the task.
     */
    private Activity mContext;

    public ImageNetworkHandler(String url, String fileName, String title, String description, Activity context, int type_upload) {
        this.mTitle = title;
        this.mDescription = description;
        this.mFileName = fileName;
        this.url = url;
        this.mContext = context;
        this.type_upload = type_upload;
    }

    @Override
    protected Object doInBackground(Bitmap... params) {
        Object responceData = null;
        // Only the first bitmap is used; executing with no bitmaps throws
        // ArrayIndexOutOfBoundsException here.
        Bitmap bitmap = params[0];
        if (type_upload == UPLOAD_TYPE_VIRTUAL_SALON) {
            //Upload the image to server
            String response = AppUtils.imageFileUpload(url, bitmap, mFileName, mTitle, mDescription, mContext, UPLOAD_TYPE_VIRTUAL_SALON);
            // A null response leaves responceData null, which onPostExecute turns into an error
            // event.
            if (response != null) {
                responceData = parseVirtualSalonData(response);
            }
        } else if (type_upload == UPLOAD_TYPE_PROFILE_GALLERY) {
            //Upload the image to server
            String response = AppUtils.imageFileUpload(url, bitmap, mFileName, mTitle, mDescription, mContext, UPLOAD_TYPE_PROFILE_GALLERY);
            if (response != null) {
                responceData = parseGalleryResponse(response);
            }
        }
        return responceData;
    }

    @Override
    protected void onPostExecute(Object result) {
        // The file is removed before anything is posted, whether the upload succeeded or not.
        AppUtils.removeFile();
        if (result != null) {
            mEventBus.post(result);
        } else {
            // Built with false and the error_server message when the upload produced nothing: an
            // unknown type or a null response.
            ImageDataResponse imageDataResponse = new ImageDataResponse(false, mContext.getString(R.string.error_server));
            mEventBus.post(imageDataResponse);
        }
    }

    /**
     * "Status" is read before "Data" is checked, so a response without Status throws JSONException
     * and ends with error_server. A response that has Status but no Data returns the object with
     * neither status nor message set.
     */
    private VSUploadResponse parseVirtualSalonData(String result) {
        VSUploadResponse vsUploadResponse = new VSUploadResponse();
        try {
            if (result != null) {
                JSONObject jsonObject = new JSONObject(result);

                boolean status = jsonObject.getBoolean("Status");
                if (jsonObject.has("Data")) {
                    if (status) {
                        vsUploadResponse.setStatus(true);
                        vsUploadResponse.setMessage(mContext.getString(R.string.image_upload_successfully));
                        // getJSONObject throws JSONException when "Data" is not an object, which
                        // lands in the catch below.
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        if (dataObject != null) {
                            // AlbumId is required: getString throws when it is absent, so the
                            // result becomes a failure with error_server even though status was
                            // already set to true.
                            vsUploadResponse.setAlbumID(dataObject.getString("AlbumId"));
                            vsUploadResponse.setImageFileName(AppUtils.getString(dataObject, "ImageFile"));
                            vsUploadResponse.setTouchPointID(AppUtils.getString(dataObject, "TouchPointId"));
                            // The touch point name is the title given to the constructor, not a
                            // value read from the response.
                            vsUploadResponse.setTouchPointName(mTitle);
                            vsUploadResponse.setFullPath(AppUtils.getString(dataObject, "FullPath"));
                        }
                    } else {
                        vsUploadResponse.setStatus(false);
                        vsUploadResponse.setMessage(mContext.getString(R.string.image_upload_failed));
                    }
                }
            } else {
                vsUploadResponse.setStatus(false);
                vsUploadResponse.setMessage(mContext.getString(R.string.error_server));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            vsUploadResponse.setStatus(false);
            vsUploadResponse.setMessage(mContext.getString(R.string.error_server));
        }

        return vsUploadResponse;
    }

    /**
     * Unlike parseVirtualSalonData, "Status" is read only when "Data" exists. A response without
     * Data therefore returns the object with neither success nor message set, and no exception is
     * thrown.
     */
    private ImageDataResponse parseGalleryResponse(String result) {
        ImageDataResponse imageDataResponse = new ImageDataResponse();
        if (result != null) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                if (jsonObject.has("Data")) {
                    boolean status = jsonObject.getBoolean("Status");
                    if (status) {
                        imageDataResponse.setSuccess(true);
                        imageDataResponse.setMessage(mContext.getString(R.string.image_upload_successfully));
                        JSONObject dataObject = jsonObject.getJSONObject("Data");
                        if (dataObject != null) {
                            // "Image" is required; if it is missing, getString throws and the
                            // catch marks the result as failed with error_server.
                            imageDataResponse.setImageUrl(dataObject.getString("Image"));
                        }
                    } else {
                        imageDataResponse.setSuccess(false);
                        imageDataResponse.setMessage(mContext.getString(R.string.image_upload_failed));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                imageDataResponse.setSuccess(false);
                imageDataResponse.setMessage(mContext.getString(R.string.error_server));
            }
        } else {
            imageDataResponse.setSuccess(false);
            imageDataResponse.setMessage(mContext.getString(R.string.error_server));
        }

        return imageDataResponse;
    }
}
