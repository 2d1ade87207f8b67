/*
 * Fill-style condition holding a color style and a list of fill colors, from which series colors
 * are picked by index with wrap-around. The JSON constructor reads colorStyle, then reads colors
 * from colorlist or colorList. It switches a default style to COLOR_ACC when any colors are given.
 */
package com.fr.android.chart.base;

import com.fr.android.stable.IFHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFChartAttrFillStyle extends IFDataSeriesCondition {
	public static final String XML_TAG = "AttrFillStyle";
	private ArrayList<Integer> colorList = new ArrayList<Integer>();

	private IFColorStyle colorStyle = IFColorStyle.COLOR_DEFAULT;
	private String fillStyleName = "";

	public IFChartAttrFillStyle(JSONObject js) {
		if(js == null) {
			return;
		}

		colorStyle = IFColorStyle.parse(js.optInt("colorStyle"));

		// The lower-case key wins. The camel-case key is read only when the first is missing or is
		// not an array.
		JSONArray array = js.optJSONArray("colorlist");
		if(array == null) {
			array = js.optJSONArray("colorList");
		}
		// A non-empty array turns only COLOR_DEFAULT into COLOR_ACC; any other style read from
		// JSON is kept.
		if (array != null && array.length() > 0 && colorStyle == IFColorStyle.COLOR_DEFAULT) {
			colorStyle = IFColorStyle.COLOR_ACC;
		}

		if(array != null) {
			for (int i = 0; i < array.length(); i++) {
				colorList.add(IFHelper.rgb2Color(array.optString(i)));
			}
		}


	}

	/**
	 * 返回色彩风格类型.
	 */
	public IFColorStyle getColorStyle() {
		return this.colorStyle;
	}

	/**
	 * 设置填充风格名.
	 * 
	 * @param name
	 *            填充风格名
	 */
	public void setFillStyleName(String name) {
		this.fillStyleName = name;
	}

	/**
	 * 返回填充风格名.
	 * 
	 * @return fillStyleName
	 */
	public String getFillStyleName() {
		return this.fillStyleName;
	}

	/**
	 * 设置色彩风格类型.
	 * 
	 * @param colorStyle
	 */
	public void setColorStyle(IFColorStyle colorStyle) {
		this.colorStyle = colorStyle;
	}
	
	public int getColorIndex(int index) {
		// The index wraps by modulo, so index 5 with 3 colors returns the color at position 2. A
		// negative index or an empty list gives -1.
		return index >= 0 && !colorList.isEmpty() ? colorList.get(index % colorList.size()) : -1;
		
	}
	
	/**
	 * 清空颜色.
	 */
	public void clearColors() {
		this.colorList.clear();
	}
	
	/***
	 * 返回颜色组的数量
	 * @return
	 */
	public int getColorSize() {
		return this.colorList.size();
	}
	
	/**
	 * 添加颜色.
	 * @param color
	 */
	public void addFillColor(int color) {
		colorList.add(color);
	}

	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrFillStyle;
	}
}
