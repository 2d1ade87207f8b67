/*
 * Draws an arc shape as a translucent fill followed by an outline, using the fill colour, stroke
 * colour and stroke width supplied by IFTransparentChart.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFShape;

/**
 * 圆弧透明背景风格
 */

public class IFArcTransparentChartStyle extends IFTransparentChart {
    private IFShape arcShape;

    public IFArcTransparentChartStyle(int baseColor, IFShape arcShape, boolean avoidOriginDraw) {
        this.arcShape = arcShape;
        this.avoidOriginDraw = avoidOriginDraw;
        this.baseColor = baseColor;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();

        // Fills first, then switches paint to STROKE for the outline. The colour, width and style
        // changes stay on paint after return, because restore covers only canvas state.
        paint.setColor(getPaintColor());
        arcShape.paint(canvas, paint);
        paint.setColor(getStrokeColor());
        paint.setStrokeWidth(getBasicStroke());
        paint.setStyle(Paint.Style.STROKE);
        arcShape.draw(canvas, paint);
        canvas.restore();
    }
}
