/*
 * Map point for pad layouts that fills the otherwise empty row-background hook, so each tip row
 * gets a colored band.
 */
package com.fr.android.chart.plot.datapoint;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

public class IFDataPoint4Pad4Map extends IFDataPoint4Map {

    public IFDataPoint4Pad4Map(JSONObject jo) {
        super(jo);
    }


    @Override
    protected void drawDataTipBackground(Canvas g, Paint paint, int x, int lineWidth, IFChartRect rect) {
        if (rect == null) {
            return;
        }
        // The band spans lineWidth from x and pads the row by a quarter labelGap above, and by a
        // quarter labelGap plus 2 dp below; e.g. y 100, height 20 and labelGap 8 give top 98 and
        // height 24 plus 2 dp.
        paint.setColor(BACK_COLOR);
        new IFChartRect(x, rect.getY() - labelGap / 4, lineWidth, rect.getHeight() + labelGap / 2 + IFHelper.dip2px4Chart(2)).paint(g, paint);
    }

}
