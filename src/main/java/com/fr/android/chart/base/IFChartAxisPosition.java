/*
 * Maps the text "LEFT" or "RIGHT" from chart data to an axis side. Any other text, including null,
 * maps to the left axis.
 */
package com.fr.android.chart.base;

import com.fr.android.ifbase.IFComparatorUtils;

public enum IFChartAxisPosition {
    AXIS_LEFT("LEFT"),
    AXIS_RIGHT("RIGHT");


    private String axisPosition;
    private static IFChartAxisPosition[] positions = null;

    IFChartAxisPosition(String axisPosition) {
        this.axisPosition = axisPosition;
    }

    public static IFChartAxisPosition parse(String position) {
        // The values() array is built once on first use and then reused by every later parse call.
        if(positions == null){
            positions = IFChartAxisPosition.values();
        }
        for (IFChartAxisPosition pos : positions) {
            if (IFComparatorUtils.equals(position, pos.axisPosition)) {
                return pos;
            }
        }
        return AXIS_LEFT;
    }
}
