package com.selverel.hairtracking.tf.hairtracker.source;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.selverel.hairtracking.tf.hairtracker.model.UPCSwatch;

import java.util.HashMap;

/**
 * The main access point for all color data access
 */
@Keep
public interface SwatchDataSource {

    /**
     * Callback that receives the result of loading all swatches
     */
    @Keep
    interface LoadSwatchesCallback {

        /**
         * Called with the map of loaded swatches
         */
        void onSwatchesDownloaded(HashMap<String, UPCSwatch> swatchMap);

        /**
         * Called when the swatches could not be loaded
         */
        void onSwatchNotAvailable(String error);

    }

    @Keep
    interface LoadSwatchCallback {

        /**
         * Called with the requested swatch
         */
        void onSwatchLoaded(UPCSwatch swatch);

        /**
         * Called when the requested swatch is not available
         */
        void onSwatchNotAvailable(String error);
    }

    /**
     * Both implementations call back before returning, on the calling thread. The remote one first
     * does blocking network I/O.
     */
    void loadSwatches(@NonNull LoadSwatchesCallback callback);

    /**
     * Once swatches are loaded, the remote source passes null to onSwatchLoaded for an unknown
     * code, so callers must check for null.
     */
    void loadSwatch(String UPC, @NonNull LoadSwatchCallback callback);
}
