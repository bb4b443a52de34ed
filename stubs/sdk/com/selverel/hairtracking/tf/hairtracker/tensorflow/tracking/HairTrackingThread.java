/*
 * Stand-in for HairTrackingThread of the hair-tracking engine: the worker that, in the engine,
 * runs the hair-segmentation model through the engine's native library (MFETFHairTracking). The
 * library and the model are not in the project, so this stand-in finds no hair: for every frame it
 * takes it hands back a copy of the frame with an empty (all zero) mask of the frame's size.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.tracking;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public class HairTrackingThread {
    private final Handler mHandler;
    private final PixelBuffer.Pool mPool = new PixelBuffer.Pool();
    private final AtomicBoolean mBusy = new AtomicBoolean(false);
    private final AtomicBoolean mPaused = new AtomicBoolean(false);
    private volatile HairTrackingThreadCallback mCallback;

    public interface HairTrackingThreadCallback {
        void onMaskReady(HairTrackingThread thread, HairTrackingData trackingData, long trackerTimingMS);
    }

    public HairTrackingThread(Context context) {
        HandlerThread thread = new HandlerThread("HairTrackingThread");
        thread.start();
        mHandler = new Handler(thread.getLooper());
    }

    public void setCallback(HairTrackingThreadCallback callback) {
        mCallback = callback;
    }

    /**
     * Copies the RGBA pixels and tracks them on the worker thread. A frame that comes while the
     * previous one is still being tracked, or while paused, is dropped. isNewFrame means nothing
     * here, as no tracking state is kept between frames.
     */
    public void submitFrame(final int width, final int height, byte[] rgbaPixels, boolean isNewFrame) {
        if (mPaused.get() || !mBusy.compareAndSet(false, true)) {
            return;
        }
        final PixelBuffer frame = mPool.obtain(rgbaPixels.length);
        System.arraycopy(rgbaPixels, 0, frame.data, 0, rgbaPixels.length);
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                long start = SystemClock.elapsedRealtime();
                PixelBuffer mask = mPool.obtain(width * height);
                Arrays.fill(mask.data, (byte) 0);
                HairTrackingData trackingData = new HairTrackingData(frame, mask, width, height);
                long timing = SystemClock.elapsedRealtime() - start;

                HairTrackingThreadCallback callback = mCallback;
                mBusy.set(false);
                if (callback == null || mPaused.get()) {
                    frame.release();
                    mask.release();
                    return;
                }
                callback.onMaskReady(HairTrackingThread.this, trackingData, timing);
            }
        });
    }

    /**
     * Drops frames, and masks not yet handed out, until resume.
     */
    public void pause() {
        mPaused.set(true);
    }

    public void resume() {
        mPaused.set(false);
    }
}
