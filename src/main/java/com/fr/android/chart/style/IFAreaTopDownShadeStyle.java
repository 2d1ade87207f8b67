/*
 * Fills an area path with a vertical gradient that fades the base color from 40% opacity to fully
 * transparent. It overrides the top-down shade parent's start and end color hooks so that only
 * alpha changes. The path's bounding box places the gradient, and axisReversed decides which edge
 * gets the opaque end.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;

/**
 *  Area top down shade chart style
 */
public class IFAreaTopDownShadeStyle extends IFTopDownShadeChart {

	/**
	 * (int)(0.4f * 255) gives 102 of 255, a little more opaque than the highlight area style's 84.
	 */
	private static final float START_ALPHA = 0.4f;
	private static final float END_ALPHA = 0;
	private IFChartGeneralPath areaPath;
	private boolean axisReversed;

	public IFAreaTopDownShadeStyle(int baseColor, boolean avoidOriginDraw,
			IFChartGeneralPath areaPath, boolean axisReversed) {
		this.baseColor = baseColor;
		this.avoidOriginDraw = avoidOriginDraw;
		this.areaPath = areaPath;
		this.axisReversed = axisReversed;
	}

	@Override
	public void paintStyle(Canvas canvas, Paint gp) {
		canvas.save();
		RectF bounds = new RectF();
		// Only the box's left x, top and bottom are used, so the gradient is purely vertical
		// whatever the path's width.
		areaPath.computeBounds(bounds, false);
		IFChartRect rect = new IFChartRect(bounds.left, bounds.top,
				bounds.width(), bounds.height());
        // Reversed runs from the box bottom up to its top, so the 40% color sits at the bottom.
        // Otherwise it sits at the top. The shader is not cleared afterward, so gp keeps it.
        gp.setShader(
                axisReversed ? new LinearGradient((float) rect.getX(), (float) (rect.getY() + rect.getHeight()),
                        (float) rect.getX(), (float) rect.getY(), getStartColor(), getEndColor(), Shader.TileMode.CLAMP)
                        : new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) rect.getX(),
                                (float) (rect.getY() + rect.getHeight()), getStartColor(), getEndColor(),
                                Shader.TileMode.CLAMP));

		areaPath.paint(canvas, gp);
		canvas.restore();
	}

	@Override
	protected int getStartColor() {
		float[] eles = IFChartUtils.getColor3Float(baseColor);
		// The channel values from getColor3Float are cast to int and used as 0-255 red, green and
		// blue, with only alpha replaced.
		return Color.argb((int) (START_ALPHA * 255), (int) eles[0], (int) eles[1],
                (int) eles[2]);
	}

	@Override
	protected int getEndColor() {
		float[] eles = IFChartUtils.getColor3Float(baseColor);
		// Alpha 0 keeps the hue but makes the far end of the gradient invisible.
		return Color.argb((int) (END_ALPHA * 255), (int) eles[0], (int) eles[1],
                (int) eles[2]);
	}

}
