/*
 * Turns gestures on a view into three abstract actions: a fling compares the x positions of its
 * first and last events, and a single tap calls onTouch and then always returns false.
 */
package com.brisavel.MyMatrixFamily.view.selverel;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Class to capture touches to view .
 */
public abstract class CustomGestureListener extends GestureDetector.SimpleOnGestureListener
{
    private final View mView;

    public CustomGestureListener(View view){
        this.mView=view;
    }

    public boolean onSingleTapUp(MotionEvent e) {
        onTouch();
        return false;
    }

    public abstract boolean onSwipeRight();

    public abstract boolean onSwipeLeft();

    public abstract boolean onTouch();

    public boolean onFling(MotionEvent event1, MotionEvent event2,
                           float velocityX, float velocityY) {

            if (event1.getX() < event2.getX())
            {
                return onSwipeRight();
            }

            else if (event1.getX() > event2.getX())
            {
                return onSwipeLeft();
            }

        // Reached only when both events share the same x, so a purely vertical fling counts as a
        // touch.
        return onTouch();
    }

}
