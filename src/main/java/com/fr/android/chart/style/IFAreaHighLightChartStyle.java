/*
 * Fills an area path with a vertical gradient of its base color that fades from about one-third
 * opacity to fully transparent. The path's bounding box supplies the gradient's end points, and
 * axisReversed picks whether the fade runs from bottom to top or from top to bottom. The start and
 * end colors keep the base color's three channels and differ only in alpha.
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
 *	AreaHighLightStyle
 */
public class IFAreaHighLightChartStyle extends IFHighLightChart{

	/**
	 * The alpha fraction at the gradient start: (int)(0.33f * 255) gives 84 of 255.
	 */
	private static final float START_ALPHA = 0.33f;
	private static final float END_ALPHA = 0;
	private IFChartGeneralPath areaPath;
	private boolean axisReversed;

	public IFAreaHighLightChartStyle(int baseColor,
									 boolean avoidOriginDraw,
									 IFChartGeneralPath areaPath,
									 boolean axisReversed) {
		this.baseColor = baseColor;
		this.avoidOriginDraw = avoidOriginDraw;
		this.areaPath = areaPath;
		this.axisReversed = axisReversed;
	}
	@Override
	public void paintStyle(Canvas canvas, Paint gp) {
		canvas.save();
		RectF bounds = new RectF();
		// The bounding box only places the gradient line: its left x and its top and bottom y are
		// used, and its width is not.
		areaPath.computeBounds(bounds,false);
		IFChartRect rect = new IFChartRect(bounds.left, bounds.top, bounds.width(), bounds.height());
        // With axisReversed the gradient starts at the box bottom (y + height) and ends at its
        // top, so the opaque end is at the bottom. Otherwise the opaque end is at the top. CLAMP
        // holds the end colors beyond the box. The shader stays set on gp after return.
        gp.setShader(
                axisReversed ? new LinearGradient((float) rect.getX(), (float) (rect.getY() + rect.getHeight()),
                        (float) rect.getX(), (float) rect.getY(), getStartColor(), getEndColor(), Shader.TileMode.CLAMP)
                        : new LinearGradient((float) rect.getX(), (float) rect.getY(), (float) rect.getX(),
                                (float) (rect.getY() + rect.getHeight()), getStartColor(), getEndColor(),
                                Shader.TileMode.CLAMP));

		areaPath.paint(canvas, gp);
		canvas.restore();
	}

	protected int getStartColor() {
		// The three values are cast straight to int and passed to Color.argb as red, green and
		// blue, so they serve as 0-255 channels.
		float[] eles = IFChartUtils.getColor3Float(baseColor);
		return Color.argb((int)(START_ALPHA * 255), (int)eles[0], (int)eles[1], (int)eles[2]);
	}
	
	protected int getEndColor() {
		float[] eles = IFChartUtils.getColor3Float(baseColor);
		// An END_ALPHA of 0 gives the same hue fully transparent, which is where the fill fades
		// out.
		return Color.argb((int)(END_ALPHA * 255), (int)eles[0], (int)eles[1], (int)eles[2]);
	}

}
