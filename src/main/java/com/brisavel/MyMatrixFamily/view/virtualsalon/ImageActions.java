package com.brisavel.MyMatrixFamily.view.virtualsalon;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.MotionEvent;

/**
 * Where one decal sits on the salon canvas and how big it is. It is placed centred on the drop
 * point; one finger drags it and two fingers resize it about the point between them. Each change
 * is set as the layer's image matrix.
 */
public class ImageActions {
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_RESIZE = 2;

    /**
     * A new decal is at most this part of the canvas's smaller side.
     */
    private static final float MAX_START_SIZE = 0.4f;

    private final Matrix mMatrix = new Matrix();
    private int mMode = MODE_NONE;
    private float mLastX;
    private float mLastY;
    private float mLastSpan;

    /**
     * @param x          drop point on the canvas
     * @param y          drop point on the canvas
     * @param drawHeight canvas height
     * @param drawWidth  canvas width
     */
    public ImageActions(Context context, SalonImageView view, Bitmap bitmap, float x, float y, int drawHeight,
            int drawWidth) {
        // The view draws the bitmap at the size its BitmapDrawable gives it for this screen.
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = bitmap.getScaledWidth(metrics);
        int height = bitmap.getScaledHeight(metrics);
        float limit = Math.min(drawWidth, drawHeight) * MAX_START_SIZE;
        float scale = Math.min(1f, limit / Math.max(width, height));
        mMatrix.setScale(scale, scale);
        mMatrix.postTranslate(x - width * scale / 2f, y - height * scale / 2f);
        view.setImageMatrix(mMatrix);
    }

    /**
     * Follows one event of a gesture on the canvas and moves or resizes view to match.
     */
    public void onTouch(SalonImageView view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMode = MODE_DRAG;
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() == 2) {
                    mMode = MODE_RESIZE;
                    mLastSpan = span(event);
                    mLastX = midX(event);
                    mLastY = midY(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMode == MODE_DRAG) {
                    mMatrix.postTranslate(event.getX() - mLastX, event.getY() - mLastY);
                    mLastX = event.getX();
                    mLastY = event.getY();
                } else if (mMode == MODE_RESIZE && event.getPointerCount() >= 2) {
                    float span = span(event);
                    float midX = midX(event);
                    float midY = midY(event);
                    // The decal follows the fingers' midpoint and grows with their distance.
                    mMatrix.postTranslate(midX - mLastX, midY - mLastY);
                    if (mLastSpan > 0 && span > 0) {
                        mMatrix.postScale(span / mLastSpan, span / mLastSpan, midX, midY);
                    }
                    mLastSpan = span;
                    mLastX = midX;
                    mLastY = midY;
                }
                view.setImageMatrix(mMatrix);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays goes on dragging.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                mMode = MODE_DRAG;
                mLastX = event.getX(remaining);
                mLastY = event.getY(remaining);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mMode = MODE_NONE;
                break;
            default:
                break;
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float midX(MotionEvent event) {
        return (event.getX(0) + event.getX(1)) / 2f;
    }

    private static float midY(MotionEvent event) {
        return (event.getY(0) + event.getY(1)) / 2f;
    }
}
