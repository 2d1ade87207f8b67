/*
 * Data tip that owns one IFDataTipButton4Bar; the inherited setters forward category and series to
 * it, and draw delegates to it.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IFDataTip4Bubble extends IFDataTip{

    private IFDataTipButton4Bar dataTipButton4Bar = new IFDataTipButton4Bar();

    @Override
    public void draw(Canvas canvas, Paint paint) {
        dataTipButton4Bar.draw(canvas, paint);
    }

    @Override
    public IFDataTipButton getDataTipButton() {
        return this.dataTipButton4Bar;
    }
}
