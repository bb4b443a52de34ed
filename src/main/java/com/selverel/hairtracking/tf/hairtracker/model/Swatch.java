package com.selverel.hairtracking.tf.hairtracker.model;

import androidx.annotation.Keep;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.model.HairColorHistogram;

/**
 * {@link Swatch} is a class describing the color histogram of a hair color
 */

@Keep
public class Swatch {

    @SerializedName("hairColorName")
    @Expose
    private String mName;
    /**
     * Transient, so Gson skips it. It is built from the raw strings on the first getHistogram
     * call.
     */
    private transient HairColorHistogram mHistogram;

    @SerializedName("colorhistogram")
    @Expose
    private String chistRaw;
    @SerializedName("rhistogram")
    @Expose
    private String rhistRaw;
    @SerializedName("ghistogram")
    @Expose
    private String ghistRaw;
    @SerializedName("bhistogram")
    @Expose
    private String bhistRaw;
    @SerializedName("totalpixels")
    @Expose
    private int totalPixels;
    @SerializedName("mean")
    @Expose
    private String meanRaw;
    private transient int[] mMean = new int[3];

    public Swatch(String rhistRaw,
                  String ghistRaw,
                  String bhistRaw,
                  String chistRaw,
                  int TotalPixels) {
        this.totalPixels = TotalPixels;
        this.rhistRaw = rhistRaw;
        this.ghistRaw = ghistRaw;
        this.bhistRaw = bhistRaw;
        this.chistRaw = chistRaw;
    }

    /**
     * This is a helper function to turn a string containing the histogram values into
     * a proper array of ints
     */
    private int[] processRawHistogram(String rawHistogram) {
        // Splits on single whitespace characters and needs exactly 256 integers. A leading or
        // doubled space gives an empty token, which fails the length check or parseInt. Trailing
        // whitespace is dropped by split.
        String[] split = rawHistogram.split("\\s");
        if (split.length != 256) {
            throw new RuntimeException("Histogram must have length 256");
        }
        int[] histogram = new int[256];
        for (int j = 0; j < 256; j++) {
            histogram[j] = Integer.parseInt(split[j]);
        }
        return histogram;
    }

    /**
     * Get the mean from the processed mean display in RGB space
     */
    public synchronized int[] getMean() {
        // A mean whose components are all zero or negative counts as not yet parsed, so a stored
        // "0 0 0" is parsed again on every call. The cached array itself is returned.
        if (mMean == null) {
            mMean = new int[3];
        }
        if (mMean[0] <= 0 && mMean[1] <= 0 && mMean[2] <= 0) {

            // Format "r g b" and split at whitespace
            String[] splitStringMean = meanRaw.split("\\s");

            if (splitStringMean.length != 3) {
                throw new RuntimeException("mean must have length 3");
            }
            for (int i = 0; i < 3; i++) {
                mMean[i] = Integer.parseInt(splitStringMean[i]);
            }
        }
        return mMean;
    }


    /**
     * {@link #mHistogram} getter; Returns {@link #mHistogram}
     */
    public synchronized HairColorHistogram getHistogram() {
        // If any of the four strings is malformed, this throws and leaves mHistogram null, so the
        // next call parses again.
        if (mHistogram == null) {
            final int[] cm = processRawHistogram((chistRaw));
            final int[] rm = processRawHistogram(rhistRaw);
            final int[] gm = processRawHistogram(ghistRaw);
            final int[] bm = processRawHistogram(bhistRaw);
            // HairColorHistogram takes the combined histogram first, while this class's
            // constructor takes it last.
            mHistogram = new HairColorHistogram(cm, rm, gm, bm, totalPixels);
        }
        return mHistogram;
    }

    /**
     * {@link #mName} getter; Returns {@link #mName}
     */
    public String getUPC() {
        // Returns the hairColorName value. The local data source keys swatches by it and matches
        // them against product shade_id values.
        return mName;
    }

    /**
     * {@link #mHistogram} setter
     */
    public synchronized void setHistogram(HairColorHistogram histogram) {
        this.mHistogram = histogram;
    }

}
