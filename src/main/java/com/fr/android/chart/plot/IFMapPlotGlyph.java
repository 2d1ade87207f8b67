/*
 * Lays out and draws a map plot. Each data point whose series name equals the current map name
 * gets its area outline from a map attribute, fitted into the plot bounds and filled by a
 * condition background or a value-based area colour. Its label is then centred on the area and
 * kept only if it collides with no label already placed. Map attributes are looked up first in the
 * in-memory helper, then in the local database cache, and are requested from the server when
 * missing or when their version differs. That request's callback stores the result, re-enters
 * doSomeMapJS and asks the chart for a new layout. Drilling into a sub-map records the current
 * name and the chosen point's indices at showLayerIndex before the index rises; returning lowers
 * the index and reads them back.
 */
package com.fr.android.chart.plot;

import android.content.ContentValues;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.fr.android.base.IFColorBackground;
import com.fr.android.base.IFShape;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.chart.IFChartGlyph;
import com.fr.android.chart.IFChartPaintStateType;
import com.fr.android.chart.IFChartTextGlyph;
import com.fr.android.chart.base.IFChartAttrBackground;
import com.fr.android.chart.base.IFChartMapAttr;
import com.fr.android.chart.base.IFChartMapHelper;
import com.fr.android.chart.base.IFChartMapType;
import com.fr.android.chart.legend.IFLegendGlyph;
import com.fr.android.chart.legend.IFLegendItem;
import com.fr.android.chart.legend.marker.IFLineMarkerIcon;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.chart.plot.datapoint.IFDataPoint4Map;
import com.fr.android.chart.shape.IFChartDimension;
import com.fr.android.chart.shape.IFChartGeneralPath;
import com.fr.android.chart.shape.IFChartRect;
import com.fr.android.chart.shape.IFPoint2D;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mapName selects both the map attribute to draw and the one series whose points receive shapes.
 */
public class IFMapPlotGlyph extends IFPlotGlyph {
    private String mapName = "";
    private boolean isSvgMap = false;
    private boolean isHeatMap = false;
    /**
     * Stays true until the JSON constructor has run doSomeMapJS, and it is never cleared for
     * instances made with the name-and-version constructor. While true, checkVersionID asks the
     * server with an init op rather than "chartrelate".
     */
    private boolean isInitState = true;
    private int heatIndex = 0;
    private IFChartMapType mapType = IFChartMapType.Map_Normal;
    private IFMapHotAreaColor mapAreaColor;

    /**
     * Current drill depth, used as the insert and read position in the three from* vectors;
     * checkShowIndex keeps it between 0 and the series count minus one.
     */
    private int showLayerIndex = 0;
    /**
     * These three vectors are created only in the JSON constructor, so drilling and returning need
     * an instance built from JSON.
     */
    private Vector<String> fromName;
    private Vector<Integer> fromCateIndex;
    private Vector<Integer> fromSerIndex;

    /**
     * Label rectangles accepted during the current layout; cleared at the start of
     * layoutDataSeriesGlyph and appended to by isOverlapped.
     */
    private List<IFChartRect> addedBounds = new ArrayList<IFChartRect>();
    /**
     * Height reserved for the data tip strip, set by dataTipInfoDoLayout and re-applied by
     * setChooseTipRect; it is 0 until a point with an area value has been laid out.
     */
    private double dataTipGap = 0;
    /**
     * Set after a drill so that the next refreshDataTip chooses a point again instead of keeping
     * the one from the previous map.
     */
    private boolean needInitDataTip = false;

    /**
     * Extra vertical offset added when makeLableContained moves a label below the area's
     * upper-right region.
     */
    private static final int FOUR = 4;

    public IFMapPlotGlyph() {
        super();
    }

    /**
     * The flags are read before doSomeMapJS because isSvgMap decides which cache entry and server
     * command are used. A null obj returns right after super, leaving defaults and null vectors.
     */
    public IFMapPlotGlyph(JSONObject obj, IFChartGlyph event) {
        super(obj);
        if (obj == null) {
            return;
        }
        this.isSvgMap = obj.optBoolean("isSvgMap", false);
        this.mapName = obj.optString("mapName", "");
        this.mapAreaColor = new IFMapHotAreaColor(obj.optJSONObject("mapAreaColor"));
        this.isHeatMap = obj.optBoolean("isHeatMap", false);
        this.heatIndex = obj.optInt("heatIndex", 0);
        this.mapType = IFChartMapType.parse(obj.optInt("mapType"));
        this.fromName = new Vector<String>();
        this.fromCateIndex = new Vector<Integer>();
        this.fromSerIndex = new Vector<Integer>();
        // Clearing the flag after the first load makes later checkVersionID calls, such as those
        // made from network callbacks, use "chartrelate".
        if (isInitState) {
            doSomeMapJS(mapName, obj.optInt("versionid"), event);
            isInitState = false;
        }
    }

    /**
     * isSvgMap is still false here, so the bitmap variant is always loaded; mapAreaColor and the
     * from* vectors are left unset.
     */
    public IFMapPlotGlyph(String mapName, int versionid, IFChartGlyph event) {
        super();
        this.mapName = mapName;
        doSomeMapJS(mapName, versionid, event);
    }

    @Override
    public void layoutAxisGlyph() {
    }

    @Override
    public void layoutDataSeriesGlyph() {
        addedBounds.clear();
        List<IFChartRect> v = new ArrayList<IFChartRect>();
        AffineTransform trans = getTransorm();
        IFChartMapAttr chartMapAttr = IFChartMapHelper.getInstance().getMapAttr(mapName, this.isSvgMap);
        // Without a transform or a map attribute, no shapes or labels are refreshed and the data
        // tip is not re-picked.
        if (trans == null || chartMapAttr == null) {
            return;
        }
        for (int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries ds = getSeries(i);
            int size = ds.getDataPointCount();
            for (int j = 0; j < size; j++) {
                IFDataPoint dp = ds.getDataPoint(j);
                dealDataPoint(dp, trans, v, ds.getPaintState(), chartMapAttr);
            }
        }
        // This must run after the shapes are set, because initDataTip picks the first point that
        // has a draw implementation.
        refreshDataTip();
    }

    /**
     * Points of other series lose their glyph and label bounds. Points of the map series get a
     * shape glyph even when their area name has no path; only a non-empty path gets a fill and a
     * label.
     */
    private void dealDataPoint(IFDataPoint dp, AffineTransform trans, List<IFChartRect> v,
                               IFChartPaintStateType paintState, IFChartMapAttr attr) {
        if (IFComparatorUtils.equals(dp.getSeriesName(), mapName)) {
            // Points with null values, or in series whose paint state skips layout, lose both
            // glyph and label.
            if (dp.isValueIsNull() || IFChartPaintStateType.notCalculateLayout(paintState)) {
                dp.setDrawImpl(null);
                dp.setDataLabel(null);
            } else {
                IFShapeGlyph glyph = new IFShapeGlyph();
                dp.setDrawImpl(glyph);
                IFChartGeneralPath generalPath = attr.getShapePath(dp.getCategoryOriginalName());
                if (generalPath != null && generalPath.getXSize() >= 1) {
                    generalPath = generalPath.transform(trans);
                    glyph.setShape(generalPath);
                    // A condition that sets a background takes priority over the value-based area
                    // colour.
                    if (getConditionCollection().getAttr(dp).isContains(new IFChartAttrBackground()) != null) {
                        glyph.dealCondition(getConditionCollection(), dp, createColors4Series());
                    } else if (mapAreaColor != null) {
                        int color = mapAreaColor.getColorWithValue(dp.getValue());
                        if (dp.isValueIsNull()) {
                            glyph.setBackground(null);
                        } else {
                            glyph.setBackground(IFColorBackground.getInstance(color));
                        }
                    }
                    dealDataPointType(dp, dp.getDataLabel(), generalPath, v);
                }
            }
        } else {
            dp.setDrawImpl(null);
            if (dp.getDataLabel() != null) {
                dp.getDataLabel().setBounds(null);
            }
        }

    }

    /**
     * Centres the label on the path's bounding box. Example: bounds x=100, y=50, w=40, h=20 with a
     * 30×10 label give x=100+20-15=105 and y=50+10-5=55.
     */
    private void dealDataPointType(IFDataPoint dp, IFChartTextGlyph dataLabel,
                                   IFChartGeneralPath shape, List<IFChartRect> v) {
        if (notDealDataPointLabel(dp, dataLabel)) {
            if (dataLabel != null) {
                dataLabel.setBounds(null);
            }
        } else {
            IFChartDimension dim = dataLabel.preferredDimension();
            IFChartRect pathRect = shape.getBounds2D();

            double width = dim.getWidth();
            double height = dim.getHeight();
            double x = pathRect.getX() + pathRect.getWidth() / 2 - width / 2;
            double y = pathRect.getY() + pathRect.getHeight() / 2 - height / 2;
            IFChartRect rect = new IFChartRect(x, y, width, height);
            // May move the rectangle when the area's centre lies outside the area itself, as with
            // concave outlines.
            makeLableContained(rect, shape);
            // When the rectangle collides with an earlier label, its bounds are not set here, so
            // labels placed earlier in the series loop win.
            if (!isOverlapped(rect)) {
                dataLabel.setBounds(rect);
            }
        }
    }

    /**
     * Acts only when the bounding-box centre lies outside the shape, the label is not larger than
     * the shape's bounds, and the label does not intersect the shape. In that case it targets the
     * box from the middle x to the max x and from the min y to the middle y.
     */
    private void makeLableContained(IFChartRect rect, IFChartGeneralPath shape) {
        double x0 = getMiddle(shape.getXX());
        double y0 = getMiddle(shape.getYY());
        if (!shape.isContains(new IFPoint2D(x0, y0))) {
            if (!rect.largerThan(shape.getBounds2D())) {
                if (!shape.intersect(rect)) {
                    double maxX = findMax(shape.getXX()), minY = findMin(shape.getYY());
                    double minX = getMiddle(shape.getXX());
                    double maxY = getMiddle(shape.getYY());
                    // Example: x from 0 to 100 and y from 0 to 60 give subRect x 50..100, y 0..30,
                    // with centre (75,15). A 20×10 label then starts at (65,10).
                    IFChartRect subRect = new IFChartRect(minX, minY, maxX - minX, maxY - minY);
                    double centerX = subRect.getX() + subRect.getWidth() / 2;
                    double centerY = subRect.getY() + subRect.getHeight() / 2;
                    double x = centerX - rect.getWidth() / 2;
                    double y = centerY - rect.getHeight() / 2;
                    centerX = x + rect.getWidth() / 2;
                    centerY = y + rect.getHeight() / 2;
                    // Shift left by half the label width when its centre misses the shape; in the
                    // example x becomes 55.
                    if (!shape.isContains(new IFPoint2D(centerX, centerY))) {
                        x -= rect.getWidth() / 2;
                    }
                    // Then move the label down by its own height plus FOUR, giving y = 10+10+4 =
                    // 24 in the example.
                    y = y + rect.getHeight() + FOUR;
                    rect.setX(x);
                    rect.setY(y);
                }
            }
        }
    }

    /**
     * Overlap is judged by corner containment in both directions: any corner of an accepted
     * rectangle inside the new one, or any corner of the new one inside an accepted one. A
     * rectangle that passes is recorded, so later calls test against it.
     */
    private boolean isOverlapped(IFChartRect rect) {
        double minX, minY, maxX, maxY, tx, ty;
        for (int i = 0; i < addedBounds.size(); i++) {
            IFChartRect rc = addedBounds.get(i);
            minX = rc.getX();
            maxX = rc.getX() + rc.getWidth();
            minY = rc.getY();
            maxY = rc.getY() + rc.getHeight();
            // Corners of the already accepted rectangle rc, tested against the new rect.
            if (rect.isContains(new IFPoint2D(minX, minY)) ||
                    rect.isContains(new IFPoint2D(minX, maxY))) {
                return true;
            }
            if (rect.isContains(new IFPoint2D(maxX, minY)) ||
                    rect.isContains(new IFPoint2D(maxX, maxY))) {
                return true;
            }

            tx = rect.getX();
            tx += rect.getWidth();
            ty = rect.getY();
            ty += rect.getHeight();

            // Corners of the new rect, with tx and ty as its right and bottom edges, tested
            // against rc.
            if (rc.isContains(new IFPoint2D(rect.getX(), rect.getY())) ||
                    rc.isContains(new IFPoint2D(rect.getX(), ty))) {
                return true;
            }
            if (rc.isContains(new IFPoint2D(tx, rect.getY())) ||
                    rc.isContains(new IFPoint2D(tx, ty))) {
                return true;
            }
        }
        addedBounds.add(rect);
        return false;
    }

    /**
     * 求中间位置。
     *
     * @param positions 所有要算的数
     * @return 相应的结果
     */
    public double getMiddle(Float[] positions) {
        // Returns the midpoint of the range, not the mean: [2, 10, 4] gives (10+2)/2 = 6. It reads
        // positions[0], so the array must not be empty.
        double max = positions[0];
        double min = positions[0];
        for (int i = 0; i < positions.length; i++) {
            max = Math.max(max, positions[i]);
            min = Math.min(min, positions[i]);
        }
        return (max + min) / 2;
    }

    /**
     * 找到最大的。
     *
     * @param positions 全部数
     * @return 最大的数
     */
    public double findMax(Float[] positions) {
        // Returns 0 for an empty array, which can differ from the true maximum when all values are
        // negative.
        double max = 0;
        if (positions.length > 0) {
            max = positions[0];
            for (int i = 0; i < positions.length; i++) {
                max = Math.max(max, positions[i]);
            }
        }
        return max;
    }

    /**
     * 找到;最小的。
     *
     * @param positions 全部数
     * @return 最小的数
     */
    public double findMin(Float[] positions) {
        // Returns 0 for an empty array, in the same way as findMax.
        double min = 0;
        if (positions.length > 0) {
            min = positions[0];
            for (int i = 0; i < positions.length; i++) {
                min = Math.min(min, positions[i]);
            }
        }
        return min;
    }

    /**
     * The index is lowered before the read, so the name comes from the slot filled when this level
     * was drilled from. initDataTipFrom then restores the point that was chosen there.
     */
    @Override
    public void returnBackToLayer() {
        showLayerIndex--;
        mapName = getBackNameFrom();
        checkShowIndex();
        initDataTipFrom();
    }

    public String getBackNameFrom() {
        return fromName.get(showLayerIndex);
    }

    /**
     * With no series the first test sets the index to -1, and the second test raises it to 0.
     */
    public void checkShowIndex() {
        if (showLayerIndex >= getSeriesSize()) {
            showLayerIndex = getSeriesSize() - 1;
        }
        if (showLayerIndex < 0) {
            showLayerIndex = 0;
        }
    }

    /**
     * Looks the map up in the in-memory helper, then in the device database (registering any hit
     * in the helper), and in every case passes the result to checkVersionID, which decides whether
     * to fetch.
     */
    public void doSomeMapJS(String mapName, int currentVesionID, IFChartGlyph event) {
        Map<String, String> mapsParam = new HashMap<String, String>();
        mapsParam.put("mapName", mapName);
        IFChartMapAttr tAttr = IFChartMapHelper.getInstance().getMapAttr(mapName, this.isSvgMap);
        if (tAttr != null) {
            checkVersionID(tAttr, currentVesionID, mapsParam, mapName, this, event);
        } else {
            // Opened only on the helper miss and closed after either database branch.
            IFCacheManager manager = new IFCacheManager(IFContextManager.getDeviceContext());
            JSONObject json = manager.getSelectMap(mapName, this.isSvgMap);
            if (json != null) {
                tAttr = new IFChartMapAttr(json);
                IFChartMapHelper.getInstance().addMap(mapName, tAttr, this.isSvgMap);
                checkVersionID(tAttr, currentVesionID, mapsParam, mapName, this, event);
            } else {
                checkVersionID(null, currentVesionID, mapsParam, mapName, this, event);
            }
            manager.closeDB();
        }
    }

    /**
     * The request is skipped only when an attribute exists with exactly the requested version. The
     * parameters are final so the callback can use them after this method has returned.
     */
    private void checkVersionID(IFChartMapAttr tAttr, int versionID, Map<String, String> param, final String mapName, final IFMapPlotGlyph plotGlyph, final IFChartGlyph event) {
        String op = "chartrelate";
        // Init ops are used while the JSON constructor is still running, or for name-constructed
        // instances; otherwise the op is "chartrelate".
        if (isInitState) {
            op = this.isSvgMap ? "svginit" : "bitmapinit";
        }
        String cmd = this.isSvgMap ? "map_getsvg" : "map_layerto";
        final boolean isSvg = this.isSvgMap;

        if (tAttr == null || tAttr.getVersionID() != versionID) {
            IFNetworkHelper.loadJSONDataAsync(IFContextManager.getBaseServerURL(), op, cmd, param, new Callback<JSONObject>() {
                @Override
                public void load(JSONObject jsonObject) {
                    // Empty or null replies are ignored, so the cache, helper and layout stay as
                    // they were.
                    if (jsonObject == null || jsonObject.length() == 0) {
                        return;
                    }

                    IFCacheManager manager = new IFCacheManager(IFContextManager.getDeviceContext());
                    manager.update4Table("mapplot", loadJsonValueToContentValues(jsonObject));
                    manager.closeDB();

                    // Persist first and then register in the helper, so the doSomeMapJS call below
                    // finds the new attribute in memory and compares it with the version just
                    // received.
                    IFChartMapAttr tmpMapAttr = new IFChartMapAttr(jsonObject);
                    IFChartMapHelper.getInstance().addMap(mapName, tmpMapAttr, isSvg);

                    // Because this re-enters doSomeMapJS, a reply whose versionid differs from the
                    // helper's entry triggers another request.
                    plotGlyph.doSomeMapJS(mapName, jsonObject.optInt("versionid"), event);

                    event.refreshLayoutAndChangeAxis();
                }

                @Override
                public void loadFail() {

                }
            });
        }
    }

    /**
     * Builds the "mapplot" row: arrays are stored as JSON text and versionid defaults to 1 when
     * absent.
     */
    private ContentValues loadJsonValueToContentValues(JSONObject jsonObject) {
        ContentValues values = new ContentValues();
        // A suffix on the stored name keeps the SVG and bitmap variants apart; "china" becomes
        // "chinasvg" for an SVG map.
        String postfix = (isSvgMap ? "svg" : "");

        if (jsonObject != null) {
            values.put("mapName", jsonObject.optString("mapName") + postfix);
            JSONArray pathMap = jsonObject.optJSONArray("pathMap");
            if (pathMap != null) {
                values.put("pathMap", pathMap.toString());
            }

            JSONArray imageBounds = jsonObject.optJSONArray("imageBounds");
            if (imageBounds != null) {
                values.put("imageBounds", imageBounds.toString());
            }

            values.put("versionid", jsonObject.optInt("versionid", 1));
        }

        return values;
    }

    /**
     * Drills only when the point names a target layer. A map already in the helper switches at
     * once; otherwise it is fetched from the current URL with storedID -1, and the switch happens
     * in the callback.
     */
    @Override
    public void layerToDataPointNext(final IFDataPoint4Map dataPoint4Map, final IFChartGlyph event) {
        if (dataPoint4Map.isHasNextTo() && IFStringUtils.isNotEmpty(dataPoint4Map.getNameLayerTo())) {
            final String tmpMapName = dataPoint4Map.getNameLayerTo();
            // Vector.add(index, value) inserts, so entries already at or beyond showLayerIndex
            // move up one slot.
            if (IFChartMapHelper.getInstance().hasMap(tmpMapName, this.isSvgMap)) {
                fromName.add(showLayerIndex, mapName);
                dealLayerIndexAndMapName(dataPoint4Map);
                event.refreshLayoutAndChangeAxis();
            } else {
                Map<String, String> map = new HashMap<String, String>();
                map.put("mapName", tmpMapName);
                map.put("storedID", "-1");
                String cmd = isSvgMap ? "map_getsvg" : "map_layerto";
                final IFMapPlotGlyph plotGlyph = this;

                IFNetworkHelper.loadJSONDataAsync(IFContextManager.getCurrentUrl(), "chartrelate", cmd, map, new Callback<JSONObject>() {
                    @Override
                    public void load(JSONObject jsonObject) {
                        if (jsonObject == null || jsonObject.length() == 0) {
                            return;
                        }

                        // As in the cached branch above, the current name is pushed at
                        // showLayerIndex.
                        plotGlyph.fromName.add(plotGlyph.showLayerIndex, plotGlyph.mapName);
                        // Loads the target by name with the reply's version. If doSomeMapJS finds
                        // no matching attribute yet, it starts a further request, and that later
                        // callback refreshes the layout again.
                        plotGlyph.doSomeMapJS(tmpMapName, jsonObject.optInt("versionid"), event);
                        plotGlyph.dealLayerIndexAndMapName(dataPoint4Map);
                        event.refreshLayoutAndChangeAxis();
                    }

                    @Override
                    public void loadFail() {
                        IFLogger.error("Error while loading chartralate");
                    }
                });
            }
        }
    }

    public void dealLayerIndexAndMapName(IFDataPoint4Map dp) {
        mapName = dp.getNameLayerTo();
        // Saves the indices of chooseDataPoint, not of dp, so chooseDataPoint must be non-null
        // here; going back later re-selects this point.
        fromCateIndex.add(showLayerIndex, chooseDataPoint.getCategoryIndex());
        fromSerIndex.add(showLayerIndex, chooseDataPoint.getSeriesIndex());
        showLayerIndex++;
        checkShowIndex();
        needInitDataTip = true;
    }

    /**
     * Draws the map attribute's own image into the plot bounds before any area glyphs.
     */
    public void drawUseImage(Canvas g2d, Paint pen) {
        IFChartMapAttr tAttr = IFChartMapHelper.getInstance().getMapAttr(mapName, this.isSvgMap);
        if (tAttr != null) {
            tAttr.drawUseImage(g2d, pen, getBounds());
        }
    }

    @Override
    public void draw(Canvas g2d, Paint pen) {
        drawUseImage(g2d, pen);
        // Area glyphs from the series are drawn on top only for heat maps or bitmap maps; a plain
        // SVG map draws through its attribute alone.
        if (this.isHeatMap || !this.isSvgMap) {
            super.draw(g2d, pen);
        }
    }

    /**
     * The chosen point's tip is hit-tested first. The remaining points are then tried in ascending
     * order of path point count, and the search stops at the first hit.
     */
    @Override
    public void findOnMoveGlyph(IFPoint2D point, IFChartGlyph event) {
        if (chooseDataPoint != null) {
            chooseDataPoint.findOnMoveDataTips(point, event, chooseTipRect, LINK_TIP_HANDLER);
            if (event.isHasFound()) {
                return;
            }
        }
        IFDataPoint[] dps = redoListDrawDataPoint(false);
        if (dps.length > 0) {
            IFDataPoint dp;
            for (int i = 0, len = dps.length; i < len; i++) {
                dp = dps[i];
                dp.findOnMoveGlyph(point, event);
                if (event.isHasFound()) {
                    return;
                }
            }
        }
    }

    /**
     * Only points that have a shape are kept; each one is cast to IFDataPoint4Map.
     */
    public IFDataPoint[] redoListDrawDataPoint(final boolean isReverse) {
        List<IFDataPoint4Map> list = new ArrayList<IFDataPoint4Map>();
        int serSize = getSeriesSize();
        for (int i = 0; i < serSize; i++) {
            IFDataSeries ds = getSeries(i);
            int size = ds.getDataPointCount();
            for (int j = 0; j < size; j++) {
                IFDataPoint dp = ds.getDataPoint(j);
                if (dp != null && dp.getShape() != null) {
                    list.add((IFDataPoint4Map) dp);
                }
            }
        }

        IFDataPoint4Map[] ds = list.toArray(new IFDataPoint4Map[list.size()]);

        // Arrays.sort on objects is stable, so points with equal counts keep their series order.
        // Counts 120 and 8 give 8, 120 when isReverse is false, and the opposite order when it is
        // true.
        Arrays.sort(ds, new Comparator<IFDataPoint4Map>() {
            @Override
            public int compare(IFDataPoint4Map o1, IFDataPoint4Map o2) {
                IFShape s1 = o1.getShape();
                IFShape s2 = o2.getShape();

                int zoneScore1 = 0;
                int zoneScore2 = 0;
                if (s1 instanceof IFChartGeneralPath) {
                    zoneScore1 = ((IFChartGeneralPath) s1).getXSize();
                }
                if (s2 instanceof IFChartGeneralPath) {
                    zoneScore2 = ((IFChartGeneralPath) s2).getXSize();
                }

                return isReverse ? zoneScore2 - zoneScore1 : zoneScore1 - zoneScore2;
            }
        });

        return ds;
    }

    /**
     * Fits the map image into the plot bounds at one scale for both axes and centres it along the
     * axis that has room to spare.
     */
    private AffineTransform getTransorm() {
        IFChartMapAttr tAttr = IFChartMapHelper.getInstance().getMapAttr(mapName, this.isSvgMap);
        if (tAttr != null && tAttr.getImageBounds() != null) {
            IFChartRect imageBounds = tAttr.getImageBounds();
            IFChartRect rectNeed = new IFChartRect(0, 0, imageBounds.getWidth(), imageBounds.getHeight());
            IFChartRect rectHas = new IFChartRect(getBounds().getX(), getBounds().getY(), getBounds().getWidth(), getBounds().getHeight());
            //地图resize 的核心，为了保持原比例，矫正上下左右留白问题
            double sx = rectHas.getWidth() / rectNeed.getWidth();
            double sy = rectHas.getHeight() / rectNeed.getHeight();
            // Example: image 200×100, plot at (10,20) sized 400×300: sx=2, sy=3, s=2, dx=10,
            // dy=20+(300-200)/2=70.
            double s = Math.min(sx, sy);
            double dx = rectHas.getX() - rectNeed.getX() * s;
            double dy = rectHas.getY() - rectNeed.getY() * s;
            dx = (rectNeed.getWidth() * s < rectHas.getWidth() ? dx + (rectHas.getWidth() - rectNeed.getWidth() * s) / 2 : dx);
            dy = (rectNeed.getHeight() * s < rectHas.getHeight() ? dy + (rectHas.getHeight() - rectNeed.getHeight() * s) / 2 : dy);
            return new AffineTransform(s, 0, 0, s, dx, dy);
        }
        // With no attribute or image bounds, a matrix of all zeros is returned.
        return new AffineTransform(0.0F, 0.0F, 0.0F, 0.0F, 0.0F, 0.0F);
    }

    @Override
    public boolean isSupportZoom() {
        return false;
    }

    @Override
    public boolean isSupportDataTip() {
        return showDataTip;
    }

    /**
     * Re-picks the point only when none is chosen or after a drill, but always re-applies the tip
     * height.
     */
    public void refreshDataTip() {
        if (this.chooseDataPoint == null || needInitDataTip) {
            initDataTip();
            needInitDataTip = false;
        }
        setChooseTipRect();
    }

    /**
     * 初始化DataTip
     */
    public void initDataTip() {
        // First pass: the first point in a laid-out series that has a draw implementation.
        for (int i = 0; i < getSeriesSize(); i++) {
            if (!IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                for (int j = 0; j < getSeries(i).getDataPointCount(); j++) {
                    IFDataPoint dp = getSeries(i).getDataPoint(j);
                    if (dp != null) {
                        if (dp.getDrawImpl() != null) {
                            chooseDataPoint = dp;
                            return;
                        }
                    }
                }
            }
        }
        // Fallback: a layered point (layer index above 0) in the series named after the current
        // map; otherwise the choice stays null.
        chooseDataPoint = null;
        for (int i = 0; i < getSeriesSize(); i++) {
            if (!IFChartPaintStateType.notCalculateLayout(getSeries(i).getPaintState())) {
                for (int j = 0; j < getSeries(i).getDataPointCount(); j++) {
                    IFDataPoint dp = getSeries(i).getDataPoint(j);
                    if (dp != null && dp instanceof IFDataPoint4Map && ((IFDataPoint4Map) dp).getLayerIndex() > 0) {
                        if (IFComparatorUtils.equals(dp.getSeriesName(), mapName)) {
                            chooseDataPoint = dp;
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Restores the point saved when drilling from this level. Inserting -1 at the index moves the
     * saved pair up one slot rather than overwriting it.
     */
    private void initDataTipFrom() {
        if (showLayerIndex < fromSerIndex.size()) {
            int serIndex = fromSerIndex.get(showLayerIndex);
            int dpIndex = fromCateIndex.get(showLayerIndex);
            if (serIndex >= 0 && dpIndex >= 0) {
                chooseDataPoint = getSeries(serIndex).getDataPoint(dpIndex);
                // A negative pair at this index makes a later return to the same level skip the
                // restore.
                fromCateIndex.add(showLayerIndex, -1);
                fromSerIndex.add(showLayerIndex, -1);
            }
        }
    }

    /**
     * Selects the point by series and data index, then redraws without a new layout.
     */
    @Override
    public void dealDataTip(int seriesIndex, int dataIndex, IFChartGlyph event) {
        IFDataSeries ds = getSeries(seriesIndex);
        chooseDataPoint = ds.getDataPoint(dataIndex);
        event.refreshNoLayoutNoChangeAxis();
    }

    @Override
    public void dataTipInfoDoLayout(IFChartRect bounds) {
        if (!showDataTipInfo) {
            return;
        }
        // The strip height is the double size plus one single size for each title after the first.
        // Example: 40 + 15 × (3 − 1) = 70.
        double originWidth = getDataTipInfoDoubleSize();
        double addWidth = getDataTipInfoSingleSize();
        for (int i = 0, len = getSeriesSize(); i < len; i++) {
            final IFDataSeries ds = getSeries(i);
            if (ds == null) {
                continue;
            }
            IFDataPoint dp;
            for (int j = 0, k = ds.getDataPointCount(); j < k; j++) {
                dp = ds.getDataPoint(j);
                if (dp == null) {
                    continue;
                }
                // Each non-null point is cast to IFDataPoint4Map.
                IFDataPoint4Map dp4Map = (IFDataPoint4Map) dp;
                if (dp4Map.getAreaValue() != null) {
                    // Only the first point with an area value sets the strip. The tip rectangle
                    // takes the top of bounds, and bounds moves down and shrinks by the same
                    // height.
                    double height = originWidth + addWidth * (dp4Map.getAreaValue().titleValueSize() - 1);
                    dataTipGap = height;
                    chooseTipRect.setRect(bounds.getX(), bounds.getY(), bounds.getWidth(), height);
                    bounds.setRect(bounds.getX(), bounds.getY() + height, bounds.getWidth(), bounds.getHeight() - height);
                    return;
                }
            }
        }
    }

    /**
     * Keeps the tip's position and width and resets its height to dataTipGap.
     */
    @Override
    protected void setChooseTipRect() {
        chooseTipRect.setRect(chooseTipRect.getX(), chooseTipRect.getY(), chooseTipRect.getWidth(), dataTipGap);
    }

    /**
     * 逻辑层的图例项
     */
    @Override
    public void initLegendItems(IFLegendGlyph legendGlyph) {
        // Builds one legend item per colour band of the area colour, using the band index as the
        // series index and black text. Without an area colour, the legend items are left
        // unchanged.
        if (this.mapAreaColor != null) {
            int size = this.mapAreaColor.getHotAreaSize();
            IFLegendItem[] items = new IFLegendItem[size];
            IFLegendItem item;
            for (int i = 0; i < size; i++) {
                int color = mapAreaColor.getColorWithIndex(i);
                String legendName = mapAreaColor.getLegendLabelWithIndex(i);
                item = new IFLegendItem(legendName, new IFLineMarkerIcon(), color, Color.BLACK);
                item.setSeriesIndex(i);
                items[i] = item;
            }
            legendGlyph.setItems(items);
        }
    }

    public void setMapAreaColor(IFMapHotAreaColor mapAreaColor) {
        this.mapAreaColor = mapAreaColor;
    }

    public void setMapName(String mapName) {
        this.mapName = mapName;
    }

    /**
     * Returns the bounding-box centre of the first point whose category matches and which has a
     * shape, or null if there is none.
     */
    public IFPoint2D getPointByAreaName(String areaName) {
        for (int i = 0; i < getSeriesSize(); i++) {
            IFDataSeries ds = getSeries(i);
            int size = ds.getDataPointCount();
            for (int j = 0; j < size; j++) {
                IFDataPoint dp = ds.getDataPoint(j);
                if (IFComparatorUtils.equals(dp.getCategoryOriginalName(), areaName) && dp.getShape() != null) {
                    IFChartRect bound2D = dp.getShape().getBounds2D();
                    if (bound2D != null) {
                        return new IFPoint2D(bound2D.getCenterX(), bound2D.getCenterY());
                    }
                }
            }
        }
        return null;
    }

    @Override
    public boolean isSvgMap() {
        return this.isSvgMap;
    }
}
