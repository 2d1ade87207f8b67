/*
 * Pie point for pad layouts that changes only the tip background, routing the hook to the
 * inherited drawDataTipDoubleBackground; everything else comes from IFDataPoint4Pie.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartRect;

import org.json.JSONObject;

public class IFDataPoint4Pad4Pie extends IFDataPoint4Pie {

    public IFDataPoint4Pad4Pie(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void drawDataTipBackground(Canvas g, Paint paint, IFChartRect rect) {
        drawDataTipDoubleBackground(g, paint, rect);
    }
}
