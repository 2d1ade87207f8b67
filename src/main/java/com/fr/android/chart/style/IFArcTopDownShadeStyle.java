/*
 * Fills a pie slice with a shaded gradient, then outlines it in the line colour. Slices of up to
 * 180 degrees, and any slice when cateCount is not 1, get a radial gradient from the centre.
 * Otherwise the gradient is linear, running along a direction picked by the quarter that holds the
 * slice's middle angle. The helpers give its end points on the bounding ellipse and among the
 * arc's start and end points.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.fr.android.base.IFShape;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFPoint2D;

public class IFArcTopDownShadeStyle extends IFTopDownShadeChart {
    private static final double HALF = 0.5;

    private IFChartArc2D arc;
    private IFShape arcShape;
    private int cateCount = 1;
    private double totalRadius = 0;

    public IFArcTopDownShadeStyle(int color, IFChartArc2D arc, IFShape arcShape, boolean avoid) {
        this.baseColor = color;
        this.arc = arc;
        this.arcShape = arcShape;
        this.avoidOriginDraw = avoid;
    }

    public IFArcTopDownShadeStyle(int color, IFChartArc2D arc, IFShape arcShape, boolean avoid, int cateCount, double totalRadius) {
        this.baseColor = color;
        this.arc = arc;
        this.arcShape = arcShape;
        this.avoidOriginDraw = avoid;
        this.cateCount = cateCount;
        this.totalRadius = totalRadius;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();
        double circleR = arc.getWidth() / 2.0;
        // With totalRadius left at 0, the gradient reaches the slice's own half-width.
        double radius = totalRadius == 0 ? circleR : totalRadius;
        // Both coordinates add half the width, so this is the box's middle when the arc's width
        // and height are equal.
        double circleX = arc.getX() + circleR;
        double circleY = arc.getY() + circleR;
        
        int endColor = getEndColor();
        int startColor = getStartColor();
        if (arc.getAngleExtent() <= 180 || cateCount != 1) {
            float[] poses = new float[]{0.0f, 1.0f};

            // End colour at the centre and start colour at the radius, the reverse of the linear
            // branch below.
            int[] colors = new int[]{endColor, startColor};
            RadialGradient shader = new RadialGradient((float)circleX, (float) circleY, (float) radius, colors, poses, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            arcShape.paint(canvas, paint);
        } else {
            // 45 to 135 starts at the ellipse top, 135 to 225 at its left, and 225 to 315 at its
            // bottom; any other middle angle, including 315 and above, starts at its right. Each
            // case runs toward the arc end point on the opposite side.
            double midAngle = arc.getAngleStart() + arc.getAngleExtent() / 2;
            IFPoint2D startPoint, endPoint;
            if (midAngle >= 45 && midAngle < 135) {
                startPoint = getPointWithAngle(90);
                endPoint = getBottomPoint();
            } else if (midAngle >= 135 && midAngle < 225) {
                startPoint = getPointWithAngle(180);
                endPoint = getRightMostPoint();
            } else if (midAngle >= 225 && midAngle < 315) {
                startPoint = getPointWithAngle(270);
                endPoint = getTopPoint();
            } else {
                startPoint = getPointWithAngle(360);
                endPoint = getLeftMostPoint();
            }
            int color1 = startColor;
            int color2 = endColor;
            // Here the start colour sits at startPoint and the end colour at endPoint.
            LinearGradient shader = new LinearGradient(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(), color1, color2, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            arcShape.paint(canvas, paint);
        }


        // The outline is drawn after the fill, so it lies on top of it.
        paint.setColor(getLineColor());
        arcShape.draw(canvas, paint);
        canvas.restore();
    }

    /**
     * Angle in degrees on the bounding ellipse, negated for y-down screen coordinates: 90 is the
     * top centre and 270 the bottom centre.
     */
    private IFPoint2D getPointWithAngle(double angle) {
        double angleRadian = Math.toRadians(-angle);
        double x = arc.getX() + arc.getWidth() * (HALF + HALF * Math.cos(angleRadian));
        double y = arc.getY() + arc.getHeight() * (HALF + HALF * Math.sin(angleRadian));
        return new IFPoint2D(x, y);
    }

    /**
     * Returns the endpoint that is lower on screen, which is the one with the larger y; on a tie
     * it returns the end point.
     */
    private IFPoint2D getBottomPoint() {
        IFPoint2D startPoint = arc.getStartPoint();
        IFPoint2D endPoint = arc.getEndPoint();
        return startPoint.getY() > endPoint.getY() ? startPoint : endPoint;
    }

    /**
     * Returns the endpoint with the larger x; on a tie it returns the end point.
     */
    private IFPoint2D getRightMostPoint() {
        IFPoint2D startPoint = arc.getStartPoint();
        IFPoint2D endPoint = arc.getEndPoint();
        return startPoint.getX() > endPoint.getX() ? startPoint : endPoint;
    }

    /**
     * Returns the endpoint with the smaller y; on a tie it returns the start point.
     */
    private IFPoint2D getTopPoint() {
        IFPoint2D startPoint = arc.getStartPoint();
        IFPoint2D endPoint = arc.getEndPoint();
        return startPoint.getY() > endPoint.getY() ? endPoint : startPoint;
    }

    /**
     * Returns the endpoint with the smaller x; on a tie it returns the start point.
     */
    private IFPoint2D getLeftMostPoint() {
        IFPoint2D startPoint = arc.getStartPoint();
        IFPoint2D endPoint = arc.getEndPoint();
        return startPoint.getX() > endPoint.getX() ? endPoint : startPoint;
    }
}
