/*
 * Draws one arc-shaped chart element in the transparent style. arcShape.paint runs first with the
 * inherited paint color, then arcShape.draw runs with the stroke color and width. Both calls sit
 * inside a canvas save/restore pair.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFShape;

/**
 * IFArcTransparentChartStyle
 */
public class IFArcTransparentChartStyle extends IFTransparentChart {
	
	private IFShape arcShape;

	public IFArcTransparentChartStyle(int baseColor, IFShape arcShape, boolean avoidOriginDraw) {
		this.arcShape = arcShape;
		this.avoidOriginDraw = avoidOriginDraw;
		this.baseColor = baseColor;
	}

	@Override
	public void paintStyle(Canvas canvas, Paint gp) {
		canvas.save();
		gp.setColor(getPaintColor());
		arcShape.paint(canvas, gp);
		gp.setColor(getStrokeColor());
		gp.setStrokeWidth(getBasicStroke());
		// STROKE is set only after the paint call. canvas.restore below undoes canvas state, not
		// Paint settings, so the caller's gp keeps this style, color and width after return.
		gp.setStyle(Paint.Style.STROKE);
		arcShape.draw(canvas, gp);
		canvas.restore();
	}
}
