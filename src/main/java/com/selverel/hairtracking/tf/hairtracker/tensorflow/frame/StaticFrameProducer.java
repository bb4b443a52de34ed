/*
 * Delivers one fixed bitmap's pixels to a FrameConsumer about every 30 ms on its own
 * HandlerThread. The constructor copies the bitmap once into a byte array. start creates the
 * thread, notifies the consumer, then posts a loop that runs until its stop flag is set. Only the
 * first delivery after each start carries isNewFrame as true.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.frame;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.HandlerThread;

import androidx.annotation.NonNull;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicBoolean;

public class StaticFrameProducer extends FrameProducer {
    private static final String TAG = "StaticFrameProducer";

    private AtomicBoolean stopRequested = new AtomicBoolean(false);
    private final AtomicBoolean firstFrame = new AtomicBoolean(true);
    private int width;
    private int height;
    private byte pixels[];

    public StaticFrameProducer(@NonNull FrameConsumer frameConsumer, @NonNull Bitmap frame) {
        super(frameConsumer);
        setFrame(frame);
    }
    private HandlerThread handlerThread;
    private Handler handler;

    @Override
    public void start(int requestedWidth, int requestedHeight) {
        handlerThread = new HandlerThread(TAG);
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());

        firstFrame.set(true);
        // After a stop a fresh flag is made, so the new loop gets its own flag, while an old loop
        // still holding the set flag exits.
        if (stopRequested.get()) {
            stopRequested = new AtomicBoolean(false);
        }
        final AtomicBoolean stop = stopRequested;
        mFrameConsumer.onFrameProducerStarted();
        handler.post(
            new Runnable() {
                @Override
                public void run() {
                while (!stop.get()) {
                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // The same pixels array is passed on every iteration.
                    mFrameConsumer.onReceivedFrame(pixels, width, height, firstFrame.get());
                    firstFrame.set(false);
                }
                }
            }
        );
    }

    @Override
    public void stop() {
        // Setting the flag ends the loop after its current sleep and delivery; quitSafely then
        // lets the thread finish.
        stopRequested.set(true);
        firstFrame.set(true);
        if (handlerThread != null) {
            handlerThread.quitSafely();
            handlerThread = null;
        }
    }

    private void setFrame(@NonNull Bitmap frame) {
        width = frame.getWidth();
        height = frame.getHeight();
        // Sized as row bytes times height, so any row padding is included and the byte layout
        // follows the bitmap's pixel config.
        ByteBuffer buffer = ByteBuffer.allocate(frame.getRowBytes() * height);
        frame.copyPixelsToBuffer(buffer);
        pixels = buffer.array();
    }
}
