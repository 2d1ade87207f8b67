/*
 * Condition naming a series marker type, given directly as a string or read from the JSON
 * markerType key. Equality checks only the type, so two conditions with different markers are
 * equal.
 */
package com.fr.android.chart.base;

import org.json.JSONObject;

public class IFChartAttrMarkerType extends IFDataSeriesCondition {
	private String markerType = "";
	
	public IFChartAttrMarkerType() {
		
	}
	
	public IFChartAttrMarkerType(String markerType) {
		this.markerType = markerType;
	}
	
	public IFChartAttrMarkerType(JSONObject js) {
		if(js == null) {
			return;
		}
		this.markerType = js.optString("markerType");
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrMarkerType;
	}

	public String getMarkerType() {
		return this.markerType;
	}
	
	public void setMarkerType(String markerType) {
		this.markerType = markerType;
	}
}
