/*
 * Stand-in for androidx.renderscript.RenderScript (the support RenderScript library, which no
 * registry here serves). Only what CameraFrameProducer uses for its YUV to RGB step; the work is
 * done in plain Java on the calling thread.
 */
package androidx.renderscript;

import android.content.Context;

public class RenderScript {
    private RenderScript() {
    }

    public static RenderScript create(Context context) {
        return new RenderScript();
    }

    /**
     * Nothing to free: the work and its buffers are in Java memory.
     */
    public void destroy() {
    }
}
