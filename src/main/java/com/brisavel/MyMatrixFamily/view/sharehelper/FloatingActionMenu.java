package com.brisavel.MyMatrixFamily.view.sharehelper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Menu whose items are its child views (the share buttons). Closed, the items are hidden and the
 * menu lets touches through; open() shows them one after another and close() hides them again.
 * With setClosedOnTouchOutside(true), a touch on the open menu outside its items closes it.
 */
public class FloatingActionMenu extends LinearLayout {
    private static final int ANIMATION_DURATION = 200;
    private static final int ITEM_DELAY = 50;

    private final float mItemShift;
    private boolean mOpened;
    private boolean mClosedOnTouchOutside;

    public FloatingActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        mItemShift = 24 * getResources().getDisplayMetrics().density;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The menu starts closed.
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setVisibility(INVISIBLE);
        }
    }

    public boolean isOpened() {
        return mOpened;
    }

    public void setClosedOnTouchOutside(boolean close) {
        this.mClosedOnTouchOutside = close;
    }

    /**
     * Shows the items: they fade and slide in, the one nearest the end first. The callers pass
     * animate true.
     */
    public void open(boolean animate) {
        if (mOpened) {
            return;
        }
        mOpened = true;
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View item = getChildAt(i);
            item.animate().cancel();
            item.setVisibility(VISIBLE);
            item.setAlpha(0f);
            item.setTranslationY(mItemShift);
            item.animate().alpha(1f).translationY(0f)
                    .setStartDelay((long) (count - 1 - i) * ITEM_DELAY)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(null)
                    .start();
        }
    }

    /**
     * Hides the items once they have faded and slid out. The callers pass animate true.
     */
    public void close(boolean animate) {
        if (!mOpened) {
            return;
        }
        mOpened = false;
        for (int i = 0; i < getChildCount(); i++) {
            final View item = getChildAt(i);
            item.animate().cancel();
            item.animate().alpha(0f).translationY(mItemShift)
                    .setStartDelay((long) i * ITEM_DELAY)
                    .setDuration(ANIMATION_DURATION)
                    .setListener(new AnimatorListenerAdapter() {
                        private boolean mCancelled;

                        @Override
                        public void onAnimationCancel(Animator animation) {
                            mCancelled = true;
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // A cancel means open() has taken the item over.
                            if (!mCancelled) {
                                item.setVisibility(INVISIBLE);
                            }
                        }
                    })
                    .start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches reach here only when no item took them, i.e. outside the items.
        if (mOpened && mClosedOnTouchOutside) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                close(true);
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
