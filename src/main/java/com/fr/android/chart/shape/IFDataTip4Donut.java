/*
 * Data tip that owns an IFDataTipButton4Donut; the inherited setters forward category and series
 * to it, and draw delegates to it.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IFDataTip4Donut extends IFDataTip {
    private IFDataTipButton4Donut dataTipButton4Donut = new IFDataTipButton4Donut();

    @Override
    public void draw(Canvas canvas, Paint paint) {
        dataTipButton4Donut.draw(canvas, paint);
    }

    @Override
    public IFDataTipButton getDataTipButton() {
        return dataTipButton4Donut;
    }
}
