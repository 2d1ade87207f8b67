/*
 * Fills a gauge-style arc shape with a shade gradient and then outlines it. The gradient is radial
 * around the arc centre for arcs up to 180 degrees or when cateCount is not 1. Otherwise it is
 * linear, from a point on the bounding ellipse chosen by the quadrant of the arc's mid-angle to
 * the arc end point lying furthest the opposite way. Here endColor sits at the centre of the
 * radial fill and at the far end of the linear one. The outline colour comes from getLineColor of
 * the parent.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.fr.android.base.IFShape;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFPoint2D;

/**
 * 仪表盘2维图表样式
 */
public class IFArcTopDownShadeStyle extends IFTopDownShadeChart {
    private static final double HALF = 0.5d;

    /**
     * arc supplies only gradient geometry; arcShape is what gets filled and outlined.
     */
    private IFChartArc2D arc;
    private IFShape arcShape;

    //第几个绘图工具的图表元素，如第二个绘图样式应该传 2；dot图该值为1，散点图、折线图、饼图等该值应该为实际的有数据的第几个系列
    private int cateCount = 1;
    //这个dot图最小值决定100% 即半径为最小值，baseAxis最小值是负数时，将负值累加到最大
    private double totalRadius = 0;

    public IFArcTopDownShadeStyle(int baseColor, IFChartArc2D arc, IFShape arcShape, boolean avoidOriginDraw) {
        this.baseColor = baseColor;
        this.arc = arc;
        this.arcShape = arcShape;
        this.avoidOriginDraw = avoidOriginDraw;
    }

    public IFArcTopDownShadeStyle(int baseColor, IFChartArc2D arc, IFShape arcShape, boolean avoidOriginDraw, int cateCount, double totalRadius) {
        this.baseColor = baseColor;
        this.arc = arc;
        this.arcShape = arcShape;
        this.avoidOriginDraw = avoidOriginDraw;
        this.cateCount = cateCount;
        this.totalRadius = totalRadius;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();

        //渐变圆的半径
        double radius = arc.getWidth() / 2d;
        //这个dot图最小值决定100% 即半径为最小值，baseAxis最小值是负数时，将负值累加到最大
        if(totalRadius != 0) {
            // Any non-zero totalRadius overrides half the arc width as the gradient radius.
            radius = totalRadius;
        }

        // Both centre offsets add half the width; the arc height is not used for the centre.
        double centerX = arc.getX() + arc.getWidth() / 2d;
        double centerY = arc.getY() + arc.getWidth() / 2d;

        int endColor = getEndColor();
        int startColor = getStartColor();

        //圆环、扇面图不适用BackGroud渐变，画图的时候可能中间是空的
        if(arc.getAngleExtent() <= 180d || cateCount != 1) {
            float[] cycles = new float[]{0f, 1f};
            // endColor is at the centre and startColor at the radius; CLAMP holds startColor for
            // any pixels past the radius.
            int[] colors = new int[]{endColor, startColor};
            paint.setShader(new RadialGradient((float)centerX, (float)centerY, (float)radius, colors, cycles, Shader.TileMode.CLAMP));
            arcShape.paint(canvas, paint);
        } else {
            // Mid-angle of the arc. For example, start 200 and extent 200 give 300, which lies in
            // [225, 315): the gradient runs from the bottom middle of the bounds to the higher arc
            // end point. Anything under 45, from 315 up, or outside 0–360 uses the last branch.
            double arcCenter = arc.getAngleStart() + arc.getAngleExtent() / 2d;
            Shader gradient = null;
            IFPoint2D start = null, end = null;

            if (arcCenter >= 45d && arcCenter < 135d) {
                start = getPointWithAngle(90d);
                end = getBottomPoint();
            } else if (arcCenter >= 135d && arcCenter < 225d) {
                start = getPointWithAngle(180d);
                end = getRightMostPoint();
            } else if (arcCenter >= 225d && arcCenter < 315d) {
                start = getPointWithAngle(270d);
                end = getTopPoint();
            } else {
                start = getPointWithAngle(360d);
                end = getLeftMostPoint();
            }
            // startColor is at the ellipse point and endColor at the chosen arc end.
            gradient = new LinearGradient(start.getX(), start.getY(), end.getX(), end.getY(),
                    startColor, endColor, Shader.TileMode.CLAMP);
            paint.setShader(gradient);
            arcShape.paint(canvas, paint);
        }

        // The outline is drawn after either fill so the fill cannot cover it.
        paint.setColor(getLineColor());
        arcShape.draw(canvas, paint);
        canvas.restore();
    }


    private IFPoint2D getPointWithAngle(double angle) {
        // The negated angle matches canvas y pointing down. For example, 180 gives cos -1 and sin
        // about 0, so the point is (x, y + h/2), the left middle of the bounds.
        double _angle = Math.toRadians(-angle);
        return new IFPoint2D(this.arc.getX() + HALF * (1 + Math.cos(_angle)) * this.arc.getWidth(), this.arc.getY() + HALF * (1 + Math.sin(_angle)) * this.arc.getHeight());
    }

    /**
     * Returns the end point with the larger y (lower on screen); ties give the end point.
     */
    private IFPoint2D getBottomPoint() {
        IFPoint2D start = this.arc.getStartPoint();
        IFPoint2D end = this.arc.getEndPoint();
        if (start.getY() > end.getY()) {
            return start;
        }

        return end;
    }

    /**
     * Returns the end point with the smaller x; ties give the start point.
     */
    private IFPoint2D getLeftMostPoint() {
        IFPoint2D start = this.arc.getStartPoint();
        IFPoint2D end = this.arc.getEndPoint();
        if (start.getX() > end.getX()) {
            return end;
        } else {
            return start;
        }
    }

    /**
     * Returns the end point with the smaller y (higher on screen); ties give the start point.
     */
    private IFPoint2D getTopPoint() {
        IFPoint2D start = this.arc.getStartPoint();
        IFPoint2D end = this.arc.getEndPoint();
        if (start.getY() > end.getY()) {
            return end;
        } else {
            return start;
        }
    }

    /**
     * Returns the end point with the larger x; ties give the end point.
     */
    private IFPoint2D getRightMostPoint() {
        IFPoint2D start = this.arc.getStartPoint();
        IFPoint2D end = this.arc.getEndPoint();
        if (start.getX() > end.getX()) {
            return start;
        } else {
            return end;
        }
    }
}
