/*
 * Marker interface with no methods; each factory here declares its own make signature.
 */
package com.selverel.hairtracking.tf.hairtracker.tensorflow.frame;

import androidx.annotation.Keep;

@Keep
public interface FrameProducerFactory {}
