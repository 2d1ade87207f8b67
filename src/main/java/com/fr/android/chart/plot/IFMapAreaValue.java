/*
 * Holds the ordered title/value entries of one map area, built from a single entry, from a JSON
 * titleValues array, or grown on demand by getTitleValue. The list is raw, and every cast relies
 * on each add path inserting only IFMapTitleValue objects.
 */
package com.fr.android.chart.plot;

import com.fr.android.ifbase.IFStringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFMapAreaValue {
    private List titleValues = new ArrayList();

    /**
     * 用单个数据初始化
     *
     * @param v IFMapTitleValue
     */
    public IFMapAreaValue(IFMapTitleValue v) {
        titleValues.add(v);
    }

    /**
     * 从JSON读取各系列的数据
     * @param jsonResult    包含titleValues数组的JSON
     */
    public IFMapAreaValue(JSONObject jsonResult) {
        if (jsonResult == null) {
            return;
        }

        // A missing or non-array titleValues leaves the list empty.
        JSONArray jsonTitle = jsonResult.optJSONArray("titleValues");
        if (jsonTitle == null) {
            return;
        }
        for (int i = 0; i < jsonTitle.length(); i++) {
            JSONObject jsonValue = jsonTitle.optJSONObject(i);
            // Entries that are not JSON objects are skipped, so a list index can differ from the
            // JSON index.
            if (jsonValue != null) {
                // "value" is read twice, as a number and as its raw string; optDouble gives NaN
                // for a missing or non-numeric value.
                titleValues.add(new IFMapTitleValue(jsonValue.optString("title"),
                        jsonValue.optDouble("value"), jsonValue.optString("value"), jsonValue.optDouble("percentValue")));
            }
        }

    }

    /**
     * 判断titleValues是否为空
     *
     * @return 是否为空
     */
    public boolean isTitleValueNull() {
        // An area counts as empty when the list is empty or no entry has a non-empty title, so
        // entries that carry values but blank titles still report no data.
        if (titleValues.size() <= 0) {
            return true;
        }

        int itemCount = titleValues.size();
        boolean hasData = false;
        for (int i = 0; i < itemCount; i++) {
            if (IFStringUtils.isNotEmpty(((IFMapTitleValue) titleValues.get(i)).getTitle())) {
                hasData = true;
                break;
            }
        }

        return !hasData;
    }

    /**
     * 获取第一个数据的value
     * @return 第一个数据的value，没有数据时为0
     */
    public double getFirstTitleValue() {
        if (titleValues.size() <= 0) {
            return 0;
        }
        // Only the first entry is read; the others are ignored.
        return ((IFMapTitleValue) titleValues.get(0)).getValue();
    }

    public void clearTitleValues() {
        titleValues.clear();
    }

    public void addTitleValue(IFMapTitleValue v) {
        titleValues.add(v);
    }

    /**
     * 获取某个系列的数据，位置无效时新建一个并加入
     *
     * @param index 系列的位置
     * @return ValueMap
     */
    public IFMapTitleValue getTitleValue(int index) {
        // Any out-of-range index, negative or too large, appends one blank entry at the end: on a
        // 2-entry list getTitleValue(5) returns the new entry at index 2.
        if (index >= 0 && index < titleValues.size()) {
            return (IFMapTitleValue) titleValues.get(index);
        } else {
            IFMapTitleValue valueMap = new IFMapTitleValue();
            addTitleValue(valueMap);
            return valueMap;
        }
    }

    /**
     *
     * @return 返回数据系列的个数
     */
    public int titleValueSize() {
        return titleValues.size();
    }
}
