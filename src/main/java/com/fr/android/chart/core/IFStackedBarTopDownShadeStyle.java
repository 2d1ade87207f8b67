/*
 * Paints one stacked-bar segment in the top-down shade skin. When totalRect is set, it lays a
 * white gradient over totalRect; it then strokes the segment outline in the line color. Which
 * outline edges get drawn depends on whether totalRect is set, on orientation and on axis
 * direction. Only the overlay and the border are painted; rect gets no fill here.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 * 上下修饰的堆积柱图（需要处理拆分的基本图形）
 */
public class IFStackedBarTopDownShadeStyle extends IFTopDownShadeChart {

    private IFChartRect rect = null;
    /**
     * Null until setTotalRect is called; while null, paintStyle skips the overlay and drawBorder
     * strokes only two opposite sides.
     */
    private IFChartRect totalRect = null;
    boolean isHorizontal = false;
    boolean axisReversed;


    public IFStackedBarTopDownShadeStyle(int baseColor, IFChartRect rect,boolean isHorizontal, boolean avoidOriginDraw, boolean axisReversed){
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
        // 画上下修饰矩形
        if(totalRect != null) {
            // The overlay runs from transparent white at the start point to white at alpha 0xba.
            // The start is the top for normal vertical bars and the bottom when reversed, the
            // right end for normal horizontal bars and the left end when reversed.
            int color1 = Color.argb(0, 0xff, 0xff, 0xff);
            int color2 = Color.argb(0xba, 0xff, 0xff, 0xff);
            LinearGradient paintShader;
            if (axisReversed) {
                if (isHorizontal) {
                    paintShader = new LinearGradient((float) totalRect.getX(), (float) totalRect.getY(), (float) (totalRect.getX() + totalRect.getWidth()), (float) totalRect.getY(), color1, color2, Shader.TileMode.CLAMP);
                } else {
                    paintShader = new LinearGradient((float) totalRect.getX(), (float) (totalRect.getY() + totalRect.getHeight()), (float) totalRect.getX(), (float) totalRect.getY(), color1, color2, Shader.TileMode.CLAMP);
                }
            } else {
                if (isHorizontal) {
                    paintShader = new LinearGradient((float) (totalRect.getX() + totalRect.getWidth()), (float) totalRect.getY(), (float) totalRect.getX(), (float) totalRect.getY(), color1, color2, Shader.TileMode.CLAMP);
                } else {
                    paintShader = new LinearGradient((float) totalRect.getX(), (float) totalRect.getY(), (float) totalRect.getX(), (float) (totalRect.getY() + totalRect.getHeight()), color1, color2, Shader.TileMode.CLAMP);
                }
            }
            paint.setShader(paintShader);
            totalRect.paint(canvas, paint);
        }
        //画线（线和堆积柱图都包上的地方没有线，需要处理）
        drawBorder(canvas, paint);
        canvas.restore();
    }

    private void drawBorder(Canvas canvas, Paint paint){
        int borderColor = getLineColor();
        Path path = null;
        // With totalRect set, the outline drops one edge, chosen by orientation and axisReversed.
        // Without it, only top and bottom (horizontal) or left and right (vertical) are stroked.
        if (totalRect != null) {
            if (isHorizontal) {
                path = axisReversed ? IFChartUtils.getBoundsWithoutRight(rect) : IFChartUtils.getBoundsWithoutLeft(rect);
            } else {
                path = axisReversed ? IFChartUtils.getBoundsWithoutTop(rect) : IFChartUtils.getBoundsWithoutBottom(rect);
            }
        } else {
            if (isHorizontal) {
                path = IFChartUtils.getBoundsTopAndBottom(rect);
            } else {
                path = IFChartUtils.getBoundsLeftAndRight(rect);
            }
        }

        // Stroke width is not set here, so whatever width the paint already holds applies.
        paint.setColor(borderColor);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
