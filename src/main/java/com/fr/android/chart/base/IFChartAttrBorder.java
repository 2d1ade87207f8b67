/*
 * Series border condition holding a line style, a color int and a rounded-corner flag, read from
 * JSON or set directly. Equality checks only the type.
 */
package com.fr.android.chart.base;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLine;

import org.json.JSONObject;

public class IFChartAttrBorder extends IFDataSeriesCondition {
	/**
	 * borderStyle and borderColor are public, so they can be changed without going through the
	 * setters.
	 */
	public IFLine borderStyle = IFLine.NONE;
	public int borderColor = 0x000000;
	private boolean isRoundBorder = false;//是否是圆角边框
	
	public IFChartAttrBorder() {
		
	}
	
	public IFChartAttrBorder(JSONObject js) {
		if(js == null) {
			return;
		}
		isRoundBorder = js.optBoolean("isRoundBorder");
		// An absent borderStyle key reads as 0 before IFLine.parse. The color comes from an RGB
		// string through IFHelper.rgb2Color.
		borderStyle = IFLine.parse(js.optInt("borderStyle"));
		borderColor = IFHelper.rgb2Color(js.optString("borderColor"));
	}
	
	public void setBorderColor(int borderColor) {
		this.borderColor = borderColor;
	}
	
	public int getBorderColor() {
		return this.borderColor;
	}
	
	public void setBorderStyle(IFLine borderStyle) {
		this.borderStyle = borderStyle;
	}
	
	public IFLine getBorderStyle() {
		return this.borderStyle;
	}
	
	public void setRoundBorder(boolean isRoundBorder) {
		this.isRoundBorder = isRoundBorder;
	}
	
	public boolean isRoundBorder() {
		return this.isRoundBorder;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrBorder;
	}

}
