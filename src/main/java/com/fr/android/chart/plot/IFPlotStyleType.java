/*
 * Maps integer style codes 0 to 5 to plot style constants. parse fills a cached values() array on
 * first use and scans it in order. Any code that matches no constant, such as 7, gives STYLE_NONE.
 */
package com.fr.android.chart.plot;

public enum IFPlotStyleType {
    STYLE_NONE(0),
    STYLE_3D(1),
    STYLE_OUTER(2),
    STYLE_DEFAULT(3),
    STYLE_SHADE(4),
    STYLE_TRANSPARENT(5);
    private static IFPlotStyleType[] arrayOfValues;

    private int type;

    private IFPlotStyleType(int type) {
        this.type = type;
    }


    public static IFPlotStyleType parse(int type) {
        if (arrayOfValues == null) {
            arrayOfValues = IFPlotStyleType.values();
        }
        for (IFPlotStyleType item : arrayOfValues) {
            if (item.type == type) {
                return item;
            }
        }
        return STYLE_NONE;
    }
}
