package com.brisavel.MyMatrixFamily.view.virtualsalon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * One decal layer of the salon canvas. It fills the canvas and draws its bitmap through the image
 * matrix that its ImageActions sets, framed while it is in edit. Its touches go to the
 * OperationListener: a touch on its bitmap selects it (a tap on it when already selected
 * deselects it), a touch elsewhere is reported as out of its bitmap, and every event is passed on
 * through onAction so the selected layer can be moved and resized.
 */
public class SalonImageView extends AppCompatImageView {
    private final int mDrawWidth;
    private final int mDrawHeight;
    private final int mTouchSlop;
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mFrameRect = new RectF();
    private boolean mInEdit;
    private OperationListener mOperationListener;

    /**
     * True when the gesture began on this bitmap while this layer was already selected.
     */
    private boolean mDownOnSelected;
    private boolean mMoved;
    private float mDownX;
    private float mDownY;

    /**
     * Receives the touches of a layer.
     */
    public interface OperationListener {
        /**
         * A gesture began outside this layer's bitmap; a layer below may be under it.
         */
        void onOutOfBitmap(SalonImageView v, MotionEvent e);

        /**
         * This layer's bitmap was touched to select it, or tapped to deselect it.
         */
        void onTouch(SalonImageView v, MotionEvent e);

        /**
         * Every event of the gesture, for the selected layer to follow.
         */
        void onAction(MotionEvent e);

        /**
         * The gesture on the selected layer was cancelled; its selection is dropped.
         */
        void onHideDelete();
    }

    /**
     * @param id         the tool index as text; it becomes the view id
     * @param drawWidth  width of the canvas the layer covers
     * @param drawHeight height of the canvas the layer covers
     */
    public SalonImageView(Context context, String id, AttributeSet attrs, int drawWidth, int drawHeight) {
        super(context, attrs);
        setId(Integer.parseInt(id));
        mDrawWidth = drawWidth;
        mDrawHeight = drawHeight;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setScaleType(ScaleType.MATRIX);

        float density = getResources().getDisplayMetrics().density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * density);
        mFramePaint.setPathEffect(new DashPathEffect(new float[]{6 * density, 4 * density}, 0));
        mFramePaint.setShadowLayer(density, 0, 0, Color.BLACK);
    }

    public void setOperationListener(OperationListener listener) {
        this.mOperationListener = listener;
    }

    /**
     * Frames the bitmap while selected.
     */
    public void setInEdit(boolean inEdit) {
        this.mInEdit = inEdit;
        invalidate();
    }

    /**
     * @return true if the event's point is on this layer's bitmap where it is drawn now
     */
    public boolean isInBitmap(MotionEvent event) {
        Drawable drawable = getDrawable();
        if (drawable == null) {
            return false;
        }
        Matrix inverse = new Matrix();
        if (!getImageMatrix().invert(inverse)) {
            return false;
        }
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0
                && point[0] <= drawable.getIntrinsicWidth() && point[1] <= drawable.getIntrinsicHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a size from the parent the layer takes the canvas size.
        setMeasuredDimension(resolveSize(mDrawWidth, widthMeasureSpec), resolveSize(mDrawHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (mInEdit && drawable != null) {
            mFrameRect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            getImageMatrix().mapRect(mFrameRect);
            canvas.drawRect(mFrameRect, mFramePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mOperationListener == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mMoved = false;
                mDownX = event.getX();
                mDownY = event.getY();
                mDownOnSelected = false;
                if (isInBitmap(event)) {
                    if (mInEdit) {
                        mDownOnSelected = true;
                    } else {
                        mOperationListener.onTouch(this, event);
                    }
                } else {
                    mOperationListener.onOutOfBitmap(this, event);
                }
                mOperationListener.onAction(event);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mMoved = true;
                }
                mOperationListener.onAction(event);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMoved = true;
                mOperationListener.onAction(event);
                break;
            case MotionEvent.ACTION_UP:
                mOperationListener.onAction(event);
                if (mDownOnSelected && !mMoved) {
                    mOperationListener.onTouch(this, event);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                mOperationListener.onAction(event);
                if (mInEdit) {
                    mOperationListener.onHideDelete();
                }
                break;
            default:
                mOperationListener.onAction(event);
                break;
        }
        return true;
    }
}
