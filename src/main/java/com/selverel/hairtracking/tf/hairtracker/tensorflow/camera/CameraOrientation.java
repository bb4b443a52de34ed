package com.selverel.hairtracking.tf.hairtracker.tensorflow.camera;

import androidx.annotation.Keep;

/**
 * How a camera frame must be turned (in quarter turns) and mirrored to stand upright.
 * AndroidCameraUtils.getCameraOrientation picks the value.
 */
@Keep
public enum CameraOrientation {
    ROTATE0_FLIP(0),
    ROTATE90_FLIP(1),
    ROTATE180_FLIP(2),
    ROTATE270_FLIP(3);

    private final int mQuarterTurns;

    CameraOrientation(int quarterTurns) {
        mQuarterTurns = quarterTurns;
    }

    /**
     * The orientation code handed to the native drawing code: the number of quarter turns.
     */
    public int getQuarterTurns() {
        return mQuarterTurns;
    }

    /**
     * True for a quarter or three-quarter turn, which makes a 640x480 frame 480x640.
     */
    public boolean swapsWidthAndHeight() {
        return mQuarterTurns % 2 == 1;
    }
}
