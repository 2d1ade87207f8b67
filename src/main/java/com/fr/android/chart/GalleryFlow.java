/*
 * A Gallery that draws each child turned about its vertical axis, giving a cover-flow look. The
 * constructor enables static child transformations, so the framework calls
 * getChildStaticTransformation for each child. That method derives a Y rotation from how far the
 * child's center is from the gallery's content center, adds a Z translation only for a child
 * exactly at that center, and builds the matrix with one shared Camera. The cached center is
 * recomputed on measure, layout and size change, so the angles follow the current width and
 * padding.
 */
package com.fr.android.chart;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class GalleryFlow extends Gallery {

    /**
     * 旋转的最大角度
     */
    private final float MAX_ROTATION_ANGLE = 75;

    /**
     * Z轴的f最小值
     */
    private final float MAX_TRANSLATE_DISTANCE = -100;

    /**
     * Horizontal center of the padded content area in gallery coordinates. It stays zero until the
     * first measure.
     */
    private int mGalleryFlowCenterX;

    private Camera mCamera;

    public GalleryFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCamera = new Camera();
        setStaticTransformationsEnabled(true);
    }

    public GalleryFlow(Context context) {
        this(context, null);
    }

    /**
     * 返回Coverflow可绘制区域的中心位置
     *
     * @return
     */
    private int getCenterXOfCoverflow() {
        // Example: width 800 with left padding 20 and right padding 40 gives (800 - 60) / 2 + 20 =
        // 390.
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
    }

    /**
     * 返回一个View的中线坐标
     *
     * @param v
     * @return
     */
    private int getCenterXOfView(View v) {
        // getLeft is relative to this gallery, so the result can be compared directly with
        // mGalleryFlowCenterX.
        return v.getLeft() + v.getWidth() / 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mGalleryFlowCenterX = getCenterXOfCoverflow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        mGalleryFlowCenterX = getCenterXOfCoverflow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mGalleryFlowCenterX = getCenterXOfCoverflow();
    }

    @Override
    protected boolean getChildStaticTransformation(View child, Transformation transformation) {
        transformChildView(child, transformation, calculateRotationAngle(child),
                calculateTranslateDistance(child));
        // Returning true tells the framework to apply the matrix that was just filled into the
        // transformation.
        return true;
    }

    /**
     * 计算旋转角度
     *
     * @param child
     * @return
     */
    private float calculateRotationAngle(View child) {
        int centerOfView = getCenterXOfView(child);
        // The angle grows linearly with the offset from the center. A child centered at 100 with
        // the gallery center at 400 gives (400 - 100) / 400 * 75 = 56.25 degrees, and children
        // right of the center get negative angles.
        float rotateAngle = (mGalleryFlowCenterX - centerOfView) / (float) mGalleryFlowCenterX
                * MAX_ROTATION_ANGLE;
        // Example of clamping: offset -500 with center 400 gives -93.75, which is cut to -75.
        if (rotateAngle > MAX_ROTATION_ANGLE) {
            rotateAngle = MAX_ROTATION_ANGLE;
        } else if (rotateAngle < -MAX_ROTATION_ANGLE) {
            rotateAngle = -MAX_ROTATION_ANGLE;
        }
        return rotateAngle;
    }

    /**
     * 计算Z轴的坐标
     *
     * @param child
     * @return
     */
    private float calculateTranslateDistance(View child) {
        int centerXOfView = getCenterXOfView(child);
        float translateZ = 0.0f;
        // Only an exact pixel match gets the Z offset, so a child that is slightly off center
        // while scrolling gets 0.
        if (mGalleryFlowCenterX == centerXOfView) {
            translateZ = MAX_TRANSLATE_DISTANCE;
        }
        return translateZ;
    }

    /**
     * 根据旋转角度在Z轴的坐标对View进行变换
     *
     * @param child
     * @param t
     * @param rfDegress
     * @param rfTranslate
     */
    private void transformChildView(View child, Transformation t, float rfDegress,
                                    float rfTranslate) {
        // The Transformation object is reused, so any previous matrix or alpha must be cleared
        // first.
        t.clear();
        t.setTransformationType(Transformation.TYPE_MATRIX);
        Matrix matrix = t.getMatrix();
        int cw = child.getWidth();
        int ch = child.getHeight();
        // save and restore wrap the rotation and translation because one Camera is shared by all
        // children, so each child starts from an untransformed camera.
        mCamera.save();
        mCamera.rotateY(rfDegress);
        mCamera.translate(0.0f, 0.0f, rfTranslate);
        mCamera.getMatrix(matrix);
        // Shifting to the child center before the camera matrix and back after it makes the
        // rotation pivot on the child's middle instead of its top-left corner.
        matrix.preTranslate(-cw / 2, -ch / 2);
        matrix.postTranslate(cw / 2, ch / 2);
        mCamera.restore();
    }
}
