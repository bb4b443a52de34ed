/*
 * Static camera helpers that load the native library when the class is first used and register its
 * native methods. getOptimalPreviewSize scores the camera's supported preview sizes against the
 * display's pixel size, swapped when the orientation turns the image sideways.
 * getCameraOrientation combines the display rotation with the chosen camera's mounting angle into
 * one of four flipped orientations. A native routine converts separate Y, U and V planes into an
 * output byte array.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import androidx.annotation.Keep;

import java.util.List;

public class AndroidCameraUtils {
    static {
        // The library must be loaded before registerNatives runs, because registerNatives is
        // itself a native method.
        System.loadLibrary("MFETFHairTracking");

        AndroidCameraUtils.registerNatives();
    }

    @Keep
    public static native void registerNatives();

    /**
     * Returns the supported size with the lowest score: relative aspect-ratio error plus relative
     * width error plus relative height error against the display. Example: a 1080x1920 display
     * with a swapping orientation gives a target of 1920x1080. 1920x1080 scores 0, while 1280x720
     * scores 0 + 640/1920 + 360/1080 ≈ 0.67. Returns null if no supported size has both sides
     * divisible by 4.
     */
    public static Camera.Size getOptimalPreviewSize(Context context, Camera.Parameters parameters, CameraOrientation cameraOrientation, int minWidth, int minHeight) {
        Camera.Size size = null;
        // Get window size
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        DisplayMetrics displaymetrics = new DisplayMetrics();
        display.getMetrics(displaymetrics);
        int w = 0;
        int h = 0;
        // Check if orientation change needed
        if (cameraOrientation.swapsWidthAndHeight()) {
            // Swap height and width
            w = displaymetrics.heightPixels / 1;
            h = displaymetrics.widthPixels / 1;
        }
        else {
            w = displaymetrics.widthPixels / 1;
            h = displaymetrics.heightPixels / 1;
        }

        double targetRatio = (double) w/h;

        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        double minDiff = Double.MAX_VALUE;
        // Pick the size closest in aspect ratio and dimensions, with both sides divisible by 4
        for (Camera.Size size1 : sizes) {
            double ratio = (double) size1.width / size1.height;
            double diff = Math.abs(ratio - targetRatio) / targetRatio +
                    Math.abs(size1.width - w) / (double)w +
                    Math.abs(size1.height - h) / (double)h;
            // A size is accepted only if both sides are multiples of 4. The strict less-than keeps
            // the first of any sizes with equal scores.
            if((size1.height%4==0)&&(size1.width%4==0) && (diff < minDiff)) {
                size = size1;
                minDiff = diff;
            }
        }
        return size;
    }

    /**
     * Falls back to ROTATE270_FLIP if anything throws, and keeps it when the computed angle is not
     * a multiple of 90.
     */
    public static CameraOrientation getCameraOrientation(Context context, boolean front_camera) {
        CameraOrientation lastCameraOrientation = CameraOrientation.ROTATE270_FLIP;
        try {
            CameraOrientation camera_orientation = CameraOrientation.ROTATE270_FLIP;
            Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
            int rotationInDegrees = 0;
            int rotation = display.getRotation();
            switch (rotation) {
                case Surface.ROTATION_0:
                    rotationInDegrees = 0;
                    break;
                case Surface.ROTATION_90:
                    rotationInDegrees = 90;
                    break;
                case Surface.ROTATION_180:
                    rotationInDegrees = 180;
                    break;
                default:
                    rotationInDegrees = 270;
                    break;
            }

            android.hardware.Camera.CameraInfo cam_info = new android.hardware.Camera.CameraInfo();
            // Query the front or back camera depending on the flag
            int wanted_facing = front_camera ? android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT
                    : android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK;
            // The loop stops at the first camera facing the requested way. If none matches,
            // cam_info holds the last camera queried.
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, cam_info);
                if (cam_info.facing == wanted_facing) break;
            }
            // Example: a front camera mounted at 270 with the display at rotation 0 gives (360 -
            // 270) % 360 = 90. The extra 180 then gives 270, which maps to ROTATE270_FLIP. A back
            // camera at 90 with rotation 0 gives 90, then 270.
            int angle = cam_info.orientation;

            // accounts for orientation of the device
            if (cam_info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT)
                angle = (360 - (cam_info.orientation + rotationInDegrees) % 360) % 360; // compensate the mirror
            else // back-facing
                angle = (cam_info.orientation - rotationInDegrees + 360) % 360;

            // Rotate by a further 180 degrees
            angle = (angle + 180) % 360;

            switch (angle) {
                case 0:
                    camera_orientation = CameraOrientation.ROTATE0_FLIP;
                    break;
                case 90:
                    camera_orientation = CameraOrientation.ROTATE90_FLIP;
                    break;
                case 180:
                    camera_orientation = CameraOrientation.ROTATE180_FLIP;
                    break;
                case 270:
                    camera_orientation = CameraOrientation.ROTATE270_FLIP;
                    break;
            }

            lastCameraOrientation = camera_orientation;
        }
        catch (Exception e) {
            lastCameraOrientation = CameraOrientation.ROTATE270_FLIP;
        }

        return lastCameraOrientation;
    }

    /**
     * Native conversion entry point. Callers pass the luma plane size, the three plane arrays with
     * their row strides and the UV pixel stride, and an output array they allocate.
     */
    @Keep
    public static native void jniConvertCameraToRGBFrame(int yWidth, int yHeight, byte[] yBytesArray,
                                                         byte[] uBytesArray, byte[] vBytesArray,
                                                         int yRowStride, int uvRowStride, int uvPixelStride,
                                                         byte[] rgbOuputByteArray);
}
