/*
 * Fills a pie slice with a two-colour gradient derived from its colour. Slices of at most 180
 * degrees, and any slice when cateCount is not 1, get a radial gradient around the arc's centre. A
 * larger slice with cateCount 1 gets a linear gradient instead, and its direction depends on which
 * quarter the slice's middle angle lies in. The private helpers supply that gradient's end points,
 * on the arc's bounding ellipse and among the arc's start and end points.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartArc2D;
import com.fr.android.chart.shape.IFPoint2D;

/**
 * 饼类图风格和面图的风格相一致
 * 也是一块平面，内部填充颜色
 * 只是颜色填充的是渐变色
 */

public class IFArcPlane3DStyle extends IFPlane3DChart {
    private static final double HALF = 0.5;
    
    private IFChartArc2D arc;
    private IFShape arcShape;
    private int cateCount = 1;
    private double totalRadius = 0;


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
        double circleR = arc.getWidth() / 2.0;
        // With totalRadius left at 0, the gradient reaches the slice's own half-width; any other
        // value sets the radius directly.
        double radius = totalRadius == 0 ? circleR : totalRadius;
        double circleX = arc.getCenterX();
        double circleY = arc.getCenterY();
        
        int startColor = getStartColor();
        int endColor = getEndColor();
        
        canvas.save();
        if (arc.getAngleExtent() <= 180 || cateCount != 1) {
            float[] poses = new float[]{0.0f, 1.0f};
            int[] colors = new int[]{startColor, endColor};
            //需要根据圆心位置和设置的半径绘制shader
            RadialGradient shader = new RadialGradient((float)circleX, (float) circleY, (float) radius, colors, poses, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            arcShape.paint(canvas, paint);
        } else {
            // The middle angle picks the start side: 45 to 135 starts at the ellipse top, 135 to
            // 225 at its left, and 225 to 315 at its bottom. Everything else, including 315 and
            // above, starts at its right. For start 30 and extent 270 the middle is 165, so the
            // gradient runs from the left edge to the rightmost arc end point.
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
            
            // The colours are reversed relative to the radial case: endColor sits at startPoint
            // and startColor at endPoint.
            LinearGradient shader = new LinearGradient(startPoint.getX(), startPoint.getY(), endPoint.getX(), endPoint.getY(), endColor, startColor, Shader.TileMode.CLAMP);
            paint.setShader(shader);
            arcShape.paint(canvas, paint);
        }
        canvas.restore();
    }

    /**
     * Maps an angle in degrees to a point on the arc's bounding ellipse. Negating the angle suits
     * screen coordinates, where y grows downward, so 90 gives the top centre, 180 the left centre
     * and 270 the bottom centre.
     */
    private IFPoint2D getPointWithAngle(double angle) {
        double angleRadian = Math.toRadians(-angle);
        double x = arc.getX() + arc.getWidth() * (HALF + HALF * Math.cos(angleRadian));
        double y = arc.getY() + arc.getHeight() * (HALF + HALF * Math.sin(angleRadian));
        return new IFPoint2D(x, y);
    }

    /**
     * Returns whichever of the arc's start and end points has the larger y, meaning lower on
     * screen; on a tie it returns the end point.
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

    private int getStartColor() {
        // Both shade colours come from IFChartUtils with the same factor of 0.35. The radial fill
        // puts the start colour at the centre.
        return IFChartUtils.getShadeStartColor(color, 0.35f);
    }

    private int getEndColor() {
        return IFChartUtils.getShadeEndColor(color, 0.35f);
    }

}
