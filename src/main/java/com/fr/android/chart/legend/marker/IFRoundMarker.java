/*
 * Strokes a circle outline of radius size straight onto the canvas in the background's colour
 * instead of going through background.paint. The chosen halo is a circle of radius 1.5×size drawn
 * by the background.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartArc2D;

import org.json.JSONObject;

/**
 * 空心圆形状marker。
 */
public class IFRoundMarker extends IFMarker {
    public IFRoundMarker() {
        super();
    }

    public IFRoundMarker(JSONObject obj) {
        super(obj);
    }

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
    	// These settings change the shared Paint; IFMarker.paint resets it before the next marker.
    	paint.setColor(background.getColor());
    	paint.setStyle(Paint.Style.STROKE);
    	paint.setStrokeWidth(2);
    	paint.setAntiAlias(true);
    	// Canvas takes floats, so the double coordinates and radius are narrowed.
    	canvas.drawCircle((float)x, (float)y, (float)size, paint);
    }

    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y) {
        this.background.paint(canvas, paint, new IFChartArc2D(x, y, this.size * 1.5D, 0.0D, 360.0D, false));
    }
}
