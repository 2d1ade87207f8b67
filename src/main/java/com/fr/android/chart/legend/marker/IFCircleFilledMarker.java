/*
 * Draws a filled circle centered on (x, y) from a full 0–360 degree arc built from size / 2, and a
 * larger filled back circle built from size * 0.75.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartArc2D;

import org.json.JSONObject;

/**
 * 实心圆占位
 */
public class IFCircleFilledMarker extends IFMarker {

    public IFCircleFilledMarker() {
        super();
    }

    public IFCircleFilledMarker(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        background.paint(canvas, paint, new IFChartArc2D(x, y, size / 2.0, 0.0, 360.0, false));
    }

    @Override
    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y) {
        // The back circle is 1.5 times the front one, e.g. 7.5 against 5 for size 10.
        background.paint(canvas, paint, new IFChartArc2D(x,y, size * 0.75, 0.0, 360.0, false));
    }

}
