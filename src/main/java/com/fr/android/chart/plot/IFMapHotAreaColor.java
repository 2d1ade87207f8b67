/*
 * Maps numbers to colours through value ranges, built from a JSON areaColors array or from
 * parallel max, min and colour arrays. Lookups scan the ranges in list order, and the index
 * getters expose them for legend items.
 */
package com.fr.android.chart.plot;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 颜色和最大最小值绑定
 */
public class IFMapHotAreaColor {
    private List areaColors = new ArrayList();

    /**
     * 初始化数据
     * @param json  json
     */
    public IFMapHotAreaColor(JSONObject json) {
        if(null == json){
            return;
        }

        areaColors.clear();
        // Without the key there are no ranges, and every getColorWithValue call returns -1.
        if (!json.has("areaColors")) {
            return;
        }

        JSONArray areaColorJson = json.optJSONArray("areaColors");
        for(int i = 0; i < areaColorJson.length(); i++){
            areaColors.add(new IFAreaColor(areaColorJson.optJSONObject(i)));
        }
    }

    /**
     * 直接输入各值，进行绑定
     *
     * @param maxValues MAX值
     * @param minValues MIN
     * @param colors    Color
     */
    public IFMapHotAreaColor(double[] maxValues, double[] minValues, int[] colors) {
        if (colors == null) {
            return;
        }

        // The colour array's length drives the loop, so the max and min arrays must be at least as
        // long.
        for (int i = 0; i < colors.length; i++) {
            areaColors.add(new IFAreaColor(maxValues[i], minValues[i], colors[i]));
        }
    }

    /**
     * 找到最大最小值中间的颜色
     *
     * @param v double
     * @return 对应的颜色，找不到时为-1
     */
    public int getColorWithValue(double v) {
        int s = areaColors.size();
        for (int i = 0; i < s; i++) {
            IFAreaColor c = (IFAreaColor) areaColors.get(i);
            // Bounds are normalised, so a range given as max 10 and min 20 is treated as [10, 20].
            // Both ends are inclusive and the first match wins: with [0, 10] and [10, 20], the
            // value 10 gets the first colour.
            double min = Math.min(c.getMinValue(), c.getMaxValue());
            double max = Math.max(c.getMinValue(), c.getMaxValue());
            if (min <= v && v <= max) {
                return c.getColor();
            }
        }
        return -1;
    }

    /**
     * 返回大小
     *
     * @return s
     */
    public int getHotAreaSize() {
        return areaColors.size();
    }

    /**
     * 根据位置信息获取颜色
     * @param i int 位置
     * @return color
     */
    public int getColorWithIndex(int i) {
        // No bounds check, so an invalid index throws IndexOutOfBoundsException.
        return ((IFAreaColor) areaColors.get(i)).getColor();
    }

    /**
     * 获得位置为i的文本
     *
     * @param i int
     * @return string
     */
    public String getLegendLabelWithIndex(int i) {
        IFAreaColor c = (IFAreaColor) areaColors.get(i);
        // Uses max then min as stored, without normalising: max 100 and min 50 give "100.0-50.0".
        return c.getMaxValue() + "-" + c.getMinValue();
    }
}
