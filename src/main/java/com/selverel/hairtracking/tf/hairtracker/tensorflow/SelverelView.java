/*
 * Connects a frame source, a hair-tracking thread and ExampleRenderer inside a GLSurfaceView.
 * Camera or static frames arrive in onReceivedFrame and go to the tracking thread. Its masks
 * return through onMaskReady, are handed to the renderer, and trigger a render, because the view
 * draws only on request. Public update and capture methods forward to the renderer's queued
 * setters, and swatches loaded in the background let callers choose a target color by UPC.
 * onResume and onPause start and stop the producer and tracker, and onPause blocks until a
 * turned-off frame is drawn or the surface is destroyed.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;

import androidx.annotation.FloatRange;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.selverel.hairtracking.tf.hairtracker.UseCase;
import com.selverel.hairtracking.tf.hairtracker.UseCaseHandler;
import com.selverel.hairtracking.tf.hairtracker.model.UPCSwatch;
import com.selverel.hairtracking.tf.hairtracker.source.SwatchRemoteDataSource;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.frame.CameraFrameProducer;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.frame.CameraFrameProducerFactory;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.frame.FrameConsumer;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.frame.FrameProducer;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.frame.FrameProducerFactory;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.frame.StaticFrameProducerFactory;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.model.HairColorHistogram;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.tracking.HairTrackingData;
import com.selverel.hairtracking.tf.hairtracker.tensorflow.tracking.HairTrackingThread;
import com.selverel.hairtracking.tf.hairtracker.usecase.LoadSwatches;

import java.util.HashMap;

public class SelverelView extends GLSurfaceView implements FrameConsumer, HairTrackingThread.HairTrackingThreadCallback {
    private static final String LOG_TAG = "SelverelView";
    ExampleRenderer renderer;
    FrameProducer frameProducer;
    HairTrackingThread trackingThread;

    boolean active = true;

    final Object frameLock = new Object();
    /**
     * Lock for the renderFinished handshake between the thread calling onPause and the GL thread's
     * post-draw task or surfaceDestroyed.
     */
    final Object surfaceLock = new Object();
    /**
     * Cleared by onPause before it queues its signal task, and set by the GL thread or
     * surfaceDestroyed.
     */
    volatile boolean renderFinished;
    /**
     * Null until the background swatch load succeeds; updateTargetUPC does nothing while it is
     * null.
     */
    private HashMap<String, UPCSwatch> swatchMap;
    private OnSwatchReadyListener swatchReadyListener;
    private SwatchRemoteDataSource swatchDataSource;
    private LoadSwatches loadSwatches;
    private UseCaseHandler useCaseHandler;

    /**
     * Constructors are private; getInstance sets the listener before initialize, so the
     * swatch-load callback finds it in place.
     */
    private SelverelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private SelverelView(Context context)
    {
        super(context);
    }

    private void initialize(final String swatchUrl) {
        trackingThread = new HairTrackingThread(getContext());
        trackingThread.setCallback(this);
        // The EGL client version must be set before setRenderer, and setRenderMode needs the
        // renderer already set, as GLSurfaceView requires.
        setEGLContextClientVersion(2);
        renderer = new ExampleRenderer(getContext());
        setRenderer(renderer);
        // In this mode frames, and with them the renderer's queued tasks, run only after
        // requestRender.
        setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);

        frameProducer = new CameraFrameProducer(true, this, getContext(), renderer);

        useCaseHandler = UseCaseHandler.getInstance();
        swatchDataSource = SwatchRemoteDataSource.getInstance(getContext(), swatchUrl);
        loadSwatches = new LoadSwatches(swatchDataSource);
        // On success the map is stored before the listener is notified, so the listener sees a
        // loaded map. On error the map stays null and the listener is not called.
        useCaseHandler.executeUseCase(loadSwatches, new LoadSwatches.RequestValues(), new UseCase.UseCaseCallback<LoadSwatches.ResponseValue>() {
            @Override
            public void onSuccess(LoadSwatches.ResponseValue response) {
                swatchMap = response.getSwatchMap();
                swatchReadyListener.onSwatchReady();
            }

            @Override
            public void onError(String errorMessage) {
                Log.e(LOG_TAG, "failed to download swatches: " + errorMessage);
            }
        });
    }

    private void setSwatchReadyListener(OnSwatchReadyListener listener) {
        this.swatchReadyListener = listener;
    }

    /**
     * Center-crops into a targetWidth by targetHeight bitmap; note that height comes before width
     * in the arguments. For a 100x200 source and a 300x400 target, scaleX = 3 and scaleY = 2, so
     * the scale is 3 and the source is drawn at 300x600 with top = -100, which crops 100 pixels
     * from the top and from the bottom.
     */
    private static Bitmap fitBitmap(Bitmap bitmap, int targetHeight, int targetWidth) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();

        float scaleX = targetWidth / (float) width;
        float scaleY = targetHeight / (float) height;
        // centerCrop
        float scale = Math.max(scaleX, scaleY);

        float scaledWidth = scale * width;
        float scaledHeight = scale * height;
        float left = (targetWidth - scaledWidth) / 2;
        float top = (targetHeight - scaledHeight) / 2;
        RectF targetRect = new RectF(left, top, left + scaledWidth, top + scaledHeight);

        Bitmap dest = Bitmap.createBitmap(targetWidth, targetHeight, bitmap.getConfig());
        Canvas canvas = new Canvas(dest);
        canvas.drawBitmap(bitmap, null, targetRect, null);
        return dest;
    }

    private void startFrameProducer(){
        // Uses the renderer's last surface size, which is 0x0 before the first onSurfaceChanged.
        frameProducer.start(renderer.getViewWidth(), renderer.getViewHeight());
    }

    private void stopFrameProducer(){
        frameProducer.stop();
    }

    @Keep
    public static SelverelView getInstance(Context context, AttributeSet attrs, OnSwatchReadyListener swatchReadyListener, String mUrl) {
        SelverelView selverelView = new SelverelView(context, attrs);
        selverelView.setSwatchReadyListener(swatchReadyListener);
        selverelView.initialize(mUrl);
        return selverelView;
    }

    @Keep
    public static SelverelView getInstance(Context context, OnSwatchReadyListener swatchReadyListener, String mUrl){
        SelverelView selverelView = new SelverelView(context);
        selverelView.setSwatchReadyListener(swatchReadyListener);
        selverelView.initialize(mUrl);
        return selverelView;
    }

    @Override
    public void onMaskReady(HairTrackingThread thread, HairTrackingData trackingData, long trackerTimingMS) {
        // The tracking data goes through the renderer's draw queue; requestRender makes the GL
        // thread run that task and draw the frame.
        renderer.setTrackingData(trackingData);

        Log.d(LOG_TAG, "tracker time: " + trackerTimingMS);
        // For example, 40 ms logs 25 fps; a 0 ms timing logs Infinity because this is double
        // division.
        Log.d(LOG_TAG, "fps: " + (1000.0 / trackerTimingMS));

        requestRender();
    }

    @Override
    public void onReceivedFrame(byte[] frameYUV, int width, int height, boolean landscape) {
        // The result comes back through onMaskReady from the tracking thread.
        trackingThread.submitFrame(width, height, frameYUV, landscape);
    }

    @Override
    public void onFrameProducerStarted() {
        // Requests a frame so queued renderer work, including native init, runs before any mask
        // arrives.
        requestRender();
    }

    @Keep
    public interface OnSwatchReadyListener {
        void onSwatchReady();
    }

    @Keep
    public interface SetColorCallBack {
        void onUpdateColorError(String msg);
    }

    /**
     * ExampleRenderer's callback interfaces are package-private; these public subinterfaces let
     * callers outside the package implement them.
     */
    @Keep
    public interface FrameCaptureCallback extends ExampleRenderer.FrameCaptureCallback {
        @Override
        void onFrameCaptured(Bitmap rgb, Bitmap alpha, int width, int height);
    }

    @Keep
    public interface OriginalHairColorCallback extends ExampleRenderer.OriginalHairColorCallback {
        @Override
        void onOriginalHairColorDetected(int[] rgb);
    }

    @Keep
    public void captureFrame(@NonNull FrameCaptureCallback callback) {
        renderer.captureFrame(callback);
    }

    @Keep
    public void captureFrameMaintainAspect(@NonNull final FrameCaptureCallback callback) {
        // The inner callback already runs on the main thread, posted there by the renderer. It
        // ignores the captured w and h, fits both bitmaps to the current view size by center-crop,
        // and reports the view size instead.
        captureFrame(new FrameCaptureCallback() {
            @Override
            public void onFrameCaptured(Bitmap rgbBitmap, Bitmap alphaBitmap, int w, int h){
                int width = renderer.getViewWidth();
                int height = renderer.getViewHeight();
                Log.d(LOG_TAG, "modifaceview width: " + width + ", height: " + height);

                final Bitmap viewSizedRgbBitmap = fitBitmap(rgbBitmap, height, width);
                final Bitmap viewSizedAlphaBitmap = fitBitmap(alphaBitmap, height, width);
                callback.onFrameCaptured(viewSizedRgbBitmap, viewSizedAlphaBitmap,  width,  height);
            }
        });
    }

    @Keep
    public void updateCompareRatio(@FloatRange(from=0.0, to=1.0) float ratio) {
        renderer.setSplitRatio(ratio);
    }

    @Keep
    public void updateHairEffect(int effect) {
        renderer.setHairEffect(effect);
    }

    @Keep
    public void updateColorIntensity(@FloatRange(from=0.0, to=1.0) float intensity) {
        renderer.setColorIntensity(intensity);
    }

    @Keep
    public void updateShineIntensity(@FloatRange(from=0.0, to=1.0) float intensityPower){
        renderer.setShineIntensity(intensityPower);
    }

    @Keep
    public void clearTargetColor(){
        renderer.clearTargetHistogram();
    }

    @Keep
    public void updateTargetUPC(String UPC, SetColorCallBack setColorCallBack) {
        // Before swatches have loaded, this returns without touching the renderer or calling
        // setColorCallBack.
        if (swatchMap != null) {
            UPCSwatch curSwatch = swatchMap.get(UPC);
            if (curSwatch == null) {
                if (setColorCallBack != null) {
                    setColorCallBack.onUpdateColorError("Unknown UPC: " + UPC);
                }
                return;
            }
            renderer.setTargetHistogram(curSwatch.getSwatch().getHistogram());
            // If the swatch's shine is outside 0 to 1 this throws on the caller's thread, after
            // the histogram change is already queued.
            renderer.setShineIntensity(curSwatch.getShine());
        }
    }

    @Keep
    public void updateTargetColor(HairColorHistogram swatch, float shine) {
        renderer.setTargetHistogram(swatch);
        // Same as above: an out-of-range shine throws after the histogram change is queued.
        renderer.setShineIntensity(shine);
    }

    @Keep
    public void updateSkinSmoothingIntensity(@FloatRange(from=0.0, to=1.0) float intensity){
        renderer.setSkinSmoothingIntensity(intensity);
    }

    @Keep
    public void enableSkinSmoothing(boolean enable){
        renderer.enableSkinSmoothing(enable);
    }

    @Keep
    public void getOriginalHairColor(@NonNull final OriginalHairColorCallback callback) {
        // The renderer calls this on the GL thread; it is reposted to the main looper before
        // reaching the caller.
        renderer.requestOriginalHairColor(new OriginalHairColorCallback(){
            @Override
            public void onOriginalHairColorDetected(final int[] rgb) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onOriginalHairColorDetected(rgb);
                    }
                });
            }
        });
    }

    public HashMap<String, UPCSwatch> getSwatchMap() {
        return swatchMap;
    }

    // Lifecycle

    @Keep
    @Override
    public void onResume(){
        // turnedOff is cleared before the first requestRender, so that frame renders normally
        // instead of destroying the native renderer.
        renderer.setTurnedOff(false);
        requestRender();

        trackingThread.resume();
        startFrameProducer();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            requestRender();
        }
    }

    @Keep
    public void setFrameProducer(FrameProducerFactory factory) {
        // The new producer is built before the old one is stopped, so an unsupported factory
        // throws and leaves the current producer running.
        FrameProducer frameProducer = null;
        if(factory instanceof CameraFrameProducerFactory){
            frameProducer = ((CameraFrameProducerFactory)factory).make(this, getContext(), renderer);
        }
        if(factory instanceof StaticFrameProducerFactory){
            frameProducer = ((StaticFrameProducerFactory)factory).make(this);
        }
        if (frameProducer == null) {
            throw new RuntimeException("Frame Producer Can't be constructed");
        }
        if (this.frameProducer != null) {
            this.frameProducer.stop();
        }
        this.frameProducer = frameProducer;
        this.frameProducer.start(renderer.getViewWidth(), renderer.getViewHeight());
    }

    @Keep
    @Override
    public void onPause() {
        stopFrameProducer();
        trackingThread.pause();
        renderer.setTurnedOff(true);
        // Waits only while a surface exists, since the post-draw signal needs a drawn frame to
        // run.
        if (renderer.isSurfaceReady()) {
            renderFinished = false;
            renderer.queuePostDrawTask(new Runnable() {
                @Override
                public void run() {
                    synchronized (surfaceLock) {
                        renderFinished = true;
                        surfaceLock.notify();
                    }
                }
            });

            requestRender();

            // wait until the GL thread has drawn the turned-off frame
            synchronized (surfaceLock) {
                try {
                    // The flag is checked under the lock so a signal sent before this point is not
                    // missed. surfaceDestroyed also sets the flag and notifies, which ends the
                    // wait if the surface goes away first.
                    if (!renderFinished) {
                        surfaceLock.wait();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
        renderer.pauseSurface();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);

        // Sets the flag onPause waits on and notifies, so a pause blocked during surface teardown
        // returns.
        synchronized (surfaceLock) {
            renderFinished = true;
            surfaceLock.notify();
            renderer.destroySurface();
        }
    }
}
