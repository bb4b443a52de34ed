package com.brisavel.MyMatrixFamily.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout of a header and its content. The first child is the header: tapping it opens
 * or closes the layout and tells the OnExpandListener the new state. Every other child is content,
 * shown only while the layout is open.
 */
public class ExpandableLayout extends LinearLayout {
    private static final int ANIMATION_DURATION = 250;

    private boolean mExpanded;
    private OnExpandListener mListener;
    private ValueAnimator mAnimator;
    /**
     * The layout heights the children were inflated with, given back after each animation.
     */
    private int[] mNaturalHeights = new int[0];

    /**
     * Told each time a tap on the header opens or closes the layout.
     */
    public interface OnExpandListener {
        void onExpand(boolean expanded);
    }

    public ExpandableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mNaturalHeights = new int[getChildCount()];
        for (int i = 0; i < getChildCount(); i++) {
            mNaturalHeights[i] = getChildAt(i).getLayoutParams().height;
        }
        if (getChildCount() > 0) {
            getChildAt(0).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle();
                }
            });
        }
        applyState();
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.mListener = listener;
    }

    /**
     * Opens or closes the layout at once, without animation and without telling the listener.
     */
    public void setExpand(boolean expand) {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mExpanded = expand;
        applyState();
    }

    private void toggle() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mExpanded = !mExpanded;
        if (mListener != null) {
            mListener.onExpand(mExpanded);
        }
        animateContent();
    }

    /**
     * Shows or hides the content children with their natural heights.
     */
    private void applyState() {
        for (int i = 1; i < mNaturalHeights.length; i++) {
            View child = getChildAt(i);
            child.setVisibility(mExpanded ? VISIBLE : GONE);
            child.getLayoutParams().height = mNaturalHeights[i];
            child.requestLayout();
        }
    }

    /**
     * Grows or shrinks the content children between 0 and their measured heights.
     */
    private void animateContent() {
        if (mNaturalHeights.length < 2) {
            return;
        }
        final int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(),
                MeasureSpec.EXACTLY);
        final int[] heights = new int[mNaturalHeights.length];
        for (int i = 1; i < mNaturalHeights.length; i++) {
            View child = getChildAt(i);
            if (mExpanded) {
                // A child with a fixed height opens to it, any other to its wrapped height.
                int heightSpec = mNaturalHeights[i] >= 0
                        ? MeasureSpec.makeMeasureSpec(mNaturalHeights[i], MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(widthSpec, heightSpec);
                heights[i] = child.getMeasuredHeight();
                child.getLayoutParams().height = 0;
                child.setVisibility(VISIBLE);
            } else {
                heights[i] = child.getHeight();
            }
        }

        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float fraction = (float) animation.getAnimatedValue();
                for (int i = 1; i < mNaturalHeights.length; i++) {
                    View child = getChildAt(i);
                    float shown = mExpanded ? fraction : 1f - fraction;
                    child.getLayoutParams().height = (int) (heights[i] * shown);
                    child.requestLayout();
                }
            }
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mAnimator = null;
                // A cancelled run is followed by setExpand or another toggle, which sets the
                // heights itself.
                if (!mCancelled) {
                    applyState();
                }
            }
        });
        mAnimator.start();
    }
}
