/*
 * Draws a bar, vertical or horizontal, as a gradient fill from the parent's start color to its end
 * color, then adds an outline that leaves one side open. isHorizontal picks the horizontal or the
 * vertical pair of helpers. axisReversed flips both the gradient direction and which side is left
 * open. Each pair fills first and outlines second, because the outline helpers switch the paint to
 * STROKE, and the horizontal one also resets it.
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
 *  bar top down shade style drawer
 */
public class IFBarTopDownShadeStyle extends IFTopDownShadeChart {

	private IFChartRect rect;
	private boolean isHorizontal;
    private boolean axisReversed;

	public IFBarTopDownShadeStyle(int baseColor, IFChartRect r,
			boolean isHorizontal, boolean avoidOriginDraw,boolean axisReversed) {
		this.baseColor = baseColor;
		this.rect = r;
		this.isHorizontal = isHorizontal;
		this.avoidOriginDraw = avoidOriginDraw;
        this.axisReversed = axisReversed;
	}

	@Override
	public void paintStyle(Canvas canvas, Paint gp) {
		canvas.save();
			// The paint helper must run before the draw helper, because the draw helpers change
			// gp's style and color, which the fill would otherwise inherit.
			if (isHorizontal) {
				horizontalPaint(canvas, gp);
				horizontalDraw(canvas, gp);
			} else {
				verticalPaint(canvas, gp);
				verticalDraw(canvas, gp);
			}
		canvas.restore();
	}

	/**
	 * draw hollow shape which just keep top, bottom and right(or left)
	 * @param canvas graphic2D
	 * @param gp painter
	 */
	private void horizontalDraw(Canvas canvas, Paint gp) {
		// Reversed horizontal bars leave the right side open. Others leave the left side open.
		Path path = axisReversed ? IFChartUtils.getBoundsWithoutRight(rect):IFChartUtils.getBoundsWithoutLeft(rect);
		// reset clears the gradient shader set by horizontalPaint. While a shader is set,
		// setColor's red, green and blue are ignored, so without the reset the line color would
		// not show. reset also drops any other settings the caller put on gp.
		gp.reset();
		gp.setColor(getLineColor());
		gp.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path,gp);
	}

	/**
	 * fill gradient
	 * @param canvas graphic2D
	 * @param gp painter
	 */
	private void horizontalPaint(Canvas canvas, Paint gp) {
		int startColor = getStartColor();
		int endColor = getEndColor();
        // Both ends sit at rect.getY(), so the gradient is horizontal. Reversed starts at the left
        // edge. Otherwise it starts at the right edge and ends at the left.
        gp.setShader(
                axisReversed ? new LinearGradient((float) rect.getX(), (float) rect.getY(),
                        (float) (rect.getX() + rect.getWidth()), (float) rect.getY(), startColor, endColor,
                        Shader.TileMode.CLAMP)
                        : new LinearGradient((float) (rect.getX() + rect.getWidth()), (float) rect.getY(),
                                (float) rect.getX(), (float) rect.getY(), startColor, endColor,
                                Shader.TileMode.CLAMP));
		rect.paint(canvas, gp);

	}

	/**
	 * draw hollow shape which just keep left, right and top(or bottom)
	 * @param canvas graphic2d
	 * @param gp paint
	 */
	private void verticalDraw(Canvas canvas, Paint gp) {
		// Reversed vertical bars leave the top side open. Others leave the bottom side open.
		Path path = axisReversed ? IFChartUtils.getBoundsWithoutTop(rect):IFChartUtils.getBoundsWithoutBottom(rect);
		gp.setColor(getLineColor());
		gp.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, gp);
	}

	/**
	 * fill gradient
	 * @param canvas graphic2D
	 * @param gp paint
	 */
	private void verticalPaint(Canvas canvas, Paint gp) {
		int startColor = getStartColor();
		int endColor = getEndColor();
        // Both ends use rect.getX(), so the gradient is vertical. Reversed starts at the bottom (y
        // + height) and ends at the top. Otherwise it runs from top to bottom.
        gp.setShader(
                axisReversed ? new LinearGradient((float) rect.getX(), (float) (rect.getY() + rect.getHeight()),
                        (float) rect.getX(), (float) rect.getY(), startColor, endColor, Shader.TileMode.CLAMP)
                        : new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) rect.getX(),
                                (float) (rect.getY() + rect.getHeight()), startColor, endColor, Shader.TileMode.CLAMP));

		rect.paint(canvas, gp);

	}

}
