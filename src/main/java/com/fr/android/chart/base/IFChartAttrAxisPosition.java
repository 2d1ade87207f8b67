/*
 * Condition recording which value axis a series uses, left by default. The value is taken from a
 * string or from the JSON axisPosition key via IFChartAxisPosition.parse. Equality checks only the
 * type.
 */
package com.fr.android.chart.base;

import org.json.JSONObject;

public class IFChartAttrAxisPosition extends IFDataSeriesCondition {
	private IFChartAxisPosition axisPosition = IFChartAxisPosition.AXIS_LEFT;
	
	public IFChartAttrAxisPosition() {
		
	}
	
	public IFChartAttrAxisPosition(IFChartAxisPosition axisPosition) {
		
	}
	
	public IFChartAttrAxisPosition(String axisPosition) {
		this.axisPosition = IFChartAxisPosition.parse(axisPosition);
	}
	
	public IFChartAttrAxisPosition(JSONObject js) {
		if(js == null) {
			return;
		}
		// A null JSON object keeps the left-axis default.
		this.axisPosition = IFChartAxisPosition.parse(js.optString("axisPosition"));
	}
	
	public IFChartAxisPosition getAxisPosition() {
		return this.axisPosition;
	}
	
	public boolean equals(Object o) {
		return o != null && o instanceof IFChartAttrAxisPosition;
	}

}
