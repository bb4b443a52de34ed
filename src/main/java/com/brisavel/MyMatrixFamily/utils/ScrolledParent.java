/*
 * Holds a ViewGroup and an int count as two public mutable fields.
 */
package com.brisavel.MyMatrixFamily.utils;

import android.view.ViewGroup;

public class ScrolledParent{
    public ViewGroup scrolledView;
    public int childBetweenParentCount;
}
