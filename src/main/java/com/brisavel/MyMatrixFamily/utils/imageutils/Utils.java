package com.brisavel.MyMatrixFamily.utils.imageutils;

import android.graphics.Bitmap;

/**
 * Bitmap helpers.
 */
public final class Utils {

    private Utils() {
    }

    /**
     * A copy of the image scaled to the given width, keeping its aspect ratio; a copy even when
     * the width is the image's own, so the caller may recycle the image.
     */
    public static Bitmap getResizedBitmap(Bitmap image, int width) {
        int height = Math.max(1, Math.round(image.getHeight() * (float) width / image.getWidth()));
        Bitmap resized = Bitmap.createScaledBitmap(image, width, height, true);
        return resized != image ? resized : image.copy(image.getConfig(), false);
    }
}
