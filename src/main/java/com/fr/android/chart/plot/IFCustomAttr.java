/*
 * A condition block for combined charts that also carries a renderer code saying how its matched
 * series are drawn. Codes 7 and 8 are reported as 1 and 3, but the raw code is kept and still used
 * for axis lookup and stacking. The axis position is read from the block's first attribute, cast
 * to the series type that matches the renderer. Static helpers build default line and bar blocks
 * for one series, createTypeConditionAttr makes a new block with the same rules and one series
 * attribute, and getStackedSeriesList lists the series a stacked bar block applies to.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.base.IFChartAttrAreaSeries;
import com.fr.android.chart.base.IFChartAttrAxisPosition;
import com.fr.android.chart.base.IFChartAttrBarSeries;
import com.fr.android.chart.base.IFChartAttrLineSeries;
import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.base.IFDataSeriesCondition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IFCustomAttr extends IFConditionAttr {

	/**
	 * Starts at 1 when built without JSON; from JSON a missing "renderer" key reads as 0.
	 */
	private int renderer = 1;

	public IFCustomAttr() {
	}

	public IFCustomAttr(JSONObject jo) {
		super(jo);
		renderer = jo.optInt("renderer");
	}

	public int getRenderer() {
		// Only the reported value changes: 7 becomes 1 and 8 becomes 3, while the field keeps 7 or
		// 8.
		if (renderer == 7) {
			return 1;
		} else if (renderer == 8) {
			return 3;
		}
		return renderer;
	}

	public void setRenderer(int renderer) {
		this.renderer = renderer;
	}

	public IFChartAxisPosition getAxisPosition() {
		IFChartAxisPosition axis = IFChartAxisPosition.AXIS_LEFT;
		// A block without attributes uses the left axis.
		if (getDataSeriesConditionCount() <= 0) {
			return axis;
		}
		// The cast expects the first attribute to match the raw renderer; codes not listed here
		// keep the left axis.
		if (renderer == 1 || renderer == 3) {
			axis = ((IFChartAttrBarSeries) getAttr(0)).getAxisPosition();
		} else if (renderer == 7 || renderer == 8) {
			axis = ((IFChartAttrAxisPosition) getAttr(0)).getAxisPosition();
		} else if (renderer == 2) {
			axis = ((IFChartAttrLineSeries) getAttr(0)).getAxisPosition();
		} else if (renderer == 6) {
			axis = ((IFChartAttrAreaSeries) getAttr(0)).getAxisPosition();
		}
		return axis;
	}

	/**
	 * Description: 创建折线自定义类型的属性
	 * @param index 新创建的序列包含的序列的索引
	 * @return IFCustomAttr 折线自定义属性
	 */
	public static IFCustomAttr createLineCustomAttr(int index) {
		IFCustomAttr customAttr = new IFCustomAttr();
		// Renderer 2 is the line code that getAxisPosition and createTypeConditionAttr test for.
		customAttr.setRenderer(2);
		customAttr.setDefaultCustomLine(index);
		return customAttr;
	}

	/**
	 * Description: 创建柱形自定义类型的属性(基础元素只有一个,条件类)
	 * @param index 新创建的序列包含的序列的索引
	 * @return IFCustomAttr 柱形自定义属性
	 */
	public static IFCustomAttr createBarCustomAttr(int index) {
		IFCustomAttr customAttr = new IFCustomAttr();
		// Renderer 1 is the bar code, and the default bar block puts a left-axis position first.
		customAttr.setRenderer(1);
		customAttr.setDefaultCustomBar(index);
		return customAttr;
	}

	/**
	 * 创建默认的自定义属性
	 * @return IFCustomAttr
	 */
	public IFCustomAttr createTypeConditionAttr() {
		IFCustomAttr customAttr = new IFCustomAttr();
		customAttr.setRenderer(getRenderer());
		// The new block shares these rule lists with this one, so adding a rule to either changes
		// both.
		customAttr.conditionDataSeries = this.conditionDataSeries;
		customAttr.conditionDataPoint = this.conditionDataPoint;
		IFChartAxisPosition pos = IFChartAxisPosition.AXIS_LEFT;
		// The new instance only serves as a class probe; the axis stays left if this block has no
		// axis position attribute.
		IFDataSeriesCondition axisCondition = isContains(new IFChartAttrAxisPosition());
		if (axisCondition != null) {
			pos = ((IFChartAttrAxisPosition) axisCondition).getAxisPosition();
		}
		// Uses the reported renderer, so 7 and 8 are copied as 1 and 3 and get a bar series
		// attribute here.
		if (getRenderer() == 1 || getRenderer() == 3) {// 柱形图
			IFChartAttrBarSeries bs = new IFChartAttrBarSeries();
			customAttr.addDataSeriesCondition(bs);
			bs.setAxisPosition(pos);
		} else if (renderer == 2) {// 折线图
			IFChartAttrLineSeries ls = new IFChartAttrLineSeries();
			customAttr.addDataSeriesCondition(ls);
			ls.setAxisPosition(pos);
		} else if (renderer == 6) {// 面积图
			IFChartAttrAreaSeries as = new IFChartAttrAreaSeries();
			customAttr.addDataSeriesCondition(as);
			as.setAxisPosition(pos);
		}
		return customAttr;
	}

	public boolean isStackedBarShape() {
		// Tests the raw field, so both 3 and its variant 8 count as stacked.
		return this.renderer == 3 || this.renderer == 8;// 堆积柱形图
	}

	public Integer[] getStackedSeriesList(List dataSeries) {
		ArrayList list = new ArrayList();
		// Non-stacked blocks give an empty array; otherwise series are listed in order when their
		// index is in this block's series rules, e.g. rules [0, 2] over four series give [0, 2].
		if (this.isStackedBarShape()) {
			for (int i = 0, len = dataSeries.size(); i < len; i++) {
				IFDataSeries ds = (IFDataSeries) dataSeries.get(i);
				boolean isStacked = this.eval(ds, 0);
				if (isStacked) {
					list.add(new Integer(ds.getSeriesIndex()));
				}
			}
		}
		return (Integer[]) list.toArray(new Integer[0]);
	}
}
