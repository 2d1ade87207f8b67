/*
 * Base for chart style painters. Subclasses implement paintStyle and may read the avoidOriginDraw
 * flag, which starts false.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartRect;

public abstract class IFChartStyle {

    protected boolean avoidOriginDraw = false;

    public boolean isAvoidOriginDraw() {
        return avoidOriginDraw;
    }

    public void setAvoidOriginDraw(boolean avoidOriginDraw) {
        this.avoidOriginDraw = avoidOriginDraw;
    }

    public abstract void paintStyle(Canvas canvas, Paint paint);

    /**
     * A no-op hook. IFStackedBar3DStyle overrides it to receive a second rect.
     */
    public void setTotalRect(IFChartRect rect) {
        //to be overridden
    }
}
