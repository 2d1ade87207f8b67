/*
 * Base for highlight styles, adding the baseColor their gradients derive from.
 */
package com.fr.android.chart.core;

public abstract class IFHighLightChart extends IFChartStyle {

  protected int baseColor;

}
