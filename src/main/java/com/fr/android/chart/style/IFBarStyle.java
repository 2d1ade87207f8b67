/*
 * Abstract base for bar styles in the 3D plane family. It holds the bar rectangle, the
 * minimum-size thresholds and the alpha and stroke constants. It derives the stroke, shade and
 * inner-edge colors from the inherited color field. drawNormal gives the plain fill that
 * subclasses use for bars too small for styled drawing.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFShape;
import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 *	barstyle
 */
public abstract class IFBarStyle extends IFPlane3DChart{

	protected static final double DET = 0.1;
	protected static final float PAINT_ALPHA = 0.35f;
	protected static final float STROKE_ALPHA = 0.33f;
	protected static final int STROKE_WIDTH = 1;
	protected static final double MIN_WIDTH = 4;
	protected static final double MIN_HEIGHT = 4;

	protected IFChartRect rect;

	protected int getStrokeColor() {
        return IFChartUtils.getColorFromBaseColor(color,  0, - DET, DET);
    }

	protected int getShadeStartColor() {
        return IFChartUtils.getShadeStartColor(color, PAINT_ALPHA);
    }

	protected int getShadeEndColor() {
		return IFChartUtils.getShadeEndColor(color, PAINT_ALPHA);
	}

	protected int getInnerStrokeColor() {
		// (int)(255 * 0.33) is 84, so the inner edge is white at about one-third opacity.
		return Color.argb((int)(255 * 0.33),255,255,255);
	}

	protected void drawNormal(Canvas canvas, Paint gp, IFShape shape, int color) {
		// The flat fill happens only when isAvoidOriginDraw() is true. Otherwise a small bar draws
		// nothing.
		if (isAvoidOriginDraw()) {
			canvas.save();
			gp.setColor(color);
			shape.paint(canvas, gp);
			canvas.restore();
		}
	}
}
