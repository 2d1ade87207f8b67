/*
 * Fills an area path with the transparent style's single paint color, with no outline and no
 * gradient, between canvas save and restore.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartGeneralPath;

/**
 *  Area transParent chart style
 *
 */
public class IFAreaTransparentChartStyle extends IFTransparentChart{
	
	private IFChartGeneralPath areaPath;
	
	public IFAreaTransparentChartStyle(int baseColor, boolean avoidOriginDraw,
			IFChartGeneralPath areaPath) {
		this.baseColor = baseColor;
		this.avoidOriginDraw = avoidOriginDraw;
		this.areaPath = areaPath;
	}
	
	@Override
	public void paintStyle(Canvas canvas, Paint gp) {
		canvas.save();
		gp.setColor(getPaintColor());
		// areaPath is used without a null check, so a null path passed to the constructor throws
		// NullPointerException here.
		areaPath.paint(canvas, gp);
		canvas.restore();
	}
	
}
