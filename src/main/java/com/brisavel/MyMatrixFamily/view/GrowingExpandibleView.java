package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/// class for create expandable listview
public class GrowingExpandibleView extends ExpandableListView {


    public GrowingExpandibleView(Context context) {

        super(context);
    }

    public GrowingExpandibleView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public GrowingExpandibleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }

    public GrowingExpandibleView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);

    }

    /**
     * Drops the parent's height limit: AT_MOST with a huge bound makes the list take the full
     * height of its visible groups and children instead of the parent's height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The two leftmost bits in the height measure spec have
        // a special meaning, hence we can't use them to describe height.
        int heightSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);

        super.onMeasure(widthMeasureSpec, heightSpec);
    }





}
