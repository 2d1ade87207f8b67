/*
 * Glyph whose fill outline and shape are both the stored bounds rectangle, with a visibility flag
 * and no animation. The JSON constructor reads "visible" with a default of false, while the
 * no-argument constructor sets it true.
 */
package com.fr.android.chart;

import com.fr.android.base.IFShape;
import com.fr.android.chart.shape.IFChartRect;

import org.json.JSONObject;

public class IFRectangleGlyph extends IFGeneralGlyph {

	protected boolean visible;

	protected IFChartRect bounds;

	public IFRectangleGlyph(JSONObject jo) {
		super(jo);
		// With a null object, visible keeps its field default of false.
		if (jo == null) {
			return;
		}
		this.visible = jo.optBoolean("visible", false);
	}


	public IFRectangleGlyph() {
		visible = true;
	}

	public void setBounds(IFChartRect range) {
		this.bounds = range;
	}

	public IFChartRect getBounds() {
		return bounds == null ? null : bounds;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	@Override
	public IFShape getOutline4Fill() {
		// The value is null until setBounds is called.
		return bounds;
	}

	@Override
	public IFShape getShape() {
		return bounds;
	}

	@Override
	public IFAnimationType getAnimationType() {
		return IFAnimationType.NONE;
	}

	@Override
	public void setAnimationType(IFAnimationType type) {
	}

	@Override
	public IFAnimationSetter getAnimationObject() {
		return null;
	}
}
