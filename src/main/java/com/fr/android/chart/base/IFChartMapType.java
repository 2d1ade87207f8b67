/*
 * Maps an integer code from chart data to a map style: normal, bubble, pie or column. Any unknown
 * code maps to Map_Normal.
 */
package com.fr.android.chart.base;

import com.fr.android.ifbase.IFComparatorUtils;

public enum IFChartMapType {
    Map_Normal(0),
    Map_Bubble(1),
    Map_Pie(2),
    Map_Column(3);

    private int mapType;
    private static IFChartMapType[] mapTypes = null;

    IFChartMapType(int mapType) {
        this.mapType = mapType;
    }

    public static IFChartMapType parse(int mapTypeValue) {
        // The values() array is fetched once and cached for later calls.
        if(mapTypes == null){
            mapTypes = values();
        }
        for (IFChartMapType mt : mapTypes) {
            if (IFComparatorUtils.equals(mapTypeValue, mt.mapType)) {
                return mt;
            }
        }
        return Map_Normal;
    }
}
