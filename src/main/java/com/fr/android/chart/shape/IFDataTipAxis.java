/*
 * Draws a guide segment of signed length from start, with a solid dot of radius r at each end; TOP
 * and BOTTOM make it horizontal, LEFT and RIGHT vertical. It only draws: bounds are null, hit
 * tests always fail, and factor and animation settings are ignored.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFPosition;

/**
 * 数据提示坐标轴shape
 */
public class IFDataTipAxis implements IFShape {

    private float length = 0;
    /**
     * The starting value 5 is passed through IFHelper.calculateSize in both constructors, so the
     * stored radius is the converted size.
     */
    private float r = 5;
    private int color = Color.argb(127, 106, 120, 131);
    private int lineWidth = 2;
    private IFPosition position = IFPosition.BOTTOM;
    private IFPoint2D start;

    /**
     * The default axis has zero length, so both dots land on (0, 0).
     */
    public IFDataTipAxis() {
        this.start = new IFPoint2D(0, 0);
        this.length = 0;
        this.r = IFHelper.calculateSize(r);
    }

    public IFDataTipAxis(IFPoint2D start, float length) {
        this.start = start;
        this.length = length;
        this.r = IFHelper.calculateSize(r);
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint(canvas, paint);
    }

    @Override
    public IFAnimationType getAnimationType() {
        return IFAnimationType.NONE;
    }

    @Override
    public void paint(Canvas canvas, Paint paint) {
        // Leaves color, style and stroke width set on the caller's paint; FILL_AND_STROKE makes
        // the dots solid.
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(lineWidth);
        // The line is trimmed by r at both ends so it meets the dot edges, and the trim takes
        // length's sign: start x 10, length 100 and r 5 draw 15..105 with dots at 10 and 110,
        // while length -100 draws 5..-85 with dots at 10 and -90.
        double offset = r;
        if (length < 0) {
            offset = -r;
        }
        switch (position) {
            case BOTTOM:
            case TOP:
                canvas.drawLine((float) (start.getX() + offset), start.getY(), (float) (start.getX() + length - offset), start.getY(), paint);
                canvas.drawCircle(start.getX(), start.getY(), r, paint);
                canvas.drawCircle(start.getX() + length, start.getY(), r, paint);
                break;
            case LEFT:
            case RIGHT:
                // Vertical axes run upward for positive length, because the far dot sits at start
                // y minus length.
                canvas.drawLine(start.getX(), (float) (start.getY() - offset), start.getX(), (float) (start.getY() - length + offset), paint);
                canvas.drawCircle(start.getX(), start.getY(), r, paint);
                canvas.drawCircle(start.getX(), start.getY() - length, r, paint);
                break;
            default:
        }
    }

    public IFPoint2D getStart() {
        return start;
    }

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public void setPosition(IFPosition position) {
        this.position = position;
    }

    @Override
    public IFChartRect getBounds2D() {
        return null;
    }

    @Override
    public void setFactor(float factor) {
    }

    @Override
    public boolean isContains(IFPoint2D p) {
        return false;
    }

    @Override
    public void setAnimationType(IFAnimationType animationType) {
    }

    @Override
    public void drawDragBorder(Canvas canvas, Paint paint) {
    }
}
