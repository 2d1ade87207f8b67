/*
 * Draws a bar in the transparent style. It fills the bar with the parent's paint color, then
 * outlines it with the parent's stroke color and width, leaving one side open according to
 * orientation and axis direction.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 * bar chart transparent style
 */
public class IFBarTransparentChartStyle extends IFTransparentChart {
	
	private IFChartRect rect;
	private boolean isHorizontal;
	private boolean axisReversed;

	public IFBarTransparentChartStyle(int baseColor,IFChartRect r,boolean isHorizontal, boolean avoidOriginDraw, boolean axisReversed) {
		this.rect = r;
		this.isHorizontal = isHorizontal;
		this.baseColor = baseColor;
		this.avoidOriginDraw = avoidOriginDraw;
		this.axisReversed = axisReversed;
	}

	@Override
	public void paintStyle(Canvas canvas, Paint gp) {
		canvas.save();
		gp.setColor(getPaintColor());
		rect.paint(canvas, gp);
		gp.setColor(getStrokeColor());
		gp.setStrokeWidth(getBasicStroke());
		// Horizontal reversed drops the right edge, and horizontal otherwise drops the left.
		// Vertical reversed drops the top, and vertical otherwise drops the bottom.
		// IFBarTopDownShadeStyle makes the same choice.
		Path right = isHorizontal ? axisReversed ? IFChartUtils.getBoundsWithoutRight(rect) : IFChartUtils.getBoundsWithoutLeft(rect) : axisReversed ? IFChartUtils.getBoundsWithoutTop(rect) : IFChartUtils.getBoundsWithoutBottom(rect);
		// STROKE keeps the three-sided open path a line. Under FILL it would be closed and filled
		// over the bar.
		gp.setStyle(Paint.Style.STROKE);
		canvas.drawPath(right,gp);
		canvas.restore();

	}

}
