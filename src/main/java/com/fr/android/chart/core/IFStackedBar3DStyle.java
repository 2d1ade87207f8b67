/*
 * Paints one segment of a stacked bar with 3D shading: a gradient across the bar's thickness and a
 * border in a color derived from color. Once setTotalRect has supplied a second rect, a
 * translucent white inner edge is traced on that rect rather than on the segment. setTotalRect
 * must run before paintStyle for that edge to appear, and it also changes which sides drawBorder
 * outlines.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

public class IFStackedBar3DStyle extends IFBarStyle {

    /**
     * Null until setTotalRect is called. Setting it switches on the inner edge and the three-sided
     * border.
     */
    private IFChartRect totalRect = null;
    private boolean isHorizontal;
    private boolean axisReversed;

    public IFStackedBar3DStyle(int color, IFChartRect rect, boolean isHorizontal, boolean avoidOriginDraw,
                               boolean axisReversed) {
        this.color = color;
        this.rect = rect;
        this.isHorizontal = isHorizontal;
        this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
    }

    @Override
    public void setTotalRect(IFChartRect rect) {
        this.totalRect = rect;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();
        // Horizontal bars shade top to bottom and vertical bars left to right, so both shade
        // across the bar's thickness.
        Shader shader = isHorizontal
                ? new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) rect.getX(), (float) (rect.getY() + rect.getHeight()),
                                     getShadeStartColor(), getShadeEndColor(), Shader.TileMode.CLAMP)
                : new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) (rect.getX() + rect.getWidth()), (float) rect.getY(),
                                     getShadeStartColor(), getShadeEndColor(), Shader.TileMode.CLAMP);

        paint.setShader(shader);
        rect.paint(canvas, paint);
        drawBorder(canvas, paint);
        if (totalRect != null) {
            paint.setColor(getInnerStrokeColor());
            Path path = new Path();
            // Uses the same geometry as the single-bar 3D styles, inset 1 pixel at the top and
            // sides and 2 at the bottom. Example: totalRect x=0, y=0, w=50, h=20, horizontal and
            // unreversed, gives (1,1), (49,1), (49,18), the top and right edges.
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

    /**
     * Skips a null rect and any rect with either side at or under the 4-pixel minimum, so small
     * segments get no border.
     */
    private void drawBorder(Canvas canvas, Paint paint) {
        if (rect == null || rect.getWidth() <= MIN_WIDTH || rect.getHeight() <= MIN_HEIGHT) {
            return;
        }

        // Without totalRect only two sides are drawn: top and bottom for horizontal bars, left and
        // right for vertical ones. With totalRect, a three-sided outline is drawn whose open side
        // follows orientation and reversal.
        Path path = isHorizontal ?
                (totalRect == null ? IFChartUtils.getBoundsTopAndBottom(rect)
                        : (axisReversed ? IFChartUtils.getBoundsWithoutRight(rect) : IFChartUtils.getBoundsWithoutLeft(rect)))
                : (totalRect == null ? IFChartUtils.getBoundsLeftAndRight(rect)
                        : (axisReversed ? IFChartUtils.getBoundsWithoutTop(rect) : IFChartUtils.getBoundsWithoutBottom(rect)));

        paint.setColor(getStrokeColor());
        paint.setStrokeWidth(STROKE_WIDTH);
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
