/*
 * Bar-series condition holding the value axis side, the overlap share between series and the bar
 * width as a share of the category interval. Values come from JSON or the setters, and equality
 * checks only the type.
 */
package com.fr.android.chart.base;

import org.json.JSONObject;

public class IFChartAttrBarSeries extends IFDataSeriesCondition {
	/**
	 * Default overlap used until JSON or setSeriesOverlapPercent replaces it.
	 */
	private static final double STA_SERIES_GAP = -0.25;
	private IFChartAxisPosition axisPosition = IFChartAxisPosition.AXIS_RIGHT;// 系列所在的轴
	private double seriesOverlapPercent = STA_SERIES_GAP;//条形图重叠系列占比
	private double categoryIntervalPercent = 1.0;// 系列的柱形宽度占间隔比
	
	public IFChartAttrBarSeries() {
		
	}
	
	public IFChartAttrBarSeries(JSONObject js) {
		if(js == null) {
			return;
		}
		axisPosition = IFChartAxisPosition.parse(js.optString("axisPosition"));
		// optDouble yields NaN for an absent key, so a missing key replaces these two defaults
		// with NaN.
		seriesOverlapPercent = js.optDouble("seriesOverlapPercent");
		categoryIntervalPercent = js.optDouble("categoryIntervalPercent");
	}
	
	public void setSeriesOverlapPercent(double seriesOverlapPercent) {
		this.seriesOverlapPercent = seriesOverlapPercent;
	}
	
	public double getSeriesOverlapPercent() {
		return this.seriesOverlapPercent;
	}
	
	public void setCategoryIntervalPercent(double categoryIntervalPercent) {
		this.categoryIntervalPercent = categoryIntervalPercent;
	}
	
	public IFChartAxisPosition getAxisPosition() {
		return this.axisPosition;
	}
	
	public void setAxisPosition(IFChartAxisPosition position) {
		this.axisPosition = position;
	}
	
	public double getCategoryIntervalPercent() {
		return this.categoryIntervalPercent;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrBarSeries;
	}

}
