/*
 * Measures like a normal GridView, but always passes an AT_MOST height equal to the largest size a
 * measure spec can hold, so the grid is given enough height to lay out every row instead of
 * scrolling inside itself.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

// growing gridview according to the items in the adapter
public class GrowingGridView extends GridView {

    public GrowingGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowingGridView(Context context) {
        super(context);
    }

    public GrowingGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A spec packs its mode into the top two bits, so the size field holds only 30 bits;
        // Integer.MAX_VALUE >> 2 is the largest height that still fits there.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
