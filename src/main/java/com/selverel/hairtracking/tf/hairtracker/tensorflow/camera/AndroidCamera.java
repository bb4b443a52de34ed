package com.selverel.hairtracking.tf.hairtracker.tensorflow.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.Keep;

/**
 * Opens, sets up and closes an android.hardware.Camera on a thread of its own. Preview callbacks
 * therefore arrive on that thread too, since the camera is opened there.
 */
@Keep
public class AndroidCamera {
    /**
     * NV21 preview buffers given to the camera, so frames can arrive while one is being read.
     */
    private static final int CALLBACK_BUFFER_COUNT = 3;

    private final Handler mCameraHandler;
    /**
     * Touched on the camera thread only.
     */
    private Camera mCamera;

    public interface CameraFailedToOpenListener {
        void onCameraFailedToOpen(Exception e);
    }

    public interface StartCameraCompletionHandler {
        void onCameraStarted(Camera camera);
    }

    public AndroidCamera() {
        HandlerThread cameraThread = new HandlerThread("AndroidCamera");
        cameraThread.start();
        mCameraHandler = new Handler(cameraThread.getLooper());
    }

    /**
     * Runs the task on the camera thread, after the tasks queued before it.
     */
    public void queueCameraTask(Runnable task) {
        mCameraHandler.post(task);
    }

    /**
     * Opens the front or back camera on the camera thread with the preview size nearest the
     * screen, NV21 frames and callback buffers, then calls completionHandler; any failure goes to
     * failedListener instead. A camera already open is closed first.
     */
    public void startCamera(final Context context,
                            final boolean frontFacing,
                            final boolean recordingHint,
                            final Camera.ErrorCallback errorCallback,
                            final CameraFailedToOpenListener failedListener,
                            final StartCameraCompletionHandler completionHandler,
                            final int requestedWidth,
                            final int requestedHeight) {
        queueCameraTask(new Runnable() {
            @Override
            public void run() {
                releaseCamera();
                Camera camera = null;
                try {
                    CameraHelper cameraHelper = new CameraHelper(context);
                    camera = frontFacing ? cameraHelper.openFrontCamera() : cameraHelper.openBackCamera();
                    if (camera == null) {
                        throw new RuntimeException("no " + (frontFacing ? "front" : "back") + " camera");
                    }
                    camera.setErrorCallback(errorCallback);

                    Camera.Parameters parameters = camera.getParameters();
                    CameraOrientation orientation = AndroidCameraUtils.getCameraOrientation(context, frontFacing);
                    Camera.Size size = AndroidCameraUtils.getOptimalPreviewSize(context, parameters, orientation, requestedWidth, requestedHeight);
                    if (size != null) {
                        parameters.setPreviewSize(size.width, size.height);
                    }
                    parameters.setPreviewFormat(ImageFormat.NV21);
                    parameters.setRecordingHint(recordingHint);
                    camera.setParameters(parameters);

                    Camera.Size previewSize = camera.getParameters().getPreviewSize();
                    int bufferSize = previewSize.width * previewSize.height * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;
                    for (int i = 0; i < CALLBACK_BUFFER_COUNT; i++) {
                        camera.addCallbackBuffer(new byte[bufferSize]);
                    }
                } catch (Exception e) {
                    if (camera != null) {
                        camera.release();
                    }
                    failedListener.onCameraFailedToOpen(e);
                    return;
                }
                mCamera = camera;
                completionHandler.onCameraStarted(camera);
            }
        });
    }

    /**
     * Stops the preview and releases the camera, on the camera thread.
     */
    public void stopCamera() {
        queueCameraTask(new Runnable() {
            @Override
            public void run() {
                releaseCamera();
            }
        });
    }

    private void releaseCamera() {
        if (mCamera != null) {
            mCamera.setPreviewCallbackWithBuffer(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }
}
