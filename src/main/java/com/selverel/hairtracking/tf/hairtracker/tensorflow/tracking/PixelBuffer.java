package com.selverel.hairtracking.tf.hairtracker.tensorflow.tracking;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Pixel bytes lent from a {@link Pool}. release() hands the array back for a later frame, so the
 * bytes must not be read after it.
 */
public class PixelBuffer {
    public final byte[] data;
    private final Pool mPool;
    private final AtomicBoolean mReleased = new AtomicBoolean(false);

    PixelBuffer(byte[] data, Pool pool) {
        this.data = data;
        mPool = pool;
    }

    /**
     * Only the first call returns the array to the pool.
     */
    public void release() {
        if (mReleased.compareAndSet(false, true)) {
            mPool.recycle(data);
        }
    }

    public boolean isReleased() {
        return mReleased.get();
    }

    /**
     * Keeps up to MAX_FREE released arrays and lends one of the asked length when it has one.
     */
    public static class Pool {
        private static final int MAX_FREE = 4;
        private final List<byte[]> mFree = new ArrayList<>();

        public synchronized PixelBuffer obtain(int length) {
            for (int i = 0; i < mFree.size(); i++) {
                if (mFree.get(i).length == length) {
                    return new PixelBuffer(mFree.remove(i), this);
                }
            }
            return new PixelBuffer(new byte[length], this);
        }

        synchronized void recycle(byte[] data) {
            if (mFree.size() >= MAX_FREE) {
                mFree.remove(0);
            }
            mFree.add(data);
        }
    }
}
