/*
 * Fills a diamond centered on (x, y) whose vertices lie size away to the left, top, right and
 * bottom; the back version repeats it with half-diagonals of 1.5 * size.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartGeneralPath;

import org.json.JSONObject;

/**
 * 实心菱形占位
 */
public class IFDiamondFilledMarker extends IFMarker {
    public IFDiamondFilledMarker() {
        super();
    }

    public IFDiamondFilledMarker(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // Vertices in order left, top, right, bottom.
        double[] xData = new double[]{x - size, x, x + size, x};
        double[] yData = new double[]{y, y - size, y, y + size};

        IFChartGeneralPath generalPath = new IFChartGeneralPath();
        // Starting at the last vertex lets the four lineTo calls end back where the path began,
        // e.g. size 5 at (0,0): move to (0,5), then (-5,0), (0,-5), (5,0), (0,5).
        generalPath.moveTo((float) xData[xData.length - 1], (float)yData[xData.length - 1]);
        for (int i = 0; i < xData.length; i++) {
            generalPath.lineTo((float) xData[i], (float)yData[i]);
        }

        background.paint(canvas, paint, generalPath);

    }

    @Override
    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y) {
        // A half-diagonal of 1.5 times size, e.g. 7.5 for size 5, giving a back diamond 15 px
        // across.
        double sss = size * 1.5;
        double[] xData = new double[]{x - sss, x, x + sss, x};
        double[] yData = new double[]{y, y - sss, y, y + sss};

        IFChartGeneralPath generalPath = new IFChartGeneralPath();
        generalPath.moveTo((float) xData[xData.length - 1], (float)yData[xData.length - 1]);
        for (int i = 0; i < xData.length; i++) {
            generalPath.lineTo((float) xData[i], (float)yData[i]);
        }

        background.paint(canvas, paint, generalPath);
    }

}
