/*
 * Draws a marker of three equal horizontal strokes, each from x - size to x + size, at heights y -
 * size, y and y + size, all drawn as lines with the background's draw.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartLine2D;

import org.json.JSONObject;

/**
 * 三条等长横线组成的占位
 */
public class IFAllEqualMarker extends IFMarker {

    public IFAllEqualMarker() {
        super();
    }

    public IFAllEqualMarker(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        background.draw(canvas, paint, new IFChartLine2D(x - size, y - size, x + size, y - size));
        background.draw(canvas, paint, new IFChartLine2D(x - size, y, x + size, y));
        background.draw(canvas, paint, new IFChartLine2D(x - size, y + size, x + size, y + size));

    }

}
