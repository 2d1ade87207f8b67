/*
 * Says whether a chart action animates, keyed by the codes 0 and 1. parse returns the matching
 * constant, or ANIMATE for any other code, and caches values() on its first call.
 */
package com.fr.android.chart;

/**
 * 动画Action
 */
public enum IFChartActionModel {
    ANIMATE(0),
    NOANIMATE(1);
    private int action;
    private static IFChartActionModel[] arrayOfValues;

    private IFChartActionModel(int action) {
        this.action = action;
    }

    public static IFChartActionModel parse(int action){
        if (arrayOfValues == null) {
            arrayOfValues = values();
        }
        for (IFChartActionModel each : arrayOfValues) {
            if(each.action == action){
                return each;
            }
        }
        return ANIMATE;
    }

}
