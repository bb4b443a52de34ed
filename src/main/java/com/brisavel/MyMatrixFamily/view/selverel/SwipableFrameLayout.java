package com.brisavel.MyMatrixFamily.view.selverel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * FrameLayout that takes horizontal swipes away from its children while an OnTouchListener is
 * set, so the listener sees swipes that start over a child too. The touch events it had already
 * passed to a child are replayed to the gesture detector first, which then sees the whole swipe.
 */
public class SwipableFrameLayout extends FrameLayout {
    private final int mTouchSlop;
    private GestureDetector mGestureDetector;
    private OnTouchListener mTouchListener;
    private MotionEvent mDownEvent;

    public SwipableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setGestureDetector(GestureDetector gestureDetector) {
        this.mGestureDetector = gestureDetector;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        super.setOnTouchListener(listener);
        // Swipes are taken from the children only while someone listens for them.
        this.mTouchListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mGestureDetector == null || mTouchListener == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                recycleDownEvent();
                mDownEvent = MotionEvent.obtain(ev);
                return false;
            case MotionEvent.ACTION_MOVE:
                if (mDownEvent == null) {
                    return false;
                }
                float dx = ev.getX() - mDownEvent.getX();
                float dy = ev.getY() - mDownEvent.getY();
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(dy)) {
                    // From here on the events come to this layout's listener. The detector gets the
                    // start of the swipe now, as the children had it.
                    mGestureDetector.onTouchEvent(mDownEvent);
                    mGestureDetector.onTouchEvent(ev);
                    recycleDownEvent();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                recycleDownEvent();
                return false;
            default:
                return false;
        }
    }

    private void recycleDownEvent() {
        if (mDownEvent != null) {
            mDownEvent.recycle();
            mDownEvent = null;
        }
    }
}
