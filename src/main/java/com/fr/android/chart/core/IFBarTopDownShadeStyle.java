/*
 * Paints a bar with a one-way gradient from getStartColor to getEndColor and a three-sided outline
 * in getLineColor. isHorizontal picks which pair of helpers runs. axisReversed flips the gradient
 * direction and decides which side of the outline stays open. In each pair the fill runs before
 * the outline, so the line lies on top.
 */
package com.fr.android.chart.core;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

public class IFBarTopDownShadeStyle extends IFTopDownShadeChart {

    private IFChartRect rect;
    private boolean isHorizontal;
    private boolean axisReversed;

    public IFBarTopDownShadeStyle(int baseColor, IFChartRect rect, boolean isHorizontal, boolean avoidOriginDraw, boolean axisReversed) {
        this.baseColor = baseColor;
        this.rect = rect;
        this.isHorizontal = isHorizontal;
        this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
    }

    @Override
    public void paintStyle(Canvas canvas, Paint paint) {
        canvas.save();

        if (isHorizontal) {
            horizontalPaint(canvas, paint);
            horizontalDraw(canvas, paint);
        } else {
            verticalPaint(canvas, paint);
            verticalDraw(canvas, paint);
        }
        canvas.restore();
    }

    /**
     * Unreversed, the gradient starts at the right edge and ends at the left. Reversed, it starts
     * at the left. Either way it spans the full width along the top edge.
     */
    private void horizontalPaint(Canvas canvas, Paint paint) {
        int startColor = getStartColor();
        int endColor = getEndColor();
        Shader shader = axisReversed
                ? new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) (rect.getX() + rect.getWidth()), (float) rect.getY(), startColor, endColor, Shader.TileMode.CLAMP)
                : new LinearGradient((float) (rect.getX() + rect.getWidth()), (float) rect.getY(), (float) rect.getX(), (float) rect.getY(), startColor, endColor, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        rect.paint(canvas, paint);
    }

    private void horizontalDraw(Canvas canvas, Paint paint) {
        Path path = axisReversed ? IFChartUtils.getBoundsWithoutRight(rect) : IFChartUtils.getBoundsWithoutLeft(rect);
        // reset clears the shader left by horizontalPaint, along with every other paint setting,
        // so the outline is stroked in the line color alone.
        paint.reset();
        paint.setColor(getLineColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }

    private void verticalPaint(Canvas canvas, Paint paint) {
        int startColor = getStartColor();
        int endColor = getEndColor();
        // Unreversed, the gradient runs top to bottom. Reversed, it runs bottom to top.
        Shader shader = axisReversed
                ? new LinearGradient((float) rect.getX(), (float) (rect.getY() + rect.getHeight()), (float) rect.getX(), (float) rect.getY(), startColor, endColor, Shader.TileMode.CLAMP)
                : new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) rect.getX(), (float) (rect.getY() + rect.getHeight()), startColor, endColor, Shader.TileMode.CLAMP);

        paint.setShader(shader);
        rect.paint(canvas, paint);
    }

    /**
     * The paint is not reset here, so the gradient shader from verticalPaint is still set when the
     * path is stroked.
     */
    private void verticalDraw(Canvas canvas, Paint paint) {
        Path path = axisReversed ? IFChartUtils.getBoundsWithoutTop(rect) : IFChartUtils.getBoundsWithoutBottom(rect);

        paint.setColor(getLineColor());
        paint.setStyle(Paint.Style.STROKE);
        canvas.drawPath(path, paint);
    }
}
