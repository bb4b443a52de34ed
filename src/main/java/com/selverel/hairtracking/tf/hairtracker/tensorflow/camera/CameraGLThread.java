/*
 * Runs camera rendering on a dedicated GL handler thread that shares an EGL context, and keeps a
 * handle to native state created on that thread. getSurfaceTexture creates a SurfaceTexture on a
 * fresh GL texture for the camera to feed. updateTextureImageSync latches the newest frame, and
 * drawCameraData queues a native draw of it. getAndInvalidateCameraDrawnTextureIdSync fetches the
 * drawn texture id, and releasePreviousOutputFramebufferBeforeTextureId frees older framebuffers.
 * onPause and onResume gate drawing, and close tears everything down on the GL thread.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.camera;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.util.Log;

import androidx.annotation.Keep;

import com.selverel.hairtracking.tf.hairtracker.tensorflow.gl.MFEGLThread;

import java.util.concurrent.atomic.AtomicBoolean;

import javax.microedition.khronos.egl.EGLContext;

@Keep
public class CameraGLThread extends MFEGLThread {
    static {
        System.loadLibrary("MFETFHairTracking");

        CameraGLThread.registerNatives();
    }

    public static native void registerNatives();

    /**
     * Zero means no native state: before jniInit has run, when EGL setup failed, or after close.
     * Every native call is skipped while it is zero.
     */
    private long mNativeState;

    /**
     * A one-element array because glGenTextures and glDeleteTextures take an array; -1 marks no
     * texture.
     */
    protected int[] surfaceTextures;
    protected SurfaceTexture mSurfaceTexture;

    /**
     * Checked inside queued draw runnables, so draws queued before onPause are dropped when they
     * finally run.
     */
    private AtomicBoolean mPreventDraw = new AtomicBoolean(false);

    public CameraGLThread(final EGLContext sharedEGLContext) {
        super("CameraGLHandlerThread", sharedEGLContext);

        mSurfaceTexture = null;
        surfaceTextures = new int[] { -1 };

        // jniInit is posted so that it runs on the GL thread after EGL setup. If setup failed,
        // mNativeState stays 0.
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!mEglSetupSuccessful) {
                    Log.e("Test", "camera gl thread egl setup not successful");
                    return;
                }
                mNativeState = jniInit();
            }
        });
    }

    @Override
    public void finalize() throws Throwable {
        close();
        super.finalize();
    }

    @Override
    public void close() {
        // Runs as one synchronous block on the GL thread. Framebuffers are released before the
        // native state is destroyed, and the SurfaceTexture before its GL texture is deleted.
        // super.close runs only after this block.
        runOnGLThreadSync(new Runnable() {
            @Override
            public void run() {
                if (mNativeState != 0) {
                    jniReleaseAllPreviiousOutputFramebuffers();
                }
                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                }
                if (surfaceTextures[0] != -1) {
                    GLES20.glDeleteTextures(1, surfaceTextures, 0);
                    surfaceTextures[0] = -1;
                }
                if (mNativeState != 0) {
                    jniDestroy();
                    mNativeState = 0;
                }
            }
        });

        super.close();
    }

    /**
     * Unlike the other methods, this does its work on the calling thread rather than through
     * runOnGLThreadSync.
     */
    public void destroySurfaceTexture() {
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
        if (surfaceTextures[0] != -1) {
            GLES20.glDeleteTextures(1, surfaceTextures, 0);
            surfaceTextures[0] = -1;
        }
    }

    /**
     * Each call releases the previously returned SurfaceTexture and its texture, then creates new
     * ones. The field is read only after the synchronous block has finished.
     */
    public SurfaceTexture getSurfaceTexture() {
        runOnGLThreadSync(new Runnable() {
            @Override
            public void run() {

                if (mSurfaceTexture != null) {
                    mSurfaceTexture.release();
                    mSurfaceTexture = null;
                }

                if (surfaceTextures[0] != -1) {
                    GLES20.glDeleteTextures(1, surfaceTextures, 0);
                    surfaceTextures[0] = -1;
                }

                GLES20.glGenTextures(1, surfaceTextures, 0);
                mSurfaceTexture = new SurfaceTexture(surfaceTextures[0]);

            }
        });
        return mSurfaceTexture;
    }

    public void updateTextureImageSync() {
        runOnGLThreadSync(new Runnable() {
            @Override
            public void run() {
                // Reads the field into a local so that a single value is both checked and used.
                SurfaceTexture surfaceTexture = mSurfaceTexture;
                if (surfaceTexture != null) {
                    surfaceTexture.updateTexImage();
                }
            }
        });
    }

    /**
     * Returns at once. The size and orientation are captured and passed to native code, with the
     * orientation converted to quarter turns.
     */
    public void drawCameraData(final int width, final int height, final CameraOrientation orientation) {
        runOnGLThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (mPreventDraw.get()) {
                    return;
                }
                if (mNativeState != 0) {
                    jniDrawCameraData(surfaceTextures[0], width, height, orientation.getQuarterTurns());
                }
            }
        });
    }

    /**
     * Carries the native result back from the GL thread. It stays -1 when there is no native
     * state.
     */
    private class GetAndInvalidateCameraDrawnTextureIdRunnable implements Runnable {
        public int drawnTextureId = -1;
        @Override
        public void run() {
            if (mNativeState != 0) {
                drawnTextureId = jniGetAndInvalidateCameraDrawnTextureId();
            }
        }
    }

    public long getNativeState() {
        return mNativeState;
    }

    public void onResume() {
        runOnGLThreadSync(new Runnable() {
            @Override
            public void run() {
                mPreventDraw.set(false);
            }
        });
    }

    /**
     * Releases the output framebuffers first, then blocks further draws until onResume.
     */
    public void onPause() {
        runOnGLThreadSync(new Runnable() {
            @Override
            public void run() {
                if (mNativeState != 0) {
                    jniReleaseAllPreviiousOutputFramebuffers();
                    jniReleaseOutputFramebuffer();
                }
                mPreventDraw.set(true);
            }
        });
    }

    public int getAndInvalidateCameraDrawnTextureIdSync() {
        final GetAndInvalidateCameraDrawnTextureIdRunnable runnable = new GetAndInvalidateCameraDrawnTextureIdRunnable();

        runOnGLThreadSync(runnable);

        return runnable.drawnTextureId;
    }

    /**
     * Negative ids, such as the -1 returned when no texture was drawn, are ignored without queuing
     * any work.
     */
    public void releasePreviousOutputFramebufferBeforeTextureId(final int textureId) {
        if (textureId < 0) {
            return;
        }

        runOnGLThreadAsync(new Runnable() {
            @Override
            public void run() {
                if (mNativeState != 0) {
                    jniReleasePreviousOutputFramebufferBeforeTextureId(textureId);
                }
            }
        });
    }

    private native long jniInit();
    private native void jniDestroy();
    private native void jniDrawCameraData(int surfaceTextures, int width, int height, int cameraOrientation);
    private native void jniReleasePreviousOutputFramebufferBeforeTextureId(int textureId);
    private native int jniGetAndInvalidateCameraDrawnTextureId();
    private native void jniReleaseOutputFramebuffer();
    private native void jniReleaseAllPreviiousOutputFramebuffers();
}
