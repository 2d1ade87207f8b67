/*
 * Draws a diamond outline centered on (x, y) with vertices size away left, top, right and bottom;
 * the back version is filled and 1.5 times as large.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartGeneralPath;

import org.json.JSONObject;

/**
* 空心菱形占位
*/
public class IFDiamondMarker extends IFMarker {
	public IFDiamondMarker() {
        super();
    }

    public IFDiamondMarker(JSONObject jo) {
        super(jo);
    }

	@Override
	protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        double[] xData = new double[] { x - size, x, x + size, x };
        double[] yData = new double[] { y, y - size, y, y + size };

        IFChartGeneralPath generalPath = new IFChartGeneralPath();
        // Both arrays have four entries, so indexing yData by xData's length picks the bottom
        // vertex; the path ends back on it.
        generalPath.moveTo((float) xData[xData.length - 1], (float)yData[xData.length - 1]);
        for (int i = 0; i < xData.length; i++) {
            generalPath.lineTo((float) xData[i], (float)yData[i]);
        }

        // draw gives the outline here, while paintBackMarker uses paint and fills its diamond.
        background.draw(canvas, paint, generalPath);
	}

    @Override
    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y) {
        double sss = size * 1.5;
        double[] xData = new double[] { x - sss, x, x + sss, x };
        double[] yData = new double[] { y, y - sss, y, y + sss };

        IFChartGeneralPath generalPath = new IFChartGeneralPath();
        generalPath.moveTo((float) xData[xData.length - 1], (float)yData[xData.length - 1]);
        for (int i = 0; i < xData.length; i++) {
            generalPath.lineTo((float) xData[i], (float)yData[i]);
        }

        background.paint(canvas, paint, generalPath);
    }

}
