/*
 * Draws a bar in the 3D plane style. The bar gets a vertical shade-gradient fill, an outline in
 * the derived stroke color, and a translucent white inner edge one pixel inside two of its sides.
 * A null rect or a color of 0 draws nothing. Bars whose width or height is at or under the minimum
 * go to drawNormal instead.
 */
package com.fr.android.chart.style;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;

import com.fr.android.chart.shape.IFChartRect;

public class IFBarHorizontal3DStyle extends IFBarStyle {
	
	private boolean axisReversed;
	
	public IFBarHorizontal3DStyle(int color, IFChartRect rect, boolean avoidOriginDraw, boolean axisReversed) {
		this.color = color;
		this.rect = rect;
		this.avoidOriginDraw = avoidOriginDraw;
		this.axisReversed = axisReversed;
	}
	
	@Override
	public void paintStyle(Canvas canvas, Paint gp) {

		// A color of 0 is fully transparent black in ARGB, so nothing is drawn for it.
		if (rect == null || color == 0) {
            return;
        }
		
		// Example: a 3x50 bar is at most MIN_WIDTH 4, so drawNormal handles it, and it fills the
		// bar only when isAvoidOriginDraw() is true.
		if ((rect.getWidth() <= MIN_WIDTH) || (rect.getHeight() <= MIN_HEIGHT)) {
			drawNormal(canvas, gp, rect, color);
			return;
		}

		canvas.save();
		// The gradient runs from the rect's top to its bottom whatever axisReversed is. Only the
		// inner edge below depends on direction.
		gp.setShader(new LinearGradient((float)rect.getX(),(float)rect.getY(),(float)rect.getX(),(float)(rect.getY() + rect.getHeight()),getShadeStartColor(),getShadeEndColor(),Shader.TileMode.CLAMP));
		rect.paint(canvas, gp);
		gp.setColor(getStrokeColor());
		gp.setStrokeWidth(STROKE_WIDTH);
		rect.draw(canvas, gp);

		gp.setColor(getInnerStrokeColor());
		Path path = new Path();
		//绘制内边，让画面更Q更有3D效果
		if(axisReversed){
			path.moveTo((float)rect.getX() + 1,(float)(rect.getY() + rect.getHeight()) - 2);
			path.lineTo((float)rect.getX() + 1,(float)rect.getY() + 1);
			path.lineTo((float)(rect.getX() + rect.getWidth()) - 1,(float)rect.getY() + 1);
		}else {
			path.moveTo((float)rect.getX() + 1,(float)rect.getY() + 1);
			path.lineTo((float)(rect.getX() + rect.getWidth()) - 1,(float)rect.getY() + 1);
			path.lineTo((float)(rect.getX() + rect.getWidth()) - 1,(float)(rect.getY() + rect.getHeight()) - 2);
		}
		// STROKE makes the open two-segment path draw as a line. Under FILL it would be closed
		// into a filled triangle.
		gp.setStyle(Paint.Style.STROKE);
		canvas.drawPath(path, gp);
		canvas.restore();
	}

}
