/*
 * Data tip that owns an IFDataTipButton4Pie; the inherited setters forward category and series to
 * it, and draw delegates to it.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IFDataTip4Pie extends IFDataTip {
    private IFDataTipButton4Pie dataTipButton4Pie = new IFDataTipButton4Pie();

    @Override
    public void draw(Canvas canvas, Paint paint) {
        dataTipButton4Pie.draw(canvas, paint);
    }

    @Override
    public IFDataTipButton getDataTipButton() {
        return dataTipButton4Pie;
    }
}
