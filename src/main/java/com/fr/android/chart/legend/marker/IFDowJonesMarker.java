/*
 * Draws a single medium-width horizontal stroke starting at the center and running size / 2 to the
 * right.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFGraphHelper;
import com.fr.android.chart.shape.IFChartLine2D;
import com.fr.android.stable.IFLine;

import org.json.JSONObject;

/**
 * 道琼斯占位
 */
public class IFDowJonesMarker extends IFMarker {

    public IFDowJonesMarker() {
        super();
    }

    public IFDowJonesMarker(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void paintMarker(Canvas canvas, Paint paint, double x, double y) {
        // The stroke width is set on the caller's paint and stays set after this call.
        paint.setStrokeWidth(IFGraphHelper.getLineStyleSize(IFLine.MEDIUM));
        // 实际是一条横线
        background.draw(canvas, paint, new IFChartLine2D(x, y, x + size / 2.0, y));

    }

}
