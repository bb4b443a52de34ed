/*
 * Stand-in for androidx.renderscript.Element (support RenderScript, not served here): the type of
 * one cell of an Allocation, of which only the byte size is kept.
 */
package androidx.renderscript;

public class Element {
    final int mBytesPerCell;

    private Element(int bytesPerCell) {
        mBytesPerCell = bytesPerCell;
    }

    public static Element U8(RenderScript rs) {
        return new Element(1);
    }

    public static Element U8_4(RenderScript rs) {
        return new Element(4);
    }

    public static Element RGBA_8888(RenderScript rs) {
        return new Element(4);
    }
}
