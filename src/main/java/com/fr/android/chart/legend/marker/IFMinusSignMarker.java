/*
 * Draws a horizontal dash through the point via background.draw, and keeps the base square halo
 * from IFMarker.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartLine2D;

import org.json.JSONObject;

/**
 * 中横线形状marker。
 */
public class IFMinusSignMarker extends IFMarker {
    public IFMinusSignMarker() {
        super();
    }

    public IFMinusSignMarker(JSONObject obj) {
        super(obj);
    }

    /**
     * Needs background set; the base class paths return early when it is null.
     */
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // Draws one horizontal line 2×size long through the center.
        this.background.draw(canvas,paint, new IFChartLine2D(x - this.size, y, x + this.size, y));
    }
}
