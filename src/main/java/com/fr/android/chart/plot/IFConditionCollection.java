/*
 * Keeps an ordered list of condition blocks plus one default block and picks the block that
 * applies to a data point, series or index. Every lookup scans the whole list and keeps the last
 * match, so later blocks override earlier ones. Attribute lookups then fall back from the matching
 * block to the default block, and finally to a fallback attribute made by IFConditionAttrFactory
 * from a colour palette.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.base.IFDataSeriesCondition;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFConditionCollection{

	/**
	 * Order matters: when several blocks match, the one later in the list wins.
	 */
	private ArrayList<IFConditionAttr> attrList = new ArrayList<IFConditionAttr>();
	private IFConditionAttr defaultAttr;

	public IFConditionCollection() {
		this.defaultAttr = new IFConditionAttr();
	}

	public IFConditionCollection(JSONObject jo) {
		// With null JSON defaultAttr is an empty block, as in the no-argument constructor.
		if (jo == null) {
			this.defaultAttr = new IFConditionAttr();
			return;
		}
		this.attrList.clear();
		JSONArray ja = jo.optJSONArray("conditionAttrList");
		JSONObject defaultJo;
		if (ja != null && ja.length() > 0) {
			for (int i = 0; i < ja.length(); i++) {
				JSONObject conditionAttrJo = ja.optJSONObject(i);
				// Entries marked "CustomAttr" become IFCustomAttr so they also carry a renderer;
				// any other entry becomes a plain block.
				if ("CustomAttr".equals(conditionAttrJo
						.optString("conditionAttrType"))) {
					this.attrList.add(new IFCustomAttr(conditionAttrJo));
				} else {
					this.attrList.add(new IFConditionAttr(conditionAttrJo));
				}
			}
		}
		defaultJo = jo.optJSONObject("defaultAttr");
		if (defaultJo != null) {
			if ("CustomAttr".equals(defaultJo.optString("conditionAttrType"))) {
				this.defaultAttr = new IFCustomAttr(defaultJo);
			} else {
				this.defaultAttr = new IFConditionAttr(defaultJo);
			}
		} else {
			// With no "defaultAttr" key this passes null, and that constructor returns at once,
			// leaving an empty default block.
			this.defaultAttr = new IFConditionAttr(defaultJo);
		}
	}

	public IFConditionAttr getDefaultAttr() {
		return defaultAttr;
	}

	public void setDefaultAttr(IFConditionAttr defaultAttr) {
		this.defaultAttr = defaultAttr;
	}

	public void add(IFConditionAttr attr) {
		attrList.add(attr);
	}

	/**
	 * Description: 获取满足当前条件的条件类。如果点和序列都满足条件,那么以最新的条件为准
	 * 
	 * @param dpOrIndex
	 *            dp或者是序列号或者是点号
	 * @return 满足条件的条件类，没有则为默认条件
	 */
	public IFConditionAttr getAttr(Object dpOrIndex) {
		// Passes i as the position, so a number k matches only block k; for points and series each
		// block's rules are tested and the last match is kept.
		IFConditionAttr rc = this.defaultAttr;
		for (int i = 0; i < attrList.size(); i++) {
			if (attrList.get(i).eval(dpOrIndex, i)) {
				rc = attrList.get(i);
			}
		}
		return rc;
	}

	/**
	 * Description: 获取最后一个满足条件且包含该类属性的条件类，没有则为默认条件
	 */

	private IFConditionAttr getAttrContainsCondition(Object dpOrIndex,
			IFDataSeriesCondition attr) {
		// Like getAttr, but a block only counts if it also holds an attribute of the same class as
		// attr.
		IFConditionAttr rc = this.defaultAttr;
		for (int i = 0; i < attrList.size(); i++) {
			if (attrList.get(i).eval(dpOrIndex, i)
					&& null != attrList.get(i).isContains(attr)) {
				rc = attrList.get(i);
			}
		}
		return rc;
	}

	public int getConditionAttrSize() {
		return null == attrList ? 0 : attrList.size();
	}
	

	/**
	 * Description:获取满足条件的同类属性，依次查找匹配的条件、默认条件，都没有时新建
	 * 
	 * @param attr 要查找的属性类型
	 * @param dpOrIndex dp或者是序列号或者是点号
	 * @param cols 颜色序列
	 * @return 属性
	 */

	public IFDataSeriesCondition getDataSeriesCondition(
			IFDataSeriesCondition attr, Object dpOrIndex, int[] cols) {
		IFConditionAttr conditionAttr = getAttrContainsCondition(dpOrIndex,
				attr);
		// Finds nothing only when the selected block is the default and it lacks attr; the
		// fallback then uses the series index for data points.
		IFDataSeriesCondition rc = conditionAttr.isContains(attr);
		if (null == rc) {
			rc = defaultAttr.isContains(attr);
			if (null == rc) {
				rc = IFConditionAttrFactory.createNewCondition(attr, dpOrIndex,
						cols, false);
			
			}
		}
		return rc;
	}

	public IFConditionAttr getConditionAttr(int index) {
		// Returns null for any index outside the list instead of throwing.
		if (index >= 0 && index <= getConditionAttrSize() - 1) {
			return attrList.get(index);
		}
		return null;
	}

	/**
	 * Description: 与getDataSeriesCondition相同，但新建时数据点使用分类号
	 */
	public IFDataSeriesCondition getConditionAttrForSingleSeries(
			IFDataSeriesCondition attr, Object dpOrIndex, int[] cols) {
		// Unlike getDataSeriesCondition, the last matching block is used even when it lacks attr,
		// so the search goes straight to the default rather than to an earlier matching block.
		IFConditionAttr dsConditionAttr = getAttr(dpOrIndex);
		IFDataSeriesCondition rc = dsConditionAttr.isContains(attr);
		if (null == rc) {
			rc = defaultAttr.isContains(attr);
			if (null == rc) {
				rc = IFConditionAttrFactory.createNewCondition(attr, dpOrIndex,
						cols, true);
			
			}
		}
		return rc;
	}

	/**
	 * Description: 获取没有使用过的Series的索引, 用户获取有效索引的基础数据
	 */

	public Integer[] getUnUsedSeriesIndex(List dataSeriesList) {
		// Gathers series matched by no block; with blocks covering series 0 and 2 among four
		// series the result is [1, 3].
		ArrayList al = new ArrayList();
		for (int i = 0, len = dataSeriesList.size(); i < len; i++) {
			IFDataSeries ds = (IFDataSeries) dataSeriesList.get(i);
			boolean flag = true;
			for (int j = 0, size = getConditionAttrSize(); j < size; j++) {
				// The 0 passed as position is ignored for a series, so only each block's series
				// rules decide.
				if (getConditionAttr(j).eval(ds, 0)) {
					flag = false;
					break;
				}
			}
			if (flag) {
				al.add(new Integer(ds.getSeriesIndex()));
			}
		}
		return (Integer[]) al.toArray(new Integer[0]);
	}
}
