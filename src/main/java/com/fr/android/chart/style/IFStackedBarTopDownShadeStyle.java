/*
 * Paints a stacked bar segment with a white fade and an outline. When totalRect is set, a gradient
 * from transparent white to white at alpha 0xba is painted across the whole stack, oriented by
 * isHorizontal and axisReversed. The segment's own rect then gets a border chosen from the
 * IFChartUtils helpers, in the color returned by getLineColor.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 * 自上而下渐变的堆积图样式
 */
public class IFStackedBarTopDownShadeStyle extends IFTopDownShadeChart {
    private IFChartRect rect = null;
    private IFChartRect totalRect = null;
    boolean isHorizontal = false;
    boolean axisReversed;

    public IFStackedBarTopDownShadeStyle(int baseColor, IFChartRect rect, boolean isHorizontal, boolean avoidOriginDraw, boolean axisReversed){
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
        // Without totalRect, no fade is painted and only the border is drawn.
        if (totalRect != null) {
            Shader shader;
            int startColor = Color.argb(0x00, 0xff, 0xff, 0xff);
            int endColor = Color.argb(0xba, 0xff, 0xff, 0xff);

            // The transparent end comes first. Unreversed vertical fades from clear at the top to
            // whitest at the bottom, and reversed vertical does the opposite; unreversed
            // horizontal goes from clear at the right to whitest at the left, and reversed
            // horizontal runs from left to right.
            if (axisReversed) {
                if(isHorizontal) {
                    shader = new LinearGradient((float) totalRect.getX(), (float) totalRect.getY(),
                            (float) (totalRect.getX() + totalRect.getWidth()), (float) totalRect.getY(), startColor, endColor, Shader.TileMode.CLAMP);
                } else {
                    shader = new LinearGradient((float) totalRect.getX(), (float) (totalRect.getY() + totalRect.getHeight()),
                            (float) totalRect.getX(), (float) totalRect.getY(), startColor, endColor, Shader.TileMode.CLAMP);
                }
            } else {
                if(isHorizontal) {
                    shader = new LinearGradient((float) (totalRect.getX() + totalRect.getWidth()), (float) totalRect.getY(),
                            (float) totalRect.getX(), (float) totalRect.getY(), startColor, endColor, Shader.TileMode.CLAMP);
                } else {
                    shader = new LinearGradient((float) totalRect.getX(), (float) totalRect.getY(),
                            (float) totalRect.getX(), (float) (totalRect.getY() + totalRect.getHeight()), startColor, endColor, Shader.TileMode.CLAMP);
                }
            }

            paint.setShader(shader);
            // Fills totalRect, not rect, so the fade covers the whole stack each time a segment is
            // painted.
            totalRect.paint(canvas, paint);
        }
        drawBorder(canvas, paint);

        canvas.restore();
    }

    /**
     * rect must be non-null here. The stroke width is not set, so it stays whatever the paint
     * already has.
     */
    private void drawBorder(Canvas canvas, Paint paint) {
        int color = getLineColor();
        Path path;
        // With totalRect, a three-side helper is chosen and the side it drops flips with
        // axisReversed; without it, the two-side helper for the orientation is used.
        if(totalRect != null) {
            if(isHorizontal) {
                path = axisReversed ? IFChartUtils.getBoundsWithoutRight(rect) : IFChartUtils.getBoundsWithoutLeft(rect);
            } else {
                path = axisReversed ? IFChartUtils.getBoundsWithoutTop(rect) : IFChartUtils.getBoundsWithoutBottom(rect);
            }
        } else {
            if(isHorizontal) {
                path = IFChartUtils.getBoundsTopAndBottom(rect);
            } else {
                path = IFChartUtils.getBoundsLeftAndRight(rect);
            }
        }
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

}
