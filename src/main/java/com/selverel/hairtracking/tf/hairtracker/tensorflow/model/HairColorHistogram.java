package com.selverel.hairtracking.tf.hairtracker.tensorflow.model;

import androidx.annotation.Keep;

/**
 * Colour description of a hair colour by brightness (0..255): how many pixels fall in each bin,
 * and the mean red, green and blue of those pixels. See HistogramUtils and Swatch.
 */
@Keep
public class HairColorHistogram {
    /**
     * Pixel count per brightness bin.
     */
    public final int[] colorHistogram;
    /**
     * Mean channel value per brightness bin; 0 for an empty bin.
     */
    public final int[] rSamples;
    public final int[] gSamples;
    public final int[] bSamples;
    public final int totalPixels;

    public HairColorHistogram(int[] colorHistogram, int[] rSamples, int[] gSamples, int[] bSamples, int totalPixels) {
        this.colorHistogram = colorHistogram;
        this.rSamples = rSamples;
        this.gSamples = gSamples;
        this.bSamples = bSamples;
        this.totalPixels = totalPixels;
    }
}
