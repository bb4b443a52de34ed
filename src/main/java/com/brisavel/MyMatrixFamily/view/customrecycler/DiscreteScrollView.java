package com.brisavel.MyMatrixFamily.view.customrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal list that always comes to rest with one item, the current item, in its centre.
 * Listeners hear when the current item changes and when scrolls start, go on and end; an item
 * transformer can restyle the items by their distance from the centre.
 */
public class DiscreteScrollView extends RecyclerView {
    private final LinearLayoutManager mLayoutManager;
    private final List<OnItemChangedListener<ViewHolder>> mItemChangedListeners = new ArrayList<>();
    private final List<ScrollStateChangeListener<ViewHolder>> mScrollStateListeners = new ArrayList<>();
    private SnapHelper mSnapHelper;
    private DiscreteScrollItemTransformer mItemTransformer;
    private int mItemTransitionTimeMillis = 150;
    private int mCurrentPosition;
    private boolean mScrolling;

    /**
     * Told when a scroll comes to rest on another item than before.
     */
    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    /**
     * Told when a scroll starts and ends, and as it goes on: scrollPosition runs from 0 (at the
     * current item) to 1 (at newPosition, the neighbour it is moving to).
     */
    public interface ScrollStateChangeListener<T extends ViewHolder> {
        void onScrollStart(@NonNull T currentItemHolder, int adapterPosition);

        void onScrollEnd(@NonNull T currentItemHolder, int adapterPosition);

        void onScroll(float scrollPosition, int currentPosition, int newPosition,
                @Nullable T currentHolder, @Nullable T newCurrent);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(mLayoutManager);
        // The side padding lets the first and last items reach the centre.
        setClipToPadding(false);
        setSlideOnFling(false);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                onScrollStateChange(newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                applyItemTransform();
                notifyScroll();
            }
        });
    }

    /**
     * @param slideOnFling true lets a fling pass over several items, false moves one item at most
     */
    public void setSlideOnFling(boolean slideOnFling) {
        if (mSnapHelper != null) {
            mSnapHelper.attachToRecyclerView(null);
        }
        if (slideOnFling) {
            mSnapHelper = new LinearSnapHelper() {
                @Override
                protected SmoothScroller createScroller(LayoutManager layoutManager) {
                    return new CenterScroller(getContext());
                }
            };
        } else {
            mSnapHelper = new PagerSnapHelper() {
                @Override
                protected SmoothScroller createScroller(LayoutManager layoutManager) {
                    return new CenterScroller(getContext());
                }
            };
        }
        mSnapHelper.attachToRecyclerView(this);
    }

    /**
     * @param millis time a scroll by one item takes when it settles or is started by code
     */
    public void setItemTransitionTimeMillis(int millis) {
        this.mItemTransitionTimeMillis = millis;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        this.mItemTransformer = transformer;
        applyItemTransform();
    }

    @SuppressWarnings("unchecked")
    public void addOnItemChangedListener(@NonNull OnItemChangedListener<?> listener) {
        mItemChangedListeners.add((OnItemChangedListener<ViewHolder>) listener);
    }

    @SuppressWarnings("unchecked")
    public void addScrollStateChangeListener(@NonNull ScrollStateChangeListener<?> listener) {
        mScrollStateListeners.add((ScrollStateChangeListener<ViewHolder>) listener);
    }

    /**
     * Centres the item at once. The current item changes without telling the listeners.
     */
    @Override
    public void scrollToPosition(int position) {
        stopScroll();
        mCurrentPosition = position;
        mLayoutManager.scrollToPositionWithOffset(position, 0);
    }

    /**
     * Scrolls until the item is centred; the listeners hear of it when the scroll ends.
     */
    @Override
    public void smoothScrollToPosition(int position) {
        CenterScroller scroller = new CenterScroller(getContext());
        scroller.setTargetPosition(position);
        mLayoutManager.startSmoothScroll(scroller);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // With this padding an item whose start is at the padding is centred.
            View child = getChildAt(0);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            int padding = (getWidth() - child.getWidth() - lp.leftMargin - lp.rightMargin) / 2;
            if (padding != getPaddingLeft() || padding != getPaddingRight()) {
                setPadding(padding, getPaddingTop(), padding, getPaddingBottom());
                // Laid out again at once: a layout requested from onLayout would be dropped.
                mLayoutManager.scrollToPositionWithOffset(mCurrentPosition, 0);
                super.onLayout(changed, l, t, r, b);
            }
        }
        applyItemTransform();
    }

    private void onScrollStateChange(int newState) {
        if (newState != SCROLL_STATE_IDLE) {
            if (!mScrolling) {
                mScrolling = true;
                ViewHolder holder = findViewHolderForAdapterPosition(mCurrentPosition);
                if (holder != null) {
                    for (ScrollStateChangeListener<ViewHolder> listener : mScrollStateListeners) {
                        listener.onScrollStart(holder, mCurrentPosition);
                    }
                }
            }
            return;
        }

        View centreView = mSnapHelper.findSnapView(mLayoutManager);
        if (centreView == null) {
            return;
        }
        int[] distance = mSnapHelper.calculateDistanceToFinalSnap(mLayoutManager, centreView);
        if (distance != null && distance[0] != 0) {
            // The snap helper is about to move the nearest item to the centre.
            return;
        }
        ViewHolder holder = getChildViewHolder(centreView);
        int position = holder.getAdapterPosition();
        if (position == NO_POSITION) {
            return;
        }
        boolean changed = position != mCurrentPosition;
        mCurrentPosition = position;
        if (mScrolling) {
            mScrolling = false;
            for (ScrollStateChangeListener<ViewHolder> listener : mScrollStateListeners) {
                listener.onScrollEnd(holder, position);
            }
        }
        if (changed) {
            for (OnItemChangedListener<ViewHolder> listener : mItemChangedListeners) {
                listener.onCurrentItemChanged(holder, position);
            }
        }
    }

    private void notifyScroll() {
        // Layouts report a scroll too; only real scrolls are passed on.
        if (mScrollStateListeners.isEmpty() || getScrollState() == SCROLL_STATE_IDLE) {
            return;
        }
        View current = mLayoutManager.findViewByPosition(mCurrentPosition);
        if (current == null || current.getWidth() == 0) {
            return;
        }
        float offset = (getWidth() / 2f - centreOf(current)) / current.getWidth();
        int newPosition = offset > 0 ? mCurrentPosition + 1 : mCurrentPosition - 1;
        if (offset == 0 || newPosition < 0 || getAdapter() == null || newPosition >= getAdapter().getItemCount()) {
            return;
        }
        float scrollPosition = Math.min(Math.abs(offset), 1f);
        ViewHolder currentHolder = getChildViewHolder(current);
        ViewHolder newHolder = findViewHolderForAdapterPosition(newPosition);
        for (ScrollStateChangeListener<ViewHolder> listener : mScrollStateListeners) {
            listener.onScroll(scrollPosition, mCurrentPosition, newPosition, currentHolder, newHolder);
        }
    }

    private void applyItemTransform() {
        if (mItemTransformer == null) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getWidth() == 0) {
                continue;
            }
            float position = (centreOf(child) - centre) / child.getWidth();
            mItemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, position)));
        }
    }

    private static float centreOf(View view) {
        return (view.getLeft() + view.getRight()) / 2f;
    }

    /**
     * Smooth scroller that stops with its target centred and takes the item transition time for
     * each item width it covers.
     */
    private class CenterScroller extends LinearSmoothScroller {

        CenterScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Override
        protected int calculateTimeForScrolling(int dx) {
            int itemWidth = getChildCount() > 0 ? getChildAt(0).getWidth() : getWidth();
            if (itemWidth <= 0) {
                return mItemTransitionTimeMillis;
            }
            return Math.max(1, (int) ((long) mItemTransitionTimeMillis * Math.abs(dx) / itemWidth));
        }

        @Override
        protected int calculateTimeForDeceleration(int dx) {
            return calculateTimeForScrolling(dx);
        }
    }
}
