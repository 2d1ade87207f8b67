/*
 * Static registry shared by the whole process. It maps painter IDs to lists of grouped glyphs and
 * painter IDs to painters, and keeps one current painter ID that the selection and query calls act
 * on. Until setCurrentChartPainterID is called, the current ID is "". changeChartSelect and
 * getCurrentShowIndex then fall back to doing nothing and returning 0, unless something was
 * registered under "".
 */
package com.fr.android.chart;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class IFChartPainterManager {
    /**
     * Glyph lists only grow; entries leave only through clearAllMaps.
     */
    private static HashMap<String, List> chartGlyphsMap = new HashMap<String, List>();
    /**
     * Holds one painter per ID; adding a painter under an existing ID replaces the old one.
     */
    private static HashMap<String, IFChartPainter> chartCollectorMap = new HashMap<String, IFChartPainter>();
    private static String currentChartPainterID = "";

    /**
     * Clears both maps but leaves currentChartPainterID as it was.
     */
    public static void clearAllMaps(){
        chartGlyphsMap.clear();
        chartCollectorMap.clear();
    }

    /**
     * Duplicates are kept, so adding the same glyph twice lists it twice.
     */
    public static void addChartGlyph(String chartPainterID, IFChartGlyph glyph) {
        if (chartGlyphsMap.containsKey(chartPainterID)) {
            chartGlyphsMap.get(chartPainterID).add(glyph);
        } else {
            List<IFChartGlyph> list = new ArrayList<IFChartGlyph>();
            list.add(glyph);
            chartGlyphsMap.put(chartPainterID, list);
        }
    }

    /**
     * The key looked up is the painter ID used in addChartGlyph. An unknown ID gives an empty
     * array rather than null.
     */
    public static IFChartGlyph[] getChartGlyphs(String chartID) {
        if (chartGlyphsMap.containsKey(chartID)) {
            List chartGlyphsList = chartGlyphsMap.get(chartID);
            IFChartGlyph[] glyphs = new IFChartGlyph[chartGlyphsList.size()];
            return (IFChartGlyph[]) chartGlyphsList.toArray(glyphs);
        } else {
            return new IFChartGlyph[0];
        }
    }

    /**
     * Does nothing when no painter is registered under the current ID.
     */
    public static void changeChartSelect(int position) {
        if (chartCollectorMap.containsKey(currentChartPainterID)) {
            IFChartPainter chartCollector = chartCollectorMap.get(currentChartPainterID);
            if (chartCollector != null) {
                chartCollector.showChartGlyphByIndex(position);
            }
        }
    }

    /**
     * A return of 0 can mean either no current painter or a painter showing its first chart.
     */
    public static int getCurrentShowIndex() {
        if (chartCollectorMap.containsKey(currentChartPainterID)) {
            IFChartPainter chartCollector = chartCollectorMap.get(currentChartPainterID);
            if (chartCollector != null) {
                return chartCollector.getDefaultShowIndex();
            }
        }
        return 0;
    }

    public static IFChartPainter getChartPainterWithID(String chartID) {
        if (chartCollectorMap.containsKey(chartID)) {
            return chartCollectorMap.get(chartID);
        }
        return null;
    }

    public static void addChartCollector(String chartPainterID, IFChartPainter chartCollector) {
        if (chartCollectorMap.containsKey(chartPainterID)) {
            chartCollectorMap.remove(chartPainterID);
        }
        chartCollectorMap.put(chartPainterID, chartCollector);
    }

    public static IFChartGlyph[] getCurrentGlyphs() {
        // The painter keeps its glyphs in item order, the order of the indexes that
        // changeChartSelect passes on; the list here is in arrival order.
        IFChartPainter painter = chartCollectorMap.get(currentChartPainterID);
        // The glyph map is used only when no painter is registered under the current ID; each call
        // returns a new array.
        if (painter != null) {
            return painter.charts.toArray(new IFChartGlyph[0]);
        }
        return getChartGlyphs(currentChartPainterID);
    }

    public static String getCurrentChartPainterID() {
        return currentChartPainterID;
    }

    public static void setCurrentChartPainterID(String currentChartPainterID) {
        IFChartPainterManager.currentChartPainterID = currentChartPainterID;
    }

}
