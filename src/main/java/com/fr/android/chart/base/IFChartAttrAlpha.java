/*
 * Series alpha condition on a 0 to 255 scale, fully opaque 255 by default. Equality checks only
 * the type, so any two instances are equal.
 */
package com.fr.android.chart.base;

import org.json.JSONObject;

public class IFChartAttrAlpha extends IFDataSeriesCondition {
	private final static int ALPHA_VALUE = 255;
	public int alpha = ALPHA_VALUE;
	
	public IFChartAttrAlpha() {
		this.alpha = ALPHA_VALUE;
	}
	
	public IFChartAttrAlpha(JSONObject js) {
		if(js == null) {
			return;
		}
		// The JSON alpha is a fraction scaled by 255 and truncated, so 0.5 gives 127. An absent
		// key gives NaN, which casts to 0.
		this.alpha = (int)(ALPHA_VALUE * js.optDouble("alpha"));
	}
	
	public void setAlpha(int alpha) {
		this.alpha = alpha;
	}
	
	public int getAlpha() {
		return this.alpha;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrAlpha;
	}

}
