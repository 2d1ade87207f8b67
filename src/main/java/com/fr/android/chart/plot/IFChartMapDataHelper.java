/*
 * Passes a map name to the wrapped map plot, storing it and then running the plot's map step for
 * the chart.
 */
package com.fr.android.chart.plot;

import com.fr.android.chart.IFChartGlyph;

public class IFChartMapDataHelper {
    private IFMapPlotGlyph glyph;

    public IFChartMapDataHelper(IFMapPlotGlyph plot) {
        glyph = plot;
    }

    public void setMapData(String mapName, IFChartGlyph c4a){
        glyph.setMapName(mapName);
        glyph.doSomeMapJS(mapName, 1, c4a);
    }
}
