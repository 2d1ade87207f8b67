/*
 * Draws a plus sign from two lines, each 2×size long, crossing at the point, and keeps the base
 * square halo.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartLine2D;

import org.json.JSONObject;

/**
 * 加号形状的marker。
 */
public class IFPlusSignMarker extends IFMarker {
    public IFPlusSignMarker() {
        super();
    }

    public IFPlusSignMarker(JSONObject obj) {
        super(obj);
    }

    /**
     * With size 5 at (100,100), the lines run from (95,100) to (105,100) and from (100,105) to
     * (100,95).
     */
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        this.background.draw(canvas, paint, new IFChartLine2D(x - this.size, y, x + this.size, y));
        this.background.draw(canvas, paint, new IFChartLine2D(x, y + this.size, x, y - this.size));
    }
}
