/*
 * Downloads hair color product data for one brand, falling back to the last saved copy in the
 * app's files directory when the request fails. getProductJSONObect accepts a response only when
 * its status is "success", keeps its data.haircolor object when the timestamp is newer than the
 * one held, and saves the raw text by writing a temp file and renaming it over the cached file.
 * loadSwatches then turns each product code in that object into a UPCSwatch with a Swatch built
 * from its histogram strings. The static file helpers reach the files directory through the
 * singleton's context, so getInstance must have been called before any of them.
 */
package com.selverel.hairtracking.tf.hairtracker.source;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.brisavel.MyMatrixFamily.AppConstants;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selverel.hairtracking.tf.hairtracker.model.Swatch;
import com.selverel.hairtracking.tf.hairtracker.model.UPCSwatch;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Concrete implementation to load colors from download remote sites..
 */

@Keep
public class SwatchRemoteDataSource implements SwatchDataSource {
    private static final Gson GSON = new Gson();
    // Gson type for a list of swatches
    private static final Type SWATCH_TYPE = new TypeToken<List<Swatch>>() {
    }.getType();
    private static SwatchRemoteDataSource INSTANCE;
    /**
     * Built once in the constructor; because getInstance keeps the first instance, a later call
     * with a different brandHashId still uses the first brand.
     */
    private final String mDownloadUrl;
    private HashMap<String, UPCSwatch> mUPCSwatchMap;
    private HashMap<String, Swatch> mSwatchMap;
    private AssetManager mAssetManager;
    /**
     * The "haircolor" object of the newest accepted response; null until the first successful
     * download or cache read.
     */
    private JSONObject mProductsJSONObject;
    private Context mContext;
    /**
     * Timestamp of the response held in mProductsJSONObject; starts at 0.
     */
    private long mCurrentTimeStamp;

    private SwatchRemoteDataSource(Context context, String brandHashId) {
        mDownloadUrl = "https://swatch-service.example/cmsapi/" +
                "getHairUpcData.php?brandHashId=" +
                brandHashId +
                "&cmsEnvironment=production";
        mContext = context;
    }

    /**
     * Replace the product sheet file with the freshly downloaded temp file, if there is one.
     */
    static boolean createProductSheetFromTempFile() throws IOException {
        // The download is written to the temp name first and only renamed to the cache name
        // afterwards, so the cache file is replaced only once a full write has finished.
        File tempProductSheetFile = new File(mainDir(), "downloading_products.csv");
        File mainProductSheetFile = new File(mainDir(), "download_products.csv");

        if (tempProductSheetFile.exists()) {
            if (mainProductSheetFile.exists()) {
                mainProductSheetFile.delete();
            }
            // Returns false when there is no temp file or the rename fails.
            return tempProductSheetFile.renameTo(mainProductSheetFile);
        }
        return false;
    }

    /**
     * Connect to the website and download Json String file
     */
    private String downloadProductSheet() throws IOException {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url(AppConstants.toServer(mDownloadUrl))
                .build();

        try {
            // On IOException the saved copy is used instead; other exceptions, such as one from
            // reading the body, reach the outer catch in getProductJSONObect.
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (IOException ioException) {
            Log.e("HairSwatch", "could not fetch data from url");
            ioException.printStackTrace();
            // Try using cached data if web server can't be accessed
            return getCachedProducts();
        }
    }

    /**
     * Returns the whole cache file as one string with line breaks dropped, or null when the file
     * is missing or cannot be read.
     */
    static String getCachedProducts() throws IOException {
        File cachedFileExists = new File(mainDir(), "download_products.csv");

        if (cachedFileExists.exists()) {
            StringBuilder buffer = new StringBuilder();
            BufferedReader reader = null;

            try {
                InputStream Inputstream = new FileInputStream(cachedFileExists);
                reader = new BufferedReader(new InputStreamReader(Inputstream, "UTF-8"));
                for (String line; ((line = reader.readLine()) != null); ) {
                    buffer.append(line);
                }

                return buffer.toString();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    private Context getContext() {
        return mContext;
    }

    private static File getDefaultSaveDirectory() throws IOException {
        // Reads INSTANCE, so calling this before getInstance throws NullPointerException.
        File cacheFile = INSTANCE.getContext().getFilesDir();
        if (cacheFile != null) {
            return cacheFile;
        }
        throw new IOException("Cannot find a valid directory assigned to this app.");
    }

    public static synchronized SwatchRemoteDataSource getInstance(Context context, String brandHashId) {
        if (INSTANCE == null) {
            INSTANCE = new SwatchRemoteDataSource(context, brandHashId);
        }
        return INSTANCE;
    }

    public static File mainDir() throws IOException {
        return getDefaultSaveDirectory();
    }

    /**
     * Deletes any leftover temp file and creates an empty one; returns null if creation fails.
     */
    static File tempProductsSheetFromDownload() throws IOException {
        File tempProductsSheet = new File(mainDir(), "downloading_products.csv");

        if (tempProductsSheet.exists())
            tempProductsSheet.delete();

        try {
            tempProductsSheet.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            tempProductsSheet = null;
        }
        return tempProductsSheet;
    }

    /**
     * Uses the platform default charset; a null file or string raises NullPointerException, which
     * is rethrown as IOException, so a failed temp file creation surfaces here.
     */
    private void writeStringToFile(File file, String error_response_string) throws IOException {
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                byte[] buff = error_response_string.getBytes();
                out.write(buff);
            } finally {
                out.close();
            }
        } catch (NullPointerException e) {
            throw new IOException();
        }
    }

    /**
     * Download the product data and keep its hair color object if it is newer than the current one
     */
    public boolean getProductJSONObect() {
        // Returns true for any response whose status is "success", even one that is not newer; for
        // example, holding timestamp 100 and receiving 100 keeps the old object and still returns
        // true.
        try {
            // When the cache is used, its text goes through the same checks and is written back to
            // disk if accepted.
            String s = downloadProductSheet();

            // Return false if message could not be downloaded or loaded from disk
            if (s == null)
                return false;

            try {
                JSONObject downloadjson = new JSONObject(s);


                // A missing "status" key throws JSONException, which leads to the false return.
                if (downloadjson.get("status").equals("success")) {
                    Log.d("HairSwatch", "download success");

                    // if previous data set from json object is older,
                    // or this is the first download

                    long timestamp = ((int) downloadjson.get("timestamp"));

                    // The null check makes the first accepted response win whatever its timestamp,
                    // including 0.
                    if (mProductsJSONObject == null || mCurrentTimeStamp < timestamp) {
                        mCurrentTimeStamp = timestamp;
                        try {
                            // Write or rename failures are only logged; the in-memory data below
                            // is updated regardless.
                            writeStringToFile(tempProductsSheetFromDownload(), s);
                            createProductSheetFromTempFile();
                        } catch (IOException e) {
                            Log.e("SwatchRemoteDataSource", "Write to file failed.");
                            e.printStackTrace();
                        }
                        // If "data" or "haircolor" is missing, the JSONException is caught and the
                        // method returns false.
                        mProductsJSONObject = downloadjson.getJSONObject("data")
                                .getJSONObject("haircolor");
                    }

                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        Log.d("HairSwatch", "download failed");
        return false;
    }

    @Override
    public void loadSwatch(String UPC, @NonNull SwatchDataSource.LoadSwatchCallback callback) {
        // Only loadSwatches fills the map, so this reports unavailable until a loadSwatches call
        // has succeeded; after that, an unknown product code reaches onSwatchLoaded as null.
        if (mUPCSwatchMap != null) {
            UPCSwatch upcSwatch = mUPCSwatchMap.get(UPC);
            callback.onSwatchLoaded(upcSwatch);
        } else
            callback.onSwatchNotAvailable("swatches not loaded");
    }

    /**
     * @param callback receives the {@link HashMap} that contains all those swatches
     */
    @Override
    public void loadSwatches(@NonNull SwatchDataSource.LoadSwatchesCallback callback) {
        // Every call downloads again; the map is reused rather than cleared, so codes from earlier
        // loads remain and repeated codes are overwritten.
        if (getProductJSONObect()) {

            if (mUPCSwatchMap == null) {
                mUPCSwatchMap = new HashMap<String, UPCSwatch>();
            }

            for (int i = 0; i < mProductsJSONObject.names().length(); i++) {
                try {
                    String UPC = mProductsJSONObject.names().getString(i);
                    JSONArray resultArray = mProductsJSONObject.getJSONArray(UPC);
                    // 0 for histogram
                    JSONObject histogramObject = ((JSONObject) resultArray.get(0)).getJSONObject("histogram");
                    // 0 for shine
                    double shine = ((JSONObject) resultArray.get(0)).getDouble("shine");

                    // Only the code, shine and swatch are set; the name stays unset.
                    UPCSwatch upcSwatch = new UPCSwatch();
                    upcSwatch.setUPC(UPC);
                    upcSwatch.setShine((float) shine);
                    // The Swatch constructor takes r, g, b, then c, so the color histogram comes
                    // last here.
                    upcSwatch.setSwatch(new Swatch(
                            histogramObject.getString("r"),
                            histogramObject.getString("g"),
                            histogramObject.getString("b"),
                            histogramObject.getString("c"),
                            histogramObject.getInt("totalpixels")));
                    mUPCSwatchMap.put(UPC, upcSwatch);
                } catch (JSONException e) {
                    // A malformed product is skipped and the loop continues with the next code.
                    e.printStackTrace();
                }
            }

            // Hands over the instance's own map rather than a copy.
            callback.onSwatchesDownloaded(mUPCSwatchMap);

        } else {
            callback.onSwatchNotAvailable("Unable to download product data");
        }
    }
}
