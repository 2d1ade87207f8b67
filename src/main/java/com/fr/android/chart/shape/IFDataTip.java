/*
 * Base data tip that keeps the category and series numbers it points at and forwards both to the
 * button that getDataTipButton returns; here that button is null and draw does nothing.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IFDataTip {
    protected int categoryNum;
    protected int seriesNum;


    public IFDataTip() {
        // When this runs for a subclass, that subclass's button field is not initialized yet, so
        // getDataTipButton returns null and only the fields are set to 0.
        setCategoryNum(0);
        setSeriesNum(0);
    }


    public void setCategoryNum(int categoryNum) {
        this.categoryNum = categoryNum;
        if (getDataTipButton() != null) {
            getDataTipButton().setCategoryNum(categoryNum);
        }
    }


    public void setSeriesNum(int seriesNum) {
        this.seriesNum = seriesNum;
        if (getDataTipButton() != null) {
            getDataTipButton().setSeriesNum(seriesNum);
        }
    }


    public int getSeriesNum() {
        return this.seriesNum;
    }


    public int getCategoryNum() {
        return this.categoryNum;
    }


    public void draw(Canvas canvas, Paint paint) {

    }

    public IFDataTipButton getDataTipButton() {
        return null;
    }
}
