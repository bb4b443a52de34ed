/*
 * Follows a ViewPager as its page-change listener: setViewPager registers it and reads the
 * starting page, the pager's callbacks store the current page and a fractional offset, and each
 * change triggers a redraw. onMeasure sizes the view to fit one dot per adapter page, and onDraw
 * centres the row and places the filled dot at page plus offset.
 */
package com.brisavel.MyMatrixFamily.view.viewindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A row of dots, one per page of a ViewPager, with a filled dot over the current page. The filled
 * dot slides between dots while the pager scrolls.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {
    private final Paint mPagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCurrentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mRadius;
    private final float mGap;
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPageOffset;

    public CirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // Radius 4dp and gap 8dp, so the centres of neighbouring dots are 16dp apart.
        mRadius = 4 * density;
        mGap = 8 * density;
        mPagePaint.setColor(Color.argb(0x80, 0xFF, 0xFF, 0xFF));
        mCurrentPaint.setColor(Color.WHITE);
    }

    /**
     * Follows the pages of viewPager from now on; the pager must already have its adapter.
     */
    public void setViewPager(ViewPager viewPager) {
        // Unhooks the earlier pager so only one pager moves the filled dot.
        if (mViewPager != null) {
            mViewPager.removeOnPageChangeListener(this);
        }
        mViewPager = viewPager;
        mViewPager.addOnPageChangeListener(this);
        mCurrentPage = mViewPager.getCurrentItem();
        mPageOffset = 0;
        // The page count, and so the measured width, may differ from the previous pager's.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // With no pager or no adapter the count is 0, so the view measures to its padding and
        // draws nothing.
        if (mViewPager == null || mViewPager.getAdapter() == null) {
            return 0;
        }
        return mViewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        // Math.max keeps an empty adapter from giving a negative gap. For example, 3 pages at
        // density 2 give 3*16 + 2*16 = 80px plus padding.
        int width = (int) Math.ceil(getPaddingLeft() + getPaddingRight()
                + count * 2 * mRadius + Math.max(0, count - 1) * mGap);
        int height = (int) Math.ceil(getPaddingTop() + getPaddingBottom() + 2 * mRadius);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        // The dots are centred in the content area.
        float step = 2 * mRadius + mGap;
        float rowWidth = count * 2 * mRadius + (count - 1) * mGap;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        float firstX = getPaddingLeft() + (contentWidth - rowWidth) / 2f + mRadius;
        float y = getPaddingTop() + contentHeight / 2f;

        for (int i = 0; i < count; i++) {
            canvas.drawCircle(firstX + i * step, y, mRadius, mPagePaint);
        }
        // With density 2 the step is 32px, so page 1 at offset 0.5 puts the filled dot at firstX +
        // 48, halfway between dots 1 and 2.
        canvas.drawCircle(firstX + (mCurrentPage + mPageOffset) * step, y, mRadius, mCurrentPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // The position passed here is the page at the left edge, and the offset runs from 0 to 1
        // towards the next page.
        mCurrentPage = position;
        mPageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPage = position;
        mPageOffset = 0;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
