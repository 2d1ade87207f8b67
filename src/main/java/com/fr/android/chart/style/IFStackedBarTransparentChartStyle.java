/*
 * Paints a stacked bar segment as a flat fill of getPaintColor, outlined in getStrokeColor at
 * width getBasicStroke, both from the IFTransparentChart base. Whether totalRect has been set only
 * changes which IFChartUtils outline helper is used; totalRect itself is never drawn.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 * 堆积图透明样式
 */
public class IFStackedBarTransparentChartStyle extends IFTransparentChart {
    /**
     * Segment bounds; must be non-null, since paintStyle fills and outlines it directly.
     */
    private IFChartRect rect = null;
    private IFChartRect totalRect = null;
    private boolean isHorizontal = false;
    private boolean axisReversed;

    public IFStackedBarTransparentChartStyle(int baseColor, IFChartRect rect, boolean isHorizontal, boolean avoidOriginDraw, boolean axisReversed){
        this.baseColor = baseColor;
        this.rect = rect;
        this.isHorizontal = isHorizontal;
        this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
    }

    @Override
    public void setTotalRect(IFChartRect rect) {
        totalRect = rect;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();
        paint.setColor(this.getPaintColor());
        rect.paint(canvas, paint);



        // 画描边
        paint.setColor(this.getStrokeColor());
        paint.setStrokeWidth(this.getBasicStroke());

        Path path = new Path();
        // Without totalRect, the two-side helper for the orientation is used; with it, a
        // three-side helper is chosen and the side it drops flips with axisReversed.
        if (isHorizontal) {
            if (totalRect == null) {
                path = IFChartUtils.getBoundsTopAndBottom(rect);
            } else {
                path = axisReversed ? IFChartUtils.getBoundsWithoutRight(rect) : IFChartUtils.getBoundsWithoutLeft(rect);
            }
        } else {
            if (totalRect == null) {
                path = IFChartUtils.getBoundsLeftAndRight(rect);
            } else {
                path = axisReversed ? IFChartUtils.getBoundsWithoutTop(rect) : IFChartUtils.getBoundsWithoutBottom(rect);
            }
        }
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);

        // The paint keeps the STROKE style and stroke color after restore.
        canvas.restore();
    }
}
