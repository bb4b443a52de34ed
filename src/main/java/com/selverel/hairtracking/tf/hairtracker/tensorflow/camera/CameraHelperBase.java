/*
 * Pre-API-9 fallback that opens the default camera only for type 0, the back-facing constant, and
 * returns null for any other type.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.camera;

import android.content.Context;
import android.hardware.Camera;

public class CameraHelperBase implements CameraHelper.CameraHelperImpl {
	private final Context context;
	
	public CameraHelperBase(Context context) {
		this.context = context;
	}

	@Override
	public Camera openCamera(int camera_type) {
		if (camera_type == 0)
			return android.hardware.Camera.open();
		else
			return null;
	}
}
