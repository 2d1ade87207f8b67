/*
 * Paints one segment of a stacked bar in a 3D look. The segment's rect gets a gradient across the
 * bar's thickness and an outline from an IFChartUtils helper. Once setTotalRect has supplied the
 * bounds of the whole stack, the outline helper changes and an inset L-shaped inner stroke is
 * drawn around that whole stack, with its corner set by orientation and axisReversed. Without it,
 * the inner stroke is skipped and the two-side outline helpers are used.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 * 堆积3D样式
 */
public class IFStackedBar3DStyle extends IFBarStyle {
    /**
     * Bounds of the whole stack; null until setTotalRect is called. It decides both the border
     * helper and whether the inner stroke is drawn.
     */
    private IFChartRect totalRect = null;
    private boolean isHorizontal;
    private boolean axisReversed;

    public IFStackedBar3DStyle(int color, IFChartRect rect, boolean isHorizontal, boolean avoidOriginDraw, boolean axisReversed){
        this.color = color;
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
        Shader shader;
        // Horizontal bars shade from top to bottom and vertical bars from left to right, so the
        // gradient always runs across the bar rather than along it.
        if (isHorizontal) {
            shader = new LinearGradient((float) rect.getX(), (float) rect.getY(),
                    (float) rect.getX(), (float) (rect.getY() + rect.getHeight()),
                    getShadeStartColor(), getShadeEndColor(), Shader.TileMode.CLAMP);
        } else {
            shader = new LinearGradient((float) rect.getX(), (float) rect.getY(),
                    (float) (rect.getX() + rect.getWidth()), (float) rect.getY(),
                    getShadeStartColor(), getShadeEndColor(), Shader.TileMode.CLAMP);
        }
        paint.setShader(shader);
        rect.paint(canvas, paint);
        drawBorder(canvas, paint);


        // The stroke follows totalRect, not rect, so it traces the whole stack. Unreversed
        // vertical uses the left and top edges, reversed vertical the left and bottom, unreversed
        // horizontal the top and right, and reversed horizontal the left and top.
        if (totalRect != null) {
            //画内部描边
            paint.setColor(getInnerStrokeColor());
            // The insets are 1 px on the left, top and right and 2 px at the bottom: with x=0,
            // y=0, w=20, h=50, the unreversed vertical stroke starts at (1,48).
            Path path = new Path();
            if (isHorizontal) {
                if (axisReversed) {
                    path.moveTo((float) totalRect.getX() + 1, (float) (totalRect.getY() + totalRect.getHeight()) - 2);
                    path.lineTo((float) totalRect.getX() + 1, (float) totalRect.getY() + 1);
                    path.lineTo((float) (totalRect.getX() + totalRect.getWidth()) - 1, (float) totalRect.getY() + 1);
                } else {
                    path.moveTo((float) totalRect.getX() + 1, (float) totalRect.getY() + 1);
                    path.lineTo((float) (totalRect.getX() + totalRect.getWidth()) - 1, (float) totalRect.getY() + 1);
                    path.lineTo((float) (totalRect.getX() + totalRect.getWidth()) - 1, (float) (totalRect.getY() + totalRect.getHeight()) - 2);
                }
            } else {
                if (axisReversed) {
                    path.moveTo((float) totalRect.getX() + 1, (float) totalRect.getY() + 1);
                    path.lineTo((float) totalRect.getX() + 1, (float) (totalRect.getY() + totalRect.getHeight()) - 2);
                    path.lineTo((float) (totalRect.getX() + totalRect.getWidth()) - 1, (float) (totalRect.getY() + totalRect.getHeight()) - 2);
                } else {
                    path.moveTo((float) totalRect.getX() + 1, (float) (totalRect.getY() + totalRect.getHeight()) - 2);
                    path.lineTo((float) totalRect.getX() + 1, (float) totalRect.getY() + 1);
                    path.lineTo((float) (totalRect.getX() + totalRect.getWidth()) - 1, (float) totalRect.getY() + 1);
                }
            }
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
        }
        canvas.restore();
    }

    private void drawBorder(Canvas canvas, Paint paint) {
        // A missing rect, or a segment 4 px or thinner in either direction, gets no border.
        if(rect == null || rect.getWidth() <= 4 || rect.getHeight() <= 4) {
            return;
        }
        Path path;
        if (isHorizontal) {
            // Without totalRect, the two-side helper for the orientation is used; with it, one of
            // the "without" helpers is chosen, and the side it drops flips with axisReversed.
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

        paint.setColor(getStrokeColor());
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
