/*
 * Connects the formulation screen and the user-technique actions to the server API. Network
 * outcomes are posted on the default EventBus instead of being returned. getFormulationData
 * fetches the formulation details and parses four stage arrays into one FormulateDataModel.
 * addUserTechnique and deleteUserTechnique post JSON bodies and turn the reply's Status into a
 * Boolean true or an Error event. uploadImage runs on an AsyncTask: it writes the bitmap to one
 * fixed file under external storage, uploads it as multipart data, hands the parsed image names to
 * an UploadImageListener, then deletes the file.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;

import com.android.volley.VolleyError;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.BlackBookItem;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.data.ErrorResponse;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.FormulateDataModel;
import com.brisavel.MyMatrixFamily.data.FormulateResponse;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.AppUtils;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.FileUploader;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FillColorModel {

    /**
     * Used to build every gateway, read string resources and fetch the login session that each
     * request sends as its Authorization header.
     */
    private Context mContext;
    /**
     * Subscribers tell results apart only by the type of the posted object: FormulateDataModel,
     * FormulateResponse, ErrorResponse, ErrorType, Boolean or Error.
     */
    private EventBus mEventBus;
    /**
     * storeImage and removeFile both use this one name, so each upload overwrites the previous
     * temp file before sending it.
     */
    private static final String TEMP_FILE_NAME = "temp_file.jpeg";
    /**
     * Fixed once per model instance when it is constructed, so every upload from the same instance
     * sends the same boundary in its Content-Type header.
     */
    private final String boundary = "apiclient-" + System.currentTimeMillis();

    public FillColorModel(Context context) {
        mContext = context;
        mEventBus = EventBus.getDefault();
    }

    /**
     * Returns at once, and the result arrives later as an event. Success posts a
     * FormulateDataModel, a body that fails to parse posts a FormulateResponse with status false,
     * a Volley error posts an ErrorResponse, and no connectivity posts ErrorType.NO_INTERNET.
     */
    public void getFormulationData() {

        new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                HashMap<String, String> Headers = new HashMap<String, String>();
                Headers.put("Authorization",
                        SessionHandler.getInstance(mContext).getLoginSession());
                return Headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                HashMap<String, String> Params = new HashMap<String, String>();
                return Params;
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                try {
                    // Any missing key or wrong type throws JSONException and aborts the whole
                    // parse, so a partly filled model is never posted.
                    FormulateDataModel formulateDataModel= parseFormulationData(response);
                    mEventBus.post(formulateDataModel);
                } catch (JSONException e) {
                    e.printStackTrace();
                    FormulateResponse formulateResponse = new FormulateResponse();
                    formulateResponse.setStatus(false);
                    formulateResponse.setMessage(mContext.getString(R.string.error_server));
                    mEventBus.post(formulateResponse);
                }
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()");

                FormulateResponse formulateResponse = new FormulateResponse();
                formulateResponse.setStatus(false);
                formulateResponse.setMessage(mContext.getString(R.string.error_server));
                // Subscribers get an ErrorResponse here, not the FormulateResponse built just
                // above, and its message comes from AppUtils.getErrorMessage with code 0.
                mEventBus.post(new ErrorResponse(false, AppUtils.getErrorMessage(mContext, 0)));
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.getData("https://www.salonapp.example/api/v1.0/Formulation/Details");
    }

    /**
     * Expects the shape {"Data":{"FormulateStage":{...}}}, where all four stage keys must be
     * present with these exact spellings and spaces. A stage array that is present but empty gives
     * an empty list, not an error.
     */
    private FormulateDataModel parseFormulationData(String response) throws JSONException {

        JSONObject jsonObject = new JSONObject(response);
        JSONObject jsonDataObject = jsonObject.getJSONObject("Data");
        JSONObject jsonObjectStagesObject = jsonDataObject.getJSONObject("FormulateStage");

        //"CHOOSE YOUR BRAND", jsonObjectStagesObject
        JSONArray jsonObjectBrandArray = jsonObjectStagesObject.getJSONArray("CHOOSE YOUR BRAND");
        //"CHOOSE A STARTING LEVEL", jsonObjectStagesObject
        JSONArray jsonObjectStartingArray = jsonObjectStagesObject.getJSONArray("CHOOSE A STARTING LEVEL");
        //"CHOOSE A GREY PERCENTAGE", jsonObjectStagesObject
        JSONArray jsonObjectGreyPlayArray = jsonObjectStagesObject.getJSONArray("CHOOSE A GREY PERCENTAGE");
        //"CHOOSE A DESIRED LEVEL", jsonObjectStagesObject
        JSONArray jsonObjectDesireArray = jsonObjectStagesObject.getJSONArray("CHOOSE A DESIRED LEVEL");

        JSONObject colorKit;
        ColorModel colorModel;

        //"CHOOSE YOUR BRAND" array list
        List<ColorModel> listBrands = new ArrayList<>();
        // Brand items pass SitecoreID, ImageSrc and Selection to ColorModel, with ImageSrc used as
        // given. The other three stages pass Selection, an absolute image path and Title instead.
        for (int i = 0; i < jsonObjectBrandArray.length(); i++) {
            colorKit = jsonObjectBrandArray.getJSONObject(i);
            colorModel = new ColorModel(colorKit.getString("SitecoreID"), colorKit
                    .getString("ImageSrc"), colorKit.getString("Selection"));

            // Only the exact string "NA" marks a brand inactive, and any other Selection, even an
            // empty one, marks it active. For example, "NA" gives false and "na" gives true.
            if(colorKit.getString("Selection").equals("NA")){
                colorModel.setActive(false);
            }else{
                colorModel.setActive(true);
            }
            listBrands.add(colorModel);
        }

        //"CHOOSE A STARTING LEVEL" array list
        List<ColorModel> listStartLevel = new ArrayList<>();
        for (int i = 0; i < jsonObjectStartingArray.length(); i++) {
            colorKit = jsonObjectStartingArray.getJSONObject(i);
            // convert the relative url to absolute
            String imagePath = AppUtils.checkAbsoluteUrl(colorKit.getString("ImageSrc"));

            colorModel = new ColorModel(colorKit.getString("Selection"), imagePath,
                    colorKit.getString("Title"));
            listStartLevel.add(colorModel);
        }

        //"CHOOSE A GREY PERCENTAGE" array list
        List<ColorModel> listGreyPercentage = new ArrayList<>();
        for (int i = 0; i < jsonObjectGreyPlayArray.length(); i++) {
            colorKit = jsonObjectGreyPlayArray.getJSONObject(i);
            String imagePath = AppUtils.checkAbsoluteUrl(colorKit.getString("ImageSrc"));
            colorModel = new ColorModel(colorKit.getString("Selection"), imagePath,
                    colorKit.getString("Title"));

            listGreyPercentage.add(colorModel);
        }

        //"CHOOSE A DESIRED LEVEL" array list
        List<ColorModel> listDesiredLevel = new ArrayList<>();
        for (int i = 0; i < jsonObjectDesireArray.length(); i++) {
            colorKit = jsonObjectDesireArray.getJSONObject(i);
            String imagePath = AppUtils.checkAbsoluteUrl(colorKit.getString("ImageSrc"));
            colorModel = new ColorModel(colorKit.getString("Selection"), imagePath,
                    colorKit.getString("Title"));

            listDesiredLevel.add(colorModel);
        }

        // new object which wraps all the above data and send to controller
        FormulateDataModel formulateDataModel = new FormulateDataModel();
        formulateDataModel.setListBrands(listBrands);
        formulateDataModel.setListStartLevel(listStartLevel);
        formulateDataModel.setListGreyPercentage(listGreyPercentage);
        formulateDataModel.setListDesiredLevel(listDesiredLevel);

        return formulateDataModel;
    }

    /*An interface to listen the image upload responses*/
    public interface UploadImageListener {
        /**
         * Receives the "imageNames" string from the reply's Data object, unchanged.
         */
        void onImageUploaded(String imageName);

        /**
         * Receives either "empty response from server", when storing or uploading failed, or
         * "ImageUploadError", when the reply did not parse.
         */
        void onImageUploadedError(String errorMessage);
    }

    /**
     * An inner class so that it can call the outer model's upload, parse and file helpers. All the
     * work and both listener callbacks run in doInBackground, so listeners are called on the
     * background thread, not the main thread.
     */
    class ImageUploadAsync extends AsyncTask<Bitmap, Void, Void> {

        private final UploadImageListener mImgListner;

        public ImageUploadAsync(UploadImageListener mImgListner) {
            this.mImgListner = mImgListner;
        }

        @Override
        protected Void doInBackground(Bitmap... params) {
            // Only the first bitmap passed to execute is uploaded.
            Bitmap imgBitmap = params[0];
            // Upload the image to server and parse the response
            String imgResponse = imageFileUpload(imgBitmap, TEMP_FILE_NAME);
            // A null reply means the file could not be written or the request threw an
            // IOException. removeFile runs only after a non-null reply, whether or not that reply
            // parses.
            if (imgResponse != null) {
                parseImageUploadResponse(imgResponse, mImgListner);
                removeFile();
            } else {
                mImgListner.onImageUploadedError("empty response from server");
            }
            return null;
        }
    }

    /**
     * Uploads the image to the server in the background.
     */
    public void uploadImage(Bitmap imgBitmap, UploadImageListener mImgUrl) {
        // Returns immediately. Exactly one callback on mImgUrl follows later from the background
        // task.
        new ImageUploadAsync(mImgUrl).execute(imgBitmap);
    }

    /**
     * Stores the image to a file and uploads it as multipart data.
     *
     * @return the server response, or null if the upload failed
     */
    private String imageFileUpload(Bitmap imgBitmap, String fileName) {
        // Stops before any connection is opened if the bitmap could not be written.
        String storedPath = storeImage(imgBitmap, fileName);
        if (storedPath == null) {
            return null;
        }
        File fileToUpload = new File(storedPath);

        String reqUrl = "https://www.salonapp.example/api/v1.0/" + "UserTechniques/UploadImage";
        FileUploader multipart = null;
        StringBuilder response = null;
        try {
            // An IOException from creating, adding parts to or finishing the request is only
            // logged and leaves response null, so the caller sees null.
            multipart = new FileUploader(reqUrl, "UTF-8", mContext);
            multipart.addHeaderField("User-Agent", "CodeJava");
            multipart.addHeaderField("Connection", "Keep-Alive");
            multipart.addHeaderField("ENCTYPE", "multipart/form-data");
            multipart.addHeaderField("Authorization",
                    SessionHandler.getInstance(mContext).getLoginSession());
            multipart.addHeaderField("Content-Type",
                    "multipart/form-data;boundary=" + boundary);
            // The file name itself is used as the multipart field name.
            multipart.addFilePart(fileName, fileToUpload);

            // The reply lines are joined with no separator, so ["{\"Data\":", "{...}}"] becomes a
            // single JSON string.
            List<String> changesList = multipart.finish(); // response from server
            response = new StringBuilder("");
            for (String changes : changesList) {
                response.append(changes);
            }
        } catch (IOException e) {
            AppLogger.getInstance(getClass()).Log(e.getMessage());
        }
        // An empty reply gives "" rather than null, and that then fails JSON parsing and reports
        // "ImageUploadError".
        if (response != null) {
            return response.toString();
        }
        return null;
    }

    /**
     * Reads Data.imageNames from the reply. A body that is not JSON or lacks either key leads to
     * onImageUploadedError, so exactly one callback is made.
     */
    private void parseImageUploadResponse(String imgResponse, UploadImageListener mImgUrl) {
        try {
            JSONObject jsonResponse = new JSONObject(imgResponse);
            String jsonData = jsonResponse.getJSONObject("Data").getString("imageNames");
            mImgUrl.onImageUploaded(jsonData);
        } catch (JSONException e) {
            mImgUrl.onImageUploadedError("ImageUploadError");
        }
    }

    private void removeFile() {
        String templateName;
        // Must build the same path as storeImage, directory string, separator and file name, or
        // the file written there is not the one deleted.
        templateName = getFilePath().toString() + File.separator + TEMP_FILE_NAME;
        File originalFile = new File(templateName);
        // The boolean result is ignored, and a file that does not exist just returns false without
        // throwing.
        originalFile.delete();
    }

    /**
     * Loads a whole file into memory. Casting the length to int and comparing it catches sizes
     * beyond int range: 2147483648 bytes casts to -2147483648, so the values differ and an
     * IOException is thrown.
     */
    private static byte[] readFile(File file) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            long longlength = raf.length();
            int length = (int) longlength;
            if (length != longlength) {
                throw new IOException("File size >= 2 GB");
            }
            byte[] data = new byte[length];
            raf.readFully(data);
            return data;
        }
    }

    /**
     * Only builds the path of the "MyMatrix" folder at the external storage root, and does not
     * create it; storeImage does that.
     */
    private File getFilePath() {
        File mediaStorageDir = new File(
                Environment.getExternalStorageDirectory() + File.separator
                        + "MyMatrix");
        return mediaStorageDir;
    }

    /** Saves the bitmap to a file and returns the file path */
    private String storeImage(Bitmap imageData, String fileName) {
        // get path to external storage (SD card)
        File mediaStorageDir = getFilePath();
        // create a storage directory if it does not exist
        if (!mediaStorageDir.exists()) {
            // The mkdirs result is ignored. If the folder still does not exist, opening the stream
            // throws FileNotFoundException, an IOException, and storeImage returns null.
            mediaStorageDir.mkdirs();
        }
        // create a media file name
        String templateName = null;

        FileOutputStream fos = null;
        try {
            // Assigned before the stream opens and reset to null when writing fails.
            templateName = mediaStorageDir.toString() + File.separator + fileName;
            fos = new FileOutputStream(templateName);
            BufferedOutputStream bos = new BufferedOutputStream(fos);
            // PNG is lossless, so the quality argument 100 does not change the bytes written.
            imageData.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            // Closing bos also closes fos, and the second close in finally has no further effect
            // on a FileOutputStream.
            bos.close();
        } catch (IOException e) {
            Log.w("TAG", "Error saving image file: " + e.getMessage());
            templateName = null;
        } finally {
            // Still needed when compress or flush threw after the stream had opened, so the file
            // handle is not left open.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return templateName;
    }

    /**
     * Posts the item's JSON. A true Status posts Boolean true. A false Status, an unparsable
     * reply, a Volley error or a failure to build the JSON each post an Error("AddUserError"), and
     * no connectivity posts ErrorType.NO_INTERNET.
     */
    public void addUserTechnique(BlackBookItem blackBookItem){
        VolleyServiceGateway userTech = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                HashMap<String, String> Headers = new HashMap<String, String>();
                Headers.put("Authorization",
                        SessionHandler.getInstance(mContext).getLoginSession());
                return Headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                HashMap<String, String> Params = new HashMap<String, String>();
                return Params;
            }

            @Override
            protected void processResponse(String response) {
                processAddTechniqueResponse(response);
            }

            @Override
            protected void processError(VolleyError error) {
                // The java.lang.Error is posted as an event, never thrown.
                Error error1 = new Error("AddUserError");
                mEventBus.post(error1);
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };
        // getJsonObject can throw before any request is sent. The Error event is then posted
        // synchronously on the caller's thread.
        try {
            userTech.postDataJSON("https://www.salonapp.example/api/v1.0/" + "UserTechniques/Add",
                    blackBookItem.getJsonObject());
        } catch (JSONException e) {
            Error error1 = new Error("AddUserError");
            mEventBus.post(error1);
        }
    }

    private void processAddTechniqueResponse(String response) {
        JSONObject resObj = null;
        try {
            resObj = new JSONObject(response);
            // Status must be present and boolean, and otherwise the JSONException path posts the
            // same AddUserError.
            boolean status = resObj.getBoolean("Status");
            if (status) {
                mEventBus.post(true);
            } else {
                Error error1 = new Error("AddUserError");
                mEventBus.post(error1);
            }
        } catch (JSONException e) {
            Error error1 = new Error("AddUserError");
            mEventBus.post(error1);
        }
    }

    /**
     * Sends {"TechniqueId": techniqueId} in the request body and reports through the same EventBus
     * pattern as addUserTechnique, with its own error names.
     */
    public void deleteUserTechnique(String techniqueId){
        VolleyServiceGateway deleteUserTec = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                HashMap<String, String> Headers = new HashMap<String, String>();
                Headers.put("Authorization",
                        SessionHandler.getInstance(mContext).getLoginSession());
                return Headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                HashMap<String, String> Params = new HashMap<String, String>();
                return Params;
            }

            @Override
            protected void processResponse(String response) {
                processDeleteTechnique(response);
            }

            @Override
            protected void processError(VolleyError error) {
                Error deleteError = new Error("DeleteUserTechError");
                mEventBus.post(deleteError);
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };


        try {
            deleteUserTec.postDataJSON("https://www.salonapp.example/api/v1.0/" + "UserTechniques/Delete",
                    prepareDeleteRequest(techniqueId));
        } catch (JSONException e) {
            Error error = new Error("DeleteUserTechError");
            mEventBus.post(error);
        }
    }

    /**
     * A false Status posts "DeleteTechniqueError", while transport and request-building failures
     * post "DeleteUserTechError". A body that does not parse posts "DeleteTechniqueError".
     */
    private void processDeleteTechnique(String response) {
        JSONObject resObj = null;
        try {
            resObj = new JSONObject(response);
            boolean status = resObj.getBoolean("Status");
            if (status) {
                // Posts Boolean true, the same type as addUserTechnique's success, so a subscriber
                // cannot tell by type alone which call succeeded.
                mEventBus.post(status);
            } else {
                Error error = new Error("DeleteTechniqueError");
                mEventBus.post(error);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            Error error = new Error("DeleteTechniqueError");
            mEventBus.post(error);
        }
    }

    /**
     * The parameter value goes under the key "TechniqueId", which is the only field in the body.
     */
    private JSONObject prepareDeleteRequest(String favoriteId) throws JSONException {
        JSONObject root = new JSONObject();
        root.put("TechniqueId", favoriteId);
        return root;
    }
}
