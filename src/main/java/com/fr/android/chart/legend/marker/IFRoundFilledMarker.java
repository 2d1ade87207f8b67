/*
 * Fills a full circle of radius size at the point through background.paint, and replaces the
 * square halo with a circle of radius 1.5×size.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartArc2D;

import org.json.JSONObject;

/**
 * 填充实心圆形状的marker。
 */
public class IFRoundFilledMarker extends IFMarker {
    public IFRoundFilledMarker() {
        super();
    }

    public IFRoundFilledMarker(JSONObject obj) {
        super(obj);
    }

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // The 0 to 360 degree sweep closes the circle.
        this.background.paint(canvas, paint, new IFChartArc2D(x, y, this.size, 0.0D, 360.0D, false));
    }

    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y) {
    	// Uses the size that paintChosenMarker has just scaled, so the halo radius animates.
    	this.background.paint(canvas, paint, new IFChartArc2D(x, y, 1.5D * this.size, 0.0D, 360.0D, false));
    }
}
