/*
 * Fills an IFShape with a two-colour linear gradient across its bounding box, running either left
 * to right or top to bottom. Colours, direction and cycling come from the constructors, the
 * setters or a JSON config. Each paint or draw call builds a new LinearGradient from the shape's
 * current bounds, sets it on the paint, hands off to the shape, and then resets the paint. With
 * cycle set the gradient repeats past its end points; otherwise the end colours are clamped.
 */
package com.fr.android.base;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

public class IFGradientBackground implements IFBackground {
	public final static int LEFT2RIGHT = 0;
	public final static int TOP2BOTTOM = 1;

	private int startColor; 
	private int endColor; 
	private int direction = LEFT2RIGHT; 
	private boolean useCell = true; 
	private boolean cycle = false; 
	private float begin = 0; 
	private float finish = 0; 

	public IFGradientBackground() {


	}

	public IFGradientBackground(int beginColor, int endColor, int direction) {
		super();
		this.startColor = beginColor;
		this.endColor = endColor;
		this.direction = direction;
	}

	/**
	 * A null object keeps every default; otherwise missing keys give false for useCell and cyclic,
	 * even though useCell defaults to true, and 0 (LEFT2RIGHT) for direction; the colours are
	 * parsed from strings by IFHelper.rgb2Color.
	 */
	public IFGradientBackground(JSONObject gradient) {


		if (gradient == null) {
			return;
		}
		useCell = gradient.optBoolean("useCell");                                                          
		direction = gradient.optInt("direction");                                                           
		cycle = gradient.optBoolean("cyclic");                                                               
		// The positions are read as ints and stored as floats.
		begin = gradient.optInt("begin", 0);
		finish = gradient.optInt("finish", 0);
		startColor = IFHelper.rgb2Color(gradient.optString("beginColor"));
		endColor = IFHelper.rgb2Color(gradient.optString("endColor"));

	}

	public IFGradientBackground(int startColor, int endColor) {
		this(startColor, endColor, LEFT2RIGHT);
	}

	public void setStartColor(int startColor) {
		this.startColor = startColor;
	}

	public int getStartColor() {
		return startColor;
	}

	public void setEndColor(int endColor) {
		this.endColor = endColor;
	}

	public int getEndColor() {
		return endColor;
	}

	public void setDirection(int direction) {
		// Only this setter checks the value; the constructors and the JSON path store direction as
		// given.
		if (direction == LEFT2RIGHT || direction == TOP2BOTTOM) {
			this.direction = direction;
		} else {
			throw new IllegalArgumentException("Illegal direction!");
		}
	}

	public int getDirection() {
		return direction;
	}

	public boolean isUseCell() {
		return useCell;
	}

	public void setUseCell(boolean useCell) {
		this.useCell = useCell;
	}

	public boolean isCycle() {
		return cycle;
	}

	public void setCycle(boolean cycle) {
		this.cycle = cycle;
	}

	public void setBeginPlace(float begin) {
		this.begin = begin;
	}

	public float getBeginPlace() {
		return begin;
	}

	public void setFinishPlace(float finish) {
		this.finish = finish;
	}

	public float getFinishPlace() {
		return finish;
	}

	public void change4DragBorder(Paint paint) {

	}

	/**
	 * Reports the start colour where one solid colour is wanted.
	 */
	public int getColor() {
		return startColor;
	}

	public void paint(Canvas canvas, Paint paint, IFShape shape) {

		// Painting is skipped entirely for a null shape or when either colour is 0, which is fully
		// transparent black.
		if (shape == null || startColor == 0 || endColor == 0) {
			return;
		}

		paint.setShader(createGradient(shape));
		shape.paint(canvas, paint);
		// Paint.reset clears the shader and every other setting, so the caller's next use of the
		// paint starts from the defaults.
		paint.reset();

	}

	public void draw(Canvas canvas, Paint paint, IFShape shape) {
		if (shape == null || startColor == 0 || endColor == 0) {
			return;
		}

		paint.setShader(createGradient(shape));
		shape.draw(canvas, paint);
		paint.reset();

	}

	private LinearGradient createGradient(IFShape shape) {
		// The gradient starts at the top-left of the bounds; for x=10, y=20, w=100, h=50,
		// LEFT2RIGHT runs from (10,20) to (110,20) and TOP2BOTTOM runs from (10,20) to (10,70).
		IFPoint2D begin = new IFPoint2D(((float) shape.getBounds2D().getX()), ((float) shape.getBounds2D().getY()));
		IFPoint2D end = null;

		LinearGradient gradient = null;
		if (direction == LEFT2RIGHT) {
			end = new IFPoint2D(((float) shape.getBounds2D().getX()) + shape.getBounds2D().getWidth(), ((float) shape.getBounds2D().getY()));

		} else if (direction == TOP2BOTTOM) {
			end = new IFPoint2D(((float) shape.getBounds2D().getX()), ((float) shape.getBounds2D().getY()) + shape.getBounds2D().getHeight());

		}
		// REPEAT tiles the colour ramp beyond the end points, while CLAMP extends the start and
		// end colours.
		if (cycle) {
			gradient = new LinearGradient(begin.getX(), begin.getY(), end.getX(), end.getY(), startColor, endColor, Shader.TileMode.REPEAT);
		} else {
			gradient = new LinearGradient(begin.getX(), begin.getY(), end.getX(), end.getY(), startColor, endColor, Shader.TileMode.CLAMP);
		}
		return gradient;
	}

}
