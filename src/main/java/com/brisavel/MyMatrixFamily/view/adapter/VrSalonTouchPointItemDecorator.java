/*
 * Gives every item a gap of space pixels on its left, right and bottom, with no top gap, so
 * neighbouring rows are separated by a single gap.
 */
package com.brisavel.MyMatrixFamily.view.adapter;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class VrSalonTouchPointItemDecorator extends RecyclerView.ItemDecoration {

    private int space;

    public VrSalonTouchPointItemDecorator(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = space;
        outRect.right = space;
        outRect.bottom = space;
    }
}
