/*
 * A straight segment between two IFPoint2D endpoints, stroked with drawLine or filled through a
 * two-point path. It has no animation or hit testing: the factor and animation-type setters do
 * nothing, isContains returns false, and the type is NONE.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.shapes.Shape;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationType;

public class IFChartLine2D extends Shape implements IFShape {

    /**
     * Endpoints are held by reference when passed to the first constructor.
     */
    private IFPoint2D start;
    private IFPoint2D end;

    public IFChartLine2D(IFPoint2D start, IFPoint2D end) {
        this.start = start;
        this.end = end;
    }

    public IFChartLine2D(int startX, int startY, int endX, int endY) {
        start = new IFPoint2D(startX, startY);
        end = new IFPoint2D(endX, endY);
    }

    public IFChartLine2D(double startX, double startY, double endX, double endY) {
        // Doubles are truncated toward zero, e.g. 2.9 becomes 2.
        start = new IFPoint2D((int) startX, (int) startY);
        end = new IFPoint2D((int) endX, (int) endY);
    }

    @Override
    public void setFactor(float factor) {}

    public Path getPath() {
        Path path = new Path();
        path.moveTo(start.getX(), start.getY());
        path.lineTo(end.getX(), end.getY());
        return path;
    }

    public IFPoint2D getP1() {
        return start;
    }

    public IFPoint2D getP2() {
        return end;
    }

    @Override
    public boolean isContains(IFPoint2D point) {
        return false;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawLine(start.getX(), start.getY(), end.getX(), end.getY(), paint);
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(getPath(), paint);
    }

    @Override
    public IFChartRect getBounds2D() {
        // Bounds start at the smaller corner; a horizontal line gives height 0.
        final double x = Math.min(start.getX(), end.getX());
        final double y = Math.min(start.getY(), end.getY());
        final double width = Math.abs(start.getX() - end.getX());
        final double height = Math.abs(start.getY() - end.getY());

        return new IFChartRect(x, y, width, height);
    }

    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {

    }

    @Override
    public void setAnimationType(IFAnimationType animationType) {

    }

    @Override
    public IFAnimationType getAnimationType() {
        return IFAnimationType.NONE;
    }
}
