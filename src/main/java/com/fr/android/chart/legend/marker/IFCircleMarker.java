/*
 * Draws an outlined circle of radius size / 2 centered on (x, y), in the background's color, with
 * a larger filled back circle built from size * 0.75.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartArc2D;

import org.json.JSONObject;

/**
 * 空心圆占位
 */
public class IFCircleMarker extends IFMarker {

    public IFCircleMarker() {
        super();
    }

    public IFCircleMarker(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // Sets color, stroke style, a 2 px width and antialiasing on the caller's paint and leaves
        // them set after drawing.
        paint.setColor(background.getColor());
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2.0F);
        paint.setAntiAlias(true);
        canvas.drawCircle((float) x, (float) y, ((float) size) / 2.0F, paint);
    }

    @Override
    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y) {
        background.paint(canvas, paint, new IFChartArc2D(x,y, size * 0.75, 0.0, 360.0, false));
    }
}
