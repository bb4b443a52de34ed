package com.selverel.hairtracking.tf.hairtracker.tensorflow.frame;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

/**
 * Subclasses call onFrameProducerStarted on mFrameConsumer, then onReceivedFrame for each frame.
 */
@Keep
public abstract class FrameProducer {

    protected final FrameConsumer mFrameConsumer;

    public FrameProducer(@NonNull FrameConsumer frameConsumer) {
        mFrameConsumer = frameConsumer;
    }

    /**
     * Initiate frame provisioning.
     *
     * @param width requested frame width
     * @param height requested frame height
     */
    public abstract void start(int width, int height);

    /**
     * Stop frame provisioning.
     */
    public abstract void stop();
}
