/*
 * Holds a named block of condition attributes together with the rules that decide which data it
 * applies to: a list of series indices and a list of (series, category) pairs. It is built from
 * JSON, with each attribute made by IFConditionAttrFactory, or filled with line or bar defaults
 * for one series. eval tests a data point, data series or plain number against those rules, and
 * isContains finds an attribute in the block by its exact runtime class, which is how the
 * condition collection picks attributes per point.
 */
package com.fr.android.chart.plot;

import com.fr.android.base.IFUtils;
import com.fr.android.chart.base.IFChartAttrAxisPosition;
import com.fr.android.chart.base.IFChartAttrLineStyle;
import com.fr.android.chart.base.IFChartAttrMarkerType;
import com.fr.android.chart.base.IFChartAxisPosition;
import com.fr.android.chart.base.IFDataSeriesCondition;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLine;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFConditionAttr {
    /**
     * attrList 用来存放属性
     */

    private ArrayList<IFDataSeriesCondition> attrList = new ArrayList<IFDataSeriesCondition>();

    private String name;

    /**
     * conditionDataSeries 序列条件中，满足每个条件需要的序列号，如：[1,2,3],那么，当序列号为1，2，或者3时，则满足条件
     */
    protected ArrayList conditionDataSeries = new ArrayList();
    /**
     * conditionDataPoint 点条件中，存放的点的条件，当满足序列号以及分类号时，则认为满足条件
     */
    protected ArrayList conditionDataPoint = new ArrayList();

    /**
     * Leaves the name null and both rule lists empty, so eval returns false for any point or
     * series.
     */
    public IFConditionAttr() {

    }

    /**
     * 从json中读取属性列表、名称以及点和序列的条件
     *
     * @param jo the jo
     */
    public IFConditionAttr(JSONObject jo) {
        if (jo == null) {
            return;
        }
        this.attrList.clear();
        JSONArray ja = jo.optJSONArray("attrList");
        if (ja != null) {
            for (int i = 0; i < ja.length(); i++) {
                JSONObject attrObj = ja.optJSONObject(i);
                // createCondition returns null for an unknown or empty type, and that null is
                // still added; getAttr and isContains tolerate null entries.
                IFDataSeriesCondition condition = IFConditionAttrFactory.createCondition(attrObj.optJSONObject("attr"), attrObj.optString("attrType"));
                this.attrList.add(condition);
            }
        }
        this.name = jo.optString("name");
        JSONArray conditionPointArr = jo.optJSONArray("ConditionDataPoint");
        // Rule keys are read as "ConditionDataPoint" and "ConditionDataSeries", capitalised unlike
        // "attrList" and "name".
        this.initsConditionDataPoint(conditionPointArr);
        JSONArray conditionSeriesArr = jo.optJSONArray("ConditionDataSeries");
        this.initsConditionDataSeries(conditionSeriesArr);
    }

    /**
     * 初始化默认的customLineAttr
     *
     * @param index 序列号
     */
    public void setDefaultCustomLine(int index) {
        // Attributes are replaced, but the index is appended to the existing series rules, so
        // calling this with 1 and then 2 matches both series 1 and 2.
        attrList.clear();
        // A thin line on the right axis with a default marker.
        IFChartAttrLineStyle lineAttr = new IFChartAttrLineStyle(IFLine.THIN);
        IFChartAttrAxisPosition positionAttr = new IFChartAttrAxisPosition(IFChartAxisPosition.AXIS_RIGHT);
        IFChartAttrMarkerType markerAttr = new IFChartAttrMarkerType();
        attrList.add(lineAttr);
        attrList.add(positionAttr);
        attrList.add(markerAttr);

        conditionDataSeries.add(index);
    }

    /**
     * 初始化默认的customBarAttr
     *
     * @param index 序列号
     */
    public void setDefaultCustomBar(int index) {
        attrList.clear();
        // Only an axis position attribute is kept, set to the left axis.
        IFChartAttrAxisPosition positionAttr = new IFChartAttrAxisPosition(IFChartAxisPosition.AXIS_LEFT);
        attrList.add(positionAttr);
        conditionDataSeries.add(index);
    }

    /**
     * 初始化 条件中 序列满足条件中 需要的序列号，如[1,2,3]
     *
     * @param jsonArray 序列号json数组
     */
    private void initsConditionDataSeries(JSONArray jsonArray) {
        conditionDataSeries.clear();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            // optInt turns a non-numeric entry into 0, which then matches series 0.
            int series = jsonArray.optInt(i);
            conditionDataSeries.add(series);
        }
    }

    /**
     * 初始化: 点数据中，点满足条件，需要的序列号以及分类号
     */
    private void initsConditionDataPoint(JSONArray jsonArray) {
        conditionDataPoint.clear();
        for (int i = 0; jsonArray != null && i < jsonArray.length(); i++) {
            // Each rule is stored as {series, category}, and a missing key reads as 0.
            int[] index = new int[2];
            JSONObject jo = jsonArray.optJSONObject(i);
            index[0] = jo.optInt("series");
            index[1] = jo.optInt("category");
            conditionDataPoint.add(index);
        }
    }

    /**
     * Compares class names exactly, so an attribute of a subclass does not match; the first match
     * wins, and a null probe returns null.
     */
    public IFDataSeriesCondition isContains(IFDataSeriesCondition attr) {
        for (int i = 0; i < attrList.size(); i++) {
            if (null != this.getAttr(i) && null != attr) {
                String attrClzName = getAttr(i).getClass().getName();
                if (IFComparatorUtils.equals(attr.getClass().getName(), attrClzName)) {
                    return getAttr(i);
                }
            }
        }
        return null;
    }

    public void addDataSeriesCondition(IFDataSeriesCondition attr) {
        attrList.add(attr);
    }

    public int getDataSeriesConditionCount() {
        return attrList == null ? 0 : attrList.size();
    }

    public IFDataSeriesCondition getAttr(int i) {
        // An index past the end returns null instead of throwing.
        if (i >= attrList.size()) {
            return null;
        }
        return attrList.get(i);
    }

    /**
     * Description:判断当condition和dp中条件相等时,那么就认为eval值为true
     *
     * @param dp 数据点、数据序列或者序号
     * @param j  当dp为数字时与之比较的序号
     * @return 是否满足条件
     */
    public boolean eval(Object dp, int j) {
        // A point matches only when both indices match one pair, e.g. rule {1,3} matches series 1
        // category 3 but not series 1 category 4.
        if (dp instanceof IFDataPoint) {
            IFDataPoint dp1 = (IFDataPoint) dp;
            for (int i = 0; i < conditionDataPoint.size(); i++) {
                int[] point = (int[]) conditionDataPoint.get(i);
                if (point[0] == dp1.getSeriesIndex() && point[1] == dp1.getCategoryIndex()) {
                    return true;
                }
            }

        } else if (dp instanceof IFDataSeries) {
            dp = (IFDataSeries) dp;
            for (int i = 0; i < conditionDataSeries.size(); i++) {
                // Entries can be Integer values from JSON or from the default setters, so they are
                // converted to a number before comparison.
                Number n = IFUtils.objectToNumber(conditionDataSeries.get(i), false);
                if (n.intValue() == ((IFDataSeries) dp).getSeriesIndex()) {
                    return true;
                }
            }
        } else if (Number.class.isInstance(dp)) {
            // For a number the rules are ignored: it matches when it equals j, which the condition
            // collection passes as this block's position, so the number k selects the k-th block.
            return j == ((Number) dp).intValue();
        }
        return false;
    }
}
