/*
 * Condition holding a series line style, which is THICK unless an IFLine or a JSON lineStyle code
 * is given. Equality checks only the type.
 */
package com.fr.android.chart.base;

import com.fr.android.stable.IFLine;

import org.json.JSONObject;

// 线样式
public class IFChartAttrLineStyle extends IFDataSeriesCondition {
	private IFLine lineStyle = IFLine.THICK;
	
	public IFChartAttrLineStyle(IFLine line) {
		this.lineStyle = line;
	}
	
	public IFChartAttrLineStyle(JSONObject js) {
		if(js == null) {
			return;
		}
		// An absent lineStyle key passes 0 to IFLine.parse.
		this.lineStyle = IFLine.parse(js.optInt("lineStyle"));
	}
	
	public IFChartAttrLineStyle() {
		this(IFLine.THICK);
	}
	
	public IFLine getLineStyle() {
		return lineStyle;
	}
	
	public void setLineStyle(IFLine line) {
		this.lineStyle = line;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrLineStyle;
	}

}
