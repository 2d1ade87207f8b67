/*
 * Paints a bar as a translucent flat fill in getPaintColor, then adds a three-sided outline in
 * getStrokeColor at getBasicStroke width.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

public class IFBarTransparentChartStyle extends IFTransparentChart {

    private IFChartRect rect;
    private boolean isHorizontal;
    private boolean axisReversed;

    public IFBarTransparentChartStyle(int baseColor, IFChartRect rect, boolean isHorizontal,
                                      boolean avoidOriginDraw, boolean axisReversed) {
        this.rect = rect;
        this.isHorizontal = isHorizontal;
        this.baseColor = baseColor;
        this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();
        paint.setColor(getPaintColor());
        rect.paint(canvas, paint);

        paint.setColor(getStrokeColor());
        paint.setStrokeWidth(getBasicStroke());
        // Unreversed horizontal bars use the path without the left side and reversed ones the path
        // without the right. Vertical bars use the path without the bottom, or without the top
        // when reversed.
        Path path = isHorizontal ?
                (axisReversed ? IFChartUtils.getBoundsWithoutRight(rect) : IFChartUtils.getBoundsWithoutLeft(rect))
                : (axisReversed ? IFChartUtils.getBoundsWithoutTop(rect) : IFChartUtils.getBoundsWithoutBottom(rect));
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

        canvas.restore();
    }
}
