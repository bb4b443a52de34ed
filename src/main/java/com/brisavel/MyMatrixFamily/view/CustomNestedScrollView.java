/*
 * A NestedScrollView whose vertical scrolling can be switched off at runtime with
 * setScrollVertically. While it is off, the view reports that it cannot scroll, never intercepts
 * its children's touches and declines new gestures. Touches then go to the children or to the
 * parent, and other touch events still get the normal handling.
 */
package com.brisavel.MyMatrixFamily.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.core.widget.NestedScrollView;

public class CustomNestedScrollView extends NestedScrollView {
    private boolean mScrollVertically = true;

    public CustomNestedScrollView(Context context) {
        super(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        // Both the flag and the normal check must allow scrolling, so setting the flag to true
        // never enables scrolling when the content already fits.
        return mScrollVertically && super.canScrollVertically(direction);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
               // A touch that starts while scrolling is disabled is not consumed
               return mScrollVertically && super.onTouchEvent(ev);

            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return mScrollVertically  && super.onInterceptTouchEvent(ev);
    }

    /**
     * @param scrollVertically true if this ScrollView can be scrolled vertically, false otherwise
     */
    public void setScrollVertically(boolean scrollVertically) {
        this.mScrollVertically = scrollVertically;
    }
}
