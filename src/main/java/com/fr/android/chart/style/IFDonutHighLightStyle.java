/*
 * Paints a donut-chart highlight by filling the given shape with a diagonal linear gradient that
 * runs from a brightened base color to the base color. The gradient ends are two points on the
 * circle of totalRadius around centerPoint, at 135 and 315 degrees, so the gradient spans a full
 * diameter.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFPoint2D;

/**
 * 环形图高亮样式
 */
public class IFDonutHighLightStyle extends IFHighLightChart {
    private static final double FACTOR = 0.5d;

    private static final double S_ANGLE = 135;
    private static final double E_ANGLE = 315;
    private static final double PIE_ANGLE = 180;

    private double totalRadius;
    private IFPoint2D centerPoint;
    private IFShape shape;

    public IFDonutHighLightStyle(int baseColor, double totalRadius, IFPoint2D centerPoint, IFShape shape) {
        this.baseColor = baseColor;
        // The constructor always enables avoidOriginDraw.
        this.avoidOriginDraw = true;
        this.shape = shape;
        this.totalRadius = totalRadius;
        this.centerPoint = centerPoint;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();

        IFPoint2D shadeStartPoint = getShadeStartPoint();
        IFPoint2D shadeEndPoint = getShadeEndPoint();
        // The endpoints are truncated to int before the gradient is built.
        paint.setShader(new LinearGradient((int)shadeStartPoint.getX(), (int)shadeStartPoint.getY(),
                (int)shadeEndPoint.getX(), (int)shadeEndPoint.getY(),
                getPaintStartColor(), getPaintEndColor(), Shader.TileMode.CLAMP));
        shape.paint(canvas, paint);

        canvas.restore();
    }

    private IFPoint2D getShadeStartPoint() {
        // With screen y pointing down, this point lands at the upper right: center (200,200) and
        // radius 100 give about (270.7, 129.3).
        double x = this.centerPoint.getX() - this.totalRadius * Math.cos(Math.PI * S_ANGLE / PIE_ANGLE);
        double y = this.centerPoint.getY() - this.totalRadius * Math.sin(Math.PI * S_ANGLE / PIE_ANGLE);
        return new IFPoint2D(x, y);
    }

    private IFPoint2D getShadeEndPoint() {
        // This is the opposite end, at the lower left: the same example gives about (129.3,
        // 270.7).
        double x = this.centerPoint.getX() - this.totalRadius * Math.cos(Math.PI * E_ANGLE / PIE_ANGLE);
        double y = this.centerPoint.getY() - this.totalRadius * Math.sin(Math.PI * E_ANGLE / PIE_ANGLE);
        return new IFPoint2D(x, y);
    }

    private int getPaintStartColor() {
        // The base color is brightened by IFChartUtils.brighterWithFactor with FACTOR 0.5.
        return IFChartUtils.brighterWithFactor(baseColor, FACTOR);
    }

    private int getPaintEndColor() {
        return baseColor;
    }
}
