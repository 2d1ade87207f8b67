/*
 * Models one BI dashboard widget on Android. parseJSON reads a widget JSON object into views,
 * targets, dimensions and link settings, and derives a mobile chart type from the view type.
 * toJSONObject builds the request JSON back from that state. initSubWidget wires widgets to each
 * other: each widget registers itself in the subWidgets list of every widget it binds to. A tap on
 * a chart point goes through doLinkage4Chart and itemWithDataPoint to linkSubWidgetsByName, which
 * writes a drill value array into each linked sub widget and marks it for refresh.
 */
package com.fr.android.bi.model;

import android.graphics.Rect;
import android.widget.Button;
import android.widget.ProgressBar;

import com.fr.android.bi.utils.JSONUtils;
import com.fr.android.chart.plot.datapoint.IFDataPoint;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The constructor parses at once, so every field parseJSON sets is filled before any other method
 * runs.
 */
public class IFBIWidgetDataModel {
    private JSONObject data;
    /**
     * Built as Rect(x, y, w, h), so right holds the width and bottom the height rather than edge
     * coordinates; toJSONObject writes them back under the same keys.
     */
    private Rect widgetBounds;
    private String name;
    private JSONObject style;
    private boolean complexTable;
    private boolean showDataPointLabel;
    private boolean initialized;
    private JSONObject selfDrillInfo;
    private JSONArray drillValueArray;
    private JSONArray bindInfoArray;
    private JSONArray bindCalculateInfoArray;
    private JSONArray dimensions;
    private JSONObject targetSort;
    /**
     * Set by initMobileType for view type 3, or for an axis chart whose targets all use
     * style_of_chart 1; it changes the type sent in toJSONObject and the style_of_chart value
     * written for mobile type 1.
     */
    private boolean accelerate;
    protected JSONArray xDimensionsView;
    protected JSONArray xTargetsView;
    protected JSONArray yDimensionsView;
    private JSONArray yTargetsView;
    private JSONArray zTargetsView;
    /**
     * Raw view type from the widget JSON; mobileType is derived from it, and isChart, toJSONObject
     * and getMobileAxesChartType read it directly.
     */
    private int type;
    private boolean groupExpandAll;
    /**
     * Derived by initMobileType; -1 means the view type has no mapping. The linkage code picks its
     * dimension and target keys by this value.
     */
    protected int mobileType;

    private List expanderX;
    private List expanderY;
    private List<BIStatisticsTarget> targets;
    /**
     * Holds the widgets that bind to this one; other widgets add themselves here through their own
     * initSubWidget call.
     */
    protected List<IFBIWidgetDataModel> subWidgets;
    /**
     * Only set to true, by reset, when a parent widget hands this widget new drill values.
     */
    private boolean needsRefresh;
    private String nameOfMap;
    private transient JSONArray tmpDigDimensionArray;
    private transient JSONArray tmpDigObjectArray;

    private BIStatisticsWidgetDelegate widgetDelegate;
    private BIStatisticsWidgetClient client;
    private ProgressBar bar;
    private Map<String, String> mapsFrom = new HashMap<String, String>();

    public IFBIWidgetDataModel(JSONObject wg) {
        parseJSON(wg);
    }

    private static final int TARGET_TYPE_NUMBER = 0;
    private static final int TARGET_TYPE_CALCULATE = 2;

    /**
     * Types 0 and 8 are the two non-chart views; every other value, including unmapped ones,
     * counts as a chart.
     */
    public boolean isChart() {
        return type != 0 && type != 8;
    }

    private Button levelUpButton;

    /**
     * Builds the JSON for the widget from parsed state; a JSONException is logged and the partly
     * filled object is still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject widget = new JSONObject();
        JSONObject bounds = new JSONObject();
        try {
            // Writes right and bottom under w and h, matching how parseJSON stored the width and
            // height there.
            bounds.put("x", widgetBounds.left);
            bounds.put("y", widgetBounds.top);
            bounds.put("w", widgetBounds.right);
            bounds.put("h", widgetBounds.bottom);
            initConfigJSON(widget, bounds);


            // The expander always goes out with empty x and y arrays; expanderX and expanderY are
            // not read here.
            JSONObject expander = new JSONObject();
            JSONArray x = new JSONArray();
            JSONArray y = new JSONArray();
            expander.put("x", x);
            expander.put("y", y);
            widget.put("expander", expander);

            JSONObject view = new JSONObject();
            // A type 2 view marked accelerate is sent as type 3. For example, with type 2 and
            // accelerate true the view type is 3; with accelerate false it stays 2.
            view.put("type", (type == 2 && accelerate) ? 3 : type);
            JSONArray grpdims = new JSONArray();
            grpdims.put(xDimensionsView);
            grpdims.put(yDimensionsView);
            view.put("groups_of_dimensions", grpdims);
            JSONArray grpTargets = new JSONArray();
            grpTargets.put(xTargetsView);
            grpTargets.put(yTargetsView);
            // Only present when parseTarget created the z group, so a widget without
            // groups_of_targets sends just the x and y groups.
            if (zTargetsView != null) {
                grpTargets.put(zTargetsView);
            }
            view.put("groups_of_targets", grpTargets);
            view.put("style", getStyleAfterSet());
            // Mobile type 8 comes only from view type 7, so only those widgets carry the map name.
            if (mobileType == 8) {
                view.put("name_of_map", nameOfMap);
            }
            widget.put("view", view);
            if (targetSort != null) {
                widget.put("targetSort", targetSort);
            }
            widget.put("targets", parseTargetsToServer());
            widget.put("dimensions", dimensions);
            if (isChart()) {
                widget.put("type", "chartwidget4bi");
            }
            widget.put("widgetName", name);

        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return widget;
    }


    /**
     * Each link field is written only when parsing found it, so a missing key stays missing rather
     * than becoming null. page is always -1.
     */
    private void initConfigJSON(JSONObject widget, JSONObject bounds) {
        try {
            widget.put("bounds", bounds);
            widget.put("name", name);
            widget.put("isMobile", true);
            if (bindInfoArray != null) {
                widget.put("bind_target", bindInfoArray);

            }
            if (bindCalculateInfoArray != null) {
                widget.put("bind_cal_target", bindCalculateInfoArray);
            }
            if (drillValueArray != null) {
                widget.put("drill_target", drillValueArray);
            }
            if (selfDrillInfo != null) {
                widget.put("self_drill", selfDrillInfo);
            }
            widget.put("page", -1);

        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * Resets all parsed state from wg. The widget JSON must hold a view object and a bounds
     * object; without either, the first field read throws a NullPointerException.
     */
    public void parseJSON(JSONObject wg) {

        initialized = false;
        this.name = wg.optString("name", "");
        JSONObject view = wg.optJSONObject("view");
        this.type = view.optInt("type");
        this.nameOfMap = view.optString("name_of_map");
        JSONObject widgetBoundsJSON = wg.optJSONObject("bounds");
        // Missing x, y, w or h read as 0 through optInt.
        this.widgetBounds = new Rect(widgetBoundsJSON.optInt("x"), widgetBoundsJSON.optInt("y"), widgetBoundsJSON.optInt("w"), widgetBoundsJSON.optInt("h"));

        this.style = view.optJSONObject("style");
        if (this.style != null) {
            // Without a style object, complexTable and showDataPointLabel keep their earlier
            // values and are not reset to false.
            complexTable = style.optInt("tableStyle") == 3;
            showDataPointLabel = style.optBoolean("showDataPointLabel");
        }
        this.groupExpandAll = true;

        this.targetSort = wg.optJSONObject("targetSort");

        // Re-parsing gives this widget a new, empty subWidgets list, so other widgets must run
        // initSubWidget again to relink to it.
        subWidgets = new ArrayList<IFBIWidgetDataModel>();
        this.expanderX = new ArrayList<>();
        this.expanderY = new ArrayList<>();

        xDimensionsView = new JSONArray();
        yDimensionsView = new JSONArray();
        xTargetsView = new JSONArray();
        yTargetsView = new JSONArray();

        // Group 0 fills the x dimensions and group 1 the y dimensions; missing groups leave the
        // arrays empty but never null, which the linkage code relies on.
        JSONArray dims = view.optJSONArray("groups_of_dimensions");
        if (dims != null) {
            if (dims.length() >= 1) {
                JSONArray x = dims.optJSONArray(0);
                JSONUtils.jsonArrayConcat(xDimensionsView, x);
            }
            if (dims.length() >= 2) {
                JSONArray y = dims.optJSONArray(1);
                JSONUtils.jsonArrayConcat(yDimensionsView, y);
            }
        }

        // parseTarget must run before initMobileType, because the axis chart type for view type 6
        // looks up targets and target views filled there.
        parseTarget(view, wg);
        parseConfig(wg);
        initMobileType();
    }

    /**
     * Copies the target groups into the x, y and z view arrays, then builds BIStatisticsTarget
     * objects from the target lists.
     */
    private void parseTarget(JSONObject view, JSONObject wg) {
        JSONArray targetsView = view.optJSONArray("groups_of_targets");
        if (targetsView != null) {
            if (targetsView.length() >= 1) {
                JSONArray x = targetsView.optJSONArray(0);
                JSONUtils.jsonArrayConcat(xTargetsView, x);
            }
            if (targetsView.length() >= 1) {
                JSONArray x = targetsView.optJSONArray(1);
                JSONUtils.jsonArrayConcat(yTargetsView, x);
            }
            if (targetsView.length() >= 1) {
                JSONArray x = targetsView.optJSONArray(2);
                zTargetsView = new JSONArray();
                JSONUtils.jsonArrayConcat(zTargetsView, x);
            }
        }


        // Target order is lTargets, then rTargets, then targets; getTargetByName returns the first
        // name match in this order.
        List<JSONObject> jsonList = new ArrayList<JSONObject>();
        JSONArray lTargets = wg.optJSONArray("lTargets");
        if (lTargets != null) {
            for (int i = 0; i < lTargets.length(); i++) {
                jsonList.add(lTargets.optJSONObject(i));
            }
        }
        JSONArray rTargets = wg.optJSONArray("rTargets");
        if (rTargets != null) {
            for (int i = 0; i < rTargets.length(); i++) {
                jsonList.add(rTargets.optJSONObject(i));
            }
        }
        JSONArray targets = wg.optJSONArray("targets");
        if (targets != null) {
            for (int i = 0; i < targets.length(); i++) {
                jsonList.add(targets.optJSONObject(i));
            }
        }

        this.targets = new ArrayList<BIStatisticsTarget>();
        for (JSONObject json : jsonList) {
            this.targets.add(BIStatisticsTarget.initWithDictionary(json));
        }
    }


    /**
     * Merges xDimensions, yDimensions and dimensions into one array in that order, then reads the
     * link settings.
     */
    private void parseConfig(JSONObject wg) {
        this.dimensions = new JSONArray();
        JSONArray xDimensions = wg.optJSONArray("xDimensions");
        if (xDimensions != null) {
            JSONUtils.jsonArrayConcat(dimensions, xDimensions);
        }
        JSONArray yDimensions = wg.optJSONArray("yDimensions");
        if (yDimensions != null) {
            JSONUtils.jsonArrayConcat(dimensions, yDimensions);
        }
        JSONArray dimension = wg.optJSONArray("dimensions");
        if (dimension != null) {
            JSONUtils.jsonArrayConcat(dimensions, dimension);
        }

        // A single bind_target object is turned into a one-element array, and its name_of_widget
        // and name_of_target keys are renamed to widget_name and target_name. An array is kept as
        // given, so later code only has to handle the array form.
        Object bindTarget = wg.opt("bind_target");
        if (bindTarget != null && (bindTarget instanceof JSONObject)) {
            this.bindInfoArray = new JSONArray();
            JSONObject bindInfoJSON = new JSONObject();

            try {
                bindInfoJSON.putOpt("widget_name", ((JSONObject) bindTarget).optString("name_of_widget"));
                bindInfoJSON.putOpt("target_name", ((JSONObject) bindTarget).optString("name_of_target"));
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }

            this.bindInfoArray.put(bindInfoJSON);

        } else if (bindTarget != null && (bindTarget instanceof JSONArray)) {
            this.bindInfoArray = (JSONArray) bindTarget;
        }

        this.bindCalculateInfoArray = wg.optJSONArray("bind_cal_target");
        this.drillValueArray = wg.optJSONArray("drill_target");
        this.selfDrillInfo = wg.optJSONObject("self_drill");
        // Rebuilds self_drill with only the first key its iterator yields; any other keys are
        // dropped.
        if(selfDrillInfo != null){
            Iterator<String> iterator = selfDrillInfo.keys();
            JSONObject selfDrillInfo_new = new JSONObject();
            if (iterator.hasNext()) {
                String next = iterator.next();
                try{
                    selfDrillInfo_new.putOpt(next,selfDrillInfo.opt(next));
                }catch (JSONException e){
                    IFLogger.error(e.getMessage());
                }
            }
            this.selfDrillInfo = selfDrillInfo_new;

        }
    }

    /**
     * Maps the view type to a mobile type: 0→0, 2→3, 3→3 with accelerate, 4→5, 5→7, 7→8, 9→9,
     * 10→10, 11→11, 12→13, and 6 goes through the axis check. Any other value gives -1.
     */
    private void initMobileType() {
        switch (this.type) {
            case 0:
                this.mobileType = 0;
                break;
            case 2:
                mobileType = 3;
                break;
            case 3:
                mobileType = 3;
                accelerate = true;
                break;
            case 4:
                mobileType = 5;
                break;
            case 5:
                mobileType = 7;
                break;
            case 6:
                // Depends on the target views and targets parsed earlier in parseJSON.
                mobileType = getMobileAxesChartType();
                break;
            case 7:
                mobileType = 8;
                break;
            case 9:
                mobileType = 9;
                break;
            case 10:
                mobileType = 10;
                break;
            case 11:
                mobileType = 11;
                break;
            case 12:
                mobileType = 13;
                break;
            default:
                mobileType = -1;
        }
    }

    /**
     * Call after every widget is parsed, passing the full widget list. For each bind entry, this
     * widget is added to the subWidgets of the first widget with that widget_name. Several entries
     * naming the same widget add it more than once.
     */
    public void initSubWidget(List<IFBIWidgetDataModel> widgets) {
        if (this.bindInfoArray != null) {
            for (int i = 0; i < this.bindInfoArray.length(); i++) {
                JSONObject bindJson = this.bindInfoArray.optJSONObject(i);
                if (bindJson != null) {
                    String widgetBinding = bindJson.optString("widget_name");
                    if (widgetBinding != null) {
                        for (IFBIWidgetDataModel widget : widgets) {
                            if (IFComparatorUtils.equals(widget.name, widgetBinding)) {
                                widget.subWidgets.add(this);
                                break;
                            }
                        }
                    }
                }
            }
        }

        // Calculated bindings list their source widgets under each entry's value array, and each
        // of those widgets receives this one as a sub widget in the same way.
        if (this.bindCalculateInfoArray != null) {
            for (int j = 0; j < this.bindCalculateInfoArray.length(); j++) {
                JSONObject calculateInfo = this.bindCalculateInfoArray.optJSONObject(j);
                if (calculateInfo != null) {
                    JSONArray calculateArray = calculateInfo.optJSONArray("value");
                    if (calculateArray != null) {
                        for (int i = 0; i < calculateArray.length(); i++) {
                            JSONObject bindJson = calculateArray.optJSONObject(i);
                            String widgetBinding = bindJson.optString("widget_name");
                            if (widgetBinding != null) {
                                for (IFBIWidgetDataModel widget : widgets) {
                                    if (IFComparatorUtils.equals(widget.name, widgetBinding)) {
                                        widget.subWidgets.add(this);
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Collects each target's config. Mobile type 6 gets a new array holding the same objects, and
     * mobile type 1 has style_of_chart set on every target. Any other type returns the collected
     * array unchanged.
     */
    private JSONArray parseTargetsToServer() {
        JSONArray targetsJSONArray = new JSONArray();
        for (BIStatisticsTarget target : targets) {
            targetsJSONArray.put(target.config);
        }
        JSONArray targetsJSONArrayAfterTransform = targetsJSONArray;
        if (mobileType == 6) {
            targetsJSONArrayAfterTransform = new JSONArray();
            for (int i = 0; i < targetsJSONArray.length(); i++) {
                targetsJSONArrayAfterTransform.put(targetsJSONArray.optJSONObject(i));
            }
        } else if (mobileType == 1) {
            targetsJSONArrayAfterTransform = new JSONArray();
            for (int i = 0; i < targetsJSONArray.length(); i++) {
                JSONObject targetJSON = targetsJSONArray.optJSONObject(i);
                try {
                    targetJSON.put("style_of_chart", accelerate ? 1 : 0);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
                targetsJSONArrayAfterTransform.put(targetJSON);
            }
        }

        return targetsJSONArrayAfterTransform;
    }

    /**
     * For charts the stored style object, when present, is changed and returned. Other widgets get
     * a new object holding only these four mobile flags.
     */
    private JSONObject getStyleAfterSet() {
        JSONObject style = isChart() && this.style != null ? this.style : new JSONObject();
        try {
            style.put("isMobile", true);
            style.put("expand", true);
            style.put("freeze", false);
            style.put("realdata", 0);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return style;
    }

    /**
     * Picks the mobile type of an axis chart (view type 6). Any y target means mixed axes (6).
     * Otherwise the style_of_chart of every x target decides: styles that differ give 6, and one
     * shared style maps as 0→1, 1→1 with accelerate set, 2→2 and 3→4. Anything else, including no
     * x targets at all, gives -1.
     */
    private int getMobileAxesChartType() {
        if (this.type != 6) {
            return -1;
        }

        if (yTargetsView.length() > 0) {
            return 6;
        } else {
            boolean sameAxis = true;
            List<Integer> axes = new ArrayList<Integer>();
            for (int i = 0; i < xTargetsView.length(); i++) {
                axes.add(getTargetByName(xTargetsView.optString(i)).optInt("style_of_chart"));
            }
            int systemAxes = -1;
            // systemAxes takes the first style seen and the loop stops at the first one that
            // differs. Styles [2, 2, 0] give sameAxis false and return 6.
            for (Integer one_axes : axes) {
                if (systemAxes == -1) {
                    systemAxes = one_axes;
                } else if (one_axes != systemAxes) {
                    sameAxis = false;
                    break;
                }
            }

            if (!sameAxis) {
                return 6;
            }

            // Example: x targets with styles [1, 1] leave systemAxes at 1, set accelerate and
            // return 1; styles [3] return 4.
            if (systemAxes == 0 || systemAxes == 1) {
                if (systemAxes == 1) {
                    accelerate = true;
                }
                return 1;
            } else if (systemAxes == 2) {
                return 2;
            } else if (systemAxes == 3) {
                return 4;
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns the config of the first target whose name matches, or null when none matches.
     */
    private JSONObject getTargetByName(String name) {
        for (BIStatisticsTarget target : targets) {
            if (IFComparatorUtils.equals(target.name, name)) {
                return target.config;
            }
        }
        return null;
    }

    public List<IFBIWidgetDataModel> getSubWidgets() {
        return this.subWidgets;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public JSONObject getData() {
        return this.data;
    }

    public String getWidgetName() {
        return this.name;
    }

    /**
     * Finds the sub widgets bound to this widget through targetName and returns null when there
     * are none. Otherwise it builds one drill array for them: an entry for each item under the
     * first self_drill key, then an entry for the clicked values. Each linked widget is reset and
     * gets the array as its drill value.
     */
    public List<IFBIWidgetDataModel> linkSubWidgetsByName(String targetName, JSONArray valueArray) {
        List<IFBIWidgetDataModel> linkedWidgets = new ArrayList<IFBIWidgetDataModel>();
        for (IFBIWidgetDataModel subWidget : subWidgets) {
            if (subWidget.matchedWidgetLink(this.name, targetName)) {
                linkedWidgets.add(subWidget);
            }
        }
        if (linkedWidgets.isEmpty()) {
            return null;
        }

        try {
            JSONArray resultJSONArray = new JSONArray();
            // Each self drill item contributes its widget_value under this widget's name and the
            // given target name. A self_drill list of 2 items gives a result of 3 entries.
            if (this.selfDrillInfo != null && this.selfDrillInfo.keys().hasNext()) {
                String key = this.selfDrillInfo.keys().next().toString();
                JSONArray targetDrills = this.selfDrillInfo.optJSONArray(key);
                for (int i = 0; i < targetDrills.length(); i++) {
                    JSONObject target = new JSONObject();
                    JSONObject targetJSON = targetDrills.optJSONObject(i);
                    JSONArray widgetValue = targetJSON.optJSONArray("widget_value");
                    target.put("widget_name", this.name);
                    target.put("target_name", targetName);
                    target.put("widget_value", widgetValue);
                    resultJSONArray.put(target);
                }
            }

            // The clicked value entry is always the last one, which the calculated branch below
            // relies on when it takes the entry at length - 1.
            JSONObject selfJson = new JSONObject();
            selfJson.put("widget_name", this.name);
            selfJson.put("target_name", targetName);
            selfJson.put("widget_value", valueArray);

            resultJSONArray.put(selfJson);

            for (IFBIWidgetDataModel widgetClient : linkedWidgets) {
                widgetClient.reset();
                JSONObject calculateWidgetValue = widgetClient.matchedCalculateLink(this.name, targetName);
                if (calculateWidgetValue != null) {
                    // The array is copied by serialising and parsing it again, so marking the last
                    // entry as a calculated target changes only this widget's copy.
                    JSONArray calculateJSONArray = new JSONArray(resultJSONArray.toString());
                    JSONObject forCalculate = calculateJSONArray.optJSONObject(resultJSONArray.length() - 1);
                    forCalculate.put("is_cal_target", true);
                    forCalculate.put("target_name", calculateWidgetValue.optString("target_name"));
                    forCalculate.put("cur_target_name", targetName);
                    widgetClient.drillValueArray = calculateJSONArray;
                } else {
                    // Linked widgets without a calculated link all share this one array instance.
                    widgetClient.drillValueArray = resultJSONArray;
                }
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }

        return linkedWidgets;
    }

    /**
     * Returns the value entry whose widget_name equals name, looked up in the first calculated
     * binding whose name equals targetName and that has a match; null when there is none.
     */
    private JSONObject matchedCalculateLink(String name, String targetName) {
        if (this.bindCalculateInfoArray == null) {
            return null;
        }
        for (int i = 0; i < this.bindCalculateInfoArray.length(); i++) {
            JSONObject bindJson = this.bindCalculateInfoArray.optJSONObject(i);
            if (IFComparatorUtils.equals(targetName, bindJson.optString("name"))) {
                JSONArray calcuteInfo = bindJson.optJSONArray("value");
                if (calcuteInfo != null) {
                    for (int j = 0; j < calcuteInfo.length(); j++) {
                        JSONObject infoJSON = calcuteInfo.optJSONObject(j);
                        String widgetName = infoJSON.optString("widget_name");
                        if (IFComparatorUtils.equals(name, widgetName)) {
                            return infoJSON;
                        }
                    }
                }
            }
        }
        return null;

    }

    /**
     * True when a plain binding matches both the source widget name and the target name.
     * Otherwise, true when a calculated binding named targetName lists the source widget. The
     * calculated bindings are only checked when no plain binding matched.
     */
    private boolean matchedWidgetLink(String name, String targetName) {
        if (this.bindInfoArray == null) {
            return false;
        }
        for (int i = 0; i < this.bindInfoArray.length(); i++) {
            JSONObject bindJson = this.bindInfoArray.optJSONObject(i);
            String widgetName = bindJson.optString("widget_name");
            String widgetTarget = bindJson.optString("target_name");
            if (IFComparatorUtils.equals(name, widgetName) &&
                    IFComparatorUtils.equals(targetName, widgetTarget)) {
                return true;
            }
        }

        if (this.bindCalculateInfoArray == null) {
            return false;
        }
        for (int i = 0; i < this.bindCalculateInfoArray.length(); i++) {
            JSONObject bindJson = this.bindCalculateInfoArray.optJSONObject(i);
            if (IFComparatorUtils.equals(targetName, bindJson.optString("name"))) {
                JSONArray calcuteInfo = bindJson.optJSONArray("value");
                if (calcuteInfo != null) {
                    for (int j = 0; j < calcuteInfo.length(); j++) {
                        JSONObject infoJSON = calcuteInfo.optJSONObject(j);
                        String widgetName = infoJSON.optString("widget_name");
                        if (IFComparatorUtils.equals(name, widgetName)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Only raises the refresh flag; no data is cleared here.
     */
    public void reset() {
        this.needsRefresh = true;
    }


    /**
     * Chooses the target name from the mobile type, takes the dimension values of the tapped
     * point, and forwards both to linkSubWidgetsByName. Returns null when nothing is bound to this
     * widget or nothing can be linked.
     */
    public List<IFBIWidgetDataModel> doLinkage4Chart(IFDataPoint dataPoint) {
        if (subWidgets.isEmpty()) {
            return null;
        }

        String targetName = null;
        // Types 5, and 9 without x dimensions, use the point's category as the target. Type 8 uses
        // the first x target and stops when there is none. Other types use the series name for
        // type 6 or when there are no y dimensions, and otherwise the first x target.
        if (mobileType == 5 || (mobileType == 9 && xDimensionsView.length() == 0)) {
            targetName = dataPoint.getCategoryName();
        } else if (mobileType == 8) {
            if (xTargetsView.length() == 0) {
                return null;
            }
            targetName = xTargetsView.optString(0);
        } else {
            if (mobileType == 6 || yDimensionsView.length() <= 0) {
                targetName = dataPoint.getSeriesName();
            } else {
                targetName = this.xTargetsView.optString(0);
            }
        }


        JSONArray valueArray = itemWithDataPoint(dataPoint);
        // An empty value array, for example a type 6 chart without x dimensions and without y
        // dimensions, stops the linkage.
        if (targetName != null && valueArray.length() > 0) {
            return this.linkSubWidgetsByName(targetName, valueArray);
        }
        return null;
    }

    /**
     * Builds the list of dimension-to-value pairs for a data point. A false result from
     * dealDataPoint4JSON means a second dimension may apply, so the series name is then added
     * under the first y dimension. Errors are logged and whatever was collected so far is
     * returned.
     */
    public JSONArray itemWithDataPoint(IFDataPoint dp) {
        JSONArray result = new JSONArray();

        try {
            boolean b = dealDataPoint4JSON(result, dp);
            // Example: a default-type chart with x dimension d1 and y dimension d2 yields [{d1:
            // category}, {d2: series}].
            if (yDimensionsView.length() > 0 && !b) {
                JSONObject jsonObject = new JSONObject();
                String categoryName = dp.getSeriesName();
                String dataKey = yDimensionsView.optString(0);
                jsonObject.put(dataKey, categoryName);
                result.put(jsonObject);
            }
        } catch (JSONException e) {
            // Any exception, not only a JSON one, is logged with the same message and leaves a
            // partial result.
            IFLogger.error("error in item DataPoint in ChartViewClient");
        } catch (Exception e) {
            IFLogger.error("error in item DataPoint in ChartViewClient");
        }
        return result;
    }


    /**
     * 根据类型将数据点放到json里，true说明只有一个维度，false就可能有两个维度
     */
    private boolean dealDataPoint4JSON(JSONArray result, IFDataPoint dp) throws JSONException {
        // Type 6 keys the category name by the first x dimension.
        if (mobileType == 6) {
            if (xDimensionsView.length() <= 0) {
                return true;
            }
            JSONObject json = new JSONObject();
            String categoryName = dp.getCategoryName();
            String dataKey = xDimensionsView.optString(0);
            json.put(dataKey, categoryName);
            result.put(json);
        } else if (mobileType == 5) {
            if (xDimensionsView.length() <= 0) {
                return true;
            }
            JSONObject json = new JSONObject();
            String categoryName = dp.getSeriesName();
            String dataKey = xDimensionsView.optString(0);
            json.put(dataKey, categoryName);
            result.put(json);
        } else if (mobileType == 9 && xDimensionsView.length() == 0) {
            if (yDimensionsView.length() <= 0) {
                return true;
            }
            JSONObject json = new JSONObject();
            String categoryName = dp.getCategoryName();
            String dataKey = yDimensionsView.optString(0);
            json.put(dataKey, categoryName);
            result.put(json);
        } else if (mobileType == 8) {
            JSONObject json = new JSONObject();
            String categoryName = dp.getCategoryName();
            String dataKey = xDimensionsView.optString(0);
            json.put(dataKey, categoryName);
            result.put(json);
        } else if (mobileType == 10 || mobileType == 11) {
            if (xDimensionsView.length() > 0) {
                JSONObject json = new JSONObject();
                String categoryName = dp.getSeriesName();
                String dataKey = xDimensionsView.optString(0);
                json.put(dataKey, categoryName);
                result.put(json);
            }
        } else {
            // Every other mobile type, -1 included, goes through the generic x-then-y lookup.
            return pointWithJSON4Dimension(result, dp);
        }
        return false;
    }

    /**
     * Uses the category name with the first x dimension when one exists and returns false, leaving
     * room for a y entry. Otherwise it tries the first y dimension and returns true, so the caller
     * adds no second entry.
     */
    private boolean pointWithJSON4Dimension(JSONArray result, IFDataPoint dp) throws JSONException {
        if (xDimensionsView.length() > 0) {
            JSONObject json = new JSONObject();
            String categoryName = dp.getCategoryName();
            String dataKey = xDimensionsView.optString(0);
            json.put(dataKey, categoryName);
            result.put(json);
            return false;
        }
        if (yDimensionsView.length() > 0) {
            JSONObject json = new JSONObject();
            String categoryName = dp.getCategoryName();
            String dataKey = yDimensionsView.optString(0);
            json.put(dataKey, categoryName);
            result.put(json);
        }
        return true;
    }



    /**
     * Returns drill_target as parsed, or the array a parent widget last assigned in
     * linkSubWidgetsByName; it is null when neither happened.
     */
    public JSONArray getDrillValue() {
        return this.drillValueArray;
    }
}
