/*
 * An ImageView that clips its drawing to either an oval or a rounded rectangle inside its padding.
 * The clip path is rebuilt on every draw from the current size and the corner radii stored by
 * setCornerRadiiDP.
 */
package com.zhy.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角/圆形的ImageView：四个角可分别设圆角半径（dp），setOval(true) 时裁成椭圆（正方形时为圆）。
 */
public class SelectableRoundedImageView extends ImageView {

    private final float mDensity;
    /** 左上、右上、右下、左下的圆角半径（px） */
    private final float[] mRadii = new float[8];
    private boolean mOval = false;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public SelectableRoundedImageView(Context context) {
        this(context, null);
    }

    public SelectableRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mDensity = context.getResources().getDisplayMetrics().density;
    }

    public void setOval(boolean oval) {
        mOval = oval;
        invalidate();
    }

    /**
     * 按dp设置四个角的圆角半径：左上、右上、左下、右下
     */
    public void setCornerRadiiDP(float leftTop, float rightTop, float leftBottom, float rightBottom) {
        float lt = leftTop * mDensity, rt = rightTop * mDensity;
        float lb = leftBottom * mDensity, rb = rightBottom * mDensity;
        // Path.addRoundRect reads x and y radius pairs clockwise from the top-left. So
        // bottom-right goes to indices 4-5 and bottom-left to 6-7, even though the parameters list
        // bottom-left first. For example, 5dp at density 2 becomes 10px on both axes.
        mRadii[0] = mRadii[1] = lt;
        mRadii[2] = mRadii[3] = rt;
        mRadii[4] = mRadii[5] = rb;
        mRadii[6] = mRadii[7] = lb;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is inset by the padding, so the padding area stays outside the clip.
        mRect.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
        mClipPath.reset();
        if (mOval) {
            mClipPath.addOval(mRect, Path.Direction.CW);
        } else {
            mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        }
        // Saving before clipping and restoring afterwards keeps the clip from affecting anything
        // drawn after the image.
        int save = canvas.save();
        canvas.clipPath(mClipPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
