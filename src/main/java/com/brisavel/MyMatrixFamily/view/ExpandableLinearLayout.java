package com.brisavel.MyMatrixFamily.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Panel of a container and a toggle Button among its direct children. The container is the first
 * child that is not a Button. Its height is the collapsed height until the Button is pressed, then
 * it animates to the expanded height; the next press takes it back.
 */
public class ExpandableLinearLayout extends LinearLayout {
    private static final int ANIMATION_DURATION = 300;

    private View mToggleButton;
    private View mContainer;
    private int mCollapsedHeight;
    private int mExpandedHeight;
    private boolean mExpanded;
    private OnExpandListener mListener;
    private ValueAnimator mAnimator;

    /**
     * Told when a press on the toggle button opens or closes the panel.
     */
    public interface OnExpandListener {
        void onExpand(View button, View container);

        void onCollapse(View button, View container);
    }

    public ExpandableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof Button) {
                if (mToggleButton == null) {
                    mToggleButton = child;
                }
            } else if (mContainer == null) {
                mContainer = child;
            }
        }
        mToggleButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
    }

    public void setOnExpandListener(OnExpandListener listener) {
        this.mListener = listener;
    }

    /**
     * @param collapsedHeight container height in pixels while closed; applied at once if closed
     */
    public void setCollapsedHeight(int collapsedHeight) {
        this.mCollapsedHeight = collapsedHeight;
        if (!mExpanded) {
            setContainerHeight(collapsedHeight);
        }
    }

    /**
     * @param expandedHeight container height in pixels while open; applied at once if open
     */
    public void setExpandedHeight(int expandedHeight) {
        this.mExpandedHeight = expandedHeight;
        if (mExpanded) {
            setContainerHeight(expandedHeight);
        }
    }

    private void toggle() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mExpanded = !mExpanded;
        int from = mContainer.getHeight();
        int to = mExpanded ? mExpandedHeight : mCollapsedHeight;

        mAnimator = ValueAnimator.ofInt(from, to);
        mAnimator.setDuration(ANIMATION_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setContainerHeight((int) animation.getAnimatedValue());
            }
        });
        mAnimator.start();

        if (mListener != null) {
            if (mExpanded) {
                mListener.onExpand(mToggleButton, mContainer);
            } else {
                mListener.onCollapse(mToggleButton, mContainer);
            }
        }
    }

    private void setContainerHeight(int height) {
        mContainer.getLayoutParams().height = height;
        mContainer.requestLayout();
    }
}
