/*
 * Fetches hair-colour formulation options and calculated formulas from a remote API, saves a
 * chosen formula, downloads a file to external storage and loads an image for sharing. Each
 * network method builds an anonymous VolleyServiceGateway whose overrides add the stored login
 * session as the Authorization header, supply the request parameters and turn every outcome into
 * an object posted on the default EventBus. Callers therefore get results by subscribing to event
 * types such as FormulateDataModel, FormulateResponse, FormulationResultResponse, a List of
 * ColorModel, ShareData or ErrorType.NO_INTERNET, not through return values. saveFormula reports
 * through a FormulateSaveCommunicator instead, and downloadFile through a DownloadListener from a
 * background AsyncTask. getTempList makes no request: it turns a raw result string into formula
 * and preview lists.
 */
package com.brisavel.MyMatrixFamily.model;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Pair;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.brisavel.MyMatrixFamily.AppConstants;
import com.brisavel.MyMatrixFamily.R;
import com.brisavel.MyMatrixFamily.data.ColorModel;
import com.brisavel.MyMatrixFamily.data.ErrorType;
import com.brisavel.MyMatrixFamily.data.FormulateDataModel;
import com.brisavel.MyMatrixFamily.data.FormulateResponse;
import com.brisavel.MyMatrixFamily.data.FormulateSaveModel;
import com.brisavel.MyMatrixFamily.data.FormulationResultResponse;
import com.brisavel.MyMatrixFamily.data.FormulationRunData;
import com.brisavel.MyMatrixFamily.data.ResultItemModel;
import com.brisavel.MyMatrixFamily.data.RuntimeData;
import com.brisavel.MyMatrixFamily.data.ShareData;
import com.brisavel.MyMatrixFamily.interfaces.DownloadListener;
import com.brisavel.MyMatrixFamily.interfaces.FormulateSaveCommunicator;
import com.brisavel.MyMatrixFamily.utils.AppLogger;
import com.brisavel.MyMatrixFamily.utils.SessionHandler;
import com.brisavel.MyMatrixFamily.utils.network.VolleyServiceGateway;
import com.brisavel.MyMatrixFamily.utils.network.VolleySingleton;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only the Context, the bus and the last download listener, and each call starts its own
 * request, so one instance can serve several calls in a row.
 */
public class FormulationModel implements Serializable {

    private final Context mContext;
    /**
     * EventBus delivers each posted object to the subscribers registered for its type.
     * FormulateResponse is posted on failure by three methods and on completion by getFormula, so
     * a FormulateResponse subscriber receives all of them and cannot tell which request produced
     * one.
     */
    private final EventBus mEventBus = EventBus.getDefault();
    /**
     * Overwritten by every downloadFile call; each running task reports through its own copy, not
     * through this field.
     */
    private DownloadListener downloadListener;

    public FormulationModel(Context context){
        this.mContext = context;
    }

    /**
     * Sends a GET to the details endpoint with no parameters. A parsed body is posted as a
     * FormulateDataModel, after CommonModel is asked for the share URL under the key
     * FormulationUrl. A body that fails to parse gives the same failed FormulateResponse with the
     * error_server text as a transport error, so the subscriber cannot tell the two apart.
     */
    public void getFormulationData(){
        new VolleyServiceGateway(mContext){
            @Override
            protected HashMap<String, String> makeHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                // The session string is sent exactly as stored, with no scheme prefix added here.
                headers.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                return headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                HashMap<String,String> params = new HashMap<>();
                return params;
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                try {
                    // Any missing key or wrong type anywhere in the payload throws here, so a
                    // partly valid body never produces a partial FormulateDataModel.
                    FormulateDataModel formulateDataModel = parseFormulationData(response);
                    CommonModel model = new CommonModel(mContext);
                    model.getShareUrl("FormulationUrl");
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
                mEventBus.post(formulateResponse);
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.getData("https://www.haircolor-portal.example/api/v1.0/Formulation/Details");
    }

    /**
     * Expects Data.FormulateStage to hold four arrays, plus three description and image fields
     * directly under Data. Every getString, getJSONObject and getJSONArray call throws
     * JSONException when its key is missing, so all of them are required. The banner path is
     * joined to the site root with no separator check: a value of img/a.png becomes the root
     * followed by img/a.png.
     */
    private FormulateDataModel parseFormulationData(String response) throws JSONException {
        JSONObject rootObj = new JSONObject(response);
        JSONObject dataObj = rootObj.getJSONObject("Data");
        JSONObject formulateStageObj = dataObj.getJSONObject("FormulateStage");
        String shortDescription = dataObj.getString("MobileShortDescription");
        String longDescription = dataObj.getString("MobileLongDescription");
        String bannerImage = "https://www.haircolor-portal.example/" + dataObj.getString("MobileMainscreenImage");

        // The array keys are the literal upper-case headings with spaces, so they must match the
        // server text exactly.
        JSONArray brandArray = formulateStageObj.getJSONArray("CHOOSE YOUR BRAND");
        JSONArray startingLevelArray = formulateStageObj.getJSONArray("CHOOSE A STARTING LEVEL");
        JSONArray greyPerenageArray = formulateStageObj.getJSONArray("CHOOSE A GREY PERCENTAGE");
        JSONArray desiredLevelArray = formulateStageObj.getJSONArray("CHOOSE A DESIRED LEVEL");

        List<ColorModel> brandList = new ArrayList<>();
        // For brands, the first ColorModel argument is SitecoreID and the image comes from
        // MobileImageSrc, whereas the other three lists pass Selection first and use ImageSrc and
        // Title.
        for (int i = 0; i < brandArray.length(); i++) {
            JSONObject obj = brandArray.getJSONObject(i);
            ColorModel color = new ColorModel(obj.getString("SitecoreID"), obj.getString("MobileImageSrc"), obj.getString("Selection"));
            // Only brands whose Selection is not exactly NA are kept, and only those are marked
            // active. Selections A, NA and B give a list of two. The other three lists keep every
            // entry and never set the active flag.
            if (!obj.getString("Selection").equals("NA")) {
                color.setActive(true);
                brandList.add(color);
            }
        }

        List<ColorModel> startingLevelList = new ArrayList<>();
        for (int i = 0; i < startingLevelArray.length(); i++) {
            JSONObject obj = startingLevelArray.getJSONObject(i);
            ColorModel color = new ColorModel(obj.getString("Selection"), obj.getString("ImageSrc"), obj.getString("Title"));

            startingLevelList.add(color);
        }

        List<ColorModel> greyPercentageList = new ArrayList<>();
        for (int i = 0; i < greyPerenageArray.length(); i++) {
            JSONObject obj = greyPerenageArray.getJSONObject(i);
            ColorModel colorModel = new ColorModel(obj.getString("Selection"), obj.getString("ImageSrc"), obj.getString("Title"));
            greyPercentageList.add(colorModel);
        }

        List<ColorModel> desiredLevelList = new ArrayList<>();
        for (int i = 0; i < desiredLevelArray.length(); i++) {
            JSONObject obj = desiredLevelArray.getJSONObject(i);
            ColorModel model = new ColorModel(obj.getString("Selection"), obj.getString("ImageSrc"), obj.getString("Title"));

            desiredLevelList.add(model);
        }

        FormulateDataModel formulateDataModel = new FormulateDataModel();
        formulateDataModel.setShortDesc(shortDescription);
        formulateDataModel.setLongDesc(longDescription);
        formulateDataModel.setBannerImage(bannerImage);
        formulateDataModel.setListBrands(brandList);
        formulateDataModel.setListStartLevel(startingLevelList);
        formulateDataModel.setListGreyPercentage(greyPercentageList);
        formulateDataModel.setListDesiredLevel(desiredLevelList);

        return formulateDataModel;
    }

    /**
     * Reads only the desired-level array and uses the four-argument ColorModel with IsRecommended.
     * getBoolean accepts a JSON boolean or the strings true and false in any case, and throws on
     * anything else or on a missing key.
     */
    private List<ColorModel> parseDesiredLevelData(String response) throws JSONException {
        JSONObject rootObj = new JSONObject(response);
        JSONObject dataObj = rootObj.getJSONObject("Data");
        JSONObject formulateStageObj = dataObj.getJSONObject("FormulateStage");

        JSONArray desiredLevelArray = formulateStageObj.getJSONArray("CHOOSE A DESIRED LEVEL");
        List<ColorModel> desiredLevelList = new ArrayList<>();
        for (int i = 0; i < desiredLevelArray.length(); i++) {
            JSONObject obj = desiredLevelArray.getJSONObject(i);
            ColorModel model = new ColorModel(obj.getString("Selection"), obj.getString("ImageSrc"), obj.getString("Title"), obj.getBoolean("IsRecommended"));

            desiredLevelList.add(model);
        }
        return desiredLevelList;
    }

    /**
     * POSTs the caller's parameters to the Calculate endpoint. The posted FormulateResponse
     * carries the raw body as its message in both branches, so subscribers must parse it again to
     * read the formula.
     */
    public void getFormula(HashMap<String, String> params){

        new VolleyServiceGateway(mContext){
            @Override
            protected HashMap<String, String> makeHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                return headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                return params;
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                FormulateResponse formulateResponse = new FormulateResponse();
                try {
                    JSONObject rootObj = new JSONObject(response);
                    // Status is set to true before Status is read from the body. If getBoolean
                    // throws, the catch resets it to false, so status true always means the body
                    // parsed and had a boolean Status, and success mirrors that value.
                    formulateResponse.setStatus(true);
                    if (rootObj.getBoolean("Status")){
                        formulateResponse.setSuccess(true);
                        formulateResponse.setMessage(response);
                    } else {
                        formulateResponse.setSuccess(false);
                        formulateResponse.setMessage(response);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    formulateResponse.setStatus(false);
                    formulateResponse.setMessage(mContext.getString(R.string.error_server));
                }
                mEventBus.post(formulateResponse);
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()");
                FormulateResponse formulateResponse = new FormulateResponse();
                formulateResponse.setStatus(false);
                formulateResponse.setMessage(mContext.getString(R.string.error_server));
                mEventBus.post(formulateResponse);
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.postData("https://www.haircolor-portal.example/api/v1.0/Formulation/Calculate");
    }

    /**
     * Runs on the calling thread with no request. Each entry of Data.ResultantFormula becomes a
     * ColorModel whose shade list starts with one developer item and then has one item per key of
     * Shades. The full list and a preview list are posted together in one
     * FormulationResultResponse, or a failed one with the error_server text if any field is
     * missing.
     */
    public void getTempList(String response){
        try {
            JSONObject rootObj = new JSONObject(response);
            JSONObject dataObj = rootObj.getJSONObject("Data");
            JSONArray formulaArray = dataObj.getJSONArray("ResultantFormula");
            List<ColorModel> tempList = new ArrayList<>();
            for (int i = 0; i < formulaArray.length(); i++) {
                JSONObject obj = formulaArray.getJSONObject(i);
                ColorModel model = new ColorModel();

                model.setTitle(obj.getString("FormulaName"));
                model.setImageIcon(obj.getString("SwatchImageUrl"));

                JSONObject shadeObj = obj.getJSONObject("Shades");
                List<ResultItemModel> resultItemModelList = new ArrayList<>();

                // getString returns the text null for a JSON null, so that text is blanked below.
                // A missing key still throws.
                String developerAmount = obj.getString("DeveloperAmount");
                String developerIngredient = obj.getString("DeveloperIngredient");

                if (developerAmount != null && developerAmount.equals("null")) {
                    developerAmount = "";
                }
                if (developerIngredient != null && developerIngredient.equals("null")) {
                    developerIngredient = "";
                }

                // The developer item is always first, even when both its amount and its ingredient
                // are empty.
                ResultItemModel developerResultItem = new ResultItemModel();
                developerResultItem.setValue(developerAmount);
                developerResultItem.setTitle(developerIngredient);
                resultItemModelList.add(developerResultItem);

                Iterator<String> shadeKey = shadeObj.keys();
                while (shadeKey.hasNext()) {
                    String key = shadeKey.next();
                    ResultItemModel resultItemModel = new ResultItemModel();
                    resultItemModel.setTitle(key);
                    // toString turns numeric amounts into text, so 30 is stored as the string 30.
                    resultItemModel.setValue(shadeObj.get(key).toString());
                    resultItemModelList.add(resultItemModel);
                }

                model.setListShades(resultItemModelList);
                tempList.add(model);
            }

            List<ColorModel> previewList;

            // More than four formulas: preview the first four plus a "+N" tile for the rest
            if (formulaArray.length() > 4) {
                // With six formulas, i runs from 0 to 3 and adds four entries, then adds a tile
                // titled +2 and stops, giving five entries. Preview models carry only a title and
                // a swatch, with no shades.
                previewList = new ArrayList<>();
                for (int i = 0; i < formulaArray.length(); i++) {
                    JSONObject obj = formulaArray.getJSONObject(i);
                    ColorModel model = new ColorModel();

                    model.setTitle(obj.getString("FormulaName"));
                    String SwatchImageUrl = obj.getString("SwatchImageUrl");
                    model.setImageIcon(SwatchImageUrl);

                    if (i < 4) {
                        previewList.add(model);
                    }

                    // This is reached only when there are more than four formulas, so the loop
                    // always ends here. The overflow tile reuses the swatch of the fourth formula.
                    if (i == 3) {
                        ColorModel overModel = new ColorModel();
                        overModel.setImageIcon(SwatchImageUrl);
                        overModel.setTitle("+" + (formulaArray.length() - 4));
                        previewList.add(overModel);
                        break;
                    }
                }
            } else {
                // With four or fewer formulas, preview and full list are the same list instance,
                // so a change through one shows in the other.
                previewList = tempList;
            }

            FormulationResultResponse response1 = new FormulationResultResponse();
            response1.setListColors(tempList);
            response1.setListPreviews(previewList);
            // The message keeps the raw input string so subscribers can read fields that are not
            // copied into the models.
            response1.setMessage(response);
            response1.setStatus(true);
            mEventBus.post(response1);

        } catch (JSONException e) {
            e.printStackTrace();
            FormulationResultResponse errorResponse = new FormulationResultResponse();
            errorResponse.setStatus(false);
            errorResponse.setMessage(mContext.getString(R.string.error_server));
            mEventBus.post(errorResponse);
        }

    }

    /**
     * The response body is not examined: any success callback counts as saved and any error
     * callback as failed, while a missing connection goes to the bus rather than to the
     * communicator. The payload comes from generateSaveJson, whose argument order (name, date,
     * notes, rating) differs from this method's own order.
     */
    public void saveFormula(String name, String notes, String date, float rating, final FormulateSaveCommunicator formulateCommunicator){
        VolleyServiceGateway gateway = new VolleyServiceGateway(mContext) {
            @Override
            protected HashMap<String, String> makeHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                return headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                HashMap<String,String> params = new HashMap<>();
                return params;
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                formulateCommunicator.saveSuccess();
            }

            @Override
            protected void processError(VolleyError error) {
                AppLogger.getInstance(getClass()).Log("processError()");
                formulateCommunicator.saveFailure();
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        };

        // If building the payload throws, postDataJSON is never called, so neither communicator
        // callback fires.
        try {
            gateway.postDataJSON("https://www.haircolor-portal.example/api/v1.0/UserTechniques/Add", generateSaveJson(name, date, notes, rating));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the formulation saved in FormulationRunData, which must already hold a model. A null
     * one would throw NullPointerException, which neither catch handles. Failures inside the
     * technique block are only logged and the partial technique is still sent. Rating is put
     * outside that block, so a NaN or infinite rating throws JSONException to saveFormula and no
     * request is made.
     */
    private JSONObject generateSaveJson(String clientName, String date, String notes, float rating) throws JSONException {
        FormulateSaveModel formulateSaveModel = FormulationRunData.getSaveData();

        JSONObject sendObj = new JSONObject();
        JSONObject technique = new JSONObject();

        try {
            technique.put("CreatorID", SessionHandler.getInstance(mContext).getProfileId());
            technique.put("CreatorName", SessionHandler.getInstance(mContext).getProfileName());
            technique.put("ClientName", clientName);
            technique.put("ClientNotes", notes);
            technique.put("Type", "Formulate");
            technique.put("Subcategory", "Formulate");
            technique.put("CoverImage", formulateSaveModel.getCoverImage());
            technique.put("Name", formulateSaveModel.getFormulaName());
            // Name and HighlightFormula both receive the formula name, and TonerFormula is always
            // empty for this type.
            technique.put("HighlightFormula", formulateSaveModel.getFormulaName());
            technique.put("TonerFormula", "");
            technique.put("DeveloperIngredient", formulateSaveModel.getDeveloperIngredient());
            technique.put("DeveloperAmount", formulateSaveModel.getDeveloperAmount());
            technique.put("Date", date);
            technique.put("BrandSelected", formulateSaveModel.getBrandSelect());
            technique.put("StartingLevel", formulateSaveModel.getStartingLevel());
            technique.put("GreyPercentage", formulateSaveModel.getGreyPercentage());
            technique.put("DesiredLevel", formulateSaveModel.getDesiredLevel());
            //shades array
            JSONArray shades = new JSONArray();
            // Each Pair holds the amount in first and the ingredient in second.
            for (Pair<String, String> pair : formulateSaveModel.getShades()) {
                JSONObject shade = new JSONObject();
                shade.put("ShadeIngredient", pair.second);
                shade.put("ShadeAmount", pair.first);
                shades.put(shade);
            }
            technique.put("Shades", shades);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        sendObj.put("Technique", technique);
        sendObj.put("Rating", rating);

        return sendObj;
    }

    /**
     * AsyncTask.execute must be called from the main thread.
     */
    public void downloadFile(String url, DownloadListener downloadListener){
        // Each task keeps the listener it was started with and reports only to that listener.
        this.downloadListener = downloadListener;
        new DownloadFileFromURL(downloadListener).execute(url);
    }

    /**
     * Inner class, so it reads the outer mContext for the session. The listener is called from
     * doInBackground, so both of its callbacks run on the background thread, not the main thread.
     */
    private class DownloadFileFromURL extends AsyncTask<String, String, String> {

        private final DownloadListener downloadListener;

        DownloadFileFromURL(DownloadListener downloadListener) {
            this.downloadListener = downloadListener;
        }

        @Override
        protected String doInBackground(String... url) {
            int count;
            HttpURLConnection c = null;
            InputStream input = null;
            OutputStream output = null;
            try {
                // The given URL passes through AppConstants.toServer before it is opened.
                URL uri = new URL(AppConstants.toServer(url[0]));

                c = (HttpURLConnection) uri.openConnection();
                // Uses the same stored-session Authorization header as the gateway requests.
                c.setRequestProperty("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                c.connect();

                // input stream to read file - with 8k buffer
                input = new BufferedInputStream(c.getInputStream(), 8192);

                // Files go into a MyMatrix folder at the root of external storage. mkdirs returns
                // false when the folder already exists, which the code ignores.
                String filePath = Environment.getExternalStorageDirectory()
                        + File.separator + "MyMatrix";

                DateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault());
                // The timestamp has one-second resolution, so two downloads started within the
                // same second target the same file name.
                new File(filePath).mkdirs();
                // The name is Matrix, then the time as yyyyMMdd_HHmmss, then .pdf, whatever the
                // content type.
                String targetFileName = "/Matrix" + df.format(new Date()) + ".pdf";

                filePath = filePath + targetFileName;
                output = new FileOutputStream(filePath);

                // Copies in 1 KB chunks and writes only count bytes each time, so a 2500-byte file
                // is written as 1024, 1024 and 452 bytes with no padding.
                byte data[] = new byte[1024];
                while ((count = input.read(data)) != -1) {
                    // writing data to file
                    output.write(data, 0, count);
                }
                // flushing output
                output.flush();

                // closing streams
                output.close();
                // Both streams are closed before success is reported, so the file is complete when
                // the listener gets its path. The finally block closes them again, which has no
                // further effect.
                input.close();
                downloadListener.downloadComplete(filePath);
            } catch (Exception e) {
                e.printStackTrace();
                downloadListener.downloadFailed();
            } finally {
                closeQuietly(output);
                closeQuietly(input);
                if (c != null) {
                    c.disconnect();
                }
            }

            // onPostExecute is empty, so no step runs on the main thread after the download.
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {

        }

        /**
         * Skips a stream that was never opened and only logs close errors, so cleanup cannot
         * replace the outcome the listener already received.
         */
        private void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }
            try {
                closeable.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

    }

    public void getBitmap(String url){
        // Volley's ImageLoader can call onResponse at once with a null bitmap when the image is
        // not cached, so only a call with a bitmap stores and posts ShareData. Nothing is posted
        // on error.
        VolleySingleton.getInstance(mContext).getImageLoader().get("https://www.haircolor-portal.example/" + url, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                if (response.getBitmap() != null) {
                    ShareData shareData = new ShareData();
                    shareData.setImage(response.getBitmap());
                    // Stored in RuntimeData as well as posted, so a screen that subscribes later
                    // can still read the image.
                    RuntimeData.setShareData(shareData);
                    mEventBus.post(shareData);
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
    }

    /**
     * POSTs the caller's parameters to the recommendation endpoint and posts the parsed desired
     * levels as a plain list. Because of type erasure, a List subscriber cannot tell this event
     * from any other list posted on the bus. Parse and transport failures both post a failed
     * FormulateResponse.
     */
    public void getDesiredLevelData(final HashMap<String, String> params){

        new VolleyServiceGateway(mContext){
            @Override
            protected HashMap<String, String> makeHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Authorization", SessionHandler.getInstance(mContext).getLoginSession());
                return headers;
            }

            @Override
            protected HashMap<String, String> getParams() {
                AppLogger.getInstance(getClass()).Log("getParams()");
                return params;
            }

            @Override
            protected void processResponse(String response) {
                AppLogger.getInstance(getClass()).Log("processResponse()");
                try {
                    List<ColorModel> desiredLevels = parseDesiredLevelData(response);
                    mEventBus.post(desiredLevels);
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
                mEventBus.post(formulateResponse);
            }

            @Override
            protected void processNetworkError() {
                mEventBus.post(ErrorType.NO_INTERNET);
            }
        }.postData("https://www.haircolor-portal.example/api/v1.0/Formulation/DetailsWithLevelRecommendation");
    }
}
