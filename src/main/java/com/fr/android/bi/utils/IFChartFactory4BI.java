/*
 * Maps an integer chart type code to a freshly built plot glyph, one new instance per call. Codes
 * 1 through 11 and 13 each select a glyph class. Any other code, including 12, falls back to the
 * vertical bar glyph created up front. Code 3 reuses the bar glyph but turns it horizontal.
 */
package com.fr.android.bi.utils;

import com.fr.android.chart.plot.IFAreaPlotGlyph;
import com.fr.android.chart.plot.IFBar2DPlotGlyph;
import com.fr.android.chart.plot.IFBubblePlotGlyph;
import com.fr.android.chart.plot.IFCustomPlotGlyph;
import com.fr.android.chart.plot.IFDonut2DPlotGlyph;
import com.fr.android.chart.plot.IFLinePlotGlyph;
import com.fr.android.chart.plot.IFMapPlotGlyph;
import com.fr.android.chart.plot.IFMeterPlotGlyph;
import com.fr.android.chart.plot.IFPiePlotGlyph;
import com.fr.android.chart.plot.IFPlotGlyph;
import com.fr.android.chart.plot.IFRadarPlotGlyph;
import com.fr.android.chart.plot.IFXYScatterPlotGlyph;
import com.fr.android.stable.IFPosition;

public class IFChartFactory4BI {

    public static IFPlotGlyph createPlotGlyphWithType(int type){
        // The default returned for codes with no case.
        IFPlotGlyph glyf = new IFBar2DPlotGlyph();
        switch (type){
            case 1:
                glyf = new IFBar2DPlotGlyph();
                break;
            case 2:
                glyf = new IFLinePlotGlyph();
                break;
            case 3:
                glyf = new IFBar2DPlotGlyph();
                ((IFBar2DPlotGlyph)glyf).setHorizontal(true);
                glyf.getxAxisGlyph().setPosition(IFPosition.LEFT);
                glyf.getyAxisGlyph().setPosition(IFPosition.BOTTOM);
                break;
            case 4:
                glyf = new IFAreaPlotGlyph();
                break;
            case 5:
                glyf = new IFPiePlotGlyph();
                break;
            case 6:
                glyf = new IFCustomPlotGlyph();
                break;
            case 7:
                glyf = new IFMeterPlotGlyph();
                break;
            case 8:
                glyf = new IFMapPlotGlyph();
                break;
            case 9:
                glyf = new IFDonut2DPlotGlyph();
                break;
            case 10:
                glyf = new IFBubblePlotGlyph();
                break;
            case 11:
                glyf = new IFXYScatterPlotGlyph();
                break;
            case 13:
                glyf = new IFRadarPlotGlyph();
                break;
        }
        return glyf;
    }
}
