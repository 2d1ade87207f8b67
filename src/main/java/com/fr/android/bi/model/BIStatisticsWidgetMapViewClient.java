/*
 * Renders a region map as a colour-banded map. loadMap binds the widget's current map name to the
 * plot. It then looks up that map's category names and values for the current drill level, splits
 * the value range into at most five bands, and gives each band to the map plot as a data series
 * with a matching fill colour. The per-level lookup tables are filled by the recursive
 * pushItemIntoLevelArray and keyed by parent name, so loadMap draws series only when a table
 * exists for the current level.
 */
package com.fr.android.bi.model;

import android.content.Context;
import android.graphics.Color;

import com.fr.android.chart.plot.IFChartMapDataHelper;
import com.fr.android.chart.plot.IFDataSeries;
import com.fr.android.chart.plot.IFMapAreaValue;
import com.fr.android.chart.plot.IFMapHotAreaColor;
import com.fr.android.chart.plot.IFMapPlotGlyph;
import com.fr.android.chart.plot.IFMapTitleValue;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Map;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BIStatisticsWidgetMapViewClient extends BIStatisticsWidgetChartViewClient{
    /**
     * Upper bound on the number of bands; initMap indexes its five default colours by band, so it
     * relies on this being at most five.
     */
    public static final int COUNT = 5;
    /**
     * One JSON object per drill level; each maps a parent (or map) name to an array of child
     * category names, and valueLevelArray holds the matching values at the same positions.
     */
    public List<JSONObject> categoryLevelArray = new ArrayList<JSONObject>();
    public List<JSONObject> valueLevelArray = new ArrayList<JSONObject>();
    /**
     * Map name seen at each drill level, indexed by level.
     */
    public List<String> mapNamesArray = new ArrayList<String>();
    public int level = 0;

    public IFMapPlotGlyph mapView;
    private IFChartMapDataHelper dataHelper;
    private String currentMapName;

    public BIStatisticsWidgetMapViewClient(Context context, BIStatisticsWidget widgetRef) {
        super(context, widgetRef);

        // The chart's plot glyph must be a map plot; otherwise this cast throws
        // ClassCastException.
        mapView = (IFMapPlotGlyph) chartGlyph.getPlotGlyph();
        dataHelper = new IFChartMapDataHelper(mapView);
    }

    public void loadMap(){

        currentMapName = widgetRef.get().nameOfMap;
        dataHelper.setMapData(currentMapName, chartGlyph);
        //只记录最新顺序的地图名
        if (mapNamesArray.size() <= level) {
            mapNamesArray.add(currentMapName);
        }else{
            // Replacing the entry keeps one name per level, so returning to a level overwrites its
            // slot instead of growing the list.
            mapNamesArray.remove(level);
            mapNamesArray.add(level, currentMapName);
        }
        // No table has been collected for this level yet: the map geometry is set, but no series
        // are drawn and the view is not refreshed.
        if (categoryLevelArray.size() <= level){
            return;
        }

        JSONObject categoriesJSON = categoryLevelArray.get(level);
        JSONObject valuesJSON = valueLevelArray.get(level);
        JSONArray categoriesArray = categoriesJSON.optJSONArray(currentMapName);
        JSONArray valuesArray = valuesJSON.optJSONArray(currentMapName);

        // Both bounds start at 0, so min is never above 0 and max never below it; for example,
        // values 3, 47 and 120 give min 0 and max 120.
        float max = 0;
        float min = 0;
        for (int i = 0; i < valuesArray.length(); i++){
            float value = (float)valuesArray.optDouble(i);
            min = Math.min(value, min);
            max = Math.max(value, max);
        }

        // Equal bounds, such as all values 0 or an empty array, give a single band; otherwise
        // there are five. For 0..120 the interval is round(120 / 5) = 24.
        int seriesCount = min == max ? 1 : COUNT;
        int interval = Math.round((max - min) / seriesCount);
        mapView.clearSeries();
        initMap(seriesCount, interval, max, valuesArray, categoriesArray);
        refreshChartView();
    }


    private void initMap(int seriesCount, int interval, float max, JSONArray valuesArray, JSONArray categoriesArray){

        for (int i = 0; i < seriesCount; i ++){

            int seriesIndex = i;
            String seriesName = currentMapName;
            IFDataSeries series = new IFDataSeries();
            series.setSeriesIndex(i);
            series.setSeriesName(seriesName);

            // Bands are counted from 0, not from min: with interval 24 they are [0,24), [24,48)
            // and so on, and the last one is stretched to max + 1 so that 120 lands in [96,121).
            float start = i * interval;
            float end = (i + 1) * interval;
            if(i == seriesCount - 1){
                end = max + 1;
            }

            for (int j = 0; j < valuesArray.length(); j ++){
                float value = (float)valuesArray.optDouble(j);

                // Half-open bounds put each value into exactly one band; the point keeps its
                // position j in the source arrays as its category index.
                if (!(value < end && value >= start)){
                    continue;
                }
                String categoryString = categoriesArray.optString(j);
                IFDataPoint4Map point = new IFDataPoint4Map(seriesIndex, j, value, currentMapName, categoryString, new IFMapAreaValue(new IFMapTitleValue(categoryString, value)));
                point.setCategoryOriginalName(categoryString);
                series.addDataPoint(point);
            }
            mapView.addSeries(series);
        }
        double[] startValues = new double[seriesCount];
        double[] endValues = new double[seriesCount];
        int[] colors = new int[seriesCount];

        int[] defaultColors = { Color.rgb(223, 232, 240), Color.rgb(181, 209, 235), Color.rgb(129, 181, 222),
                Color.rgb(78, 155, 207), Color.rgb(2, 126, 186) };
        for (int i = 0; i < seriesCount; i ++){
            // The colour ranges use the unstretched bounds, so the last one ends at seriesCount *
            // interval and not at max + 1.
            startValues[i] = i * interval;
            endValues[i] = (i+1) * interval;
            colors[i] = defaultColors[i];
        }

        IFMapHotAreaColor areaColor = new IFMapHotAreaColor(startValues, endValues, colors);
        mapView.setMapAreaColor(areaColor);

    }

    /**
     * Flattens a tree of nodes (name under n, values under s, children under c) into the per-level
     * tables. The node's name and first value are appended under parentName at this level, then
     * each child is added at level + 1 under this node's name. A missing or empty s stores 0.
     */
    private void pushItemIntoLevelArray(JSONObject object, int level, String parentName){
        String categoryName = object.optString("n");
        JSONArray array = object.optJSONArray("s");
        float value = 0f;
        if (array != null && array.length() > 0){
            value = (float)array.optDouble(0);
        }

        // Recursion goes down one level per call, so adding a single slot is enough, provided the
        // first call uses a level no greater than the current list size.
        if (categoryLevelArray.size() <= level){
            categoryLevelArray.add(new JSONObject());
        }
        if (valueLevelArray.size() <= level){
            valueLevelArray.add(new JSONObject());
        }
        JSONObject categoriesJSON = categoryLevelArray.get(level);
        JSONObject valuesJSON = valueLevelArray.get(level);

        try {
            JSONArray parentCategories = categoriesJSON.optJSONArray(parentName);
            if (parentCategories == null){
                parentCategories = new JSONArray();
                categoriesJSON.put(parentName, parentCategories);
            }
            parentCategories.put(categoryName);

            JSONArray parentValues = valuesJSON.optJSONArray(parentName);
            if (parentValues == null){
                parentValues = new JSONArray();
                valuesJSON.put(parentName, parentValues);
            }
            parentValues.put(value);

        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }


        JSONArray childArray = object.optJSONArray("c");
        if (childArray != null && childArray.length() > 0){
            for (int i = 0; i < childArray.length(); i ++){
                pushItemIntoLevelArray(childArray.optJSONObject(i), level + 1, categoryName);
            }
        }


    }

}
