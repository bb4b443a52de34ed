package com.brisavel.MyMatrixFamily.utils.imageutils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * Scales the image, keeping its aspect ratio, so that its longer side is maxSize pixels.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int maxSize) {
        int width = image.getWidth();
        int height = image.getHeight();
        float ratio = (float) width / (float) height;
        if (ratio > 1) {
            width = maxSize;
            height = Math.max(1, Math.round(maxSize / ratio));
        } else {
            height = maxSize;
            width = Math.max(1, Math.round(maxSize * ratio));
        }
        return Bitmap.createScaledBitmap(image, width, height, true);
    }
}
