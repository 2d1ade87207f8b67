/*
 * Series color condition holding one color int, given directly or parsed from the JSON seriesColor
 * RGB string. Equality checks only the type.
 */
package com.fr.android.chart.base;

import com.fr.android.stable.IFHelper;

import org.json.JSONObject;

public class IFChartAttrColor extends IFDataSeriesCondition {
	private int seriesColor = 0x000000;
	
	public IFChartAttrColor() {
		
	}
	
	public IFChartAttrColor(int color) {
		this.seriesColor = color;
	}
	
	public IFChartAttrColor(JSONObject js) {
		// Null JSON keeps the initial color value.
		if(js == null) {
			return;
		}
		this.seriesColor = IFHelper.rgb2Color(js.optString("seriesColor"));
	}
	
	public int getSeriesColor() {
		return this.seriesColor;
	}
	
	public void setSeriesColor(int color) {
		this.seriesColor = color;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrColor;
	}
	
	

}
