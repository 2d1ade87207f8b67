// Stand-in for the FineReport mobile SDK's IFDataSeriesCondition (the SDK is not served by any registry): base of the series attributes of a chart condition.
package com.fr.android.chart.base;

public class IFDataSeriesCondition {

    public IFDataSeriesCondition() {
    }
}
