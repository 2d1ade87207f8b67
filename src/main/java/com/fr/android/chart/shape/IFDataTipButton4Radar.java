/*
 * On click, a radar data-tip button reports its stored series and category indices to the plot as
 * a series click, then switches the chart to an animated redraw.
 */
package com.fr.android.chart.shape;

import com.fr.android.chart.IFChartActionModel;
import com.fr.android.chart.IFChartGlyph;

public class IFDataTipButton4Radar extends IFDataTipButton4Donut {

    @Override
    public void onClick(IFPoint2D point, IFChartGlyph glyph) {
        glyph.getPlotGlyph().onDataTipSeriesClick(seriesNum, categoryNum, glyph);
        glyph.setActionModel(IFChartActionModel.ANIMATE);
        glyph.setNeedAnimateDraw(true);
    }
}
