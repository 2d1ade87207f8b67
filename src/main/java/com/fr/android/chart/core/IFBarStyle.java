/*
 * Shared base for the 3D bar styles. It holds the bar rect, the size thresholds and the stroke
 * width, derives the border, gradient and inner-edge colors from the inherited color, and offers
 * drawNormal as a plain fallback for bars too small to shade.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

public abstract class IFBarStyle extends IFPlane3DChart {

    protected static final double MIN_WIDTH = 4;
    protected static final double MIN_HEIGHT = 4;
    protected static final double DET = 0.1;
    protected static final int STROKE_WIDTH = 1;
    protected static final float PAINT_ALPHA = 0.35f;
    protected static final float STROKE_ALPHA = 0.33f;


    protected IFChartRect rect;

    protected int getStrokeColor() {
        // Derived by IFChartUtils from color with offsets 0, -DET and DET.
        return IFChartUtils.getColorFromBaseColor(color, 0, -DET, DET);
    }

    protected int getShadeStartColor() {
        return IFChartUtils.getShadeStartColor(color, PAINT_ALPHA);
    }

    protected int getShadeEndColor() {
        return IFChartUtils.getShadeEndColor(color, PAINT_ALPHA);
    }

    protected int getInnerStrokeColor() {
        // White at alpha 84 of 255, about one third opacity.
        return Color.argb(84, 255, 255, 255);
    }

    /**
     * Fills the shape with a solid color only when avoidOriginDraw is true. Otherwise it draws
     * nothing.
     */
    protected void drawNormal(Canvas canvas, Paint paint, IFShape shape, int color) {
        if (!isAvoidOriginDraw()) {
            return;
        }
        canvas.save();
        paint.setColor(color);
        shape.paint(canvas, paint);
        canvas.restore();
    }
}
