/*
 * Draws a translucent white pie data-tip button as a circle whose radius is 30% of the given
 * radius, with a small upward triangle on top, both added to the shared path and filled in one
 * paint call.
 */
package com.fr.android.chart.shape;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

public class IFDataTipButton4Pie extends IFDataTipButton{
	
	private static final float PERCENT = 0.3f;
	
	private static final int COLOR = Color.argb(127, 255, 255, 255);
	
	private float r = 0;
	
	public IFDataTipButton4Pie(){
		
	}
	
	public IFDataTipButton4Pie(float r, IFPoint2D point){
		super(Color.argb(127, 255, 255, 255), point);
		// r is stored already scaled, so paint uses it directly; for example, a radius of 30 gives
		// a circle of radius 9.
		this.r = r * PERCENT;
	}
	
	@Override
	public void paint(Canvas g2d, Paint p) {
		p.setColor(COLOR);
        p.setAntiAlias(true);
        
        // The path is reused across paints, so it is cleared first; otherwise the shapes from
        // earlier frames would pile up.
        path.reset();
        
        // small triangle above the circle
        path.moveTo(center.getX(), center.getY() - 19 * r / 15);
        // The base corners sit at ±r/3 and 4r/5 above the centre, which is inside the circle
        // because 1/9 + 16/25 < 1. The apex at 19r/15 sticks out of the circle by 4r/15.
        path.lineTo(center.getX() + r/3, center.getY() - 4 * r / 5);
        path.lineTo(center.getX() - r/3, center.getY() - 4 * r / 5); 		     
        path.lineTo(center.getX(), center.getY() - 19 * r / 15);
        
        path.getPath().addCircle(center.getX(), center.getY(), r, Path.Direction.CW);
        
        path.paint(g2d, p);
	}
	
	@Override
	public void setR(float r) {
		// Applies the same 30% scaling as the constructor, so callers pass the full radius.
		this.r = r * PERCENT;
	}

	

}
