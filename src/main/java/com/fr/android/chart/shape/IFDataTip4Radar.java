/*
 * Data tip that owns an IFDataTipButton4Radar; the inherited setters forward category and series
 * to it, and draw delegates to it.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IFDataTip4Radar extends IFDataTip {
    private IFDataTipButton4Radar dataTipButton4Radar = new IFDataTipButton4Radar();

    @Override
    public void draw(Canvas canvas, Paint paint) {
        dataTipButton4Radar.draw(canvas, paint);
    }

    @Override
    public IFDataTipButton getDataTipButton() {
        return dataTipButton4Radar;
    }
}
