/*
 * Stand-in for androidx.renderscript.Type (support RenderScript, not served here): an Element and
 * the X and Y extents of an Allocation.
 */
package androidx.renderscript;

public class Type {
    final Element mElement;
    final int mX;
    final int mY;

    private Type(Element element, int x, int y) {
        mElement = element;
        mX = x;
        mY = y;
    }

    /**
     * Number of cells; a Type without Y is one row.
     */
    int getCount() {
        return mX * Math.max(mY, 1);
    }

    public static class Builder {
        private final Element mElement;
        private int mX;
        private int mY;

        public Builder(RenderScript rs, Element element) {
            mElement = element;
        }

        public Builder setX(int x) {
            mX = x;
            return this;
        }

        public Builder setY(int y) {
            mY = y;
            return this;
        }

        public Type create() {
            return new Type(mElement, mX, mY);
        }
    }
}
