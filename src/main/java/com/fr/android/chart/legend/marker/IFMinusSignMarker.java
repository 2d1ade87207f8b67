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

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // Draws two horizontal lines 2×size long, half a size above and below the center.
        this.background.draw(canvas,paint, new IFChartLine2D(x - this.size, y - this.size / 2.0D, x + this.size, y - this.size / 2.0D));
        this.background.draw(canvas, paint,new IFChartLine2D(x - this.size, y + this.size / 2.0D, x + this.size, y + this.size / 2.0D));
    }
}
