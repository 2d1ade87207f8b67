/*
 * Builds a triangle path with its apex above the point and its base below, and hands it to
 * background.paint. The chosen halo is the same triangle scaled to 1.5×size. Both methods use the
 * same three-vertex construction.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartGeneralPath;

import org.json.JSONObject;

/**
 * 三角形marker。
 */
public class IFTriangleFilledMarker extends IFMarker {
    public IFTriangleFilledMarker() {
        super();
    }

    public IFTriangleFilledMarker(JSONObject obj) {
        super(obj);
    }

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // Vertices are bottom-left, bottom-right, then apex; canvas y grows downward, so y − size
        // lies above the point.
        double[] poinsX = new double[]{x - this.size, x + this.size, x};
        double[] poinsY = new double[]{y + this.size, y + this.size, y - this.size};
        IFChartGeneralPath shape = new IFChartGeneralPath();
        // Starts at the apex, the last vertex, and then lines through all three vertices, ending
        // back at the apex to close the outline.
        shape.moveTo((float) poinsX[(poinsX.length - 1)], (float) poinsY[(poinsX.length - 1)]);
        for (int i = 0; i < poinsX.length; i++) {
            shape.lineTo((float) poinsX[i], (float) poinsY[i]);
        }
        this.background.paint(canvas, paint, shape);
    }

    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y) {
        // With size 4, distortion is 6, giving vertices (x−6, y+6), (x+6, y+6) and (x, y−6).
        double distortion = 1.5 * this.size;
        double[] poinsX = new double[]{x - distortion, x + distortion, x};
        double[] poinsY = new double[]{y + distortion, y + distortion, y - distortion};
        IFChartGeneralPath shape = new IFChartGeneralPath();
        shape.moveTo((float) poinsX[(poinsX.length - 1)], (float) poinsY[(poinsX.length - 1)]);
        for (int i = 0; i < poinsX.length; i++) {
            shape.lineTo((float) poinsX[i], (float) poinsY[i]);
        }
        this.background.paint(canvas, paint, shape);
    }
}
