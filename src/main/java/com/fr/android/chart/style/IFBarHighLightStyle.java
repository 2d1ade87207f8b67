/*
 * Draws a vertical bar with a highlight look. When the axis is reversed, a glow is drawn first.
 * Then the bar body gets a gradient from a brighter tint to baseColor, a translucent white
 * triangle is laid over its left two-thirds, and an outline is drawn with rect.draw. The body is
 * inset by SHADOW_WIDTH, and bars too small for that inset get a plain fill instead. The
 * horizontal subclass reuses the color getters and replaces paintStyle and getHighLightShape.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.base.IFChartUtils;
import com.fr.android.chart.shape.IFChartRect;

/**
 *	barHighLightstyle
 */
public class IFBarHighLightStyle extends IFHighLightChart {
	
	/**
	 * The inset in pixels reserved for the glow. A bar whose width or height is at most 6 is
	 * filled flat.
	 */
	protected static final int SHADOW_WIDTH = 6;
	
	protected IFChartRect rect;
	protected boolean axisReversed;
	public IFBarHighLightStyle(int baseColor, IFChartRect rect, boolean avoidOriginDraw, boolean axisReversed) {
		this.baseColor = baseColor;
		this.rect = rect;
		this.avoidOriginDraw = avoidOriginDraw;
		this.axisReversed = axisReversed;
	}

	@Override
	public void paintStyle(Canvas canvas, Paint gp) {
		canvas.save();
		// Geometry is read from rect here, so the inner bar is built from the
		// original size.
		double x = rect.getX();
		double y = rect.getY();
		double w = rect.getWidth();
		double h = rect.getHeight();
		// Example: a 5x40 bar fails the size test and is filled with baseColor only. A 20x40 bar
		// gets the full effect with a body 14 wide and 34 high when not reversed.
		if (w <= SHADOW_WIDTH || h <= SHADOW_WIDTH) {
            gp.setColor(baseColor);
			rect.paint(canvas, gp);
			canvas.restore();
			return;
		}
		if (axisReversed) {
            // The glow rect extends SHADOW_WIDTH above the bar: y=100, h=50 becomes y=94, h=56.
            // Shadow radius 12 with zero offset gives an even halo in a brighter tint. Alpha 191
            // is about 75%. The shadow and alpha are not cleared, so the body and highlight below
            // are drawn with them too.
            IFChartRect glowRect = new IFChartRect(x, y - SHADOW_WIDTH, w, h + SHADOW_WIDTH);
            gp.setShadowLayer(12, 0, 0, IFChartUtils.brighter(baseColor));
            gp.setAlpha(191);
            glowRect.paint(canvas, gp);
        }

			// 中间是柱子
			IFChartRect rect = axisReversed ? new IFChartRect(x + SHADOW_WIDTH, y, w - SHADOW_WIDTH, h) : new IFChartRect(x + SHADOW_WIDTH, y + SHADOW_WIDTH, w - SHADOW_WIDTH, h - SHADOW_WIDTH);
			double x1 = rect.getX();
			double y1 = rect.getY();
			double h1 = rect.getHeight();
			// Both gradient ends use x1, so the gradient is vertical. It runs brighter-to-base
			// from top to bottom, or from bottom to top when reversed.
			gp.setShader(axisReversed ? new LinearGradient((float)x1,(float)(y1 + h1),(float)x1,(float)y1,getPaintStartColor(),getPaintEndColor(),Shader.TileMode.CLAMP) : new LinearGradient((float)x1,(float)y1,(float)x1,(float)(y1 + h1),getPaintStartColor(),getPaintEndColor(),Shader.TileMode.CLAMP));
			rect.paint(canvas, gp);

			// 在柱子上面填充白色渐变，这就是高亮效果
			gp.setShader(axisReversed ? new LinearGradient((float)x1,(float)(y1 + h1),(float)x1,(float)y1,getHighLightStartColor(),getHighLightEndColor(),Shader.TileMode.CLAMP) : new LinearGradient((float)x1,(float)y1,(float)x1,(float)(y1 + h1),getHighLightStartColor(),getHighLightEndColor(),Shader.TileMode.CLAMP));
			// The same gradient line goes from white at alpha 153 to white at alpha 0. It fills
			// only the triangle built by getHighLightShape, so the rest of the body keeps the
			// plain body gradient.
			canvas.drawPath(getHighLightShape(rect), gp);

			gp.setStrokeWidth(1f);
			gp.setColor(Color.WHITE);
			rect.draw(canvas, gp);
		canvas.restore();
	}
	
	/**
	 * Builds a right triangle against the body's left edge. Not reversed, its corners are
	 * bottom-left, top-left and two-thirds across the top. Reversed mirrors it onto the bottom
	 * edge. Example: x=16, y=106, w=14, h=44 gives (16,150), (16,106), (25.33,106).
	 */
	protected Path getHighLightShape(IFChartRect r) {
		Path path = new Path();
		float x = (float)r.getX();
		float y=(float)r.getY();
		float w=(float)r.getWidth();
		float h=(float)r.getHeight();
		if (axisReversed) {
			path.moveTo(x,y);
			path.lineTo(x, y + h);
			path.lineTo(x + 2 * w / 3, y + h);
		}else {
			path.moveTo(x,y + h);
			path.lineTo(x, y);
			path.lineTo(x + 2 * w / 3, y);
		}
		path.close();
		return path;
	}

	/**
	 * Get start color
	 * @return paint start color
	 */
	public int getPaintStartColor() {
		// The brighter tint is the gradient's start, so the bar lightens toward the start edge and
		// reaches the plain baseColor at the other end.
		return IFChartUtils.brighter(baseColor);
	}

    /**
     * Get end color
     * @return paint end color
     */
	public int getPaintEndColor() {
		return baseColor;
	}
	
	public int getHighLightStartColor() {
        // White at alpha 153 of 255, about 60% opaque. It fades to alpha 0 in
        // getHighLightEndColor.
        return Color.argb(153, 255, 255, 255);
    }

	public int getHighLightEndColor() {
        return Color.argb(0, 255, 255, 255);
    }
	

}
