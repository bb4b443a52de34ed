/*
 * Opens the front or back camera through an implementation chosen once by SDK level: index lookup
 * on API 9 and up, otherwise the single default camera.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.camera;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

public class CameraHelper {
	public static interface CameraHelperImpl {
		public Camera openCamera(int camera_type);
	}

	private final CameraHelperImpl impl;

	public CameraHelper(Context context) {
		// GINGERBREAD is API 9, the first level with Camera.open(int) and CameraInfo.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
			impl = new CameraHelperGB();
		}
		else {
			impl = new CameraHelperBase(context);
		}
	}

	public Camera openFrontCamera() {
		return impl.openCamera(android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT);
	}
	
	public Camera openBackCamera() {
		return impl.openCamera(android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK);
	}

	public static class CameraInfo2 {

	}

	
}
