/*
 * Opens the camera whose facing matches the requested type, using findCameraId to scan the
 * device's cameras by index.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.camera;

import android.annotation.TargetApi;
import android.hardware.Camera;

@TargetApi(9)
public class CameraHelperGB implements CameraHelper.CameraHelperImpl {
	@Override
	public Camera openCamera(int camera_type) {
		// When no camera matches, findCameraId returns -1, and null is returned.
		int cameraId = findCameraId(camera_type);
		if (cameraId == -1) {
			return null;
		}
		return android.hardware.Camera.open(cameraId);
    }
	
	/**
	 * Linear scan that returns the first index with matching facing. It returns -1 when none
	 * matches, including when the device reports zero cameras.
	 */
	public int findCameraId(int type) {
		int numberOfCameras = android.hardware.Camera.getNumberOfCameras();
	
	    android.hardware.Camera.CameraInfo cameraInfo = new android.hardware.Camera.CameraInfo();
	    for (int i = 0; i < numberOfCameras; i++) {
	         android.hardware.Camera.getCameraInfo(i, cameraInfo);
	         if (cameraInfo.facing == type) {
	        	 return i;
	         }
	    }
	    
	    return -1;
	 }
}
