package com.selverel.hairtracking.tf.hairtracker.tensorflow.tracking;

import androidx.annotation.Keep;

/**
 * One tracked frame: its RGBA pixels (4 bytes a pixel) and the hair mask (1 byte a pixel), both
 * width x height. The renderer releases both when the next frame replaces this one.
 */
@Keep
public class HairTrackingData {
    public final PixelBuffer frame;
    public final PixelBuffer mask;
    public final int width;
    public final int height;

    public HairTrackingData(PixelBuffer frame, PixelBuffer mask, int width, int height) {
        this.frame = frame;
        this.mask = mask;
        this.width = width;
        this.height = height;
    }

    /**
     * False once the frame or the mask has been released.
     */
    public boolean isValid() {
        return !frame.isReleased() && !mask.isReleased();
    }
}
