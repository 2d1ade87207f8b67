/*
 * Abstract base for 3D chart styles that adds a single fill color.
 */
package com.fr.android.chart.style;

/**
 * 3D图表样式基类
 */
public abstract class IFPlane3DChart extends IFChartStyle {
    protected int color;
}
