/*
 * Keeps one process-wide cache of parsed map attributes, keyed by name, held in two separate
 * tables for SVG maps and bitmap maps. The isSvg-taking methods just pick the table, so the same
 * key can hold different entries in each.
 */
package com.fr.android.chart.base;

import java.util.HashMap;

public class IFChartMapHelper {

    private static IFChartMapHelper mapHelper;
    private HashMap<String, IFChartMapAttr> bitMapAttr = new HashMap<String, IFChartMapAttr>();
    private HashMap<String, IFChartMapAttr> svgMapAttr = new HashMap<String, IFChartMapAttr>();

    /**
     * Created on first call and reused afterwards. There is no locking.
     */
    public static IFChartMapHelper getInstance() {
        if(mapHelper == null){
            mapHelper = new IFChartMapHelper();
        }
        return mapHelper;
    }

    public IFChartMapAttr getBitMapAttr(String key){
        return bitMapAttr.get(key);
    }

    public IFChartMapAttr getSvgMapAttr(String key){
        return svgMapAttr.get(key);
    }

    public void addBitMap(String key, IFChartMapAttr attr){
        bitMapAttr.put(key, attr);
    }

    public void addSvgMap(String key, IFChartMapAttr attr){
        svgMapAttr.put(key, attr);
    }

    public boolean hasBitMap(String key){
        return bitMapAttr.containsKey(key);
    }

    public boolean hasSvgMap(String key){
        return svgMapAttr.containsKey(key);
    }

    public IFChartMapAttr getMapAttr(String key, boolean isSvg){
        return isSvg ? getSvgMapAttr(key) : getBitMapAttr(key);
    }

    public boolean hasMap(String key, boolean isSvg){
        return isSvg ? hasSvgMap(key) : hasBitMap(key);
    }

    /**
     * Adding under an existing key replaces the earlier entry in that table.
     */
    public void addMap(String key, IFChartMapAttr attr, boolean isSvg){
        if(isSvg){
            addSvgMap(key, attr);
        }else {
            addBitMap(key, attr);
        }
    }

}
