/*
 * Paints an arc or sector shape with a shaded gradient derived from one colour. paintStyle uses a
 * radial gradient centred on the arc for arcs of at most 180 degrees or when cateCount is not 1.
 * Otherwise it uses a linear gradient whose direction follows the quadrant the arc's mid-angle
 * falls in. The private helpers find the two gradient ends: one point on the arc's bounding
 * ellipse at a fixed angle, and whichever arc start or end point lies furthest the opposite way.
 * Both colours come from the IFChartUtils shade helpers.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFPoint2D;

public class IFArcPlane3DStyle extends IFPlane3DChart {
    private static final double HALF = 0.5d;

    //第几个绘图工具的图表元素，如第二个绘图样式应该传 2；dot图该值为1，散点图、折线图、饼图等该值应该为实际的有数据的第几个系列
    private int cateCount = 1;
    //这个dot图最小值决定100% 即半径为最小值，baseAxis最小值是负数时，将负值累加到最大
    private double totalRadius = 0;

    /**
     * arc only feeds the gradient geometry (centre, bounds, angles, end points); the pixels filled
     * come from arcShape.
     */
    private IFChartArc2D arc;
    private IFShape arcShape;

    public IFArcPlane3DStyle(int color, IFChartArc2D arc, IFShape arcShape, boolean avoidOriginDraw) {
        this.color = color;
        this.arc = arc;
        this.arcShape = arcShape;
        this.avoidOriginDraw = avoidOriginDraw;
    }

    public IFArcPlane3DStyle(int color, IFChartArc2D arc, IFShape arcShape, boolean avoidOriginDraw, int cateCount, double totalRadius) {
        this.color = color;
        this.arc = arc;
        this.arcShape = arcShape;
        this.avoidOriginDraw = avoidOriginDraw;
        this.cateCount = cateCount;
        this.totalRadius = totalRadius;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        //渐变圆的半径
        double radius = arc.getWidth() / 2d;
        //这个dot图最小值决定100% 即半径为最小值，baseAxis最小值是负数时，将负值累加到最大
        if(totalRadius != 0) {
            // Any non-zero totalRadius, negative included, replaces half the arc width as the
            // gradient radius.
            radius = totalRadius;
        }

        double centerX = arc.getCenterX();
        double centerY = arc.getCenterY();


        int startColor = getStartColor();
        int endColor = getEndColor();

        canvas.save();
        //圆环、扇面图不适用BackGroud渐变，画图的时候可能中间是空的
        if(arc.getAngleExtent() <= 180d || cateCount != 1) {
            float[] cycles = new float[]{0f, 1f};
            int[] colors = new int[]{startColor, endColor};
            // startColor sits at the centre and endColor at the radius; CLAMP keeps endColor
            // beyond it.
            paint.setShader(new RadialGradient((float)centerX, (float)centerY, (float)radius, colors, cycles, Shader.TileMode.CLAMP));
            arcShape.paint(canvas, paint);
        } else {
            // Mid-angle of the arc. For example, start 30 and extent 240 give 150, which takes the
            // second branch: the gradient runs from the left middle of the bounds to the rightmost
            // arc end. Values under 45, from 315 up, or outside 0–360 all fall to the last branch.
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

            // The colours are swapped relative to the radial case: endColor is at the ellipse
            // point and startColor is at the arc end point.
            gradient = new LinearGradient(start.getX(), start.getY(), end.getX(), end.getY(),
                    endColor, startColor, Shader.TileMode.CLAMP);
            paint.setShader(gradient);

            arcShape.paint(canvas, paint);
        }

        canvas.restore();
    }

    private IFPoint2D getPointWithAngle(double angle) {
        // The angle is negated because canvas y grows downward, so degrees run counter-clockwise
        // on screen. For 90, cos is 0 and sin is -1, giving (x + w/2, y), the top middle of the
        // bounds; 180 gives the left middle, 270 the bottom middle and 360 the right middle.
        double _angle = Math.toRadians(-angle);
        return new IFPoint2D(this.arc.getX() + HALF * (1 + Math.cos(_angle)) * this.arc.getWidth(), this.arc.getY() + HALF * (1 + Math.sin(_angle)) * this.arc.getHeight());
    }

    /**
     * Returns the arc end point with the larger y, the lower one on screen; on a tie it returns
     * the end point.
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
     * The smaller x wins; on a tie it returns the start point.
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
     * The smaller y wins, the higher point on screen; ties give the start point.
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
     * The larger x wins; ties give the end point.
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

    private int getStartColor() {
        // Both ends of the shade pass the same 0.35 factor to IFChartUtils.
        return IFChartUtils.getShadeStartColor(this.color, 0.35f);
    }

    private int getEndColor() {
        return IFChartUtils.getShadeEndColor(this.color, 0.35f);
    }
}
