/*
 * Describes an elliptical arc by its centre (x, y), its width and height, and a start angle and
 * extent in degrees. The arc is turned into IFChartGeneralPath polylines sampled every 2 degrees,
 * either forward or reversed, and optionally closed as a sector from the centre. All angles are
 * shifted by 180 degrees, so angle 0 is the leftmost point (x - width/2, y). getMaxX, getMaxY,
 * getCenterY, getBounds and getPath instead measure a width-by-height box starting at x, y.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

public class IFEllipse {
    private float x;
    private float y;
    private float width;
    private float height;
    private float start;
    private float extent;
    /**
     * When true, paint and draw build a closed wedge from the centre instead of an open arc.
     */
    private boolean type;

    public IFEllipse(float x, float y, float width, float height, float start, float extent, boolean type) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.start = start;
        this.extent = extent;
        this.type = type;
    }

    public void paint(Canvas g2d, Paint p) {
        getShape().paint(g2d, p);
    }

    public void draw(Canvas g2d, Paint p) {
        getShape().draw(g2d, p);
    }

    private IFChartGeneralPath getShape() {
        // The end angle is start plus extent, so a negative extent makes the end angle smaller
        // than the start.
        return getShapeWithStartEnd(start, start + extent, type);
    }

    public IFChartGeneralPath getCounterclockwiseShape() {
        return getCounterclockwiseShapeWithStartEnd(start, start + extent, false);
    }

    public IFChartGeneralPath getClockwiseShape() {
        // This always builds an open arc, whatever type says.
        return getShapeWithStartEnd(start, start + extent, false);
    }

    private IFChartGeneralPath getShapeWithStartEnd(float start, float end, boolean fromCenter) {
        IFChartGeneralPath p = new IFChartGeneralPath();

        // Converts degrees to radians and adds π, so start 0 maps to π, whose cosine is -1, and
        // the first point is (x - a, y).
        float startAngle = (float) (start / 180.0f * Math.PI + Math.PI);
        float endAngle = (float) ((end - start) / 180.0f * Math.PI + startAngle);
        float a = width / 2.0f;
        float b = height / 2.0f;


        if (fromCenter) {
            p.moveTo(x, y);
        } else {
            p.moveTo(x + a * (float) Math.cos(startAngle), y + b * (float) Math.sin(startAngle));
        }

        // step of 2 degrees in radians
        for (float j = startAngle; j <= endAngle; j = j + 0.034906585f) {
            p.lineTo(x + a * (float) Math.cos(j), y + b * (float) Math.sin(j));
        }

        // The float step rarely lands exactly on endAngle, so the end point is added explicitly.
        // For example, an extent of 5° samples 0°, 2° and 4°, then adds 5°. With a negative extent
        // the loop never runs, and only this final segment is drawn.
        p.lineTo(x + a * (float) Math.cos(endAngle), y + b * (float) Math.sin(endAngle));

        if (fromCenter) {
            // Closing the path draws a straight line from the arc's end back to the centre, which
            // completes the sector.
            p.closePath();
        }
        return p;
    }

    private IFChartGeneralPath getCounterclockwiseShapeWithStartEnd(float start, float end, boolean fromCenter) {
        IFChartGeneralPath p = new IFChartGeneralPath();

        float startAngle = (float) (start / 180.0f * Math.PI + Math.PI);
        float endAngle = (float) ((end - start) / 180.0f * Math.PI + startAngle);
        float a = width / 2.0f;
        float b = height / 2.0f;


        if (fromCenter) {
            p.moveTo(x, y);
        } else {
            // This traces the same arc from endAngle back to startAngle, giving the same points in
            // reverse order.
            p.moveTo(x + a * (float) Math.cos(endAngle), y + b * (float) Math.sin(endAngle));
        }

        // step of 2 degrees in radians
        for (float j = endAngle; j >= startAngle; j = j - 0.034906585f) {
            p.lineTo(x + a * (float) Math.cos(j), y + b * (float) Math.sin(j));
        }

        p.lineTo(x + a * (float) Math.cos(startAngle), y + b * (float) Math.sin(startAngle));

        if (fromCenter) {
            p.closePath();
        }
        return p;
    }

    private IFPoint2D getPointWithAngle(float angle) {
        float a = width / 2.0f;
        float b = height / 2.0f;
        // Uses the same degree-to-radian mapping with a π offset as the path builders, so the
        // returned points lie on the drawn arc.
        float angle_current = (float) (angle / 180.0f * Math.PI + Math.PI);
        return new IFPoint2D(x + a * Math.cos(angle_current), y + b * Math.sin(angle_current));
    }

    public IFPoint2D getStartPoint() {
        return getPointWithAngle(start);
    }

    private IFPoint2D getMiddlePoint() {
        return getPointWithAngle(start + extent / 2.0f);
    }

    public IFPoint2D getEndPoint() {
        return getPointWithAngle(start + extent);
    }

    private IFPoint2D getCenterPoint() {
        return new IFPoint2D(x, y);
    }

    public float getMiddleAngle() {
        // The result is in raw degrees without the 180-degree offset, in the same convention as
        // start.
        return start + extent / 2;
    }

    private IFPoint2D getMaxXPoint() {
        float a = width / 2.0f;
        return new IFPoint2D(x + a, y);
    }

    private IFPoint2D getMinXPoint() {
        float a = width / 2.0f;
        return new IFPoint2D(x - a, y);
    }

    public void setExtent(float extent) {
        this.extent = extent;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getMaxX() {
        return x + width;
    }

    public float getMaxY() {
        return y + height;
    }

    public float getCenterY() {
        return y + height / 2;
    }

    public IFChartRect getBounds() {
        return new IFChartRect(x, y, width, height);
    }

    public IFChartGeneralPath getPath() {
        IFChartGeneralPath path = new IFChartGeneralPath();
        // Adds the full oval inside getBounds and ignores start and extent.
        path.getPath().addOval(getBounds().getRectF(), Path.Direction.CW);
        return path;
    }
}
