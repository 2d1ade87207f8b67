/*
 * Legend that keeps the JSON position, parsing it again after the base constructor replaced it
 * with the orientation default.
 */
package com.fr.android.chart.legend;

import com.fr.android.stable.IFPosition;

import org.json.JSONObject;

public class IFLegendGlyph4Pad extends IFLegendGlyph{
    public IFLegendGlyph4Pad(JSONObject jo) {
        super(jo);
        if (jo == null) {
            return;
        }
        position = IFPosition.parse(jo.optInt("position"));
    }
}
