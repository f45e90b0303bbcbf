/*
 * Image view that draws its picture through one matrix so it can be zoomed and panned. Whenever
 * the drawable or the view size changes, fitCenter resets the matrix to the base scale at which
 * the whole image is visible; pinch and double tap then scale around the finger between that base
 * and four times it, and every scale or pan is followed by checkBounds, which centres a side
 * smaller than the view and keeps a larger side from leaving a gap. onTouchEvent feeds both
 * gesture detectors, then decides on each move whether the image or its parent gets the motion,
 * announcing the switch through OnMovingListener and requestDisallowInterceptTouchEvent.
 */
package com.velneria.yapartywork.image.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * 可缩放的图片：双指缩放、双击放大/还原、放大后拖动，单击回调 OnSingleTapListener，
 * 拖动开始和结束回调 OnMovingListener（外层 ViewPager 据此不再抢滑动）。
 */
public class MatrixImageView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2f;

    private final Matrix mMatrix = new Matrix();
    /**
     * Recomputed by fitCenter; the zoom limits and the zoomed test are relative to it, not to 1.
     */
    private float mBaseScale = 1f;//适应屏幕时的缩放
    /**
     * Last pointer position, used to turn each move into a delta.
     */
    private float mLastX, mLastY;
    /**
     * True from the first move the image takes until the next stop, so startDrag and stopDrag fire
     * once per drag.
     */
    private boolean mDragging;

    private GestureDetector mGestureDetector;
    private ScaleGestureDetector mScaleDetector;
    private OnSingleTapListener singleTapListener;
    private OnMovingListener moveListener;

    public MatrixImageView(Context context) {
        this(context, null);
    }

    public MatrixImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (singleTapListener != null) {
                    singleTapListener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // The 1.01 margin absorbs float error: with base 0.5, a scale of 0.502 counts as
                // not zoomed, so a double tap goes to 1.0, while a scale of 1.0 goes back to 0.5.
                float target = getScale() > mBaseScale * 1.01f ? mBaseScale : mBaseScale * DOUBLE_TAP_SCALE;
                // postScale multiplies the current matrix, so the target is turned into a factor
                // relative to the present scale.
                float factor = target / getScale();
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkBounds();
                return true;
            }
        });
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Clamps the pinch to the range: with base 0.5, scale 1.8 and factor 1.2, the
                // product 2.16 exceeds 2.0 (0.5 × 4), so the factor becomes 2.0 / 1.8 ≈ 1.11.
                if (scale * factor < mBaseScale) factor = mBaseScale / scale;
                if (scale * factor > mBaseScale * MAX_SCALE) factor = mBaseScale * MAX_SCALE / scale;
                mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                checkBounds();
                return true;
            }
        });
    }

    public void setOnSingleTapListener(OnSingleTapListener listener) {
        this.singleTapListener = listener;
    }

    public void setOnMovingListener(OnMovingListener listener) {
        this.moveListener = listener;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Every new drawable starts fitted and centred, dropping any zoom from the previous one.
        fitCenter();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitCenter();
    }

    /**
     * 图片按比例缩放到整张可见并居中
     */
    private void fitCenter() {
        Drawable d = getDrawable();
        mMatrix.reset();
        // Without a laid-out size or intrinsic dimensions the matrix stays identity and mBaseScale
        // keeps its previous value.
        if (d == null || getWidth() == 0 || getHeight() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            setImageMatrix(mMatrix);
            return;
        }
        // The smaller ratio makes the whole image fit: a 1000×500 image in a 500×800 view gets
        // min(0.5, 1.6) = 0.5, becomes 500×250 and is shifted down by 275.
        mBaseScale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        mMatrix.postScale(mBaseScale, mBaseScale);
        mMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * mBaseScale) / 2,
                (getHeight() - d.getIntrinsicHeight() * mBaseScale) / 2);
        setImageMatrix(mMatrix);
    }

    private float getScale() {
        float[] values = new float[9];
        mMatrix.getValues(values);
        // Reads only the X scale; all scaling in this class is uniform, so it stands for both
        // axes.
        return values[Matrix.MSCALE_X];
    }

    private RectF getImageRect() {
        Drawable d = getDrawable();
        // Maps the drawable's intrinsic bounds into view coordinates under the current matrix.
        RectF rect = new RectF(0, 0, d == null ? 0 : d.getIntrinsicWidth(), d == null ? 0 : d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        return rect;
    }

    /**
     * 图片小于控件时居中，大于控件时边缘不留空
     */
    private void checkBounds() {
        RectF rect = getImageRect();
        float dx = 0, dy = 0;
        // Each axis is treated on its own: a side no wider than the view is centred, otherwise the
        // edge that left a gap is pulled back to the view border.
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2 - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2 - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        mMatrix.postTranslate(dx, dy);
        setImageMatrix(mMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Both detectors see every event before the drag logic runs.
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                mLastY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mLastX;
                float dy = event.getY() - mLastY;
                mLastX = event.getX();
                mLastY = event.getY();
                RectF rect = getImageRect();
                // 放大后图片还能朝手指方向移动时才拖动图片，否则交给外层翻页
                boolean canMove = event.getPointerCount() > 1 || (getScale() > mBaseScale * 1.01f
                        && ((dx < 0 && rect.right > getWidth() + 1) || (dx > 0 && rect.left < -1)
                        || Math.abs(dy) > Math.abs(dx)));
                if (canMove) {
                    if (!mDragging) {
                        mDragging = true;
                        if (moveListener != null) moveListener.startDrag();
                    }
                    // Repeated on every accepted move so the parent stays blocked for the whole
                    // drag.
                    if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                    // With two pointers the parent is still held off, but the pinch itself is
                    // applied only by the scale detector.
                    if (event.getPointerCount() == 1) {
                        mMatrix.postTranslate(dx, dy);
                        checkBounds();
                    }
                } else {
                    stopDragging();
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When a pointer lifts, tracking moves to the other one (index 1 if index 0
                // lifted, otherwise 0) so the next move does not jump.
                mLastX = event.getX(event.getActionIndex() == 0 ? 1 : 0);
                mLastY = event.getY(event.getActionIndex() == 0 ? 1 : 0);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopDragging();
                break;
        }
        // Always consumes the event so the view keeps receiving the rest of the gesture.
        return true;
    }

    private void stopDragging() {
        if (mDragging) {
            mDragging = false;
            // The parent is released only if this view had claimed it, since mDragging was true.
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(false);
            if (moveListener != null) moveListener.stopDrag();
        }
    }

    public interface OnSingleTapListener {
        void onSingleTap();
    }

    public interface OnMovingListener {
        void startDrag();

        void stopDrag();
    }
}
