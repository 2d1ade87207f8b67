/*
 * This is the base for data-tip labels acting as chart touch handlers. Every gesture callback here
 * is a no-op, dragging is off and isContains always returns false. As a result, findOnMoveGlyph
 * never registers the label unless a subclass overrides isContains.
 */
package com.fr.android.chart.shape;

import com.fr.android.base.IFChartHandler;
import com.fr.android.chart.IFChartGlyph;

public abstract class IFDataTipLabel implements IFChartHandler{

	
	public boolean isDragEnable() {
		return false;
	}
	
	public void findDragTargetGlyph(IFChartGlyph glyph) {
		
	}

	public void findLongPressDragTargetGlyph(IFChartGlyph glyph) {

	}
	
	/**
	 * The label registers itself with the chart glyph as the target only when the point lies
	 * inside it.
	 */
	public void findOnMoveGlyph(IFPoint2D point, IFChartGlyph glyph) {
		if(isContains(point)) {
			glyph.findWithGlyph(this);
		}
	}

	public void longDragStart(IFPoint2D point, IFChartGlyph glyph) {
		
	}

	public void doOnMove(IFPoint2D point, IFPoint2D lastPoint,
			IFChartGlyph glyph) {
		
	}
	
	public void onDragStart(IFPoint2D point, IFChartGlyph glyph) {
		
	}

	public void onDragEnd(IFPoint2D point, IFPoint2D lastPoint,
			IFChartGlyph glyph) {
		
	}
	
	public void onRotateStart(IFPoint2D point, IFChartGlyph glyph) {
		
	}

	public void onRotateEnd(IFPoint2D point, IFPoint2D lastPoint,
			IFChartGlyph glyph) {

	}
	
	public void onClick(IFPoint2D point, IFChartGlyph glyph) {
		
	}
	
	public boolean isContains(IFPoint2D point) {
		return false;
	} 

}
