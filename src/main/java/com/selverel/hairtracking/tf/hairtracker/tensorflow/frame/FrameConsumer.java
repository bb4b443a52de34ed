/*
 * Receives callbacks from a frame producer: one when it starts and one for each delivered frame.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.frame;

import androidx.annotation.Keep;

@Keep
public interface FrameConsumer {
    void onFrameProducerStarted();
    void onReceivedFrame(byte[] pixels, int width, int height, boolean isNewFrame);
}
