/*
 * Base for plane 3D styles, adding the color they shade from.
 */
package com.fr.android.chart.core;

public abstract class IFPlane3DChart extends IFChartStyle {

    protected int color;
}
