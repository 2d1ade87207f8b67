/*
 * Draws seven parallel strokes running from lower left to upper right that hatch the square from x
 * - size to x + size and y - size to y + size, half a size apart.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartLine2D;

import org.json.JSONObject;

/**
* 顺时针线条占位
*/
public class IFClockLineMarker extends IFMarker {

    public IFClockLineMarker() {
        super();
    }
    public IFClockLineMarker(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {

        // Strokes run from the top-left corner to the bottom-right one; the fourth is the full
        // diagonal, and the ones around it shorten toward the corners.
        background.draw(canvas, paint, new IFChartLine2D(x - size, y - size * 0.5, x
                - size * 0.5, y - size));
        background.draw(canvas, paint, new IFChartLine2D(x - size, y , x
                , y - size));
        background.draw(canvas, paint, new IFChartLine2D(x - size, y + size * 0.5, x
                + size * 0.5, y - size));
        background.draw(canvas, paint, new IFChartLine2D(x - size, y + size, x
                + size, y - size));
        background.draw(canvas, paint, new IFChartLine2D(x - size * 0.5, y + size, x
                + size, y - size * 0.5));
        background.draw(canvas, paint, new IFChartLine2D(x, y + size, x
                + size, y ));
        background.draw(canvas, paint, new IFChartLine2D(x + size * 0.5, y + size, x
                + size, y + size * 0.5));
    }

}
