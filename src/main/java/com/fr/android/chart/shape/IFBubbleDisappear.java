/*
 * Animates a bubble breaking into eight small bubbles that move outward from its centre as factor
 * rises, and draws nothing once factor reaches 1. One reused IFBubble draws every fragment, using
 * the parent's colour info and a radius from a ninth to a fifth of the parent's. Each fragment's
 * centre moves linearly from the parent centre at factor 0 to a fixed offset at factor 1. The
 * fragment keeps the DEFAULT type, factor 1 and no lastShape, so it paints at full size; fragments
 * of one pixel or less are skipped by IFBubble.draw.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Paint;

public class IFBubbleDisappear extends IFBubble{

	public IFBubbleDisappear(IFBubble bubble) {
		// The radius passed on is already in pixels, so it is set directly after the super
		// constructor has converted it.
		super(bubble.getCenterX(), bubble.getCenterY(), bubble.getRadius());
		setRadius(bubble.getRadius());
	}

	@Override
	public void draw(Canvas canvas, Paint paint) {
		if (factor >= 1){
			return;
		}
		IFBubble shape = new IFBubble();
		shape.setColorInfo(colorInfo);
		shape.setRadius(radius / 9.0);
		// Example: with radius 36 and factor 0.5, the target offset (-27, -27) puts the fragment
		// centre at (cx-13.5, cy-13.5), with radius 4.
		double x = centerX - radius * 0.75;
		double y = centerY - radius * 0.75;
		shape.setCenterX(centerX + (x - centerX) * factor);
		shape.setCenterY(centerY + (y - centerY) * factor);
		shape.draw(canvas, paint);

		shape.setRadius(radius / 9.0);
		x = centerX - radius * 0.25;
		y = centerY ;
		shape.setCenterX(centerX + (x - centerX) * factor);
		shape.setCenterY(centerY + (y - centerY) * factor);
		shape.draw(canvas, paint);

		shape.setRadius(radius / 5.0);
		x = centerX - radius * 0.5;
		y = centerY + radius * 0.5;
		shape.setCenterX(centerX + (x - centerX) * factor);
		shape.setCenterY(centerY + (y - centerY) * factor);
		shape.draw(canvas, paint);

		shape.setRadius(radius / 8.0);
		x = centerX - radius * 0.25;
		y = centerY + radius * 0.4;
		shape.setCenterX(centerX + (x - centerX) * factor);
		shape.setCenterY(centerY + (y - centerY) * factor);
		shape.draw(canvas, paint);

		shape.setRadius(radius / 8.0);
		x = centerX + radius * 0.25;
		y = centerY - radius;
		shape.setCenterX(centerX + (x - centerX) * factor);
		shape.setCenterY(centerY + (y - centerY) * factor);
		shape.draw(canvas, paint);

		shape.setRadius(radius / 7.0);
		x = centerX + radius * 0.5;
		y = centerY - radius * 0.5;
		shape.setCenterX(centerX + (x - centerX) * factor);
		shape.setCenterY(centerY + (y - centerY) * factor);
		shape.draw(canvas, paint);

		shape.setRadius(radius / 7.0);
		x = centerX + radius ;
		y = centerY - radius * 0.25;
		shape.setCenterX(centerX + (x - centerX) * factor);
		shape.setCenterY(centerY + (y - centerY) * factor);
		shape.draw(canvas, paint);

		shape.setRadius(radius / 7.0);
		x = centerX + radius ;
		y = centerY + radius * 0.25;
		shape.setCenterX(centerX + (x - centerX) * factor);
		shape.setCenterY(centerY + (y - centerY) * factor);
		shape.draw(canvas, paint);
	}

	@Override
	public boolean isContains(IFPoint2D pt) {
		return false;
	}
	
}
