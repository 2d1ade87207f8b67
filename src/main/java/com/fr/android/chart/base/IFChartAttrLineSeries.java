/*
 * Line-series condition holding the value axis side, a curve flag, whether a null value breaks the
 * line, the line style and the marker type name. Values come from JSON or the setters, and
 * equality checks only the type.
 */
package com.fr.android.chart.base;

import com.fr.android.stable.IFLine;

import org.json.JSONObject;

public class IFChartAttrLineSeries extends IFDataSeriesCondition {
	/**
	 * These defaults apply only to the no-argument constructor and to null JSON.
	 */
	private IFChartAxisPosition axisPosition = IFChartAxisPosition.AXIS_RIGHT;
	private boolean isCurve = false;
	private boolean isNullValueBreak = true;
	private IFLine lineStyle = IFLine.THICK;
	private String markerType = "NullMarker";
	
	
	public IFChartAttrLineSeries() {
		
	}
	
	public IFChartAttrLineSeries(JSONObject js) {
		if(js == null) {
			return;
		}
		this.axisPosition = IFChartAxisPosition.parse(js.optString("axisPosition"));
		this.isCurve = js.optBoolean("isCurve");
		// optBoolean gives false for an absent key, so JSON without isNullValueBreak turns
		// breaking off, unlike the field default of true.
		this.isNullValueBreak = js.optBoolean("isNullValueBreak");
		// An absent lineStyle key passes 0 to IFLine.parse.
		this.lineStyle = IFLine.parse(js.optInt("lineStyle"));
		this.markerType = js.optString("markerType");
	}
	
	public boolean isCurve() {
		return this.isCurve;
	}
	
	public void setCurve(boolean isCurve) {
		this.isCurve = isCurve;
	}
	
	public boolean isNullValueBreak() {
		return this.isNullValueBreak;
	}
	
	public void setNullValueBreak(boolean isNullValueBreak) {
		this.isNullValueBreak = isNullValueBreak;
	}
	
	public IFLine getLineStyle() {
		return this.lineStyle;
	}
	
	public void setLineStyle(IFLine lineStyle) {
		this.lineStyle = lineStyle;
	}
	
	public String getMarkerType() {
		return this.markerType;
	}
	
	public void setMarkerType(String markerType) {
		this.markerType = markerType;
	}
	
	public IFChartAxisPosition getAxisPosition() {
		return this.axisPosition;
	}
	
	public void setAxisPosition(IFChartAxisPosition axisPosition) {
		this.axisPosition = axisPosition;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrLineSeries;
	}

}
