/*
 * Turns raw touch events on a View into click and swipe callbacks by passing them to a
 * GestureDetector with a private listener. A subclass supplies the four abstract callbacks.
 * onTouch returns whatever the detector reports as consumed.
 */
package com.brisavel.MyMatrixFamily.utils;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public abstract class OnSwipeTouchListener implements View.OnTouchListener {

    private final GestureDetector gestureDetector;
 
    public OnSwipeTouchListener(Context ctx) {
        gestureDetector = new GestureDetector(ctx, new GestureListener());
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Because onDown returns true, the down event is consumed, so the View keeps sending the
        // rest of that gesture here and a fling can be detected.
        return gestureDetector.onTouchEvent(event);
    }

    private final class GestureListener extends GestureDetector.SimpleOnGestureListener {

        /**
         * Both limits are compared with MotionEvent coordinates, which are in pixels, and with
         * fling velocities in pixels per second.
         */
        private static final int SWIPE_DISTANCE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        @Override
        public boolean onDown(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // This fires only once the double-tap timeout has passed without a second tap, so
            // onClick arrives slightly after the finger lifts.
            onClick();
            return super.onSingleTapConfirmed(e);
        }

        /**
         * A horizontal fling needs |dx| > |dy|, plus distance and velocity both above 100. Only
         * that case returns true, and a leftward one is consumed without a callback. A vertical
         * fling needs |dy| > |dx|, plus distance and velocity both above 100, before onSwipeTop
         * or onSwipeDown fires.
         */
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            boolean result = false;
            // A fling with a missing start or end event is ignored and returns false.
            if(null != e1 && null != e2){
            	float diffY = e2.getY() - e1.getY();
                float diffX = e2.getX() - e1.getX();
                if (Math.abs(diffX) > Math.abs(diffY) && Math.abs(diffX) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityX) > SWIPE_VELOCITY_THRESHOLD) {
                    if (diffX > 0) {
                        onSwipeRight();
                    }
                    result = true;
                } else if (Math.abs(diffY) > Math.abs(diffX) && Math.abs(diffY) > SWIPE_DISTANCE_THRESHOLD && Math.abs(velocityY) > SWIPE_VELOCITY_THRESHOLD) {
                    // Example: a start y of 500 and an end y of 300 give diffY = -200, so only
                    // onSwipeTop fires. Since |diffY| > 100 in this branch, exactly one of the two
                    // calls runs.
                    if (e1.getY() > e2.getY()) {
                        onSwipeTop();
                    }

                    if (diffY > 0) {
                        onSwipeDown();
                    }
                }
            }
            return result;
        }
    }

    public abstract void onSwipeRight();

    public abstract void onSwipeDown();

    public abstract void onSwipeTop();

    public abstract void onClick();

}
