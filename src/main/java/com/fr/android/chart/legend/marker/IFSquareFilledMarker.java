/*
 * Paints a square with side 1.5×size centered on the point through background.paint, and keeps the
 * base 3×size halo.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartRect;

import org.json.JSONObject;

/**
 * 实心矩形形状marker。
 */
public class IFSquareFilledMarker extends IFMarker {
    public IFSquareFilledMarker() {
        super();
    }

    public IFSquareFilledMarker(JSONObject obj) {
        super(obj);
    }

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // With size 4 at (10,10), the top-left corner is (7,7) and the side is 6.
        IFChartRect rect = new IFChartRect(x - this.size * 0.75D, y - this.size  * 0.75D,this.size * 1.5D,this.size * 1.5D);
        this.background.paint(canvas, paint, rect);
    }

}
