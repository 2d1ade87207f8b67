/*
 * Condition flagging whether a series line is drawn as a curve, false by default. The flag comes
 * from a boolean or from the JSON isCurve key, and equality checks only the type.
 */
package com.fr.android.chart.base;

import org.json.JSONObject;

public class IFChartAttrCurveLine extends IFDataSeriesCondition {
	private boolean isCurve = false;
	
	public IFChartAttrCurveLine() {
		
	}
	
	public IFChartAttrCurveLine(JSONObject js) {
		if(js == null) {
			return;
		}
		this.isCurve = js.optBoolean("isCurve");
	}
	
	public IFChartAttrCurveLine(boolean isCurve) {
		this.isCurve = isCurve;
	}
	
	public void setCurve(boolean isCurve) {
		this.isCurve = isCurve;
	}
	
	public boolean isCurve() {
		return this.isCurve;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrCurveLine;
	}

}
