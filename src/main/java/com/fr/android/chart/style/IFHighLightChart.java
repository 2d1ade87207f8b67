/*
 * Abstract base for highlight styles, holding the baseColor that subclasses shade from.
 */
package com.fr.android.chart.style;

/**
 * 高亮样式基类
 */
public abstract class IFHighLightChart extends IFChartStyle {
    protected int baseColor;
}
