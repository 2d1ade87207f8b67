/*
 * Paints one stacked-bar segment in the transparent skin. It fills rect with the 33% alpha color,
 * then strokes its border with the 70% alpha color at width 2. Which border edges get stroked
 * depends on totalRect, orientation and axis direction.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 * 透明渐变的堆积柱图（需要处理拆分的图形）
 */
public class IFStackedBarTransparentChartStyle extends IFTransparentChart {
    private IFChartRect rect = null;
    private IFChartRect totalRect = null;
    private boolean isHorizontal = false;
    private boolean axisReversed; // 坐标轴是否反转


    public IFStackedBarTransparentChartStyle(int baseColor, IFChartRect rect, boolean isHorizontal, boolean avoidOriginDraw, boolean axisReversed){
        this.baseColor = baseColor;
        this.rect = rect;
        this.isHorizontal = isHorizontal;
        this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
    }

    @Override
    public void setTotalRect(IFChartRect totalRect) {
        this.totalRect = totalRect;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();
        paint.setColor(getPaintColor());
        rect.paint(canvas, paint);//填充拆分的矩形的内容
        paint.setColor(getStrokeColor());
        paint.setStrokeWidth(getBasicStroke());
        // This empty Path is always replaced below. A null totalRect strokes two opposite sides;
        // otherwise the outline misses one edge, chosen by axisReversed.
        Path path = new Path();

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
        canvas.drawPath(path, paint);//画拆分的矩形的边框
        canvas.restore();
    }
}
