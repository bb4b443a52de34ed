/*
 * Draws a ring segment whose two ends and overall angle come from three float fields, each moved
 * by a Property so that every animated frame redraws. One repeating animator moves the start and
 * end along a path so the arc grows and then shrinks. A second animator turns the whole arc at a
 * steady speed. A cycle offset, advanced on each repeat, keeps the collapsed arc from snapping
 * back. A flag set in draw() and cleared on each trim frame lets the drawable stop both animators
 * once it is no longer drawn. Colour comes from a PorterDuff tint filter, unless the caller has
 * set its own colour filter.
 */
package com.brisavel.MyMatrixFamily.view.IndetermidateProgress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.util.Property;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;

/**
 * Spinning arc that grows and shrinks, for images still loading. It is 48dp with the theme's
 * activated color, centred in its bounds. It starts itself when first drawn, and stops when it is
 * hidden or no longer drawn (as when the image has arrived and the progress layer is faded out).
 */
public class IndeterminateProgressDrawable extends Drawable implements Animatable, TintableDrawable {
    /**
     * Both durations are in milliseconds: one grow-and-shrink cycle, and one full turn. The two
     * animators repeat on their own and are not synchronised.
     */
    private static final int TRIM_DURATION = 1333;
    private static final int ROTATION_DURATION = 2000;
    /**
     * Largest part of the circle that the arc covers, as a fraction.
     */
    private static final float MAX_ARC = 0.75f;

    /**
     * Each of the three properties writes its field and calls invalidateSelf(), so the animators
     * need no update listener of their own to get a redraw.
     */
    private static final Property<IndeterminateProgressDrawable, Float> TRIM_START =
            new Property<IndeterminateProgressDrawable, Float>(Float.class, "trimStart") {
                @Override
                public Float get(IndeterminateProgressDrawable d) {
                    return d.mTrimStart;
                }

                @Override
                public void set(IndeterminateProgressDrawable d, Float value) {
                    d.mTrimStart = value;
                    d.invalidateSelf();
                }
            };

    private static final Property<IndeterminateProgressDrawable, Float> TRIM_END =
            new Property<IndeterminateProgressDrawable, Float>(Float.class, "trimEnd") {
                @Override
                public Float get(IndeterminateProgressDrawable d) {
                    return d.mTrimEnd;
                }

                @Override
                public void set(IndeterminateProgressDrawable d, Float value) {
                    d.mTrimEnd = value;
                    d.invalidateSelf();
                }
            };

    private static final Property<IndeterminateProgressDrawable, Float> ROTATION =
            new Property<IndeterminateProgressDrawable, Float>(Float.class, "rotation") {
                @Override
                public Float get(IndeterminateProgressDrawable d) {
                    return d.mRotation;
                }

                @Override
                public void set(IndeterminateProgressDrawable d, Float value) {
                    d.mRotation = value;
                    d.invalidateSelf();
                }
            };

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    /**
     * In pixels, this is both the intrinsic width and height and the cap on the arc's outer
     * diameter in draw().
     */
    private final int mSize;
    private final float mStrokeWidth;
    private final ObjectAnimator mTrimAnimator;
    private final ObjectAnimator mRotationAnimator;

    private float mTrimStart;
    private float mTrimEnd;
    private float mRotation;
    /**
     * Where the arc starts this cycle; it moves on by MAX_ARC each cycle so the arc never jumps.
     */
    private float mCycleOffset;
    /**
     * draw() sets this and the trim animator's update listener clears it, so a whole frame with no
     * draw shows up as false on the next update.
     */
    private boolean mDrawnSinceFrame;
    private boolean mRunning;

    private ColorStateList mTint;
    private PorterDuff.Mode mTintMode = PorterDuff.Mode.SRC_IN;
    private ColorFilter mColorFilter;
    private PorterDuffColorFilter mTintFilter;
    private int mAlpha = 0xFF;

    public IndeterminateProgressDrawable(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mSize = Math.round(48 * density);
        mStrokeWidth = 4 * density;

        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(Color.WHITE);

        // The theme attribute is read once, here. Gray is used if the theme does not define it.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorControlActivated});
        mTint = ColorStateList.valueOf(a.getColor(0, Color.GRAY));
        a.recycle();
        updateTintFilter();

        // The path's x is the arc's start and y its end: first the end runs ahead, then the start
        // catches up.
        Path trimPath = new Path();
        trimPath.moveTo(0f, 0f);
        trimPath.lineTo(0f, MAX_ARC);
        trimPath.lineTo(MAX_ARC, MAX_ARC);
        // Along the path, both ends start at 0. The end moves to 0.75 while the start stays,
        // giving a 270° arc. Then the start moves to 0.75, and the arc collapses to a point.
        mTrimAnimator = ObjectAnimatorCompat.ofFloat(this, TRIM_START, TRIM_END, trimPath);
        mTrimAnimator.setDuration(TRIM_DURATION);
        mTrimAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mTrimAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mTrimAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationRepeat(Animator animation) {
                // Each cycle ends collapsed at 0.75 and the next begins at 0, so adding 0.75
                // leaves that point where it was. The offset runs 0, 0.75, 0.5, 0.25, 0, and the %
                // 1f keeps it below 1.
                mCycleOffset = (mCycleOffset + MAX_ARC) % 1f;
            }
        });
        mTrimAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // No draw since the last frame: nobody shows this drawable any more.
                if (!mDrawnSinceFrame) {
                    stop();
                }
                // The flag is cleared after the check, so the next frame stops the animation
                // unless draw() runs before it.
                mDrawnSinceFrame = false;
            }
        });

        mRotationAnimator = ObjectAnimator.ofFloat(this, ROTATION, 0f, 360f);
        mRotationAnimator.setDuration(ROTATION_DURATION);
        mRotationAnimator.setInterpolator(new LinearInterpolator());
        mRotationAnimator.setRepeatCount(ValueAnimator.INFINITE);
    }

    @Override
    public void draw(Canvas canvas) {
        // The flag is set before the early return for tiny bounds, so even an arc too small to
        // paint still counts as drawn and keeps the animation going.
        mDrawnSinceFrame = true;
        if (!isRunning()) {
            start();
        }
        Rect bounds = getBounds();
        // Take 48dp at density 2 (96 px, stroke 8 px) in bounds of 200×150: min(96, 150) − 8 = 88,
        // so the radius is 44. The stroke is centred on that circle, so its outer edge is at 48
        // and stays inside the 96 px box.
        float diameter = Math.min(mSize, Math.min(bounds.width(), bounds.height())) - mStrokeWidth;
        if (diameter <= 0) {
            return;
        }
        float radius = diameter / 2f;
        mArcRect.set(bounds.exactCenterX() - radius, bounds.exactCenterY() - radius,
                bounds.exactCenterX() + radius, bounds.exactCenterY() + radius);

        // The alpha and filter are applied to the shared Paint on every draw, so later changes
        // from setAlpha or setColorFilter take effect on the next frame.
        mPaint.setAlpha(mAlpha);
        mPaint.setColorFilter(mColorFilter != null ? mColorFilter : mTintFilter);

        // 0 is at the top, the arc runs clockwise.
        float startAngle = -90f + mRotation + 360f * (mCycleOffset + mTrimStart);
        // With trimStart 0 and trimEnd 0.75 the sweep is 270°. When the two are equal it is 0 and
        // nothing is visible.
        float sweep = 360f * (mTrimEnd - mTrimStart);
        canvas.drawArc(mArcRect, startAngle, sweep, false, mPaint);
    }

    @Override
    public void start() {
        // Repeat calls are ignored, so draw() can call start() on every frame without restarting
        // the animators.
        if (mRunning) {
            return;
        }
        // Set first: starting runs a first frame, which draws this drawable again.
        mRunning = true;
        mDrawnSinceFrame = true;
        mTrimAnimator.start();
        mRotationAnimator.start();
        // The first frame ran at once and cleared the flag; give the next frame a draw to see.
        mDrawnSinceFrame = true;
    }

    @Override
    public void stop() {
        if (!mRunning) {
            return;
        }
        mRunning = false;
        // Cancelling leaves the trim, rotation and offset values where they were. A later start()
        // runs the animators again from their first values.
        mTrimAnimator.cancel();
        mRotationAnimator.cancel();
    }

    @Override
    public boolean isRunning() {
        return mRunning;
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        // Hiding always stops the animation. Showing again with restart set begins it afresh, and
        // without restart it resumes only once drawn.
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            stop();
        } else if (restart) {
            stop();
            start();
        }
        return changed;
    }

    @Override
    public int getIntrinsicWidth() {
        return mSize;
    }

    @Override
    public int getIntrinsicHeight() {
        return mSize;
    }

    @Override
    public void setAlpha(int alpha) {
        mAlpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return mAlpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mColorFilter = colorFilter;
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Only the arc's pixels are painted and the rest of the bounds stays clear, so the
        // drawable can never be opaque.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setTint(int color) {
        setTintList(ColorStateList.valueOf(color));
    }

    @Override
    public void setTintList(ColorStateList tint) {
        // A null tint falls back to white, which is the paint's own colour.
        mTint = tint != null ? tint : ColorStateList.valueOf(Color.WHITE);
        updateTintFilter();
        invalidateSelf();
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        mTintMode = tintMode;
        updateTintFilter();
        invalidateSelf();
    }

    @Override
    public boolean isStateful() {
        // The drawable asks for state changes only when the tint list has per-state colours.
        return mTint.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        updateTintFilter();
        invalidateSelf();
        return mTint.isStateful();
    }

    /**
     * The white arc is painted in the tint color of the current state, blended by the tint mode.
     */
    private void updateTintFilter() {
        // The colour is picked for the current drawable state, falling back to the list's default.
        // It is then combined with the white paint using mTintMode (SRC_IN unless changed).
        mTintFilter = new PorterDuffColorFilter(mTint.getColorForState(getState(), mTint.getDefaultColor()),
                mTintMode);
    }
}
