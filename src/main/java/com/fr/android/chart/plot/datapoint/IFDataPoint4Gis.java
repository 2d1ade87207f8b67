/*
 * Adds no state or behavior to IFDataPoint; the constructor only passes its JSON on.
 */
package com.fr.android.chart.plot.datapoint;

import org.json.JSONObject;

public class IFDataPoint4Gis extends IFDataPoint {

    public IFDataPoint4Gis(JSONObject JSONObject) {
        super(JSONObject);
    }


}
