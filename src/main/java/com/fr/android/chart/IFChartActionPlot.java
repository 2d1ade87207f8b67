/*
 * Plot kind constants, NONE among them, with no codes or methods attached.
 */
package com.fr.android.chart;

public enum IFChartActionPlot {
    NONE,
    AREA,
    LINE,
    XY,
    RADAR,
    TOPFOLDLINE,
    HIGHLOWLINE,
    RADAR_DISAPPEAR
}
