/*
 * Feeds camera preview frames to a FrameConsumer as oriented RGBA byte arrays. start checks the
 * camera permission and asks AndroidCamera to open the camera. When the camera has started, a draw
 * task on the renderer builds a CameraGLThread from the renderer's EGL context, and a camera task
 * then attaches its surface texture and registers this object for buffered preview callbacks. Each
 * frame is converted to RGBA with RenderScript, turned by native jniOrient into rotatedBuffer, and
 * handed to the consumer. cameraLock guards glThread, renderLock guards the RenderScript objects
 * and buffers, and stop tears both down.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.frame;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.util.Log;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.renderscript.Allocation;
import androidx.renderscript.Element;
import androidx.renderscript.RenderScript;
import androidx.renderscript.ScriptIntrinsicYuvToRGB;
import androidx.renderscript.Type;

import com.selverel.hairtracking.tf.hairtracker.tensorflow.ExampleRenderer;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.camera.AndroidCamera;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.camera.AndroidCameraUtils;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.camera.CameraGLThread;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.camera.CameraOrientation;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;

public class CameraFrameProducer extends FrameProducer implements Camera.ErrorCallback, Camera.PreviewCallback, AndroidCamera.CameraFailedToOpenListener, AndroidCamera.StartCameraCompletionHandler {
    static {
        System.loadLibrary("MFETFHairTracking");
        // registerNatives is itself native, so the library has to be loaded first; both run once,
        // when the class is initialized.
        registerNatives();
    }

    private static final String TAG = CameraFrameProducer.class.getSimpleName();

    // Orientation modes passed to jniOrient
    private static int ORIENT_FRONT = 0;
    private static int ORIENT_BACK = 1;
    /**
     * Used only for the back camera on the two device models matched in processFrame.
     */
    private static int ORIENT_NEXUS = 2;


    private final boolean mIsFrontFacing;
    /**
     * Guards glThread, which the renderer's draw thread, the camera thread and the caller of stop
     * all read or replace.
     */
    private final Object cameraLock = new Object();
    private final AndroidCamera mCamera;
    private CameraGLThread glThread = null;
    /**
     * Guards the creation and release of the RenderScript context, script, allocations and byte
     * buffers, which processFrame builds lazily and stop's camera task destroys.
     */
    private final Object renderLock = new Object();
    private RenderScript renderScript = null;
    private ScriptIntrinsicYuvToRGB yuvToRgbScript = null;
    private Type.Builder inputTypeBuilder = null;
    private Allocation inputAllocation = null;
    private Type.Builder outputTypeBuilder = null;
    private Allocation outputAllocation = null;
    /**
     * Oriented size of the previous frame, 0 before the first one; a change forces the allocations
     * to be rebuilt.
     */
    private int lastWidth = 0;
    private int lastHeight = 0;
    /**
     * Unrotated RGBA output of the conversion: preview width times height times 4 bytes.
     */
    private byte[] rgbaBuffer = null;
    /**
     * Reused for every frame, so the consumer receives the same array each time and its contents
     * are overwritten by the next frame.
     */
    private byte[] rotatedBuffer = null;
    private final Context context;
    private final ExampleRenderer renderer;

    public CameraFrameProducer(
            boolean isFrontFacing,
            @NonNull FrameConsumer frameConsumer,
            @NonNull Context context,
            @NonNull ExampleRenderer renderer
    ) {
        super(frameConsumer);
        mIsFrontFacing = isFrontFacing;
        mCamera = new AndroidCamera();
        this.context = context;
        this.renderer = renderer;
    }

    /**
     * When this is false, start returns without opening the camera and the consumer is never told
     * that the producer started.
     */
    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(
                this.context,
                Manifest.permission.CAMERA
        ) == PackageManager.PERMISSION_GRANTED;
    }

    @Keep
    public static native void registerNatives();
    @Keep
    private native void jniOrient(byte pixels[], byte rotated[], int width, int height, int orientation);


    /**
     * Two hops are needed: eglGetCurrentContext only returns the renderer's context on the thread
     * where that context is current. The camera calls are then queued onto the camera's own
     * thread.
     */
    @Override
    public void onCameraStarted(final Camera camera) {

        this.renderer.queueDrawTask(new Runnable() {
            // create the camera GL thread with the current EGL context
            @Override
            public void run() {
                synchronized (cameraLock) {
                    // An existing glThread is reused, so only the first start after creation or
                    // after stop builds one.
                    if (glThread == null) {
                        EGL10 egl = (EGL10) EGLContext.getEGL();
                        EGLContext eglContext = egl.eglGetCurrentContext();

                        glThread = new CameraGLThread(eglContext);
                    }
                }

                mCamera.queueCameraTask(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (cameraLock) {
                            // stop may have closed glThread and set it to null before this camera
                            // task runs; in that case the preview is not started.
                            if (glThread != null) {
                                try {
                                    Log.i(TAG, "camera starting preview");
                                    camera.setPreviewTexture(glThread.getSurfaceTexture());
                                    // With buffered callbacks, frames arrive only in buffers
                                    // handed back through addCallbackBuffer, which onPreviewFrame
                                    // does after each frame.
                                    camera.setPreviewCallbackWithBuffer(CameraFrameProducer.this);
                                    camera.startPreview();
                                } catch (Exception e) {
                                    // A failure here is only printed; the consumer has still been
                                    // told that the producer started.
                                    e.printStackTrace();
                                }
                            }
                        }
                    }
                });
            }
        });


        // Runs right away, before the queued draw and camera tasks, so the consumer can be
        // notified before any frame flows.
        mFrameConsumer.onFrameProducerStarted();
    }

    @Override
    public void onCameraFailedToOpen(Exception e) {
        Log.e(TAG, "camera failed to open");
        e.printStackTrace();
    }

    @Override
    public void onError(int error, Camera camera) {
        Log.e(TAG, "camera error: " + error);
    }

    @Override
    public void onPreviewFrame(byte[] arg0, Camera arg1) {
        processFrame(arg0, arg1);
        // The buffer is returned only after processFrame has finished with it, so the camera
        // cannot refill it while it is being converted.
        arg1.addCallbackBuffer(arg0);
    }

    private void processFrame(byte[] buffer, Camera camera) {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size previewSize = parameters.getPreviewSize();

        // When no orientation is found, ROTATE270_FLIP is used.
        CameraOrientation rotation = AndroidCameraUtils.getCameraOrientation(context, mIsFrontFacing);

        if (rotation == null) {
            rotation = CameraOrientation.ROTATE270_FLIP;
        }

        // With a 640x480 preview and a rotation that swaps axes, width becomes 480 and height 640;
        // the pixel count stays 307200 either way.
        int width = rotation.swapsWidthAndHeight() ? previewSize.height : previewSize.width;
        int height = rotation.swapsWidthAndHeight() ? previewSize.width : previewSize.height;

        synchronized (renderLock) {
            if (renderScript == null) {
                renderScript = RenderScript.create(this.context);
            }

            if (yuvToRgbScript == null) {
                yuvToRgbScript = ScriptIntrinsicYuvToRGB.create(renderScript, Element.U8_4(renderScript));
            }

            // The input is a flat byte allocation sized from the camera buffer itself; an NV21
            // 640x480 frame is 640*480*3/2 = 460800 bytes. A null builder after stop also forces a
            // rebuild.
            if (inputTypeBuilder == null || width != lastWidth || height != lastHeight) {
                if (inputAllocation != null) {
                    inputAllocation.destroy();
                }
                inputTypeBuilder = new Type.Builder(renderScript, Element.U8(renderScript)).setX(buffer.length);
                inputAllocation = Allocation.createTyped(renderScript, inputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            }

            if (outputTypeBuilder == null || width != lastWidth || height != lastHeight) {
                if (outputAllocation != null) {
                    outputAllocation.destroy();
                }
                // The output keeps the unrotated preview size, with 4 bytes per pixel, to match
                // rgbaBuffer.
                outputTypeBuilder = new Type.Builder(renderScript, Element.RGBA_8888(renderScript)).setX(previewSize.width).setY(previewSize.height);
                outputAllocation = Allocation.createTyped(renderScript, outputTypeBuilder.create(), Allocation.USAGE_SCRIPT);
            }

            // For 640x480 this is 1228800 bytes.
            if (rgbaBuffer == null || rgbaBuffer.length != previewSize.width * previewSize.height * 4) {
                rgbaBuffer = new byte[previewSize.width * previewSize.height * 4];
            }
            // Same byte count as rgbaBuffer, because swapping width and height does not change
            // their product.
            if (rotatedBuffer == null || rotatedBuffer.length != width * height * 4) {
                rotatedBuffer = new byte[width * height * 4];
            }
        }

        // copyFrom needs the array length to match the allocation, which holds because the
        // allocation was sized from buffer.length.
        inputAllocation.copyFrom(buffer);

        // Convert NV21 format YUV to RGB
        yuvToRgbScript.setInput(inputAllocation);
        // The intrinsic writes every element of the output allocation, converting the whole frame
        // in one pass.
        yuvToRgbScript.forEach(outputAllocation);
        outputAllocation.copyTo(rgbaBuffer);

        // Matches exact Build.MODEL strings. On these models only the back camera changes, to
        // ORIENT_NEXUS; the front camera still uses ORIENT_FRONT.
        if (android.os.Build.MODEL.equals("Nexus 5X") || android.os.Build.MODEL.equals("Nexus 6P")) {
            if (mIsFrontFacing) {
                this.jniOrient(
                        rgbaBuffer,
                        rotatedBuffer,
                        previewSize.width,
                        previewSize.height,
                        ORIENT_FRONT
                );
            } else {
                this.jniOrient(
                        rgbaBuffer,
                        rotatedBuffer,
                        previewSize.width,
                        previewSize.height,
                        ORIENT_NEXUS
                );
            }
        } else {
            this.jniOrient(
                    rgbaBuffer,
                    rotatedBuffer,
                    previewSize.width,
                    previewSize.height,
                    mIsFrontFacing ? ORIENT_FRONT : ORIENT_BACK
            );
        }

        // The oriented width and height are passed, and isNewFrame is always true for camera
        // frames.
        mFrameConsumer.onReceivedFrame(rotatedBuffer, width, height, true);

        // Recorded after delivery, so the checks on the next frame compare against this frame's
        // oriented size.
        lastWidth = width;
        lastHeight = height;
    }

    @Override
    public void start(int requestedWidth, int requestedHeight) {
        if (!hasCameraPermission()) {
            return;
        }

        // This object is passed for all three listener parameters: error callback, failed-to-open
        // listener and start-completion handler.
        mCamera.startCamera(
                context,
                mIsFrontFacing,
                false,
                this,
                this,
                this,
                requestedWidth,
                requestedHeight
        );
    }

    @Override
    public void stop() {
        mCamera.stopCamera();

        // Released on the camera thread so no frame is being converted meanwhile; the next start
        // recreates them lazily.
        mCamera.queueCameraTask(new Runnable() {
            @Override
            public void run() {
                synchronized (renderLock) {
                    if (inputAllocation != null) {
                        inputAllocation.destroy();
                        inputAllocation = null;
                    }
                    if (outputAllocation != null) {
                        outputAllocation.destroy();
                        outputAllocation = null;
                    }
                    if (yuvToRgbScript != null) {
                        yuvToRgbScript.destroy();
                        yuvToRgbScript = null;
                    }
                    if (renderScript != null) {
                        renderScript.destroy();
                        renderScript = null;
                    }
                    // Clearing the builders makes the next processFrame rebuild the allocations
                    // even when the frame size is unchanged.
                    inputTypeBuilder = null;
                    outputTypeBuilder = null;
                }
            }
        });

        // The surface texture belongs to the GL side, so it is destroyed on the renderer after a
        // draw rather than on the calling thread.
        renderer.queuePostDrawTask(new Runnable() {
            @Override
            public void run() {
                synchronized (cameraLock) {
                    if (glThread != null) {
                        glThread.destroySurfaceTexture();
                    }
                }
            }
        });

        // With a ready surface, closing is also left to the renderer. Otherwise glThread is closed
        // at once on the calling thread and set to null, so a queued surface-texture task that
        // runs later finds null and does nothing.
        if (renderer.isSurfaceReady()) {
            renderer.queuePostDrawTask(new Runnable() {
                @Override
                public void run() {
                    synchronized (cameraLock) {
                        if (glThread != null) {
                            glThread.close();
                            glThread = null;
                        }
                    }
                }
            });
        } else {
            synchronized (cameraLock) {
                if (glThread != null) {
                    glThread.close();
                    glThread = null;
                }
            }
        }
    }

}
