/*
 * Models a circular or elliptical arc, or a pie slice when useCenter is set, for chart drawing,
 * hit testing and path building. Angles are kept in degrees in start and end. drawArc2D converts
 * them to Android's convention with (360 - end) % 360 before calling Canvas.drawArc.
 * getPointWithAngle and the polyline builders instead add PI, so degree 0 lies left of the center.
 * Animation runs through the shared factor and lastShape fields: setLastShape and setFactor must
 * be set before draw or paint, and each frame interpolates from the previous arc toward this one.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.shapes.Shape;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;

public class IFChartArc2D extends Shape implements IFShape, IFAnimationSetter {

    /**
     * x and y are the center, not a corner; getX and getY subtract r to reach the top-left. r is
     * the radius drawArc2D uses, while width and height are the full ellipse extents used by hit
     * testing and the point and path helpers.
     */
    private float x, y, width, height, r;
    /**
     * end holds the end angle in degrees even though constructors fill it from a parameter named
     * extent; getAngleExtent returns end minus start.
     */
    private float start, end;
    private boolean useCenter;

    /**
     * Animation progress: 1 draws the arc in full, and values below 1 draw a partial arc and skip
     * the white outline.
     */
    private float factor = 1f;
    /**
     * The arc shown before this one; when set, drawArc2D tweens angles from it instead of growing
     * the slice from its middle.
     */
    private IFChartArc2D lastShape = null;

    public IFChartArc2D(double x, double y, double w, double h, double start, double extent, boolean useCenter) {
        this.x = (float)x;
        this.y = (float)y;
        this.width = (float)w;
        this.height = (float)h;
        // Radius is the smaller half-side, so a 100x60 box gives r = 30 while width and height
        // stay 100 and 60.
        this.r = Math.min(this.width / 2, this.height / 2);
        this.start = (float)start;
        this.end = (float)extent;
        this.useCenter = useCenter;

    }

    public IFChartArc2D(double x, double y, double r, double start, double extent, boolean useCenter) {
        this.x = (float)x;
        this.y = (float)y;
        this.r = (float)r;
        this.width = this.r * 2;
        this.height = this.r * 2;
        this.start = (float)start;
        this.end = (float)extent;
        this.useCenter = useCenter;

    }

    public IFChartArc2D(float x, float y, float width, float height, float start, float extent, boolean useCenter) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.start = start;
        this.end = extent;
        this.useCenter = useCenter;
    }


    public IFChartArc2D(float x, float y, float r, float start, float extent, boolean useCenter) {
        this.x = x;
        this.y = y;
        this.r = r;
        this.width = this.r * 2;
        this.height = this.r * 2;
        this.start = start;
        this.end = extent;
        this.useCenter = useCenter;
        this.width = this.height = r * 2;

    }

    /**
     * Center comes from the rect's center, and the radius from its width alone, so a non-square
     * rect yields a circle of half its width.
     */
    public IFChartArc2D(IFChartRect bounds, float start, float extent, boolean useCenter){
        this.x = (float)bounds.getCenterX();
        this.y = (float)bounds.getCenterY();
        this.width = (float)bounds.getWidth();
        this.height = (float)bounds.getHeight();
        this.r = this.width / 2;
        this.start = start;
        this.end = extent;
        this.useCenter = useCenter;
    }

    /**
     * 获取Arc起始点
     *
     * @return 点位置
     */
    public IFPoint2D getStartPoint() {
        return getPointWithAngle(start);
    }

    /**
     * 获取中心点位置
     *
     * @return 中心点位置
     */
    public IFPoint2D getCenterPoint() {
        return new IFPoint2D(x, y);
    }

    /**
     * 获取中间点位置
     *
     * @return 中间点位置
     */
    public IFPoint2D getMiddlePoint() {
        // The middle angle is start plus half the extent, e.g. start 30 and end 90 give 60.
        return getPointWithAngle(start + (float)getAngleExtent() / 2);
    }

    /**
     * 获取结束点位置
     *
     * @return 结束点位置
     */
    public IFPoint2D getEndPoint() {
        return getPointWithAngle(end);
    }

    public double getX() {
        return x - r;
    }

    public double getY() {
        return y - r;
    }

    public double getCenterX() {
        return x;
    }

    public double getCenterY() {
        return y;
    }

    /**
     * Signed: an end below start gives a negative extent.
     */
    public double getAngleExtent() {
        return end - start;
    }

    public double getAngleStart() {
        return start;
    }

    public double getAngleEnd() {
        return end;
    }

    public double getAngleHalf() {
        return (start + end) / 2;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        // draw strokes and paint fills; both share drawArc2D and change the caller's paint style.
        paint.setStyle(Paint.Style.STROKE);
        drawArc2D(canvas, paint);
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        drawArc2D(canvas, paint);
    }


    private void drawArc2D(Canvas canvas, Paint paint){

        // Bounding square of side 2r around the center, so a drawn arc is always circular.
        float x1 = x - r, y1 = y - r;
        float x2 = x + r, y2 = y + r;

        RectF ovalRect = new RectF(x1, y1, x2, y2);

        // Flips the end angle into Canvas.drawArc's clockwise degrees, so sweeping by the positive
        // extent covers the arc: start 30 and end 90 give a drawing start of 270 and a sweep of
        // 60.
        float start = (360 - this.end) % 360;
        float angleExtent = (float)getAngleExtent();
        //动画
        if(lastShape != null) {
            float lastAngleExtend = (float)lastShape.getAngleExtent();
            float lastStart = (360 - lastShape.end) % 360;

            // 取与上一次起始角距离最近的等价角度
            float animStart = start;
            // These two checks shift animStart by a full turn when that brings it nearer
            // lastStart, so the tween never spins the long way round: lastStart 350 and start 10
            // make animStart 370, a gap of 20.
            if(Math.abs(animStart - lastStart) > Math.abs(animStart - lastStart + 360)) {
                animStart += 360;
            }

            // Handles the opposite wrap: lastStart 10 and start 350 make animStart -10.
            if(Math.abs(animStart - lastStart) > Math.abs(animStart - lastStart - 360)) {
                animStart -= 360;
            }


            // Linear tween: factor 0 redraws the last arc, and factor 1 draws this one.
            canvas.drawArc(ovalRect, lastStart + (animStart - lastStart) * factor, lastAngleExtend + (angleExtent - lastAngleExtend) * factor, useCenter, paint);
        } else {
            // With no previous arc the slice grows from its middle angle: with extent 60 and
            // factor 0.5 it starts 15 degrees past start and sweeps 30.
            final float starting = (float)getAngleExtent() / 2;
            canvas.drawArc(ovalRect, start + starting - starting * factor, (float) getAngleExtent() * factor, useCenter, paint);
        }

        // After the animation completes, a white outline is stroked over the final arc.
        // canvas.save and restore do not undo Paint changes, so the caller's paint stays white,
        // stroked and anti-aliased.
        if(factor >= 1) {
            canvas.save();
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setAntiAlias(true);
            canvas.drawArc(ovalRect, start, angleExtent, useCenter, paint);
            canvas.restore();
        }
    }

    @Override
    public boolean isContains(IFPoint2D point) {
        // A null point is never inside.
        if(point == null) return false;

        Path path = new Path();
        // The hit area uses the width-by-height box, not the r square that drawArc2D paints.
        float x1 = x - width / 2, y1 = y - height / 2;
        float x2 = width + x1, y2 = height + y1;

        RectF ovalRect = new RectF(x1, y1, x2, y2);

        float start = (360 - end) % 360;
        float angleExtent = (float)(getAngleExtent() + start) - start;
        // A full turn is added as a closed arc. Otherwise a wedge is built from the center, a line
        // to the start edge and the arc, whatever useCenter says.
        if(angleExtent == 360) {
            path.addArc(ovalRect, start, angleExtent);
        } else {
            path.moveTo(x, y);
            double angle = start * Math.PI / 180.;
            path.lineTo((float) (x + (width / 2) * Math.cos(angle)), (float) (y + (height / 2) * Math.sin(angle)));
            path.arcTo(ovalRect, start, angleExtent);
            path.close();
        }

        Region region = new Region();
        // The region is clipped to 0..10000 on both axes, so any part outside that box never
        // reports a hit.
        region.setPath(path, new Region(0, 0, 10000, 10000));

        // Point coordinates are truncated to int before the test.
        return region.contains((int) point.getX(), (int) point.getY());
    }

    @Override
    public IFChartRect getBounds2D() {
        // Uses the r square, while getBounds uses width and height.
        RectF rectF = new RectF((float)(this.getCenterX() - r), (float)(this.getCenterY() - r), (float)(this.getCenterX() + r), (float) (this.getCenterY() + r));

        final double x = rectF.left;
        final double y = rectF.top;
        final double width = rectF.width();
        final double height = rectF.height();

        return new IFChartRect(x ,y, width, height);
    }

    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {
        // Draws a wedge 3 px outside the radius with the same angle conversion as drawArc2D: start
        // 30 and end 90 give a drawing start of 270 and a sweep of 60.
        float start = 360 - this.start;
        float end = (360 - this.end) % 360;
        float x1 = x-r-3, y1 = y-r-3, x2 = r*2+x1+6, y2 = r*2+y1+6;

        RectF ovalRect = new RectF(x1,y1,x2,y2);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(ovalRect, end, start - end, true, paint);
    }

    /**
     * 动画类型为空
     */
    @Override
    public IFAnimationType getAnimationType() {

        return IFAnimationType.NONE;
    }

    /**
     * True when angle a lies in [start, start + |extent|) after both are normalized. An extent of
     * 360 or more contains every angle. Example: start 350, extent 20, a 5 gives 5 - (-10) = 15,
     * which is below 20.
     */
    private boolean containsAngle(double a) {
        double angExt = Math.abs(getAngleExtent());
        boolean backwards = (angExt < 0.0);
        if (backwards) {
            angExt = -angExt;
        }
        if (angExt >= 360.0) {
            return true;
        }
        a = normalizeDegrees(a) - normalizeDegrees(getAngleStart());
        if (backwards) {
            a = -a;
        }
        if (a < 0.0) {
            a += 360.0;
        }

        return (a >= 0.0) && (a < angExt);
    }

    /**
     * Maps to (-180, 180]: 190 becomes -170, 540 becomes 180, and 900 becomes 900 - 3*360 = -180,
     * which is then reported as 180.
     */
    private double normalizeDegrees(double angle) {
        if (angle > 180.0) {
            if (angle <= (180.0 + 360.0)) {
                angle = angle - 360.0;
            } else {
                angle = angle - Math.round(angle / 360.0) * 360.0;

                if (angle == -180.0) {
                    angle = 180.0;
                }
            }
        } else if (angle <= -180.0) {
            if (angle > (-180.0 - 360.0)) {
                angle = angle + 360.0;
            } else {
                angle = angle - Math.round(angle / 360.0) * 360.0;
                if (angle == -180.0) {
                    angle = 180.0;
                }
            }
        }
        return angle;
    }


    /**
     * Updates center and size but not r, so drawArc2D and getBounds2D keep the old radius.
     */
    public void setFrame(double x, double y, double w, double h) {
        this.x = (float)x;
        this.y = (float)y;
        this.width = (float) w;
        this.height = (float) h;
    }

    public Path getPath() {
        Path path = new Path();
        // Passes start straight to Android as its start angle, without drawArc2D's (360 - end)
        // conversion.
        path.addArc(new RectF((float) getCenterX() - r, (float) getCenterY() - r, (float) getCenterX() + r, (float) getCenterY() + r), start, (float) getAngleExtent());
        return path;
    }

    /**
     * 获取通用Path
     *
     * @return 通用Path
     */
    public IFChartGeneralPath getGeneralPath() {
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        chartGeneralPath.getPath().addPath(this.getPath());
        return chartGeneralPath;
    }

    @Override
    public void setFactor(float factor) {
        this.factor = factor;
    }

    public void setLastShape(IFChartArc2D lastShape) {
        this.lastShape = lastShape;
    }

    @Override
    public void setAnimationType(IFAnimationType type) {
        return;
    }


    public void setUseCenter(boolean useCenter) {
        this.useCenter = useCenter;
    }

    public void setStart(float start) {
        this.start = start;
    }

    public void setEnd(float end) {
        this.end = end;
    }

    public boolean isUseCenter() {
        return useCenter;
    }

    /**
     * Approximates the arc with line segments every 2 degrees, in getPointWithAngle's convention.
     * isDeepPath starts at the center and closes the path into a wedge. If endDegree is below
     * startDegree the loop never runs, and only the end point is added.
     */
    public IFChartGeneralPath getShapeWithStartEnd(float startDegree, float endDegree, boolean isDeepPath) {

        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        // Adding PI puts degree 0 on the left: 0 gives PI, so the point is x - rx.
        float radStart = (float) (startDegree / 180 * Math.PI + Math.PI);
        float radEnd = (float) (radStart + (endDegree - startDegree) / 180 * Math.PI);

        float rx = this.width / 2;
        float ry = this.height / 2;

        if (isDeepPath) {
            chartGeneralPath.moveTo(x, y);
        } else {
            chartGeneralPath.moveTo(x + rx * (float) Math.cos(radStart), y + ry * (float) Math.sin(radStart));
        }
        for (float i = radStart; i <= radEnd; i += (float) (2 * Math.PI / 180)) {
            chartGeneralPath.lineTo(x + rx * (float) Math.cos(i), y + ry * (float) Math.sin(i));
        }

        // The loop can stop short of radEnd, so the exact end point is added last.
        chartGeneralPath.lineTo(x + rx * (float) Math.cos(radEnd), y + ry * (float) Math.sin(radEnd));
        if (isDeepPath) {
            chartGeneralPath.closePath();
        }
        return chartGeneralPath;
    }


    /**
     * Same polyline as getShapeWithStartEnd, but walked from the end angle back to the start.
     */
    public IFChartGeneralPath getCounterclockwiseShapeWithStartEnd(float startDegree, float endDegree, boolean isDeepPath){
        IFChartGeneralPath chartGeneralPath = new IFChartGeneralPath();
        float radStart = (float) (startDegree / 180 * Math.PI + Math.PI);
        float radEnd = (float) (radStart + (endDegree - startDegree) / 180 * Math.PI);

        float rx = this.width / 2;
        float ry = this.height / 2;

        if (isDeepPath) {
            chartGeneralPath.moveTo(x, y);
        } else {
            chartGeneralPath.moveTo(x + rx * (float) Math.cos(radEnd), y + ry * (float) Math.sin(radEnd));
        }
        for (float i = radEnd; i >= radStart; i -= (float) (2 * Math.PI / 180)) {
            chartGeneralPath.lineTo(x + rx * (float) Math.cos(i), y + ry * (float) Math.sin(i));
        }

        chartGeneralPath.lineTo(x + rx * (float) Math.cos(radStart), y + ry * (float) Math.sin(radStart));
        if (isDeepPath) {
            chartGeneralPath.closePath();
        }
        return chartGeneralPath;


    }

    /**
     * 顺时针方向的圆弧路径
     *
     * @return 圆弧路径
     */
    public IFShape getClockwiseShape() {
        return getShapeWithStartEnd(start, end, false);
    }
    /**
     * 逆时针方向的圆弧路径
     *
     * @return 圆弧路径
     */
    public IFShape getCounterclockwiseShape() {
        return getCounterclockwiseShapeWithStartEnd(start, end, false);
    }


    /**
     * 角度获取点
     *
     * @param degree 角度
     * @return 角度在弧上所在点
     */
    public IFPoint2D getPointWithAngle(float degree) {
        float rx = this.width / 2;
        float ry = this.height / 2;

        // Example: degree 90 gives 3PI/2, where sin is -1, so the point is y - ry, above the
        // center in screen coordinates.
        final double rad = (float) (degree / 180 * Math.PI + Math.PI);

        return new IFPoint2D(x + rx * Math.cos(rad), y + ry * Math.sin(rad));
    }

    public IFChartRect getBounds() {
        // Treats x and y as the center and uses the width-by-height box.
        return new IFChartRect(x - width / 2, y - height / 2, width, height);
    }

}
