/*
 * Condition saying whether a series line breaks at null values, true by default, given directly or
 * read from JSON. Equality checks only the type.
 */
package com.fr.android.chart.base;

import org.json.JSONObject;

//是否是空值中断,适用于折线图系列，区域图系列
public class IFChartAttrNullValueBreak extends IFDataSeriesCondition {
	private boolean isNullValueBreak = true;//是否断开
	
	public IFChartAttrNullValueBreak() {
		
	}
	
	public IFChartAttrNullValueBreak(JSONObject js) {
		if(js == null) {
			return;
		}
		
		// optBoolean returns false for an absent key, so JSON without isNullValueBreak yields
		// false rather than the default true.
		this.isNullValueBreak = js.optBoolean("isNullValueBreak");
	}
	
	public IFChartAttrNullValueBreak(boolean isNullValueBreak) {
		this.isNullValueBreak = isNullValueBreak;
	}
	
	public void setNullValueBreak(boolean isNullValueBreak) {
		this.isNullValueBreak = isNullValueBreak;
	}
	
	public boolean isNullValueBreak(){
		return this.isNullValueBreak;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrNullValueBreak;
	}

}
