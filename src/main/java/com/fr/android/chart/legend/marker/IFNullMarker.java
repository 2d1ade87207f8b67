/*
 * Draws nothing at the point and reports itself as a null marker, so only its chosen-state halo, a
 * full circle of radius 0.75×size, can appear.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartArc2D;

import org.json.JSONObject;

/**
 * 空的标记。
 */
public class IFNullMarker extends IFMarker {
    public IFNullMarker() {
        super();
    }

    public IFNullMarker(JSONObject obj) {
        super(obj);
    }

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {

    }

    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y) {
    	// Overrides the partial ALPHA set by paintChosenMarker, so this halo is opaque.
    	paint.setAlpha(255);
        this.background.paint(canvas, paint,new IFChartArc2D(x, y, this.size * 0.75D, 0.0D, 360.0D, false));
    }

    public boolean isNullMarker() {
        return true;
    }
}
