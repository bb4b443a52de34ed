/*
 * Overrides onMeasure to replace the parent's height constraint with an AT_MOST spec near the
 * maximum size, so the layout's measured height comes from its children and is not clipped by the
 * height offered by its parent.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

// growing layout according to the items in the adapter
public class GrowingLinearLayout extends LinearLayout {
    public GrowingLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GrowingLinearLayout(Context context) {
        super(context);
    }

    public GrowingLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The shift by two leaves the two mode bits of the spec free; the incoming
        // heightMeasureSpec is discarded whatever its mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
