/*
 * Builds a color histogram indexed by brightness from a bitmap's mostly opaque pixels. Each pixel
 * with alpha above half goes into a bucket chosen by the integer mean of its R, G and B. Each
 * bucket keeps its pixel count and the average R, G and B of its pixels.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow;

import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.selverel.hairtracking.tf.hairtracker.tensorflow.model.HairColorHistogram;

@Keep
public class HistogramUtils {
    @Keep
    public static HairColorHistogram getColorDataFromBitmap(@NonNull Bitmap image) {
        int w = image.getWidth();
        int h = image.getHeight();
        int[] pixels = new int[w*h];
        image.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] r = new int[256];
        int[] g = new int[256];
        int[] b = new int[256];
        int[] dist = new int[256];

        int totalPixels = 0;
        for (int i = 0; i < w*h; i++) {
            int pixel = pixels[i];
            double a = ((double)Color.alpha(pixel))/255.0;
            // Alpha 128 and up passes (128/255 is about 0.502); 127 and below is skipped and not
            // counted in totalPixels.
            if (a > 0.5) {
                int curR = Color.red(pixel);
                int curG = Color.green(pixel);
                int curB = Color.blue(pixel);
                int sum = curR+curG+curB;
                // Integer division happens before the 0.5 is added, so the mean is floored: sums
                // 33 and 35 both give bucket 11.
                int bright = (int) (sum / 3 + 0.5f);
                if (bright > 255) bright =255;
                if (bright <0) bright = 0;
                r[bright] += curR;
                g[bright] += curG;
                b[bright] += curB;
                dist[bright]++;
                totalPixels++;
            }
        }

        for (int i=0; i < 256; i++) {
            // Empty buckets are set to 0 rather than divided by zero. For example, a bucket
            // holding 3 pixels whose R values sum to 30 averages to R = 10.
            if (dist[i] == 0) {
                r[i] = 0;
                g[i] = 0;
                b[i] = 0;
            } else {
                r[i] /= dist[i];
                g[i] /= dist[i];
                b[i] /= dist[i];
            }
        }
        return new HairColorHistogram(dist, r, g, b, totalPixels);
    }
}
