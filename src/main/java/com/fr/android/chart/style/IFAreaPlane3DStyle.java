/*
 * Paints an area path in one solid color with a gray drop shadow whose vertical offset depends on
 * the axis direction. A null path draws nothing.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.chart.shape.IFChartGeneralPath;

/**
 * 面积图2D样式
 *
 */
public class IFAreaPlane3DStyle extends IFPlane3DChart {

	private IFShadow shadow;
	private IFChartGeneralPath areaPath;
	private boolean axisReversed;

	public IFAreaPlane3DStyle(int color, boolean avoidOriginDraw,
							  IFChartGeneralPath areaPath, boolean axisReversed) {
		this.avoidOriginDraw = avoidOriginDraw;
		this.color = color;
		this.areaPath = areaPath;
		this.axisReversed = axisReversed;
		this.shadow = new IFShadow(Color.rgb(122,122,122), 20, 1);
	}

	@Override
	public void paintStyle(Canvas canvas, Paint gp) {
		if(areaPath != null) {
			canvas.save();
			// Reversed axes offset the shadow 3 pixels right and 3 down. Otherwise it is offset 3
			// right and 3 up. The blur radius is 3 in both cases.
			if(axisReversed ){
				gp.setShadowLayer(3f, 3f, 3f, Color.rgb(122,122,122));
			}else {
				gp.setShadowLayer(3f, 3f, -3f, Color.rgb(122,122,122));
			}

			// The shadow layer set above stays on gp after this method, because canvas.restore
			// does not reset Paint.
			gp.setColor(color);
			areaPath.paint(canvas, gp);
			canvas.restore();
		}
	}

}
