/*
 * Shows chart data points as markers on a Baidu map, with a tooltip popup and an optional
 * hyperlink for each point and optional text labels above them. The constructor parses the plot
 * JSON in initData, which fills lists of positions or address names, hyperlinks and tooltips, plus
 * a label map keyed by category name. In coordinate mode initOverlayList places every marker at
 * once. In address mode resolveSingleBaiduAddress sends one geocode request at a time, and
 * onGetGeoCodeResult adds each marker and then sends the next request, so markers, labels and the
 * final fit-to-view happen as answers arrive. A marker click uses the clicked marker's index to
 * pick its tooltip and hyperlink.
 */
package com.fr.android.chart;

import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.map.TextOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fr.android.chart.base.IFChartAttrContents;
import com.fr.android.chart.base.IFFormatFactory;
import com.fr.android.chart.plot.IFConditionCollection;
import com.fr.android.chart.plot.IFMapAreaValue;
import com.fr.android.chart.plot.IFMapTitleValue;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFGeneralUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.script.IFHyperlink;
import com.fr.android.script.IFHyperlinkFactory;
import com.fr.android.script.IFHyperlinkPopUI;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import java.text.Format;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

/**
 * 地图
 */
public class IFGisMap implements OnGetGeoCoderResultListener {

    private MapView mapView = null;
    private BaiduMap baiduMap = null;

    /**
     * Passed as the vertical offset of the tooltip InfoWindow relative to its marker position.
     */
    private static final int IN = -47;
    /**
     * True when categoryName holds an address to be geocoded; false when it holds a
     * "longitude,latitude" pair.
     */
    private boolean addressType = false;
    /**
     * Label text per categoryName. A later data point with the same name overwrites the earlier
     * label.
     */
    private HashMap<String, String> pointLabelMap = new HashMap<String, String>();
    private IFChartAttrContents hotTooltipStyle = new IFChartAttrContents();
    /**
     * One tooltip per kept data point, in the same order as the hyperlink list. A marker click
     * reads it by marker index.
     */
    private ArrayList<String> tooltipContent = new ArrayList<String>();
    private List<String> addressNameList;
    /**
     * Number of geocode requests sent so far, which is also the index of the next address to
     * request.
     */
    private int currentAddressIndex = 0;
    private InfoWindow mInfoWindow;
    private static final int POINT_LABEL_ZINDEX = 111;
    /**
     * Candidate label separators, in the priority order getSeparator checks them.
     */
    private static final String[] SEPARATION = new String[]{",", ".", ":", "\n", " "};
    /**
     * Screen pixels by which a point label is lifted above its marker.
     */
    private static final int TOP_GAP = 10;

    private Context jsCx;
    private Scriptable parentScope;
    private String sessionID;
    private android.content.Context context;
    private String widgetName;
    private static final int ZOOM_LEVEL = 12;

    private List<LatLng> addressLatLngList;
    private List<String> hyperlink;
    /**
     * Bounds builder that every placed point is added to. Its centre is used to centre the map.
     */
    private LatLngBounds.Builder b;
    private List<OverlayOptions> optionsList;
    private List<Marker> markersList;
    /**
     * Holds, for each marker at the same index in markersList, the address the geocoder returned
     * for it; filled only in address mode.
     */
    private List<String> markersNameList;

    private int layoutWidth = 0;
    private int layoutHeight = 0;


    public IFGisMap(android.content.Context context,
                    Context jsCx,
                    Scriptable parentScope,
                    String sessionID,
                    String widgetName,
                    JSONObject jo,
                    int layoutWidth, int layoutHeight) {
        this.widgetName = widgetName;
        this.jsCx = jsCx;
        this.context = context;
        this.parentScope = parentScope;
        this.sessionID = sessionID;
        this.layoutHeight = layoutHeight;
        this.layoutWidth = layoutWidth;
        this.addressLatLngList = new ArrayList<LatLng>();
        this.hyperlink = new ArrayList<String>();
        this.b = new LatLngBounds.Builder();
        mapView = new MapView(context);
        mapView.setAlwaysDrawnWithCacheEnabled(true);
        optionsList = new ArrayList<OverlayOptions>();
        markersList = new ArrayList<Marker>();
        markersNameList = new ArrayList<String>();
        baiduMap = mapView.getMap();
        baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // initData must run first because it sets addressType and fills the lists the marker code
        // reads.
        initData(jo);
        if (addressType) {
            // Starts the geocode chain with the first address. The remaining addresses are
            // requested from onGetGeoCodeResult.
            resolveSingleBaiduAddress();
        } else {
            initOverlayList();
        }
    }

    /**
     * 初始化数据
     *
     * @param jo
     */
    private void initData(JSONObject jo) {
        addressNameList = new ArrayList<String>();
        // chartAttr and plotGlyph are required. The series list, hot tooltip style and condition
        // collection all come from plotGlyph.
        JSONObject plotJo = jo.optJSONObject("chartAttr").optJSONObject("plotGlyph");
        this.addressType = plotJo.optBoolean("addressType");
        JSONObject hotTips = plotJo.optJSONObject("hotTooltipStyle");
        this.hotTooltipStyle = new IFChartAttrContents(hotTips);
        IFConditionCollection conditionCollection = new IFConditionCollection(plotJo.optJSONObject("conditionCollection"));

        if (addressType) {
            JSONArray seriesList = plotJo.optJSONArray("seriesList");
            for (int i = 0; i < seriesList.length(); i++) {
                JSONObject series = seriesList.optJSONObject(i);
                JSONArray dataPoints = series.optJSONArray("dataPoints");
                for (int k = 0; dataPoints != null && k < dataPoints.length(); k++) {
                    JSONObject dataPoint = dataPoints.optJSONObject(k);
                    // Every data point is kept in address mode, so addressNameList, hyperlink and
                    // tooltipContent start with one entry per point at the same index.
                    addressNameList.add(dataPoint.optString("categoryName"));
                    this.hyperlink.add(dataPoint.optString("hyperlink"));
                    addTooltipContent(dataPoint, hotTooltipStyle, this.tooltipContent);
                    addPointLabel(dataPoint, (IFChartAttrContents) conditionCollection.getDataSeriesCondition(new IFChartAttrContents(), dataPoint, null), this.pointLabelMap);
                }
            }
        } else {
            JSONArray seriesList = plotJo.optJSONArray("seriesList");
            for (int i = 0; i < seriesList.length(); i++) {
                JSONObject series = seriesList.optJSONObject(i);
                JSONArray dataPoints = series.optJSONArray("dataPoints");
                for (int k = 0; dataPoints != null && k < dataPoints.length(); k++) {
                    JSONObject dataPoint = dataPoints.optJSONObject(k);
                    // The text is "longitude,latitude". For example, "116.40,39.90" splits into
                    // two parts and becomes LatLng(39.90, 116.40), because LatLng takes latitude
                    // first.
                    String[] latLng = dataPoint.optString("categoryName").split(",");
                    // A point whose text does not split into exactly two parts is dropped together
                    // with its hyperlink, tooltip and label, so those lists stay aligned with
                    // addressLatLngList.
                    if (latLng.length == 2) {
                        addressLatLngList.add(new LatLng(Double.parseDouble(latLng[1]), Double.parseDouble(latLng[0])));
                        this.hyperlink.add(dataPoint.optString("hyperlink"));
                        addTooltipContent(dataPoint, hotTooltipStyle, this.tooltipContent);
                        addPointLabel(dataPoint, (IFChartAttrContents) conditionCollection.getDataSeriesCondition(new IFChartAttrContents(), dataPoint, null), this.pointLabelMap);
                    }
                }
            }
        }
    }

    /**
     * 添加tooltip
     *
     * @param dataPoint
     * @param tootipStyle
     * @param tooltipContent
     */
    private void addTooltipContent(JSONObject dataPoint, IFChartAttrContents tootipStyle, ArrayList tooltipContent) {
        if (tootipStyle == null) {
            tootipStyle = new IFChartAttrContents();
        }
        // With no configured label template the tooltip is just the category name. Otherwise the
        // template is filled in with ";" between parts, and "#.##" is the fallback number format.
        String showTips = tootipStyle.getSeriesLabel();
        if (IFStringUtils.isEmpty(showTips)) {
            tooltipContent.add(dataPoint.optString("categoryName"));
        } else {
            Format format = tootipStyle.getFormat() == null ? IFFormatFactory.string2Format("#.##") : tootipStyle.getFormat();
            if (tooltipContent != null) {
                tooltipContent.add(getEndShowTipsString(showTips, dataPoint, ";", format));
            }
        }
    }

    /**
     * 添加点标签
     *
     * @param dataPoint
     * @param attrContents
     * @param pointLabelMap
     */
    private void addPointLabel(JSONObject dataPoint, IFChartAttrContents attrContents, HashMap<String, String> pointLabelMap) {
        if (attrContents == null) {
            attrContents = new IFChartAttrContents();
        }
        // A point gets a label only when its label template is non-empty. The separator is taken
        // from the template itself by getSeparator.
        String showLabel = attrContents.getSeriesLabel();
        if (IFStringUtils.isNotEmpty(showLabel)) {
            Format format = attrContents.getFormat() == null ? IFFormatFactory.string2Format("#.##") : attrContents.getFormat();
            if (pointLabelMap != null) {
                pointLabelMap.put(dataPoint.optString("categoryName"), getEndShowTipsString(showLabel, dataPoint, getSeparator(showLabel), format));
            }
        }
    }

    /**
     * @param show
     * @param targets
     * @param seperator
     * @param format
     * @return 还原${TIPS}占位
     */
    private String getEndShowTipsString(String show, JSONObject targets, String seperator, Format format) {
        // Builds the text in this order: the category name for ${ADDRESS}, then the address name
        // for ${ADDRESS_NAME}, then the area title values, with seperator between groups.
        String result = "";
        if (IFStringUtils.isEmpty(show)) {
            return result;
        }
        if (show.contains("${ADDRESS}")) {
            result += targets.optString("categoryName");
        }
        if (show.contains("${ADDRESS_NAME}")) {
            result += IFStringUtils.isEmpty(result) ? "" : seperator;
            result += targets.optString("addressName");
        }

        String temp = "";
        IFMapAreaValue mapAreaValue = new IFMapAreaValue(targets.optJSONObject("mapAreaValue"));
        int size = mapAreaValue.titleValueSize();
        // Each title value yields "title:value", only the value, or only the title, depending on
        // which of ${AREA_TITTLE} and ${VALUE} the template holds. With both placeholders, titles
        // A and B and a "," separator, the result is "A:" and A's value, a comma, then "B:" and
        // B's value.
        for (int i = 0; i < size; i++) {
            IFMapTitleValue value = mapAreaValue.getTitleValue(i);
            if (value != null) {
                String title = value.getTitle();
                if (show.contains("${AREA_TITTLE}") && show.contains("${VALUE}")) {
                    temp += (title + ":" + getValue4Show(value, format));
                } else if (!show.contains("${AREA_TITTLE}") && show.contains("${VALUE}")) {
                    temp += getValue4Show(value, format);
                } else if (show.contains("${AREA_TITTLE}") && !show.contains("${VALUE}")) {
                    temp += title;
                }
                // No separator is added after the entry at the last index.
                temp += (i != size - 1 ? seperator : "");
            }
        }
        // The area part gets a leading separator only when the address parts already wrote
        // something.
        result += (IFStringUtils.isEmpty(result) ? "" : seperator) + temp;
        return result;
    }

    /**
     * @param value
     * @param format
     * @return 显示值
     */
    private String getValue4Show(IFMapTitleValue value, Format format) {
        if (value == null) {
            return "";
        }
        // The string value decides the path. When it parses as a number, the numeric getValue() is
        // formatted; otherwise the raw string is shown unchanged.
        Number number = IFGeneralUtils.string2Number(value.getStringValue());
        if (number != null) {
            return format != null ? format.format(value.getValue()) : ("" + number.doubleValue());
        } else {
            return value.getStringValue();
        }
    }

    private String getSeparator(String show) {
        // Returns the first entry of SEPARATION found in the template, checked in array order, and
        // a comma when none is found. For example, "A:${VALUE}" contains no comma or period, so
        // ":" is chosen.
        String separator = ",";
        for (int i = 0; i < SEPARATION.length; i++) {
            if (show.indexOf(SEPARATION[i]) != -1) {
                separator = SEPARATION[i];
                break;
            }
        }
        return separator;
    }

    private void resolveSingleBaiduAddress() {
        // Sends at most one request per call. The chain stops once the index reaches the list
        // size.
        if (currentAddressIndex < addressNameList.size()) {
            GeoCodeOption geoCodeOption = new GeoCodeOption();
            // The same address name is given as both the city and the address.
            geoCodeOption.city(addressNameList.get(currentAddressIndex));
            geoCodeOption.address(addressNameList.get(currentAddressIndex));
            GeoCoder geoCoderSearch = GeoCoder.newInstance();
            geoCoderSearch.geocode(geoCodeOption);
            // This object receives the answer, and its callback calls this method again for the
            // next address.
            geoCoderSearch.setOnGetGeoCodeResultListener(this);
            // The index is advanced after sending, so while an answer is handled,
            // currentAddressIndex - 1 is the address it belongs to.
            currentAddressIndex++;
        }
    }

    /**
     * 初始化地图overlay
     */
    private void initOverlayList() {
        for (int i = 0; i < addressLatLngList.size(); i++) {
            // Marker i stands for addressLatLngList entry i, so on click its index also picks the
            // matching tooltipContent and hyperlink entries.
            b.include(addressLatLngList.get(i));
            OverlayOptions options = new MarkerOptions().position(addressLatLngList.get(i))
                    .icon(BitmapDescriptorFactory.fromResource(IFResourceUtil.getDrawableId(context, "icon_gismap")));
            markersList.add((Marker) baiduMap.addOverlay(options));
            optionsList.add(options);
        }
        // Installed after all markers are in markersList, which the click handler searches.
        initMarkerClick(context);
        // The map is centered on the bounds of all points and then set to a fixed zoom level. With
        // no points there are no bounds, and the map keeps its own center.
        if (!addressLatLngList.isEmpty()) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(b.build().getCenter());
            baiduMap.setMapStatus(u);
        }
        // The fixed zoom level is applied after centring, whatever the number of points.
        MapStatusUpdate uu = MapStatusUpdateFactory.zoomTo(ZOOM_LEVEL);
        baiduMap.setMapStatus(uu);
    }

    private void initMarkerClick(final android.content.Context context) {
        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A new button is built as the popup on every click.
                Button button = new Button(context);
                button.setBackgroundResource(IFResourceUtil.getDrawableId(context, "icon_gismap_popup"));
                // The clicked marker is matched by position, not by identity. Every marker at the
                // same spot matches, and each match replaces the window shown and runs its own
                // hyperlink.
                for (int i = 0; i < markersList.size(); i++) {
                    if (IFComparatorUtils.equals(marker.getPosition(), markersList.get(i).getPosition())) {
                        button.setMaxLines(2);
                        button.setText(tooltipContent.get(i));
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Tapping the popup closes it.
                                baiduMap.hideInfoWindow();
                            }
                        });
                        LatLng ll = marker.getPosition();
                        mInfoWindow = new InfoWindow(button, ll, IN);
                        baiduMap.showInfoWindow(mInfoWindow);
                        // In address mode, marker indexes follow the order of geocode answers
                        // rather than addressNameList, so the hyperlink is found by name.
                        if (addressType) {
                            doAddressTypeHyperlink(i);
                        } else {
                            doHyperlink(i);
                        }
                    }
                }
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    private void doAddressTypeHyperlink(int i) {
        for (int j = 0; j < addressNameList.size(); j++) {
            // The address the geocoder returned for marker i is compared case-insensitively with
            // each requested name. Every equal name runs its hyperlink.
            if (IFComparatorUtils.equals(addressNameList.get(j).toLowerCase(), markersNameList.get(i).toLowerCase())) {
                doHyperlink(j);
            }
        }
    }

    private void doHyperlink(int i) {
        // The hyperlink entry is JSON array text, and an empty entry means the point has no link.
        if (IFStringUtils.isNotEmpty(hyperlink.get(i))) {
            try {
                JSONArray hyperlinkJa = new JSONArray(hyperlink.get(i));
                // Related modules are handled for this widget and session before the hyperlinks
                // are built and shown in a popup.
                IFChartGlyph.dealRelateModule(hyperlinkJa, widgetName, sessionID);
                IFHyperlink[] hyperlinkA = IFHyperlinkFactory.createPopArrayHyperlinks(context, jsCx, parentScope, sessionID, hyperlinkJa, new IFChartGlyph(context, jsCx, parentScope));
                IFHyperlinkPopUI.popHyperlink(context, hyperlinkA);
            } catch (JSONException e) {
                // Text that is not a JSON array is logged, and no popup is shown.
                IFLogger.error("Error in new JSONArray Hyperlink");
            }
        }
    }

    @Override
    public void onGetGeoCodeResult(GeoCodeResult result) {
        // On success the point is placed the same way as in initOverlayList. The address the
        // geocoder reports is stored at the same index as the new marker.
        if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
            LatLng latLng = result.getLocation();
            addressLatLngList.add(latLng);
            b.include(latLng);
            OverlayOptions options = new MarkerOptions().position(latLng)
                    .icon(BitmapDescriptorFactory.fromResource(IFResourceUtil.getDrawableId(context, "icon_gismap")));
            markersList.add((Marker) baiduMap.addOverlay(options));
            markersNameList.add(result.getAddress());
            optionsList.add(options);
            // Must run while currentAddressIndex still points just past this address, because the
            // label is looked up by that index.
            resolvePointLabels(latLng);
            // initOverlay does work only once the index has reached the end of the list. It runs
            // before the next request is sent, so it does so on the answer to the last request.
            initOverlay();
            resolveSingleBaiduAddress();
        } else {
            // On failure no marker is added. The tooltip at the index of the address just
            // requested is removed when that index is in range.
            int i = currentAddressIndex - 1;
            if (i >= 0 && i < tooltipContent.size()) {
                tooltipContent.remove(i);
            }
            // A failure on the last address still triggers the fit-to-view, but only if some
            // earlier address produced a marker.
            if (!markersList.isEmpty()) {
                initOverlay();
            }
            // The chain continues with the next address in either case.
            resolveSingleBaiduAddress();
        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {

    }

    // baidu地图点标签
    private void resolvePointLabels(LatLng latLng) {
        // currentAddressIndex - 1 is the address whose answer is being handled, as set by
        // resolveSingleBaiduAddress.
        if (currentAddressIndex > 0 && currentAddressIndex <= addressNameList.size()) {
            String address = addressNameList.get(currentAddressIndex - 1);
            if (baiduMap != null && baiduMap.getProjection() != null) {
                Projection projection = baiduMap.getProjection();
                // The label is lifted TOP_GAP pixels above the marker by projecting to the screen,
                // moving up, and projecting back. If either projection gives null, the marker
                // position is used.
                Point result = projection.toScreenLocation(latLng);
                if (result != null) {
                    LatLng temp = projection.fromScreenLocation(new Point(result.x, result.y - TOP_GAP));
                    if (temp != null) {
                        latLng = temp;
                    }
                }
            }
            if (pointLabelMap.containsKey(address) && IFStringUtils.isNotEmpty(pointLabelMap.get(address))) {
                OverlayOptions textOverlay = new TextOptions().position(latLng).fontColor(Color.WHITE).bgColor(Color.rgb(85, 148, 255))
                        .fontSize(IFHelper.dip2px4Chart(11)).typeface(Typeface.create("SimSun", Typeface.NORMAL)).zIndex(POINT_LABEL_ZINDEX).text(" " + pointLabelMap.get(address) + " ");
                // The label is only collected here. It reaches the map when initOverlay hands
                // optionsList to the overlay manager.
                optionsList.add(textOverlay);
            }
        }
    }

    /**
     * 地图视图自适应屏幕
     */
    private void initOverlay() {
        // Runs only once the last address has been answered. The overlay manager then adds every
        // collected option and zooms the map to fit them.
        if (currentAddressIndex == addressNameList.size()) {
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(b.build().getCenter());
            baiduMap.setMapStatus(u);
            IFOverLayManager overlayManager = new IFOverLayManager(baiduMap);
            overlayManager.setData(optionsList);
            overlayManager.addToMap();
            overlayManager.zoomToSpan();
            // The click handler is installed again after all geocode answers are in.
            initMarkerClick(context);
        }
    }

    /**
     * Layout size passed in at construction; this class only stores it and returns it.
     */
    public int getLayoutWidth() {
        return layoutWidth;
    }

    public int getLayoutHeight() {
        return layoutHeight;
    }

    /**
     * The map view created in the constructor, which holds the markers and overlays added here.
     */
    public MapView getMapView() {
        return this.mapView;
    }

}
