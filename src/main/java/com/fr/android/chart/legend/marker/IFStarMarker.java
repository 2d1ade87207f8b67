/*
 * Draws an asterisk from four lines through the point: horizontal, vertical and both diagonals.
 * The straight lines are 2×size long, and the diagonals reach size along both axes, so they come
 * out √2 times longer.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartLine2D;

import org.json.JSONObject;

/**
 * 符号*形状marker。
 */
public class IFStarMarker extends IFMarker {
    public IFStarMarker() {
        super();
    }

    public IFStarMarker(JSONObject obj) {
        super(obj);
    }

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        this.background.draw(canvas, paint, new IFChartLine2D(x - size, y, x + size, y));
        this.background.draw(canvas, paint, new IFChartLine2D(x, y + size, x, y - size));
        // Running the diagonals corner to corner of the 2×size box makes the star's outline
        // square, not round.
        this.background.draw(canvas, paint, new IFChartLine2D(x - size, y - size, x + size, y + size));
        this.background.draw(canvas, paint, new IFChartLine2D(x - size, y + size, x + size, y - size));
    }
}
