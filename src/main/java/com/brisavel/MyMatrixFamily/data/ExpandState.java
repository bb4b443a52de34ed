/*
 * Integer codes for expand and collapse states; PRE_INIT is -1 and the other four run from 0 to 3.
 */
package com.brisavel.MyMatrixFamily.data;

public class ExpandState {
    public static final int CLOSED = 0;
    public static final int EXPANDED = 1;
    public static final int EXPANDING = 2;
    public static final int CLOSING = 3;
    public static final int PRE_INIT = -1;
}
