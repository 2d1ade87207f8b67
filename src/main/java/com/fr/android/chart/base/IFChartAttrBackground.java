/*
 * Condition carrying a series background, which is either built by IFBackgroundFactory from the
 * nested seriesBackground JSON object or set directly. Equality checks only the type.
 */
package com.fr.android.chart.base;

import com.fr.android.base.IFBackground;
import com.fr.android.base.IFBackgroundFactory;

import org.json.JSONObject;

public class IFChartAttrBackground extends IFDataSeriesCondition {
	
	private IFBackground seriesBackground;
	
	public IFChartAttrBackground() {
		
	}
	
	public IFChartAttrBackground(JSONObject js) {
		// Without that key, or with null JSON, seriesBackground stays null, so callers of
		// getSeriesBackground must handle null.
		if(js == null || !js.has("seriesBackground")) {
			return;
		}
		this.seriesBackground = IFBackgroundFactory.createBackground(js.optJSONObject("seriesBackground"));
	}
	
	public void setSeriesBackground(IFBackground background) {
		this.seriesBackground = background;
	}
	
	public IFBackground getSeriesBackground() {
		return this.seriesBackground;
	}
	
	public boolean equals(Object obj) {
		return obj != null && obj instanceof IFChartAttrBackground;
	}

}
