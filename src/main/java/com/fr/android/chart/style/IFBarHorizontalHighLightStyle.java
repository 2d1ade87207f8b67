/*
 * Draws a horizontal bar in the highlight style, using the inherited colors and SHADOW_WIDTH on a
 * fresh Paint. A non-reversed bar first gets a glow, drawn by briefly shifting the shared rect
 * left. The inset body is then painted with a horizontal gradient and overlaid with a white
 * triangle along its top, and rect.draw outlines it. Bars at most SHADOW_WIDTH in either dimension
 * get a flat baseColor fill only.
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
 * 水平高亮柱状图的样式
 *
 */
public class IFBarHorizontalHighLightStyle extends IFBarHighLightStyle {

	public IFBarHorizontalHighLightStyle(int baseColor, IFChartRect rect, boolean avoidOriginDraw,boolean axisReversed) {
		super(baseColor, rect, avoidOriginDraw,axisReversed);
	}

	@Override
	public void paintStyle(Canvas canvas, Paint paint) {
		canvas.save();
		double x = rect.getX();
		double y = rect.getY();
		double w = rect.getWidth();
		double h = rect.getHeight();
		// A new Paint starts from default settings, so the shadow, alpha and shaders set below
		// stay local to this call.
		Paint gp = new Paint();
		if (w <= SHADOW_WIDTH || h <= SHADOW_WIDTH) {
			gp.setColor(baseColor);
			rect.paint(canvas, gp);
			canvas.restore();
			return;
		}
		if (!axisReversed) {
			// The field rect is moved SHADOW_WIDTH to the left for the glow, for example from x=50
			// to 44. It is then reset to x, y, w, h, because the body geometry and later calls
			// read the field.
			this.rect.setRect(x - SHADOW_WIDTH, this.rect.getY(), this.rect.getWidth(), this.rect.getHeight());
			gp.setShadowLayer(12,0,0, IFChartUtils.brighter(baseColor));
			gp.setAlpha(191);
			rect.paint(canvas, gp);
			this.rect.setRect(x, y, w, h);
		}


			// 中间是柱子
		IFChartRect rect = axisReversed ? new IFChartRect(x + SHADOW_WIDTH, y + SHADOW_WIDTH,w - SHADOW_WIDTH, h - SHADOW_WIDTH) : new IFChartRect(x, y + SHADOW_WIDTH, w - SHADOW_WIDTH, h - SHADOW_WIDTH);
			double x1 = rect.getX();
			double y1 = rect.getY();
			double w1 = rect.getWidth();
			// Both ends sit at y1, so the gradient is horizontal. Reversed puts the brighter start
			// at the left edge. Non-reversed starts at the right end x1 + w1 and reaches baseColor
			// at x1.
			gp.setShader(axisReversed ? new LinearGradient((float)x1,(float)y1,(float)(x1 + w1),(float)y1,getPaintStartColor(),getPaintEndColor(),Shader.TileMode.CLAMP) : new LinearGradient((float)(x1 + w1),(float)y1,(float)x1,(float)y1,getPaintStartColor(),getPaintEndColor(),Shader.TileMode.CLAMP));
			rect.paint(canvas, gp);

			// 在柱子上面填充白色渐变，这就是高亮效果
			gp.setShader(axisReversed ? new LinearGradient((float)x1,(float)y1,(float)(x1 + w1),(float)y1,getHighLightStartColor(),getHighLightEndColor(),Shader.TileMode.CLAMP) : new LinearGradient((float)(x1 + w1),(float)y1,(float)x1,(float)y1,getHighLightStartColor(),getHighLightEndColor(),Shader.TileMode.CLAMP));
			// The overridden getHighLightShape below supplies a triangle along the top edge, not
			// the left-edge one from the parent.
			canvas.drawPath(getHighLightShape(rect), gp);

			gp.setStrokeWidth(1f);
			gp.setColor(Color.WHITE);
			rect.draw(canvas, gp);
		canvas.restore();
	}

	@Override
	protected Path getHighLightShape(IFChartRect r) {
		Path path = new Path();
		float x = (float)r.getX();
		float y=(float)r.getY();
		float w=(float)r.getWidth();
		float h=(float)r.getHeight();
		if (axisReversed) {
			path.moveTo(x, y + 2 * h / 3);
			path.lineTo(x, y);
			path.lineTo(x + w, y);
		}else {
			path.moveTo(x, y);
			path.lineTo(x + w, y);
			path.lineTo(x + w, y + 2 * h / 3);
		}
		path.close();
		return path;
	}
	
	

}
