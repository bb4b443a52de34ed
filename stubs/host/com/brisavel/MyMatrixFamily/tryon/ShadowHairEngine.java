/*
 * Stand-in for the native library MFETFHairTracking of the try-on engine, which is not in the
 * project: a Robolectric shadow, compiled with the tests and applied to every Robolectric run, the
 * start included (src/test/resources/robolectric.properties). It takes the place of
 * ExampleRenderer's native methods (its package is instrumented), keeps what the Java side hands
 * the engine, and captures the last frame drawn, unchanged, as both images of a capture (a blank
 * frame of the view's size while no camera frame has been drawn).
 */
package com.brisavel.MyMatrixFamily.tryon;

import com.selverel.hairtracking.tf.hairtracker.tensorflow.ExampleRenderer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

@Implements(value = ExampleRenderer.class, isInAndroidSdk = false)
public class ShadowHairEngine {
    @RealObject
    ExampleRenderer renderer;
    int[] rSamples, gSamples, bSamples, colorHistogram;
    int totalPixels;
    float intensity = -1, shine = -1, splitRatio = -1;
    int effect = -1;
    byte[] frame;
    int frameWidth, frameHeight;

    @Implementation
    protected long jniInit() {
        return 1;
    }

    @Implementation
    protected void jniSetTargetHistogram(int[] r, int[] g, int[] b, int[] c, int total) {
        rSamples = r;
        gSamples = g;
        bSamples = b;
        colorHistogram = c;
        totalPixels = total;
    }

    @Implementation
    protected void jniSetColorIntensity(float value) {
        intensity = value;
    }

    @Implementation
    protected void jniSetShineIntensity(float value) {
        shine = value;
    }

    @Implementation
    protected void jniSetSplitRatio(float value) {
        splitRatio = value;
    }

    @Implementation
    protected void jniSetHairEffect(int value) {
        effect = value;
    }

    @Implementation
    protected void jniRenderFrame(byte[] pixels, int width, int height, byte[] mask, int maskWidth, int maskHeight) {
        frame = Arrays.copyOf(pixels, width * height * 4);
        frameWidth = width;
        frameHeight = height;
    }

    @Implementation
    protected byte[] jniRetrieveCapture(int[] dimension) {
        if (frame == null) {
            int width = Math.max(1, ReflectionHelpers.<Integer>getField(renderer, "viewWidth"));
            int height = Math.max(1, ReflectionHelpers.<Integer>getField(renderer, "viewHeight"));
            dimension[0] = width;
            dimension[1] = height;
            return new byte[width * height * 8];
        }
        dimension[0] = frameWidth;
        dimension[1] = frameHeight;
        byte[] both = Arrays.copyOf(frame, frame.length * 2);
        System.arraycopy(frame, 0, both, frame.length, frame.length);
        return both;
    }
}
