/*
 * Holds what one data tip shows: the category and series names and indices, the value, a
 * percentage, a found flag, a bounds rectangle and text attributes, all filled in through setters.
 */
package com.fr.android.chart.shape;

import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.base.IFChartTextAttr;

public class IFDataTipInfo{
	
	protected static final String LEFT_BRACE = "(";
	protected static final String COMMA = ",";
	protected static final String COLON = ":";
	protected static final String RIGHT_BRACE = ")";
	protected static final String PERCENT = "%";
	
	protected String categoryName, seriesName;
	protected double value, percent;
	protected int categoryNum = 0, seriesNum = 0;
	protected boolean isFound = false;
	protected IFChartRect rect = new IFChartRect();
	protected IFChartTextAttr textAttr = new IFChartTextAttr();
	
	public IFDataTipInfo(){
		
	}
	
	public void setColor(int c) {
		// The colour is written onto the font inside textAttr rather than kept as a separate
		// field.
		textAttr.getFont().setColor(c);
	}
	
	/**
	 * This does nothing at this level, so a plain info object never takes part in move
	 * hit-testing.
	 */
	public void findOnMoveGlyph(IFPoint2D point, IFChartGlyph glyph) {
		
	}
	
	public void setCategoryName(String category) {
		this.categoryName = category;
	}
	
	public void setSeriesName(String series) {
		this.seriesName = series;
	}
	
	public void setValue(double v) {
		this.value = v;
	}
	
	public void setPercent(double percent) {
		// The fraction is stored scaled by 100, so 0.25 becomes 25.0, which matches the PERCENT
		// sign constant.
		this.percent = percent * 100;
	}
	
	public void setSize(double size) {
	}
	
	public void setX(double x) {
	}
	
	public void setFound(boolean isFound){
		this.isFound = isFound;
	}
	
	public void setRect(double x, double y, double w, double h){
		// The existing rect object is updated in place rather than replaced.
		rect.setRect(x, y, w, h);
	}
	
	public void setSeriesNum(int series){
		this.seriesNum = series;
	}
	
	public void setCategoryNum(int category){
		this.categoryNum = category;
	}
	
	
}
