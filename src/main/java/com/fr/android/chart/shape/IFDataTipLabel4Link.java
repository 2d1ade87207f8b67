/*
 * When clicked, this data-tip label acts on the plot's chosen data point. For a map point, the
 * click drills down, returns to the previous layer, or follows the point's link, depending on
 * which button the point falls on. Other points just follow their link, and then an animated
 * redraw is requested.
 */
package com.fr.android.chart.shape;

import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Map;

public class IFDataTipLabel4Link extends IFDataTipLabel {
	
	public IFDataTipLabel4Link(){
		
	}
	
	public void onClick(IFPoint2D point, IFChartGlyph glyph) {
		IFDataPoint dp = glyph.getPlotGlyph().getChooseDataPoint();
		if(dp != null) {
			if(dp instanceof IFDataPoint4Map ) {
				IFDataPoint4Map map = (IFDataPoint4Map) dp;
				if(map.clickOnDrillDownButton(point)) {
					map.doDrillDown(glyph);
				} else if (map.clickOnDrillUpButton(point)) {
					// Going back a layer also asks for a refresh without animation, while the
					// animate flags below are still set.
					glyph.getPlotGlyph().returnBackToLayer();
					glyph.setNeedRefreshNoAnimate(true);
				} else {
					dp.doOnLink(glyph);
				}
			} else { 
				dp.doOnLink(glyph);
			} 
			glyph.setActionModel(IFChartActionModel.ANIMATE);
			glyph.setNeedAnimateDraw(true);
		}
	}


}
