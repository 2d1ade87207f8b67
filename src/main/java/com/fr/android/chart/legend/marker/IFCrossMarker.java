/*
 * Draws a plus-shaped marker of one horizontal and one vertical stroke, each 2 * size long,
 * crossing at (x, y).
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartLine2D;

import org.json.JSONObject;

/**
 * 十字星占位
 */
public class IFCrossMarker extends IFMarker {

    public IFCrossMarker() {
        super();
    }

    public IFCrossMarker(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        //十字星一条横向线条
        background.draw(canvas, paint, new IFChartLine2D(x - size, y, x
                + size, y));

        // 十字星一条竖向线条
        background.draw(canvas, paint, new IFChartLine2D(x, y + size, x, y - size));
    }

}
