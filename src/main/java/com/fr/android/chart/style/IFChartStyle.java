/*
 * Abstract base for chart styles: each subclass paints itself through paintStyle and shares the
 * avoidOriginDraw flag.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartRect;

/**
 * 图表样式基类
 */
public abstract class IFChartStyle {
    protected boolean avoidOriginDraw = false;

    public boolean isAvoidOriginDraw() {
        return avoidOriginDraw;
    }

    public void setAvoidOriginDraw(boolean avoidOriginDraw) {
        this.avoidOriginDraw = avoidOriginDraw;
    }

    /**
     *
     * @param canvas 画布
     * @param paint 画笔
     */
    abstract public void paintStyle(Canvas canvas, Paint paint);

    /**
     * Does nothing by default; the stacked styles override it to receive the whole stack's bounds.
     */
    public void setTotalRect(IFChartRect rect) {
    }
}
