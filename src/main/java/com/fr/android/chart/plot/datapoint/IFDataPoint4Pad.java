/*
 * Data point for pad layouts that only routes the tip background hook to the inherited
 * drawDataTipDoubleBackground, leaving all other behavior to IFDataPoint.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartRect;

import org.json.JSONObject;

/**
 * pad中的数据提示绘制左右两块背景
 */
public class IFDataPoint4Pad extends IFDataPoint {
    public IFDataPoint4Pad(JSONObject jo) {
        super(jo);
    }

    @Override
    protected void drawDataTipBackground(Canvas g, Paint paint, IFChartRect rect) {
        drawDataTipDoubleBackground(g, paint, rect);
    }
}
