/*
 * Value axis glyph built from JSON that adds nothing to the parent's behaviour.
 */
package com.fr.android.chart.axis;

import org.json.JSONObject;

public class IFValueAxisGlyph4Pad extends IFValueAxisGlyph {
	
	public IFValueAxisGlyph4Pad(JSONObject js) {
		super(js);
	}

}
