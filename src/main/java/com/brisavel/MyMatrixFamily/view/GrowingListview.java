/*
 * Makes a ListView report a height tall enough for all its rows: onMeasure swaps the given height
 * spec for AT_MOST with the largest encodable size before ListView measures.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

// growing listview according to the items in the adapter
public class GrowingListview extends ListView {
    public GrowingListview(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public GrowingListview(Context context) {

        super(context);
    }

    public GrowingListview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 keeps the size out of the two high bits that hold the measure
        // mode.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
