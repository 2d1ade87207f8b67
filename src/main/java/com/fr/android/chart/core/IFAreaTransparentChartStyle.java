/*
 * Fills an area-chart path with the single colour from getPaintColor of IFTransparentChart, inside
 * a canvas save/restore pair, with no outline or gradient.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartGeneralPath;

public class IFAreaTransparentChartStyle extends IFTransparentChart {
    private IFChartGeneralPath areaPath;

    public IFAreaTransparentChartStyle(int baseColor, boolean avoidOriginDraw, IFChartGeneralPath areaPath) {
        this.baseColor = baseColor;
        this.avoidOriginDraw = avoidOriginDraw;
        this.areaPath = areaPath;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();

        paint.setColor(getPaintColor());
        areaPath.paint(canvas, paint);

        canvas.restore();
    }
}
