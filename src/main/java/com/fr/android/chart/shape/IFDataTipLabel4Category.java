/*
 * When clicked, this data-tip label passes the chosen data point's series and category indices to
 * the plot as a category click and asks for an animated redraw. If no point is chosen, the click
 * does nothing.
 */
package com.fr.android.chart.shape;

import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.plot.datapoint.IFDataPoint;

public class IFDataTipLabel4Category extends IFDataTipLabel {
	
	public IFDataTipLabel4Category(){
		
	}
	
	public void onClick(IFPoint2D point, IFChartGlyph glyph) {
		IFDataPoint dp = glyph.getPlotGlyph().getChooseDataPoint();
		if(dp != null) {
			glyph.getPlotGlyph().onDataTipCategoryClick(dp.getSeriesIndex(), dp.getCategoryIndex(), glyph);
			glyph.setActionModel(IFChartActionModel.ANIMATE);
			glyph.setNeedAnimateDraw(true);
		}
	}

}
