/*
 * Stand-in for androidx.renderscript.ScriptIntrinsicYuvToRGB (support RenderScript, not served
 * here): converts an NV21 frame to RGBA in plain Java, with the BT.601 video-range formulas.
 */
package androidx.renderscript;

public class ScriptIntrinsicYuvToRGB {
    private Allocation mInput;

    private ScriptIntrinsicYuvToRGB() {
    }

    public static ScriptIntrinsicYuvToRGB create(RenderScript rs, Element element) {
        return new ScriptIntrinsicYuvToRGB();
    }

    /**
     * The NV21 bytes: the Y plane, then V and U interleaved for each 2x2 block of pixels.
     */
    public void setInput(Allocation input) {
        mInput = input;
    }

    /**
     * Writes R, G, B and 255 for each pixel of out, whose X and Y give the frame size.
     */
    public void forEach(Allocation out) {
        byte[] yuv = mInput.mData;
        byte[] rgba = out.mData;
        int width = out.mType.mX;
        int height = out.mType.mY;
        int frameSize = width * height;
        for (int row = 0; row < height; row++) {
            int uvRow = frameSize + (row >> 1) * width;
            for (int col = 0; col < width; col++) {
                int c = (yuv[row * width + col] & 0xff) - 16;
                int uvIndex = uvRow + (col & ~1);
                int e = (yuv[uvIndex] & 0xff) - 128;
                int d = (yuv[uvIndex + 1] & 0xff) - 128;
                if (c < 0) {
                    c = 0;
                }
                int o = (row * width + col) * 4;
                rgba[o] = clamp((298 * c + 409 * e + 128) >> 8);
                rgba[o + 1] = clamp((298 * c - 100 * d - 208 * e + 128) >> 8);
                rgba[o + 2] = clamp((298 * c + 516 * d + 128) >> 8);
                rgba[o + 3] = (byte) 255;
            }
        }
    }

    private static byte clamp(int value) {
        return (byte) (value < 0 ? 0 : (value > 255 ? 255 : value));
    }

    /**
     * Nothing to free: the work and its buffers are in Java memory.
     */
    public void destroy() {
    }
}
