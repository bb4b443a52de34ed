/*
 * Creates CameraFrameProducer instances that all use the camera facing fixed when the factory is
 * built through newInstance, since the constructor is private. Each make call returns a new
 * producer built from that facing and the consumer, context and renderer given to it.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.frame;

import android.content.Context;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.selverel.hairtracking.tf.hairtracker.tensorflow.ExampleRenderer;

@Keep
public class CameraFrameProducerFactory implements FrameProducerFactory {

    private final boolean mIsFrontFacing;

    @Keep
    public static CameraFrameProducerFactory newInstance(boolean isFrontFacing) {
        return new CameraFrameProducerFactory(isFrontFacing);
    }

    private CameraFrameProducerFactory(boolean isFrontFacing) {
        mIsFrontFacing = isFrontFacing;
    }

    public CameraFrameProducer make(
        @NonNull FrameConsumer frameConsumer,
        @NonNull Context context,
        @NonNull ExampleRenderer renderer
    ) {
        return new CameraFrameProducer(
            mIsFrontFacing, frameConsumer, context, renderer
        );
    }

}
