/*
 * Receives chart touch events (single tap, point choice and long press), each with its data point.
 */
package com.fr.android.chart;

import com.fr.android.chart.plot.datapoint.IFDataPoint;

public interface IFChartDelegate {
    void singleTap(IFDataPoint point);

    void oneChooseDataPoint(IFDataPoint point);

    void onLongPress(IFDataPoint point);
}
