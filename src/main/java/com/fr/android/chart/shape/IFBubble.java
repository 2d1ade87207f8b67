/*
 * Draws one bubble of a bubble chart as a circle with a translucent radial fill, a white sheen
 * over one half and a small tilted highlight, and animates it. Callers set the animation type and
 * a progress factor through the IFAnimationSetter methods, then call draw or paint. draw chooses
 * the radius and centre for the current frame and passes them to paintBubble, which also rewrites
 * the shared bounds rectangle. Under DEFAULT the bubble either scales its radius or glides from
 * the centre of lastShape; under CHOSEN it overshoots, settles, and gains a ring from paintBack.
 * Hit testing uses a lazily built circle three pixels wider than the radius.
 */
package com.fr.android.chart.shape;

import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RadialGradient;
import android.graphics.Shader;

import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.IFColorInfo;
import com.fr.android.chart.IFSpecialGlyph;
import com.fr.android.stable.IFHelper;

public class IFBubble extends IFSpecialGlyph implements IFShape, IFAnimationSetter {
	protected double centerX = 0;
	protected double centerY = 0;

	protected double radius = 0;	
	protected IFColorInfo colorInfo = new IFColorInfo();
	
	protected IFChartRect bounds;
	/**
	 * Built on the first call to isContains or drawDragBorder and reused afterwards, so later
	 * centre or radius changes do not move it.
	 */
	protected IFChartArc2D borderArc = null;

	/**
	 * Animation progress, 1 by default, which draws a full-size bubble. DEFAULT uses it linearly;
	 * CHOSEN maps it through a three-phase curve in draw.
	 */
	protected float factor = 1.0f;
	
	/**
	 * Earlier state of this bubble. When it is set, DEFAULT moves the centre from it instead of
	 * scaling the radius.
	 */
	protected IFBubble lastShape = null;
	
	private IFAnimationType animationType = IFAnimationType.DEFAULT;
	private static final double BACK_GAP = 4;
	private static final int[] BACK_COLOR = {Color.argb(76, 106, 120, 131), Color.argb(255, 106, 120, 131)};
	
	public IFBubble(double centerX, double centerY, double radius) {
		this.centerX = centerX;
		this.centerY = centerY;
		// Truncated to int and then converted from dip to pixels, so 7.9 is converted as 7. The
		// bounds below are built from the unconverted argument.
		this.radius = IFHelper.dip2px4Chart((int)radius);
		this.setBounds(new IFChartRect(centerX - radius, centerY - radius,
				radius * 2, radius * 2));
	}

	public IFBubble() {
		this(0.0, 0.0, 0.0);
	}

	public void setCenterX(double centerX) {
		this.centerX = centerX;
	}

	public double getCenterX() {
		return this.centerX;
	}

	public void setCenterY(double centerY) {
		this.centerY = centerY;
	}

	public double getCenterY() {
		return this.centerY;
	}

	public void setRadius(double radius) {
		// Stored as given, with no dip conversion, so callers pass pixels.
		this.radius = radius;
	}

	public double getRadius() {
		return this.radius;
	}

	public void setColorInfo(IFColorInfo colorInfo) {
		this.colorInfo = colorInfo;
	}

	public IFColorInfo getColorInfo() {
		return this.colorInfo;
	}
	
	protected void setBounds(IFChartRect rect) {
	    this.bounds = rect;
	}
		
	public void draw(Canvas canvas, Paint paint) {
	    // A radius of one pixel or less draws nothing, including the zero-radius default bubble.
	    if (radius <= 1) {
	        return;
	    }
	    int hc_back_color = 0;
	    paint.setAntiAlias(true);
        paint.setFlags(Paint.ANTI_ALIAS_FLAG);
        int color = this.colorInfo.getSeriesAttrColor().getSeriesColor();
        double draw_r = radius;
        double draw_x = centerX;
        double draw_y = centerY;


		switch (animationType){
			case DEFAULT:
		        if (lastShape == null) {
                    // Radius scales from 0 at factor 0 to full at factor 1; for example, radius 20
                    // at factor 0.5 draws 10.
                    draw_r = radius * factor;
                } else {
                    // The centre is interpolated from lastShape at factor 0 to its own position at
                    // factor 1, while the radius stays full. For example, last x 100, own x 140
                    // and factor 0.25 give x 110.
                    draw_x = (centerX - lastShape.centerX) * factor + lastShape.centerX;
                    draw_y = (centerY - lastShape.centerY) * factor + lastShape.centerY;
                }
				paintBubble(canvas, paint, draw_r, draw_x, draw_y, color);
				break;
            case CHOSEN:
                // Pop curve: up to factor 0.3 the radius grows to 1.5r, it shrinks linearly back
                // to r by 0.5 (1.5 - 0.2*2.5 = 1), then it holds. At factor 0.4 the radius is
                // 1.25r.
                if (factor <= 0.3) {
                    draw_r = radius * factor * 5;
                } else if (factor <= 0.5) {
                    draw_r = radius * (1.5 - (factor - 0.3) * 2.5);
                } else {
                    draw_r = radius;
                }

                // The bubble becomes its own previous state, so a later DEFAULT frame interpolates
                // between equal centres and draws at full size in place.
                lastShape = this;

                float[] hsv = new float[3];
				Color.colorToHSV(color, hsv);

                // The fill lightens the series colour by lowering saturation 0.1 and raising value
                // 0.1. The same step is repeated below for the ring, so the ring is 0.2 away from
                // the series colour.
                hsv[1] = (float)(hsv[1] - 0.1);
                hsv[2] = (float)(hsv[2] + 0.1);
                hc_back_color = Color.HSVToColor(hsv);

                paintBubble(canvas, paint, draw_r, draw_x, draw_y, hc_back_color);

                hsv[1] = (float)(hsv[1] - 0.1);
                hsv[2] = (float)(hsv[2] + 0.1);

                // The ring appears only once the pop has settled.
                if (factor > 0.5) {
                    paintBack(canvas, paint, Color.HSVToColor(hsv));
                }
                break;
            default:
                paintBubble(canvas, paint, draw_r, draw_x, draw_y, color);
                break;
		}
	}

    /**
     * The fill ramps in six stops from fully transparent at the centre to 90% opaque at the edge.
     * White sheen layers and then a highlight are painted on top.
     */
    private void paintBubble(Canvas canvas, Paint paint, double draw_r,
                             double draw_x, double draw_y, int color) {
        paint.setAntiAlias(true);
        paint.setMaskFilter(new BlurMaskFilter(2, BlurMaskFilter.Blur.INNER));

        int cr = Color.red(color);
        int cg = Color.green(color);
        int cb = Color.blue(color);

        int[] colorCircle = new int[] {
                Color.argb(0, cr, cg, cb),
                Color.argb(25, cr, cg, cb),
                Color.argb(76, cr, cg, cb),
                Color.argb(127, cr, cg, cb),
                Color.argb(178, cr, cg, cb),
                Color.argb((int)(0.9*255), cr, cg, cb)
        };
        float[] percent = new float[] {0f, 0.2f, 0.4f, 0.6f, 0.8f, 1f};
        RadialGradient radialGradient;
        double gradientRadius = draw_r > radius ? draw_r : radius;
        
        // The gradient span is never below the full radius. A growing bubble therefore shows only
        // the more transparent inner part of the ramp, while during the CHOSEN overshoot the ramp
        // stretches with the bubble.
        if (draw_r > radius) {
            radialGradient = new RadialGradient((float) draw_x, (float) draw_y, (float)(draw_r), colorCircle, percent, Shader.TileMode.REPEAT);        	
        } else {
            radialGradient = new RadialGradient((float) draw_x, (float) draw_y, (float)(radius), colorCircle, percent, Shader.TileMode.REPEAT);
        }

        paint.setColor(color);

        paint.setShader(radialGradient);

        // bounds is rewritten to the circle just drawn, so getBounds2D reports the last painted
        // frame.
        bounds.setRect(draw_x - draw_r, draw_y
                - draw_r, draw_r * 2, draw_r * 2);
        IFChartArc2D arc = new IFChartArc2D(bounds, 0f, 360f, false);
        arc.paint(canvas, paint);

        double shadowCenterX = arc.getCenterX();
        double shadowCenterY = arc.getCenterY();
        double shadowRadius = arc.getWidth() / 2f;

        // draw shadow
        IFChartGeneralPath path = new IFChartGeneralPath();
        // The sheen is a quadratic curve from the left edge, with its control point at centre y
        // plus r, to the right edge. It is filled with white fading from alpha 102 (40%) to 0.
        path.moveTo((float)(shadowCenterX - shadowRadius),(float)shadowCenterY);
        path.quadTo((float)shadowCenterX, (float)(shadowCenterY + shadowRadius), (float)(shadowCenterX + shadowRadius), (float)shadowCenterY);
        colorCircle = new int[] { Color.argb(102, 255, 255, 255), Color.argb(0, 255, 255, 255) };
        percent = new float[] { 0.0f, 1.0f };
        radialGradient = new RadialGradient((float) draw_x, (float) draw_y, (float)(gradientRadius), colorCircle, percent, Shader.TileMode.REPEAT);
        paint.setShader(radialGradient);
        path.paint(canvas, paint);

        //split shadow
        new IFChartArc2D(shadowCenterX, shadowCenterY, shadowRadius, 0.0, 180.0, false).paint(canvas, paint);

        // Resetting clears the shader and blur mask so the highlight is a flat colour. It also
        // leaves the caller's paint reset.
        paint.reset();

        //draw light
        paint.setColor(Color.argb((int) (0.7 * 255), 255, 255, 255));
        // The canvas is rotated -45 degrees about the centre so the 0.2r by 0.1r ellipse, placed
        // 0.8r above the centre, is tilted. The matching rotate back restores the canvas; without
        // it, everything drawn later would be rotated.
        canvas.rotate(-45, (float) draw_x, (float) draw_y);
        new IFChartArc2D(draw_x - draw_r * 0.2, draw_y - draw_r * 0.8, draw_r * 0.2, draw_r * 0.1, 0.0, 360.0, false).paint(canvas, paint);
        canvas.rotate(45, (float) draw_x, (float) draw_y);
    }
    
	
	/**
	 * The inner circle is wound clockwise and the outer counter-clockwise, so the default winding
	 * fill leaves the inside empty. For radius 20 this gives a band from 19 to 24 around the
	 * stored centre, not the animated one.
	 */
	private void paintBack(Canvas canvas, Paint paint, int color) {
        paint.reset();
        paint.setMaskFilter(new BlurMaskFilter(1, BlurMaskFilter.Blur.NORMAL));
        
        Path path = new Path();
        path.addCircle((float)centerX, (float)centerY, (float)radius - 1, android.graphics.Path.Direction.CW);
        path.addCircle((float)centerX, (float)centerY, (float)(radius * 1.2), android.graphics.Path.Direction.CCW);
        
        paint.setColor(color);
        // Called after setColor, so alpha 102 replaces the colour's own alpha.
        paint.setAlpha(102);
        canvas.drawPath(path, paint);
    }

	public void paint(Canvas canvas, Paint paint) {
	    this.draw(canvas, paint);
	}

	// 利用一个圆(圆心,半径定义)来近似判断是否包含了点pt
	public boolean isContains(IFPoint2D pt) {
    	if (borderArc == null) {
    		// The extra 3 pixels give touches a small tolerance outside the drawn edge.
    		borderArc = new IFChartArc2D(centerX, centerY, radius + 3, 0.0, 360.0, true);
    	}
    	return borderArc.isContains(pt);
	}

	public IFChartRect getBounds2D() {
		return this.bounds;
	}

	public void drawDragBorder(Canvas canvas, Paint paint){
    	if (borderArc == null) {
    		borderArc = new IFChartArc2D(centerX, centerY, radius + 3, 0.0, 360.0, true);
    	}
		borderArc.drawDragBorder(canvas, paint);
	}
	
	@Override
	public void setAnimationType(IFAnimationType type) {
		this.animationType = type;
	}

	@Override
	public IFAnimationType getAnimationType() {
		return this.animationType;
	}

	@Override
	public void setFactor(float factor) {
		this.factor = factor;		
	}

	public void setLastShape( IFBubble shape){
		this.lastShape = shape;
	}

	public IFBubble getLastShape(){
		return this.lastShape;
	}
	
	@Override
	public int getBackgroundColor() {
		// Returns the plain series colour, not the lightened CHOSEN colours.
		return colorInfo.getSeriesAttrColor().getSeriesColor();
	}

	@Override
	public IFAnimationSetter getAnimationObject() {
		return this;
	}

	@Override
	public IFShape getShape() {
		return this;
	}
}
