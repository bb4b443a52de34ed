/*
 * Builds the hair color catalogue from two bundled asset files: a histogram list is parsed with
 * Gson into Swatch objects, then a product list is parsed with org.json into UPCSwatch entries
 * that point at those swatches. Both maps are built on first use and kept in the instance, so
 * later loadSwatch and loadSwatches calls reuse them. Each load method runs the same chain:
 * loadSwatchFromProductList first calls createUPCtoSwatchMap, then fills mUPCSwatchMap. Read and
 * parse errors are printed and swallowed, so a failed load leaves an empty or partly filled map
 * rather than throwing.
 */
package com.selverel.hairtracking.tf.hairtracker.source;

import android.content.res.AssetManager;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selverel.hairtracking.tf.hairtracker.model.Swatch;
import com.selverel.hairtracking.tf.hairtracker.model.UPCSwatch;

import java.io.BufferedReader;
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
 * Concrete implementation to load colors from disk.
 */

@Keep
public class SwatchLocalDataSource implements SwatchDataSource {
    private static final Gson GSON = new Gson();
    // Gson type for a list of swatches
    private static final Type SWATCH_TYPE = new TypeToken<List<Swatch>>() {
    }.getType();
    private static SwatchLocalDataSource INSTANCE;
    /**
     * Product code to catalogue entry, filled by loadSwatchFromProductList; null until the first
     * load.
     */
    private HashMap<String, UPCSwatch> mUPCSwatchMap;
    /**
     * Swatches from Histograms.json, keyed by the value Swatch.getUPC returns, which is its
     * "hairColorName" field.
     */
    private HashMap<String, Swatch> mSwatchMap;
    private AssetManager mAssetManager;

    public SwatchLocalDataSource(AssetManager assetManager) {
        mAssetManager = assetManager;
    }

    /**
     * Load the histogram list from the assets into {@link #mSwatchMap}, keyed by UPC
     */
    private synchronized void createUPCtoSwatchMap() {
        // An empty map counts as not loaded, so a load that failed before filling the map is tried
        // again on the next call.
        if (mSwatchMap == null || mSwatchMap.size() <= 0) {
            mSwatchMap = new HashMap<String, Swatch>();
            StringBuilder buffer = new StringBuilder();
            BufferedReader reader = null;
            try {
                InputStream is = mAssetManager.open("color/Histograms.json");
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                // Lines are joined with no separator; JSON parsing tolerates this because line
                // breaks outside strings are only whitespace.
                for (String line; ((line = reader.readLine()) != null); ) {
                    buffer.append(line);
                }

                // Expects a top-level array of objects with hairColorName, colorhistogram,
                // rhistogram, ghistogram, bhistogram, totalpixels and mean; the histogram strings
                // are parsed lazily by Swatch, not here.
                List<Swatch> arrayList = GSON.fromJson(buffer.toString(), SWATCH_TYPE);
                for (Swatch swatch : arrayList) {
                    // A repeated name overwrites the earlier swatch, so the last one in the file
                    // wins.
                    mSwatchMap.put(swatch.getUPC(), swatch);
                }
            } catch (Exception e) {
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
    }

    private String downloadProductSheet() {
        OkHttpClient client = new OkHttpClient();
        Request request = new Request.Builder()
                .url("")
                .build();

        try {
            Response response = client.newCall(request).execute();
            return response.body().string();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static synchronized SwatchLocalDataSource getInstance(AssetManager assetManager) {
        if (INSTANCE == null) {
            INSTANCE = new SwatchLocalDataSource(assetManager);
        }
        return  INSTANCE;
    }

    private UPCSwatch getUPCSwatch(int i) {
        return mUPCSwatchMap.get(i);
    }

    @Override
    public void loadSwatch(String UPC, @NonNull final LoadSwatchCallback callback) {
        loadSwatchFromProductList();
        // Only product codes present in Haircolors.json can be found here, even when
        // Histograms.json has a matching swatch.
        UPCSwatch upcSwatch = mUPCSwatchMap.get(UPC);
        if (upcSwatch != null)
            callback.onSwatchLoaded(upcSwatch);
        else
            callback.onSwatchNotAvailable("Swatch not found");
    }

    public void loadSwatchFromProductList() {
        // The swatch map must exist before the product loop, because each product looks up its
        // swatch in it.
        createUPCtoSwatchMap();
        if (mUPCSwatchMap == null || mUPCSwatchMap.size() <= 0) {
            mUPCSwatchMap = new HashMap<String, UPCSwatch>();
            StringBuilder buffer = new StringBuilder();
            BufferedReader reader = null;
            try {
                InputStream is = mAssetManager.open("color/Haircolors.json");
                reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                for (String line; ((line = reader.readLine()) != null); ) {
                    buffer.append(line);
                }
                try {
                    // Expects an array of groups, each with an "items" array of objects holding
                    // shade_id, name and shine.
                    JSONArray locationArray = new JSONArray(buffer.toString());
                    for (int i = 0; i < locationArray.length(); i++) {
                        JSONObject jsonObject = (JSONObject) locationArray.get(i);
                        JSONArray resultArray = jsonObject.getJSONArray("items");

                        for (int j = 0; j < resultArray.length(); j++) {
                            UPCSwatch upcSwatch = new UPCSwatch();
                            upcSwatch.setUPC(((JSONObject) resultArray.get(j)).getString("shade_id"));
                            upcSwatch.setName(((JSONObject) resultArray.get(j)).getString("name"));
                            upcSwatch.setShine((float) ((JSONObject) resultArray.get(j)).getDouble("shine"));
                            // The product's shade_id must match a swatch's hairColorName; with no
                            // match the entry keeps a null swatch.
                            upcSwatch.setSwatch(mSwatchMap.get(upcSwatch.getUPC()));
                            mUPCSwatchMap.put(upcSwatch.getUPC(), upcSwatch);
                        }

                    }
                } catch (JSONException e) {
                    // A malformed group or item stops the parse, but entries already put stay in
                    // the map, so the map is not retried unless it is still empty.
                    e.printStackTrace();
                }
            } catch (Exception e) {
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
    }

    @Override
    public void loadSwatches(@NonNull LoadSwatchesCallback callback) {
        loadSwatchFromProductList();
        // Always reports success, even with an empty map, and hands over the instance's own map,
        // so changes made by the callback affect later lookups.
        callback.onSwatchesDownloaded(mUPCSwatchMap);
    }
}
