/*
 * Drives a native hair-recoloring renderer from a GLSurfaceView's GL thread. Callers on any thread
 * add Runnables to drawQueue or postDrawQueue. Each onDrawFrame does four things in order: it
 * creates the native state if needed, drains drawQueue, and either renders the latest
 * HairTrackingData or tears the native renderer down while turned off. Then it drains
 * postDrawQueue. The setters and queries reach native code only through those queued tasks, so
 * nativePtr and trackingData are used on the GL thread, and each task checks nativePtr because it
 * may run before init. Results such as captured frames and the original hair color are read back
 * in post-draw tasks, after rendering.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import androidx.annotation.FloatRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.annotation.Size;

import com.selverel.hairtracking.tf.hairtracker.tensorflow.model.HairColorHistogram;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.tracking.HairTrackingData;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class ExampleRenderer implements GLSurfaceView.Renderer {
    private static final String LOG_TAG = "ExampleRenderer";
    private final WeakReference<Context> contextRef;
    /**
     * Handle returned by jniInit. 0 means there is no native state yet, or it was released, and
     * the queued tasks then skip their native calls.
     */
    private long nativePtr;
    /**
     * Latest frame and mask to draw. It is read and replaced only inside setTrackingData's task
     * and onDrawFrame, both on the GL thread.
     */
    private HairTrackingData trackingData;
    /**
     * While true, every drawn frame destroys the native renderer and clears the buffers instead of
     * rendering, and original-color requests end without a callback.
     */
    private AtomicBoolean turnedOff = new AtomicBoolean(false);
    /**
     * Tasks run at the start of the next onDrawFrame, before rendering. Access is synchronized on
     * the queue itself because producers call from other threads.
     */
    private final Queue<Runnable> drawQueue = new LinkedList<>();
    /**
     * Tasks run at the end of onDrawFrame, after the frame is rendered, so they can read back what
     * that frame produced.
     */
    private final Queue<Runnable> postDrawQueue = new LinkedList<>();
    /**
     * Surface size from onSurfaceChanged, 0 until its first call. It is passed as the last two
     * arguments of jniRenderFrame.
     */
    private int viewWidth = 0;
    private int viewHeight = 0;
    private AtomicBoolean surfaceReady = new AtomicBoolean(false);

    /**
     * Like the other setters below, this only enqueues; the native call happens on the GL thread
     * during the next drawn frame, and is skipped if nativePtr is still 0 then.
     */
    void clearTargetHistogram(){
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    jniClearTargetHistogram();
                }
            }
        });
    }

    void setSplitRatio(@FloatRange(from=0.0, to=1.0) final float ratio) {
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    jniSetSplitRatio(ratio);
                }
            }
        });
    }

    void setHairEffect(final int effect) {
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    jniSetHairEffect(effect);
                }
            }
        });
    }

    void setTargetHistogram(final HairColorHistogram histogram) {
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    // The histogram's arrays are read when the task runs, not when it was queued,
                    // so changes made to them before the next frame are what gets passed on.
                    jniSetTargetHistogram(
                            histogram.rSamples,
                            histogram.gSamples,
                            histogram.bSamples,
                            histogram.colorHistogram,
                            histogram.totalPixels);
                }
            }
        });
    }

    void setTrackingData(final HairTrackingData trackingData) {
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    // release the previous frame
                    if (ExampleRenderer.this.trackingData != null && ExampleRenderer.this.trackingData.isValid()) {
                        // Running on the GL thread, this release cannot overlap jniRenderFrame
                        // reading the same buffers. The old data is freed only when a replacement
                        // arrives and only if it is still valid; when nativePtr is 0 the new data
                        // is not stored.
                        ExampleRenderer.this.trackingData.frame.release();
                        ExampleRenderer.this.trackingData.mask.release();
                    }

                    // store the new frame
                    ExampleRenderer.this.trackingData = trackingData;
                }
            }
        });
    }

    void setColorIntensity(final float intensity) {
        // The range check runs on the caller's thread, so a bad value throws immediately instead
        // of being queued; 0 and 1 are both accepted.
        if(intensity>1||intensity<0){
            throw new RuntimeException("Intensity should be within 0 and 1");
        }
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    jniSetColorIntensity(intensity);
                }
            }
        });
    }

    void setShineIntensity(final float intensity){
        // Same inclusive 0 to 1 check as setColorIntensity.
        if(intensity>1||intensity<0){
            throw new RuntimeException("Intensity should be within 0 and 1");
        }
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    jniSetShineIntensity(intensity);
                }
            }
        });
    }

    void setSkinSmoothingIntensity(final float intensity){
        if(intensity>1||intensity<0){
            throw new RuntimeException("Intensity should be within 0 and 1");
        }
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    jniSkinSmoothingIntensity(intensity);
                }
            }
        });
    }

    void enableSkinSmoothing(final boolean enabled){
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    jniEnableSkinSmoothing(enabled);
                }
            }
        });
    }

    /**
     * Enabling capture is queued for the GL thread, and the retrieval below is queued to run on
     * the GL thread after the next frame has been drawn; the callback is posted to the main thread.
     */
    void captureFrame(@NonNull final FrameCaptureCallback callback) {
        queueDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr != 0) {
                    jniEnableCapture();
                }
            }
        });
        queuePostDrawTask(new Runnable() {
            @Override
            public void run() {
                if (nativePtr == 0) {
                    return;
                }
                int[] dims = new int[2];
                byte[] pixels = jniRetrieveCapture(dims);
                // jniRetrieveCapture writes width and height into dims and returns two
                // back-to-back buffers of width*height*4 bytes: the rendered image, then the alpha
                // image. For a 2x3 capture, bytes 0 to 23 go to rgbBitmap and bytes 24 to 47 to
                // alphaBitmap.
                byte[] rgbPixels = Arrays.copyOfRange(pixels, 0, dims[0] * dims[1] * 4);
                byte[] alphaPixels = Arrays.copyOfRange(pixels, dims[0] * dims[1] * 4, dims[0] * dims[1] * 4 * 2);
                Bitmap rgbBitmap = Bitmap.createBitmap(dims[0], dims[1], Bitmap.Config.ARGB_8888);
                rgbBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(rgbPixels));
                Bitmap alphaBitmap = Bitmap.createBitmap(dims[0], dims[1], Bitmap.Config.ARGB_8888);
                alphaBitmap.copyPixelsFromBuffer(ByteBuffer.wrap(alphaPixels));

                // Both bitmaps are built on the GL thread; only the callback is moved to the main
                // thread.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFrameCaptured(rgbBitmap, alphaBitmap, dims[0], dims[1]);
                    }
                });
            }
        });
    }

    void requestOriginalHairColor(@NonNull final OriginalHairColorCallback callback) {
        queuePostDrawTask(new Runnable() {
            @Override
            public void run() {
                // Checked before nativePtr so a request made while turned off ends without a
                // callback instead of retrying.
                if (turnedOff.get()){ // return if the renderer has been turned off
                    return;
                }
                if (nativePtr == 0) { // if couldn't grab color on this run, queue it again
                    // The retry goes through drawQueue, so it reaches postDrawQueue only during
                    // the next frame. Adding it straight to postDrawQueue while that queue is
                    // being drained would make the drain loop rerun it with no new frame in
                    // between.
                    final Runnable retry = this;
                    queueDrawTask(new Runnable() {
                        @Override
                        public void run() {
                            queuePostDrawTask(retry);
                        }
                    });
                    return;
                }

                int[] originalHairColor = new int[3];
                jniGetOriginalHairColor(originalHairColor);

                // Called on the GL thread; callers that touch UI must repost it.
                callback.onOriginalHairColorDetected(originalHairColor);
            }
        });
    }

    void pauseSurface(){
        surfaceReady.set(false);
    }

    void destroySurface(){
        surfaceReady.set(false);
    }

    int getViewWidth() {
        return viewWidth;
    }

    int getViewHeight() {
        return viewHeight;
    }

    public void queueDrawTask(Runnable runnable) {
        synchronized (drawQueue) {
            drawQueue.add(runnable);
        }
    }

    void setTurnedOff(boolean turnedOff) {
        this.turnedOff.set(turnedOff);
    }

    public void queuePostDrawTask(Runnable runnable) {
        synchronized (postDrawQueue) {
            postDrawQueue.add(runnable);
        }
    }

    public boolean isSurfaceReady() {
        return surfaceReady.get();
    }

    ExampleRenderer(Context applicationContext) {
        contextRef = new WeakReference<>(applicationContext);
    }

    static {
        // The native library is loaded and its methods registered once, when the class is
        // initialized, before any instance can make a native call.
        System.loadLibrary("MFETFHairTracking");
        registerNatives();
    }

    @Override
    public void finalize() throws Throwable {
        // Releases native state when the object is garbage-collected; releaseNative makes a second
        // release harmless.
        releaseNative();
        super.finalize();
    }

    public void releaseNative() {
        if (nativePtr != 0) {
            jniDestroy();
            // Zeroing makes repeated calls no-ops and makes queued tasks skip native calls; if the
            // context is still reachable, the next onDrawFrame creates new native state.
            nativePtr = 0;
        }
    }

    @Keep
    public long getNativeState() {
        // Returns 0 before the first frame's jniInit or after releaseNative.
        return nativePtr;
    }

    @Keep
    private native long jniInit();
    @Keep
    private native void jniDestroy();
    @Keep
    private native void jniRenderFrame(byte[] frameYUV, int width, int height, byte[] maskA, int maskW, int maskH);
    @Keep
    private native byte[] jniRetrieveCapture(@Size(2) int[] dimension);
    @Keep
    private native void jniDestroyRenderer();
    @Keep
    private native void jniSetColorIntensity(float intensity);
    @Keep
    private native void jniSetShineIntensity(float intensity);
    @Keep
    private native void jniSetSplitRatio(float ratio);
    @Keep
    private native void jniSetHairEffect(int effect);
    @Keep
    private native void jniSetTargetHistogram(int[] rSamples, int[] gSamples, int[] bSamples, int[] colorHistogram, int totalPixels);
    @Keep
    private native void jniSkinSmoothingIntensity(float intensity);
    @Keep
    private native void jniEnableSkinSmoothing(boolean enabled);
    @Keep
    private native void jniEnableCapture();
    @Keep
    private native void jniGetOriginalHairColor(int[] rgb);
    @Keep
    private native void jniClearTargetHistogram();

    @Keep
    public static native void registerNatives();
    @Keep
    interface OriginalHairColorCallback {
        void onOriginalHairColorDetected(int[] rgb);
    }
    @Keep
    interface FrameCaptureCallback {
        void onFrameCaptured(Bitmap rgb, Bitmap alpha, int width, int height);
    }

    @Override
    public void onDrawFrame(GL10 gl10) {
        // Init is skipped while the weakly held context is gone, leaving nativePtr 0 so this
        // frame's tasks and rendering are skipped and init is tried again next frame.
        if (nativePtr == 0) {
            Context context = contextRef.get();
            if (context != null) {
                // do init here, at GL thread
                nativePtr = jniInit();
            }
        }

        // Drained after init, so tasks queued before the first frame see a live nativePtr. The
        // lock is held while the tasks run, so other threads that queue tasks wait until the whole
        // queue is done.
        synchronized (drawQueue) {
            while (!drawQueue.isEmpty()) {
                drawQueue.poll().run();
            }
        }

        if (nativePtr != 0) {
            // While turned off, jniDestroyRenderer is called on every drawn frame, not only the
            // first, and nativePtr stays set.
            if (turnedOff.get()) {
                // release native renderer resources
                Log.d(LOG_TAG, "example renderer has been turned off");
                jniDestroyRenderer();

                // draw black
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT | GLES20.GL_DEPTH_BUFFER_BIT);
            } else if (trackingData != null && trackingData.isValid()) {
                // Only valid tracking data is drawn; before any arrives, native code renders
                // nothing this frame.
                jniRenderFrame(
                        trackingData.frame.data,
                        trackingData.width,
                        trackingData.height,
                        trackingData.mask.data,
                        viewWidth,
                        viewHeight);
            }
        }

        // Runs after rendering; capture read-back and the completion signal queued by
        // SelverelView.onPause rely on that order.
        synchronized (postDrawQueue) {
            while (!postDrawQueue.isEmpty()) {
                postDrawQueue.poll().run();
            }
        }
    }

    @Override
    public void onSurfaceChanged(GL10 gl10, int width, int height) {
        // SelverelView sizes its frame producer and its fitted captures from these values, which
        // stay 0 until this first runs.
        viewWidth = width;
        viewHeight = height;
    }

    @Override
    public void onSurfaceCreated(GL10 gl10, EGLConfig eglConfig) {
        // Cleared again by pauseSurface and destroySurface. SelverelView.onPause waits for a final
        // frame only while this is true.
        surfaceReady.set(true);
    }
}
