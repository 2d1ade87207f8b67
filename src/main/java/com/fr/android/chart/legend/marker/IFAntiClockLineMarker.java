/*
 * Draws seven parallel strokes running from upper left to lower right that hatch the square from x
 * - size to x + size and y - size to y + size, spaced half a size apart.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartLine2D;

import org.json.JSONObject;

/**
* 逆时针线条占位
*/
public class IFAntiClockLineMarker extends IFMarker {

    public IFAntiClockLineMarker() {
        super();
    }

    public IFAntiClockLineMarker(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // Strokes above the main diagonal come first, then the corner-to-corner diagonal, then
        // those below it, each clipped to the square's edges.
        background.draw(canvas, paint, new IFChartLine2D(x-size*0.5, y-size, x+size, y+size*0.5));
        background.draw(canvas, paint, new IFChartLine2D(x, y-size, x+size, y));
        background.draw(canvas, paint, new IFChartLine2D(x-size, y-size, x+size, y+size));
        background.draw(canvas, paint, new IFChartLine2D(x+size*0.5, y-size, x+size, y-size*0.5));
        background.draw(canvas, paint, new IFChartLine2D(x-size, y-size*0.5, x+size*0.5, y+size));
        background.draw(canvas, paint, new IFChartLine2D(x-size, y, x, y+size));
        background.draw(canvas, paint, new IFChartLine2D(x-size, y+size*0.5, x-size*0.5, y+size));
    }

}
