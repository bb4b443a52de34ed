/*
 * Stand-in for androidx.renderscript.Allocation (support RenderScript, not served here): a byte
 * array in Java memory, sized by its Type.
 */
package androidx.renderscript;

public class Allocation {
    public static final int USAGE_SCRIPT = 0x0001;

    final Type mType;
    final byte[] mData;

    private Allocation(Type type) {
        mType = type;
        mData = new byte[type.getCount() * type.mElement.mBytesPerCell];
    }

    public static Allocation createTyped(RenderScript rs, Type type, int usage) {
        return new Allocation(type);
    }

    /**
     * The array must hold at least the allocation's size in bytes.
     */
    public void copyFrom(byte[] d) {
        System.arraycopy(d, 0, mData, 0, mData.length);
    }

    /**
     * The array must have room for the allocation's size in bytes.
     */
    public void copyTo(byte[] d) {
        System.arraycopy(mData, 0, d, 0, mData.length);
    }

    /**
     * Nothing to free: the work and its buffers are in Java memory.
     */
    public void destroy() {
    }
}
