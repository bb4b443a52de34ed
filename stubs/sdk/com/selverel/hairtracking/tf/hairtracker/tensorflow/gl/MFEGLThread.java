/*
 * Stand-in for MFEGLThread of the hair-tracking engine: the GL worker thread that, in the engine,
 * makes its own EGL context sharing the renderer's one, for the engine's native library
 * (MFETFHairTracking), which is not in the project. This stand-in is a plain HandlerThread: it
 * sets up no EGL context (there is no GPU here), so mEglSetupSuccessful stays false and
 * CameraGLThread never starts its native state.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.gl;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.egl.EGLContext;

public class MFEGLThread extends HandlerThread {
    /**
     * Usable as soon as the constructor returns.
     */
    protected Handler mHandler;
    protected boolean mEglSetupSuccessful = false;

    public MFEGLThread(String threadName, EGLContext sharedEGLContext) {
        super(threadName);
        start();
        mHandler = new Handler(getLooper());
    }

    /**
     * Runs the task on this thread and returns once it has run. After close it returns at once.
     */
    public void runOnGLThreadSync(final Runnable task) {
        if (Looper.myLooper() == getLooper()) {
            task.run();
            return;
        }
        final CountDownLatch done = new CountDownLatch(1);
        boolean posted = mHandler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } finally {
                    done.countDown();
                }
            }
        });
        if (!posted) {
            return;
        }
        try {
            done.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    public void runOnGLThreadAsync(Runnable task) {
        mHandler.post(task);
    }

    /**
     * Ends the thread after the tasks already queued. Later calls do nothing.
     */
    public void close() {
        quitSafely();
    }
}
