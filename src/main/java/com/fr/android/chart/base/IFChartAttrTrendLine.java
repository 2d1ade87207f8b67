/*
 * Holds the trend lines attached to a data series condition, built from a JSON object whose
 * "trendLineList" array gives one entry per line. Callers read the lines by position through
 * size() and get().
 */
package com.fr.android.chart.base;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFChartAttrTrendLine extends IFDataSeriesCondition {

    private List<IFTrendLine> trendLineList = new ArrayList<IFTrendLine>();

    public IFChartAttrTrendLine() {

    }

    /**
     * A null object or a missing "trendLineList" array leaves the list empty, so size() returns 0.
     * Each array element becomes one trend line in array order.
     */
    public IFChartAttrTrendLine(JSONObject jo) {
        if (jo == null) {
            return;
        }
        JSONArray array = jo.optJSONArray("trendLineList");
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                trendLineList.add(new IFTrendLine(array.optJSONObject(i)));
            }
        }
    }

    public int size() {
        return trendLineList.size();
    }

    public IFTrendLine get(int index) {
        return trendLineList.get(index);
    }

    /**
     * Only the type is checked, so any two instances are equal whatever trend lines they hold.
     */
    @Override
    public boolean equals(Object obj) {
        return (obj != null && obj instanceof IFChartAttrTrendLine);
    }
}
