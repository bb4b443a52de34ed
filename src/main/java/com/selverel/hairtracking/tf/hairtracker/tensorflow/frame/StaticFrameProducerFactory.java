/*
 * Holds one Bitmap from newInstance and builds StaticFrameProducer instances from it. Each make
 * call creates a producer for the given consumer, and each producer copies the bitmap's pixels
 * when it is constructed.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.frame;

import android.graphics.Bitmap;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class StaticFrameProducerFactory implements FrameProducerFactory {

    private final Bitmap mStaticFrame;

    public static StaticFrameProducerFactory newInstance(final @NonNull Bitmap frame) {
        return new StaticFrameProducerFactory(frame);
    }

    private StaticFrameProducerFactory(final @NonNull Bitmap frame) {
        mStaticFrame = frame;
    }

    public StaticFrameProducer make(@NonNull FrameConsumer frameConsumer) {
        return new StaticFrameProducer(frameConsumer, mStaticFrame);
    }

}
