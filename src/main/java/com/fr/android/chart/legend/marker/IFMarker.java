/*
 * Draws one chart point marker: subclasses define the shape in paintMarker, and this class holds
 * the pixel size, the background that does the drawing, and the animation state. paint() resets
 * the shared Paint, picks a drawing path from animationType, and then stores the coordinates so
 * drawDragBorder can redraw at the last spot. setFactor supplies animation progress, and
 * setLastShape supplies a rectangle whose center is the start point for moving markers. Subclasses
 * may override paintBackMarker to change the halo drawn behind a chosen marker.
 */
package com.fr.android.chart.legend.marker;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.fr.android.base.IFBackground;
import com.fr.android.base.IFBackgroundFactory;
import com.fr.android.base.IFShape;
import com.fr.android.chart.IFAnimationSetter;
import com.fr.android.chart.IFAnimationType;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

public abstract class IFMarker implements IFAnimationSetter {
    //点的大小
    protected double size = 5.0D;
    /**
     * Base size that paintChosenMarker restores after scaling size for the halo; setSize updates
     * both fields together.
     */
    protected double oldSize = size;
    /**
     * Alpha set on the paint before the chosen halo is drawn.
     */
    protected int ALPHA = 76;
    private IFMarkerType marker = IFMarkerType.CIRCLE;
    private IFShape lastShape = null;

    //系数默认为1
    protected float factor = 1.0f;
    //动画类型默认为无动画
    protected IFAnimationType animationType = IFAnimationType.DEFAULT;
    /**
     * Threshold that paintRandomMarker compares factor against when there is no lastShape.
     */
    protected double random = 1.0d;

    protected IFBackground background;
    //标记上一次的坐标位置
    private double x , y;

    public IFMarker() {
        super();
        // The default 5 is converted from dp to pixels through an int cast.
        size = IFHelper.dip2px4Chart((int) size);
        oldSize = size;
    }

    public IFMarker(JSONObject obj) {
        // A null object skips the dp conversion and leaves background null, so every paint path
        // draws nothing.
        if (obj == null) {
            return;
        }
        size = IFHelper.dip2px4Chart(obj.optInt("size", 5));
        oldSize = size;
        background = IFBackgroundFactory.createBackground(obj.optJSONObject("background"));

        x = 0;
        y = 0;
    }

    public double getSize() {
        return size;
    }

    public void setSize(double size_) {
        size = size_;
        oldSize = size_;
    }

    public void setBackground(IFBackground b) {
        background = b;
    }

    public IFBackground getBackground() {
        return background;
    }

    @Override
    public void setFactor(float factor_) {
        factor = factor_;
    }

    public void setLastShape(IFShape shape) {
    	this.lastShape = shape;
    }

    protected abstract void paintMarker(Canvas canvas, Paint paint, double x, double y);

    /**
     * 按当前动画类型画标记，并记录坐标
     * @param canvas    canvas
     * @param paint     paint
     * @param x_ x坐标
     * @param y_ y坐标
     */
    public void paint(Canvas canvas, Paint paint, double x_, double y_) {
    	// Clears style, stroke width and colour left on the shared Paint by an earlier marker,
    	// such as the STROKE style set by IFRoundMarker.
    	paint.reset();
        switch (animationType) {
            case CHOSEN:
            	paintChosenMarker(canvas, paint, x_, y_);
            	break;
            case RANDOM:
            	paintRandomMarker(canvas, paint, x_, y_);
                break;
            case DEFAULT:
            	paintDefaultMarker(canvas, paint, x_, y_);
                break;
            // Any other animation type draws straight at the target point with no interpolation.
            default:
                if (background != null) {
                    paintMarker(canvas, paint, x_, y_);
                }
                break;
        }
        // Stored after drawing so that drawDragBorder repaints at the last point.
        x = x_;
        y = y_;
    }

    /**
     * 画不带动画的marker
     * @param canvas canvas
     * @param paint paint
     * @param x_ x坐标
     * @param y_ y坐标
     */

    protected void paintDefaultMarker(Canvas canvas, Paint paint, double x_, double y_) {
    	if(background == null) {
    		return;
    	}

    	// With nothing to move from, the marker only appears once the animation is complete
    	// (factor at least 1).
    	if(lastShape == null) {
    		if(factor >= 1.0f) {
    			paintMarker(canvas, paint, x_, y_);
    		}
    	}else {
    		// lastShape must be an IFChartRect here, or the cast fails.
    		double x = ((IFChartRect)lastShape).getCenterX();
        	double y = ((IFChartRect)lastShape).getCenterY();
        	// Linear move from the rectangle's center: with center x 10, target 30 and factor 0.5,
        	// x1 = 20 * 0.5 + 10 = 20.
        	double x1 = (x_ - x) * factor + x;
        	double y1 = (y + (y_ - y) * factor);
    		paintMarker(canvas, paint, x1, y1);
    	}
    	
    }

    protected void paintRandomMarker(Canvas canvas, Paint paint, double x_, double y_) {
    	if(background == null) {
    		return;
    	}

    	if(lastShape == null) {
    		if(factor >= random) {
    			paintMarker(canvas, paint, x_, y_);
    		}
    	}else {
    		double x = ((IFChartRect)lastShape).getCenterX();
        	double y = ((IFChartRect)lastShape).getCenterY();
        	double x1 = (x_ - x) * factor + x;
        	double y1 = (y + (y_ - y) * factor);
    		paintMarker(canvas, paint, x1, y1);
    	}
    	
    }

    protected void paintBackMarker(Canvas canvas, Paint paint, double x, double y){
    	// Default halo: a square 3×size wide, centered on the point.
    	background.paint(canvas, paint,new IFChartRect(x - 1.5 * size, y - 1.5 * size , 3 * size, 3 * size) );
    }

    protected void paintChosenMarker(Canvas canvas, Paint paint, double x_, double y_){
    	if(background == null) {
    		return;
    	}
    	// size grows, then shrinks: factor 0.2 gives 1.0×oldSize, 0.3 gives 1.5×, and 0.5 gives
    	// (1.5 − 0.2×2.5) = 1.0×; past 0.5, factor is forced to 1.
    	if (factor <= 0.3) {
			size = 5.0 * factor * oldSize;
		}else if ((factor > 0.3) && (factor <= 0.5)) {
			size =  (1.5 - (factor - 0.3) * 2.5) * oldSize;
		}else {
			factor = 1.0f;
			size = oldSize;
		}
		// setAlpha changes the colour's alpha, so the colour is saved and restored before the
		// marker itself is drawn.
		int color = paint.getColor();
		paint.setAlpha(ALPHA);
		//画背景
		paintBackMarker(canvas, paint, x_, y_);
		paint.setColor(color);
		// The scaled size affects only the halo; the marker is drawn at the base size.
		size = oldSize;
		paintMarker(canvas, paint, x_, y_);
    }

    protected void drawDragBorder(Canvas canvas, Paint paint) {
        paintMarker(canvas, paint, x, y);
    }

    public void setAnimationType(IFAnimationType type) {
        this.animationType = type;
    }

    public IFAnimationType getAnimationType() {
        return this.animationType;
    }

    public void setRandom(double random) {
        this.random = random;
    }

    /**
     * IFNullMarker overrides this to return true.
     */
    public boolean isNullMarker() {
        return false;
    }
}
