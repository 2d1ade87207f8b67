/*
 * Every transform lives in one Matrix that is applied through ScaleType.MATRIX. fitImage sets the
 * base fit-and-center transform whenever the drawable or the view size changes. The gesture
 * callbacks post scales or translations onto that matrix, keep the scale between mInitScale and
 * four times it, and call checkBorder before setImageMatrix. Zoom state is not stored separately
 * and is read back from the matrix's X scale. onTouchEvent feeds every event to both detectors and
 * tells the parent whether to stay out of the gesture.
 */
package com.alrerel.popwindow;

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
 * 图片预览用的可缩放ImageView：双指缩放、双击放大/还原、放大后可拖动。
 * 未放大时单击图片即通知关闭预览对话框（isDismiss=true）；放大状态下单击不关闭。
 */
public class ZoomImageView extends ImageView {

    /** 预览对话框的关闭回调 */
    public interface DialogCancer {
        void dialogCancer();
    }

    /** 最近一次单击时图片是否处于原始大小（即可以关闭预览） */
    public static boolean isDismiss = false;

    /**
     * Both limits are relative to mInitScale. With a fit scale of 0.5, the maximum is 2.0 and a
     * double tap goes to 1.0.
     */
    private static final float MAX_SCALE = 4.0f;
    private static final float DOUBLE_TAP_SCALE = 2.0f;

    private final Matrix mMatrix = new Matrix();
    /**
     * A scratch array reused by getScale, so reading the scale allocates nothing.
     */
    private final float[] mValues = new float[9];
    /** 图片刚好放进控件时的缩放比例 */
    private float mInitScale = 1.0f;
    /**
     * Makes fitImage reset the matrix only once per drawable and size. setImageDrawable and
     * onSizeChanged clear it.
     */
    private boolean mInitialized = false;

    private ScaleGestureDetector mScaleDetector;
    private GestureDetector mGestureDetector;
    private DialogCancer mDialogCancer;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The MATRIX scale type is what makes setImageMatrix take effect.
        super.setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                if (getDrawable() == null) {
                    return true;
                }
                float scale = getScale();
                float factor = detector.getScaleFactor();
                // Applies only when there is room in the gesture's direction: zooming in while
                // below the maximum, or out while above fit. The factor is then clamped. With init
                // 0.5, scale 1.8 and factor 1.25, the product 2.25 passes 2.0, so the factor
                // becomes 2.0/1.8 ≈ 1.11 and the zoom ends exactly at the maximum.
                if ((scale < mInitScale * MAX_SCALE && factor > 1.0f) || (scale > mInitScale && factor < 1.0f)) {
                    if (scale * factor < mInitScale) {
                        factor = mInitScale / scale;
                    }
                    if (scale * factor > mInitScale * MAX_SCALE) {
                        factor = mInitScale * MAX_SCALE / scale;
                    }
                    mMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                    checkBorder();
                    setImageMatrix(mMatrix);
                }
                return true;
            }
        });
        mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // The flag is set before the callback so the listener can read it. The callback
                // runs on every confirmed single tap, zoomed or not.
                isDismiss = !isZoomed();
                if (mDialogCancer != null) {
                    mDialogCancer.dialogCancer();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getDrawable() == null) {
                    return true;
                }
                // Toggles between fit and twice fit, expressed as a factor on the current scale.
                // At fit 0.5, the target is 1.0, so the factor is 2.0 around the tap point.
                float target = isZoomed() ? mInitScale : mInitScale * DOUBLE_TAP_SCALE;
                float factor = target / getScale();
                mMatrix.postScale(factor, factor, e.getX(), e.getY());
                checkBorder();
                setImageMatrix(mMatrix);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!isZoomed()) {
                    // At fit size a drag is not consumed and moves nothing.
                    return false;
                }
                // Scroll distances are the old position minus the new one, so they are negated to
                // move the image with the finger.
                mMatrix.postTranslate(-distanceX, -distanceY);
                checkBorder();
                setImageMatrix(mMatrix);
                return true;
            }
        });
    }

    public void setDialogCancer(DialogCancer dialogCancer) {
        this.mDialogCancer = dialogCancer;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mInitialized = false;
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mInitialized = false;
        fitImage();
    }

    /** 按控件大小把图片缩放居中 */
    private void fitImage() {
        Drawable d = getDrawable();
        int width = getWidth();
        int height = getHeight();
        // Waits until the view has a size and the drawable reports a positive intrinsic size.
        // Drawables without one report -1 and are left untransformed.
        if (mInitialized || d == null || width == 0 || height == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        int dw = d.getIntrinsicWidth();
        int dh = d.getIntrinsicHeight();
        // In a 1080x1920 view, a 2160x1440 image gives min(0.5, 1.333) = 0.5.
        mInitScale = Math.min(width * 1.0f / dw, height * 1.0f / dh);
        mMatrix.reset();
        // The unscaled image is centered first and then scaled about the view center, so it stays
        // centered. Continuing the example, it is translated by (-540, 240), then scaled to
        // 1080x720 about (540, 960).
        mMatrix.postTranslate((width - dw) / 2f, (height - dh) / 2f);
        mMatrix.postScale(mInitScale, mInitScale, width / 2f, height / 2f);
        setImageMatrix(mMatrix);
        mInitialized = true;
    }

    private float getScale() {
        mMatrix.getValues(mValues);
        // Scaling is always uniform here, so the X scale alone gives the zoom.
        return mValues[Matrix.MSCALE_X];
    }

    private boolean isZoomed() {
        // The 1% margin lets float rounding after zooming back to mInitScale still count as not
        // zoomed.
        return getScale() > mInitScale * 1.01f;
    }

    /** 放大后不留白边；比控件小的方向居中 */
    private void checkBorder() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        mMatrix.mapRect(rect);
        int width = getWidth();
        int height = getHeight();
        float dx = 0, dy = 0;
        // When the image is wider than the view, a gap at either edge is closed; when it is
        // narrower, it is centered. With a width of 1080 and a 600-wide rect whose left is 100, dx
        // = 540 - 700 + 300 = 140, which puts the left edge at 240.
        if (rect.width() >= width) {
            if (rect.left > 0) dx = -rect.left;
            if (rect.right < width) dx = width - rect.right;
        } else {
            dx = width / 2f - rect.right + rect.width() / 2f;
        }
        if (rect.height() >= height) {
            if (rect.top > 0) dy = -rect.top;
            if (rect.bottom < height) dy = height - rect.bottom;
        } else {
            dy = height / 2f - rect.bottom + rect.height() / 2f;
        }
        mMatrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        mGestureDetector.onTouchEvent(event);
        // 放大时不让ViewPager翻页
        if (getParent() != null) {
            // Recomputed on every event, so the parent can't intercept while zoomed and gets
            // touches back at fit size.
            getParent().requestDisallowInterceptTouchEvent(isZoomed());
        }
        // Every event is consumed, so taps and drags never reach views underneath.
        return true;
    }
}
