/*
 * Area-series condition holding the value axis side, the curve flag and the marker type name, read
 * from JSON or set through the setters. Equality checks only the type.
 */
package com.fr.android.chart.base;

import org.json.JSONObject;

public class IFChartAttrAreaSeries extends IFDataSeriesCondition {
	public static final String XML_TAG = "AttrAreaSeries";
	/**
	 * These defaults (right axis, straight, "NullMarker") hold only for the no-argument
	 * constructor or a null JSON object.
	 */
	private IFChartAxisPosition axisPosition = IFChartAxisPosition.AXIS_RIGHT;
	private boolean isCurve = false;
	private String markerType = "NullMarker";
	
	public IFChartAttrAreaSeries() {
		
	}
	
	public IFChartAttrAreaSeries(JSONObject js) {
		if(js == null) {
			return;
		}
		// Each key read here replaces its default even when the key is absent, because the opt
		// getters return their own fallback.
		this.axisPosition = IFChartAxisPosition.parse(js.optString("axisPosition"));
		this.markerType = js.optString("markerType");
		this.isCurve = js.optBoolean("isCurve");
	}
	
	public boolean isCurve() {
		return this.isCurve;
	}
	
	public void setCurve(boolean isCurve) {
		this.isCurve = isCurve;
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
		return obj != null && obj instanceof IFChartAttrAreaSeries;
	}

}
