/*
 * Draws an X from two diagonal lines crossing at the point, each reaching size out along both
 * axes, and keeps the base square halo.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartLine2D;

import org.json.JSONObject;

/**
 * 符号x形状的marker。
 */
public class IFXMarker extends IFMarker {
    public IFXMarker() {
        super();
    }

    public IFXMarker(JSONObject obj) {
        super(obj);
    }

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // Top-left to bottom-right first, then bottom-left to top-right.
        this.background.draw(canvas,paint,new IFChartLine2D(x - this.size, y - this.size, x + this.size, y + this.size));
        this.background.draw(canvas,paint, new IFChartLine2D(x - this.size, y + this.size, x + this.size, y - this.size));
    }
}
