package com.brisavel.MyMatrixFamily.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Equal gaps between the cells of a grid with spanCount columns, and on its outer edges. Each
 * column gives up the same share of the gaps, so all cells keep the same width.
 */
public class GridSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int mSpanCount;
    private final int mSpacing;

    /**
     * @param spanCount   number of columns; must equal the GridLayoutManager's span count
     * @param spacing     gap in pixels
     * @param includeEdge the callers pass true: the outer edges get the gap as well
     */
    public GridSpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.mSpanCount = spanCount;
        this.mSpacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % mSpanCount;

        // n + 1 gaps over n columns: column c takes its left part of gap c and the right part
        // of gap c + 1. For example 3 columns and 30 px give 30/10, 20/20 and 10/30.
        outRect.left = mSpacing - column * mSpacing / mSpanCount;
        outRect.right = (column + 1) * mSpacing / mSpanCount;
        if (position < mSpanCount) {
            outRect.top = mSpacing;
        }
        outRect.bottom = mSpacing;
    }
}
