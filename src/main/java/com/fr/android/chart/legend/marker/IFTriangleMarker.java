/*
 * Outlines a triangle with three separate lines through background.draw, apex above and base below
 * the point. The chosen halo is a 1.5×-scaled triangle path drawn through background.paint, as the
 * filled triangle marker does.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartLine2D;

import org.json.JSONObject;

/**
 * 空心三角形marker。
 */
public class IFTriangleMarker extends IFMarker {
    public IFTriangleMarker() {
        super();
    }

    public IFTriangleMarker(JSONObject obj) {
        super(obj);
    }

    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        
        // Base first, then the left side up to the apex, then the right side down, all sharing the
        // three vertices of the filled marker.
        this.background.draw(canvas,paint, new IFChartLine2D(x-this.size, y + this.size, x + this.size, y + this.size));
        this.background.draw(canvas,paint,new IFChartLine2D(x-this.size, y + this.size, x, y - this.size));
        this.background.draw(canvas,paint, new IFChartLine2D(x, y - this.size, x + this.size, y + this.size));
        
    }

    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y) {
        // With size 4, distortion is 6, giving halo vertices (x−6, y+6), (x+6, y+6) and (x, y−6).
        double distortion = 1.5 * this.size;
        double[] poinsX = new double[]{x - distortion, x + distortion, x};
        double[] poinsY = new double[]{y + distortion, y + distortion, y - distortion};
        IFChartGeneralPath shape = new IFChartGeneralPath();
        // The path starts at the apex and returns to it after the three lineTo calls, closing the
        // triangle.
        shape.moveTo((float) poinsX[(poinsX.length - 1)], (float) poinsY[(poinsX.length - 1)]);
        for (int i = 0; i < poinsX.length; i++) {
            shape.lineTo((float) poinsX[i], (float) poinsY[i]);
        }
        this.background.paint(canvas, paint, shape);
    }

}
