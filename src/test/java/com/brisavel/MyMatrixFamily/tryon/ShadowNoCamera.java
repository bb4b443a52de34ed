package com.brisavel.MyMatrixFamily.tryon;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

/**
 * The phone of these tests has no camera to open (Robolectric's camera opens any id): Camera.open
 * fails as it does where no camera answers, so the try-on works on gallery photos.
 */
@Implements(Camera.class)
public class ShadowNoCamera extends ShadowCamera {

    @Implementation
    protected static Camera open(int cameraId) {
        throw new RuntimeException("Fail to connect to camera service");
    }
}
