/*
 * Holds one BI statistics widget as a Fragment. parseJSON reads its bounds, view groups, targets,
 * dimensions, links and drill state from a JSON config, and toJSONObject writes them back as the
 * config that data requests send. After parsing, a chain of asynchronous server checks removes
 * dimensions the server rejects for some target; only then is the widget marked initialized and
 * allowed to fetch. refresh and fetchWidgetData load results into a BIStatisticsWidgetClient view,
 * which also hosts the progress bar, drill-up button and filter info. Drilling runs through
 * dealWithHyperlinkLayerTo, the context menu and onContextItemSelected, which share temporary
 * candidate fields; selfDrillBack undoes one step.
 */
package com.fr.android.bi.model;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.fr.android.bi.utils.FineBIUtils;
import com.fr.android.bi.utils.JSONUtils;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 组件控制类
 */
public class BIStatisticsWidget extends Fragment {
    private static final int TARGET_TYPE_NUMBER = 0;
    /**
     * Targets whose config type equals this value are skipped when removeInvalidDimensions builds
     * its target list, so they are never checked against dimensions.
     */
    private static final int TARGET_TYPE_CALCULATE = 2;

    /**
     * Read from the config's name key, defaulting to an empty string. Other widgets match it
     * against widget_name in their bind entries, and it is written as widget_name into link and
     * drill entries.
     */
    public String name;
    /**
     * Derived from type by getMobileType, and -1 when type has no case there. getLinkTargetNames
     * tests sub-widgets for 12, toJSONObject tests 8 before adding the map name, and
     * parseTargetsToServer treats 6 and 1 specially.
     */
    public int mobileType;
    /**
     * Built as new Rect(x, y, w, h) from the bounds object, and toJSONObject writes left, top,
     * right and bottom back under x, y, w and h. Right and bottom therefore hold the w and h
     * values exactly as read.
     */
    public Rect widgetBounds;
    /**
     * Server view type from view.type. isChart treats 0 and 8 as non-chart types, and
     * getMobileType maps this value to mobileType.
     */
    public int type;
    /**
     * Parsed view style, or null when the config has none. For charts, getStyleAfterSet writes the
     * mobile flags into this same object.
     */
    private JSONObject style;

    /**
     * Last response object received by the data fetch callback.
     */
    private JSONObject data;
    /**
     * Passed through untouched: read in parseJSON and written back by toJSONObject only when it is
     * present.
     */
    public JSONObject targetSort;

    /* View上的东西 */
    public List expanderX;
    public List expanderY;
    /**
     * Names of the dimensions shown on the first axis, in display order. Drill steps replace
     * entries at their position, and updateDimensionView drops names that no longer appear in
     * dimensions.
     */
    public JSONArray xDimensionsView;
    /**
     * Names of the dimensions shown on the second axis; it is handled like xDimensionsView.
     */
    public JSONArray yDimensionsView;
    /**
     * Target names in view group 0. getSelectedElements and getTargetAtViewIndex address this
     * group as type 2.
     */
    public JSONArray xTargetsView;
    public JSONArray yTargetsView;
    /**
     * Third target group (type 4). parseTarget creates it only when groups_of_targets exists, so
     * it may stay null. Readers therefore check for null, or getSelectedElements creates it on
     * demand.
     */
    public JSONArray zTargetsView;
    /**
     * Set by getMobileType for type 3, and by getMobileAxesChartType when every x target has style
     * 1. toJSONObject sends type 2 as 3 while this is set, and parseTargetsToServer writes it as
     * style_of_chart for mobileType 1.
     */
    public boolean accelerate;
    /* config数据 */
    public JSONArray dimensions;
    /**
     * Built from lTargets, rTargets and targets, appended in that order.
     */
    public List<BIStatisticsTarget> targets;
    //依赖的分析
    public JSONArray bindInfoArray;
    //钻取到的分析
    public JSONArray drillValueArray;
    //依赖的计算指标
    public JSONArray bindCalculateInfoArray;
    //链接的子分析
    public List<BIStatisticsWidget> subWidgets;
    public boolean groupExpandAll;

    //地图名
    public String nameOfMap;

    //组件自己的下钻信息
    public JSONObject selfDrillInfo;
    /**
     * True when style.tableStyle is 3. refresh then shows a message and does not request data.
     */
    public boolean complexTable;
    public boolean showDataPointLabel;

    /**
     * View returned from onCreateView. Most UI methods below use it without a null check, so they
     * need onCreateView to have run first.
     */
    public BIStatisticsWidgetClient client;
    /**
     * Assigned from the hosting Activity in onAttach. The cast there throws ClassCastException if
     * the Activity does not implement BIStatisticsWidgetDelegate.
     */
    public BIStatisticsWidgetDelegate widgetDelegate;
    /**
     * False from the start of parseJSON until the dimension checks finish. While it is false,
     * fetchWidgetData only marks needsRefresh and sends nothing.
     */
    protected boolean initialized;

    /**
     * Created on the first loadingStart and reused afterwards. It is attached only while it has no
     * parent, so repeated starts add it once.
     */
    public ProgressBar bar;
    /**
     * Set by reset and by a postponed or failed fetch, and cleared when a fetch returns. refresh
     * and the end of dimension validation read it to decide whether to request data.
     */
    public boolean needsRefresh;
    /**
     * Drill-up button, created lazily by checkSelfDrillDrawer the first time the widget has its
     * own drill steps.
     */
    private Button levelUpButton;
    //返回map的起始点
    private Map<String, String> mapsFrom = new HashMap<String, String>();

    //可执行下钻的维度
    private transient JSONArray tmpDigDimensionArray;
    /**
     * Drill objects from the latest dealWithHyperlinkLayerTo call. onContextItemSelected reads
     * them again to find the clicked dimension and to record the drill step.
     */
    private transient JSONArray tmpDigObjectArray;
    /**
     * Guards onContextItemSelected. It is set when this widget builds its context menu and cleared
     * on the first selection, so one menu is handled once.
     */
    private boolean showContextMenu = false;

    /**
     * A Handler built without a looper binds to the looper of the thread that constructs the
     * fragment. The fetch callback posts here, so loadingEnd runs through that looper and not
     * directly inside the callback.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            loadingEnd();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // reset(false) only sets needsRefresh; the client does not exist yet, so there is nothing
        // to reset.
        reset(false);
        client = BIStatisticsWidgetClient.initWithWidget(getActivity(), this);
        // Registers this fragment as the client's context-menu listener. client.showContextMenu in
        // dealWithHyperlinkLayerTo then ends up in onCreateContextMenu below.
        client.setOnCreateContextMenuListener(this);
        return client;
    }

    /**
     * Collects statistics_element objects from each dimension config first, then from each target
     * config, skipping entries without one. dimensions and targets must already be parsed, or the
     * loops fail on null.
     */
    public JSONArray getStatisticsElements() {
        JSONArray elements = new JSONArray();
        for (int i = 0; i < dimensions.length(); i++) {
            JSONObject dim = dimensions.optJSONObject(i);
            JSONObject element = dim.optJSONObject("statistics_element");
            if (element != null) {
                elements.put(element);
            }
        }
        for (BIStatisticsTarget target : targets) {
            JSONObject element = target.config.optJSONObject("statistics_element");
            if (element != null) {
                elements.put(element);
            }
        }
        return elements;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // After a configuration change such as rotation, the client reloads its data. Before
        // onCreateView there is no client, and nothing happens.
        if (client != null) {
            client.reloadData();
        }
    }


    /**
     * 维度钻取： 返回是否有弹出框
     */
    public boolean dealWithHyperlinkLayerTo(JSONArray digObjectArray) {
        // Candidates are cleared first. If the clicked dimension is in neither dimension view,
        // they are not rebuilt below and stay null.
        tmpDigDimensionArray = null;
        this.tmpDigObjectArray = digObjectArray;

        JSONArray dimensionArray = new JSONArray();
        // Every key of every drill object is a dimension already on the clicked path. These names
        // are collected so removeShowingDimensions4DigDimArray can take them out of the
        // candidates.
        int totalLength = digObjectArray.length();
        for (int i = 0; i < totalLength; i++) {
            JSONObject digObject = digObjectArray.optJSONObject(i);
            if (digObject == null) {
                continue;
            }
            Iterator iterator = digObject.keys();
            while (iterator.hasNext()) {
                dimensionArray.put(iterator.next());
            }
        }

        // The last drill object is the level that was clicked, and its first key is taken as the
        // dimension name. digObjectArray must not be empty, and that object must have a key.
        JSONObject currentShowObject = digObjectArray.optJSONObject(digObjectArray.length() - 1);
        //触发钻取时表的维度名字
        String nameOfDig = currentShowObject.keys().next().toString();

        // Candidates are every dimension name except the clicked one. Both types 0 and 1 read the
        // full dimensions list, so the axis only decides which view is tested.
        if (JSONUtils.jsonArrayIndexOf(xDimensionsView, nameOfDig) >= 0) {
            tmpDigDimensionArray = getUnSelectedElements(0, nameOfDig);
        } else if (JSONUtils.jsonArrayIndexOf(yDimensionsView, nameOfDig) >= 0) {
            tmpDigDimensionArray = getUnSelectedElements(1, nameOfDig);
        }
        removeShowingDimensions4DigDimArray(dimensionArray);

        // When the widget already has its own drill path, the root dimension and every target_name
        // reached so far are also removed, so the menu does not offer a dimension already drilled
        // through. Example: selfDrillInfo {province:[{target_name:city}]} removes province and
        // city from the candidates.
        if (selfDrillInfo != null && selfDrillInfo.keys().hasNext()) {
            String nameOfWidgetDig = selfDrillInfo.keys().next().toString();
            tmpDigDimensionArray = JSONUtils.removeFromJSONArray(tmpDigDimensionArray, nameOfWidgetDig);
            JSONArray widgetDigInfo = selfDrillInfo.optJSONArray(nameOfWidgetDig);
            if (widgetDigInfo != null) {
                for (int i = 0; i < widgetDigInfo.length(); i++) {
                    JSONObject widgetDigDetail = widgetDigInfo.optJSONObject(i);
                    String digResultName = widgetDigDetail.optString("target_name");
                    tmpDigDimensionArray = JSONUtils.removeFromJSONArray(tmpDigDimensionArray, digResultName);
                }
            }
        }
        // The menu opens only when candidates remain and matchedWidgetDig accepts the clicked
        // dimension. Returning true tells the caller a menu was shown.
        if (tmpDigDimensionArray.length() > 0 && matchedWidgetDig(nameOfDig)) {
            client.showContextMenu();
            return true;
        }

        return false;
    }

    /**
     * Builds a copy of the candidates and removes from the copy each name that also appears in
     * dimensionArray. The loops scan the unmodified original while the copy is edited, so their
     * indexes stay valid. Null candidates are left as they are.
     */
    private void removeShowingDimensions4DigDimArray(JSONArray dimensionArray) {
        if (tmpDigDimensionArray != null) {
            JSONArray array4Remove = JSONUtils.jsonArrayConcat(tmpDigDimensionArray, new JSONArray());
            int showingDimLength = dimensionArray.length();
            for (int i = 0; i < showingDimLength; i++) {
                String dimName = dimensionArray.optString(i);
                int digLength = tmpDigDimensionArray.length();
                for (int j = 0; j < digLength; j++) {
                    String showDim = tmpDigDimensionArray.optString(j);
                    if (IFComparatorUtils.equals(dimName, showDim)) {
                        array4Remove = JSONUtils.removeFromJSONArray(array4Remove, dimName);
                    }
                }
            }
            tmpDigDimensionArray = array4Remove;
        }
    }


    /**
     * Collects sub-widgets whose plain or calculated bind names this widget together with
     * nameOfLinkField. When none match, it returns null rather than an empty list, so callers must
     * check for null.
     */
    public List<BIStatisticsWidget> linkSubWidgetsByName(String nameOfLinkField, JSONArray value) {
        List<BIStatisticsWidget> linkedSubWidgets = new ArrayList<BIStatisticsWidget>();
        for (BIStatisticsWidget subWidget : subWidgets) {
            if (!subWidget.matchedWidgetLink(name, nameOfLinkField)) {
                continue;
            }
            linkedSubWidgets.add(subWidget);
        }
        if (linkedSubWidgets.isEmpty()) {
            return null;
        }

        try {
            // The filter list starts with one entry for each step of this widget's own drill path.
            // Each entry carries that step's widget_value under nameOfLinkField. The clicked value
            // comes last, so a drilled widget passes its whole path down. Example: two drill steps
            // plus the click give three filters.
            JSONArray linkedResult = new JSONArray();
            if (selfDrillInfo != null && selfDrillInfo.keys().hasNext()) {
                String nameOfWidgetDig = selfDrillInfo.keys().next().toString();
                JSONArray widgetDigInfo = selfDrillInfo.optJSONArray(nameOfWidgetDig);
                for (int i = 0; i < widgetDigInfo.length(); i++) {
                    JSONObject widgetDigDetail = widgetDigInfo.optJSONObject(i);
                    JSONArray digResultValue = widgetDigDetail.optJSONArray("widget_value");
                    JSONObject resultObject = new JSONObject();
                    resultObject.put("widget_name", name);
                    resultObject.put("target_name", nameOfLinkField);
                    resultObject.put("widget_value", digResultValue);
                    linkedResult.put(resultObject);
                }
            }

            JSONObject obj = new JSONObject();
            obj.put("widget_name", name);
            obj.put("target_name", nameOfLinkField);
            obj.put("widget_value", value);
            linkedResult.put(obj);

            for (BIStatisticsWidget linkedWidget : linkedSubWidgets) {
                // reset(true) marks each linked widget for refresh and clears its client before
                // its drillValueArray is replaced.
                linkedWidget.reset(true);
                JSONObject matchedCalculate = linkedWidget.matchedCalculateLink(name, nameOfLinkField);
                if (matchedCalculate != null) {
                    // 计算指标：最后一个过滤条件改用计算指标的名字
                    JSONArray calculateLinkResult = new JSONArray(linkedResult.toString());
                    JSONObject lastFilterBeCalculate = calculateLinkResult.optJSONObject(linkedResult.length() - 1);
                    lastFilterBeCalculate.put("is_cal_target", true);
                    lastFilterBeCalculate.put("target_name", matchedCalculate.optString("target_name"));
                    lastFilterBeCalculate.put("cur_target_name", nameOfLinkField);
                    linkedWidget.drillValueArray = calculateLinkResult;
                } else {
                    // Plain links all receive the same linkedResult instance.
                    linkedWidget.drillValueArray = linkedResult;
                }
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return linkedSubWidgets;
    }


    /**
     * return 维度+指标 name 数组
     */
    public JSONArray getAllElements(int type, String nameOfDig) {
        // Types 0 and 1 read dimension configs; every other type reads target configs. Each name
        // is listed except the one equal to nameOfDig. Example: dimensions a, b, c with nameOfDig
        // b give [a, c].
        JSONArray allElementsName = new JSONArray();
        JSONArray unSelectedArray;
        if (type == 0 || type == 1) {
            // dimension
            unSelectedArray = dimensions;
        } else {
            // target
            unSelectedArray = new JSONArray();
            for (BIStatisticsTarget target : targets) {
                unSelectedArray.put(target.config);
            }
        }

        int totalLength = unSelectedArray.length();
        for (int i = 0; i < totalLength; i++) {
            JSONObject dim = unSelectedArray.optJSONObject(i);
            String nameOfDim = dim.optString("name");
            if (IFComparatorUtils.equals(nameOfDim, nameOfDig)) {
                continue;
            }
            allElementsName.put(nameOfDim);
        }
        return allElementsName;
    }

    /**
     * return view里维度+指标 name 数组
     */
    public JSONArray getSelectedElements(int type) {
        // Types 0 and 1 select the dimension views, and types 2 to 4 select the x, y and z target
        // views. Type 4 creates an empty z group on demand, so it never returns null. Any other
        // type returns null.
        JSONArray selectedArray;
        if (type == 0) {
            selectedArray = xDimensionsView;
        } else if (type == 1) {
            selectedArray = yDimensionsView;
        } else if (type == 2) {
            selectedArray = xTargetsView;
        } else if (type == 3) {
            selectedArray = yTargetsView;
        } else if (type == 4) {
            zTargetsView = zTargetsView == null ? new JSONArray() : zTargetsView;
            selectedArray = zTargetsView;
        } else {
            selectedArray = null;
        }
        return selectedArray;
    }


    /**
     * Delegates to getAllElements; the current view contents are not consulted.
     */
    public JSONArray getUnSelectedElements(int type, String nameOfDig) {
        return getAllElements(type, nameOfDig);
    }

    /**
     * 组件链接设置中， 获得需要链接的指标的名字
     */
    public List<String> getLinkTargetNames() {
        // Without sub-widgets no target can be linked, so an empty list is returned.
        if (this.subWidgets == null) {
            return new ArrayList<String>();
        }
        boolean supportAnyWidget = false;
        // A sub-widget with mobileType 12 makes every shown target linkable, and the bind checks
        // below are skipped.
        for (BIStatisticsWidget currentWidget : this.subWidgets) {
            if (currentWidget.mobileType == 12) {
                supportAnyWidget = true;
                break;
            }
        }
        // Shown targets are gathered in x, y, then z order; z is added only when it exists.
        JSONArray targets4Link = JSONUtils.jsonArrayConcat(JSONUtils.jsonArrayConcat(null, xTargetsView), yTargetsView);
        if (zTargetsView != null) {
            targets4Link = JSONUtils.jsonArrayConcat(targets4Link, zTargetsView);
        }
        if (supportAnyWidget) {
            return (List<String>) JSONUtils.JSONArrayToList(targets4Link);
        }
        // Otherwise a target is kept when at least one sub-widget's binds match this widget's name
        // and the target. The inner break adds each view entry at most once, but a name repeated
        // in the views is listed again.
        List<String> result = new ArrayList<String>();
        for (int i = 0; i < targets4Link.length(); i++) {
            String target4Link = targets4Link.optString(i);
            for (BIStatisticsWidget currentWidget : this.subWidgets) {
                if (currentWidget.matchedWidgetLink(name, target4Link)) {
                    result.add(target4Link);
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Finds a calculated-bind group whose name equals calculateTargetName and returns the first
     * entry in its value list whose widget_name is nameOfWidget. linkSubWidgetsByName reads
     * target_name from the result; null means there is no calculated link.
     */
    private JSONObject matchedCalculateLink(String nameOfWidget, String calculateTargetName) {
        if (bindCalculateInfoArray == null) {
            return null;
        }
        for (int i = 0; i < bindCalculateInfoArray.length(); i++) {
            JSONObject calculateLinkObj = bindCalculateInfoArray.optJSONObject(i);
            if (!IFComparatorUtils.equals(calculateTargetName, calculateLinkObj.optString("name"))) {
                continue;
            }
            JSONArray calculateLinkJSONArray = calculateLinkObj.optJSONArray("value");
            if (calculateLinkJSONArray != null) {
                for (int j = 0; j < calculateLinkJSONArray.length(); j++) {
                    JSONObject calculateBindTargetObject = calculateLinkJSONArray.optJSONObject(j);
                    if (!IFComparatorUtils.equals(nameOfWidget, calculateBindTargetObject.optString("widget_name"))) {
                        continue;
                    }
                    return calculateBindTargetObject;
                }
            }
        }
        return null;
    }

    /**
     * Decides whether a drill from nameOfDig may continue the current path. It returns true when
     * there is no path, when nameOfDig is the root key, when it is some step's target_name, or
     * when the path has no steps. Example: path province→city allows drilling from province or
     * city but not from district.
     */
    private boolean matchedWidgetDig(String nameOfDig) {
        if (this.selfDrillInfo == null) {
            return true;
        }
        if (!this.selfDrillInfo.keys().hasNext()) {
            return true;
        }
        String nameOfDigSource = this.selfDrillInfo.keys().next().toString();
        if (IFComparatorUtils.equals(nameOfDigSource, nameOfDig)) {
            return true;
        }
        JSONArray widgetDigInfo = this.selfDrillInfo.optJSONArray(nameOfDigSource);
        boolean findDigValue = false;
        if (widgetDigInfo != null) {
            for (int i = 0; i < widgetDigInfo.length(); i++) {
                JSONObject widgetDigDetail = widgetDigInfo.optJSONObject(i);
                if (IFComparatorUtils.equals(nameOfDig, widgetDigDetail.optString("target_name"))) {
                    findDigValue = true;
                    break;
                }
            }
        }
        return findDigValue || (widgetDigInfo == null || widgetDigInfo.length() <= 0);
    }

    /**
     * True when a plain bind entry matches both arguments on widget_name and target_name. It is
     * also true when a calculated bind whose name is the second argument lists the first argument
     * as widget_name.
     */
    public boolean matchedWidgetLink(String nameOfWidget, String nameOfSubWidget) {
        if (bindInfoArray == null) {
            return false;
        }
        for (int i = 0; i < bindInfoArray.length(); i++) {
            JSONObject widgetLinkInfo = bindInfoArray.optJSONObject(i);
            String name = widgetLinkInfo.optString("widget_name");
            String target = widgetLinkInfo.optString("target_name");

            if (IFComparatorUtils.equals(nameOfWidget, name) &&
                    IFComparatorUtils.equals(nameOfSubWidget, target)) {
                return true;
            }
        }
        if (bindCalculateInfoArray == null) {
            return false;
        }
        for (int i = 0; i < bindCalculateInfoArray.length(); i++) {
            JSONObject calculateLinkObj = bindCalculateInfoArray.optJSONObject(i);
            if (!IFComparatorUtils.equals(nameOfSubWidget, calculateLinkObj.optString("name"))) {
                continue;
            }
            JSONArray calculateLinkJSONArray = calculateLinkObj.optJSONArray("value");
            if (calculateLinkJSONArray != null) {
                for (int j = 0; j < calculateLinkJSONArray.length(); j++) {
                    JSONObject calculateBindTargetObject = calculateLinkJSONArray.optJSONObject(j);
                    if (IFComparatorUtils.equals(nameOfWidget, calculateBindTargetObject.optString("widget_name"))) {
                        return true;
                    }
                }
            }
        }
        return false;
    }


    /**
     * 刷新组件
     * 无需刷新时直接结束加载, 否则向服务器请求数据
     */
    public void refresh() {
        // Messages are resolved before any check, so the fragment must be attached to an Activity
        // when refresh is called.
        String tableNotSupported = getString(IFResourceUtil.getStringId(this.getActivity(), "fr_complex_table_not_supported"));
        String itemEmptyValue = getString(IFResourceUtil.getStringId(this.getActivity(), "fr_empty_component"));
        String itemEmptyTip = getString(IFResourceUtil.getStringId(this.getActivity(), "fr_component_empty"));
        // Before parseJSON has run, dimensions is null and refresh does nothing.
        if (dimensions == null) {
            return;
        }
        IFLogger.info("正在加载:" + this.name);
        // A widget with no dimensions and no targets only shows the empty tip and ends loading; it
        // sends no request.
        if (dimensions.length() == 0 && targets.isEmpty()) {
            JSONObject data = new JSONObject();
            try {
                data.put("error", itemEmptyValue);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            loadingEnd();
            IFUIMessager.info(getActivity(), itemEmptyTip);
            return;
        }

        //暂不支持复杂表格
        if (complexTable) {
            JSONObject data = new JSONObject();
            try {
                data.put("error", tableNotSupported);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            loadingEnd();
            IFUIMessager.info(getActivity(), tableNotSupported);
            return;
        }
        // When nothing needs refreshing, the start/end pair still runs loadingEnd, which redraws
        // the drill button and filter info from current state.
        loadingStart();
        if (!needsRefresh) {
            loadingEnd();
            return;
        }

        loadingStart();
        // If dimension validation is still running, fetchWidgetData only marks needsRefresh, and
        // the validation chain fetches when it finishes.
        fetchWidgetData();
    }

    /**
     * needsRefresh becomes true in every case. The argument only decides whether the client view
     * is reset too, and that happens only once the client exists.
     */
    public void reset(boolean needsRefresh) {
        this.needsRefresh = true;
        if (needsRefresh && client != null) {
            client.reset();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        widgetDelegate = (BIStatisticsWidgetDelegate) activity;
    }

    /**
     * Every type except 0 and 8 counts as a chart. Charts get one page and keep their own style in
     * requests.
     */
    public boolean isChart() {
        return type != 0 && type != 8;
    }

    /**
     * Builds the request config: bounds, bind and drill state, empty expanders, and the view with
     * type, dimension and target groups, style and, for mobileType 8, the map name. targetSort,
     * targets and dimensions follow. A JSONException stops filling, but the partly built object is
     * still returned.
     */
    public JSONObject toJSONObject() {
        JSONObject result = new JSONObject();
        JSONObject bounds = new JSONObject();
        try {
            // widgetBounds is created by parseJSON, so this must run after parsing.
            bounds.put("x", widgetBounds.left);
            bounds.put("y", widgetBounds.top);
            bounds.put("w", widgetBounds.right);
            bounds.put("h", widgetBounds.bottom);

            initConfigJSON(result, bounds);

            JSONObject expander = new JSONObject();
            expander.put("x", new JSONArray());
            expander.put("y", new JSONArray());
            result.put("expander", expander);

            JSONObject view = new JSONObject();
            // A type 2 widget with accelerate set is sent as type 3. Every other type is sent as
            // stored.
            view.put("type", (type == 2 && accelerate) ? 3 : type);
            // This local dimensions holds the two dimension views. The field of the same name is
            // written under the dimensions key at the end.
            JSONArray dimensions = new JSONArray();
            dimensions.put(xDimensionsView);
            dimensions.put(yDimensionsView);
            view.put("groups_of_dimensions", dimensions);
            JSONArray groupOfTargets = new JSONArray();
            groupOfTargets.put(xTargetsView);
            groupOfTargets.put(yTargetsView);
            if (this.zTargetsView != null) {
                groupOfTargets.put(this.zTargetsView);
            }
            view.put("groups_of_targets", groupOfTargets);

            // For charts with a parsed style, the flags are added to that style object itself.
            view.put("style", getStyleAfterSet());
            if (mobileType == 8) {
                view.put("name_of_map", nameOfMap);
            }
            result.put("view", view);

            if (this.targetSort != null) {
                result.put("targetSort", this.targetSort);
            }
            result.put("targets", parseTargetsToServer());
            result.put("dimensions", this.dimensions);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return result;
    }

    /**
     * Link and drill arrays are written only when present, so absent state is omitted rather than
     * sent as null. page is always -1.
     */
    private void initConfigJSON(JSONObject config, JSONObject bounds) {
        try {
            config.put("bounds", bounds);
            config.put("name", name);
            config.put("isMobile", true);

            if (this.bindInfoArray != null) {
                config.put("bind_target", this.bindInfoArray);
            }
            if (this.bindCalculateInfoArray != null) {
                config.put("bind_cal_target", this.bindCalculateInfoArray);
            }
            if (this.drillValueArray != null) {
                config.put("drill_target", this.drillValueArray);
            }
            if (this.selfDrillInfo != null) {
                config.put("self_drill", this.selfDrillInfo);
            }
            config.put("page", -1);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * Resets initialized and rebuilds every parsed field. The order matters: the views and targets
     * must exist before getMobileType, because type 6 reads them, and removeInvalidDimensions
     * starts the asynchronous checks last. view and bounds must be present, since optJSONObject
     * returns null for a missing key.
     */
    public void parseJSON(JSONObject jo) {
        initialized = false;
        this.name = jo.optString("name", "");
        JSONObject view = jo.optJSONObject("view");
        this.type = view.optInt("type");
        this.nameOfMap = view.optString("name_of_map");
        JSONObject bounds = jo.optJSONObject("bounds");
        this.widgetBounds = new Rect(bounds.optInt("x"), bounds.optInt("y"), bounds.optInt("w"), bounds.optInt("h"));
        this.style = view.optJSONObject("style");
        if (this.style != null) {
            // Only tableStyle 3 marks a complex table.
            this.complexTable = this.style.optInt("tableStyle") == 3;
            this.showDataPointLabel = this.style.optBoolean("showDataPointLabel");
        }
        this.groupExpandAll = true;
        this.targetSort = jo.optJSONObject("targetSort");

        this.subWidgets = new ArrayList<BIStatisticsWidget>();
        this.expanderX = new ArrayList();
        this.expanderY = new ArrayList();

        this.xDimensionsView = new JSONArray();
        this.yDimensionsView = new JSONArray();
        this.xTargetsView = new JSONArray();
        this.yTargetsView = new JSONArray();
        JSONArray dimensions = view.optJSONArray("groups_of_dimensions");
        if (dimensions != null) {
            // Dimension group 0 fills the x view and group 1 fills the y view; missing groups
            // leave those views empty.
            if (dimensions.length() >= 1) {
                JSONArray temp = dimensions.optJSONArray(0);
                JSONUtils.jsonArrayConcat(this.xDimensionsView, temp);
            }
            if (dimensions.length() >= 2) {
                JSONArray temp = dimensions.optJSONArray(1);
                JSONUtils.jsonArrayConcat(this.yDimensionsView, temp);
            }
        }

        parseTarget(view, jo);
        parseConfig(jo);

        getMobileType();
        removeInvalidDimensions();
    }

    /**
     * Target groups fill the x, y and z views, and z is created whenever the groups array has at
     * least one element. Target configs are concatenated from lTargets, rTargets and targets, and
     * each becomes a BIStatisticsTarget.
     */
    private void parseTarget(JSONObject view, JSONObject jo) {
        JSONArray targetsJA = view.optJSONArray("groups_of_targets");
        if (targetsJA != null) {
            if (targetsJA.length() >= 1) {
                JSONArray temp = targetsJA.optJSONArray(0);
                JSONUtils.jsonArrayConcat(this.xTargetsView, temp);
            }
            if (targetsJA.length() >= 1) {
                JSONArray temp = targetsJA.optJSONArray(1);
                JSONUtils.jsonArrayConcat(this.yTargetsView, temp);
            }

            //z轴
            if (targetsJA.length() >= 1) {
                JSONArray temp = targetsJA.optJSONArray(2);
                this.zTargetsView = new JSONArray();
                JSONUtils.jsonArrayConcat(this.zTargetsView, temp);
            }
        }

        List targetsList = new ArrayList();
        JSONArray targetL = jo.optJSONArray("lTargets");
        if (targetL != null) {
            for (int i = 0; i < targetL.length(); i++) {
                targetsList.add(targetL.optJSONObject(i));
            }
        }
        JSONArray targetR = jo.optJSONArray("rTargets");
        if (targetR != null) {
            for (int i = 0; i < targetR.length(); i++) {
                targetsList.add(targetR.optJSONObject(i));
            }
        }

        JSONArray tempTargetsConfig = jo.optJSONArray("targets");
        if (tempTargetsConfig != null) {
            for (int i = 0; i < tempTargetsConfig.length(); i++) {
                targetsList.add(tempTargetsConfig.optJSONObject(i));
            }
        }

        this.targets = new ArrayList<BIStatisticsTarget>();

        for (Object target : targetsList) {
            BIStatisticsTarget statisticsTarget = BIStatisticsTarget.initWithDictionary((JSONObject) target);
            targets.add(statisticsTarget);
        }
    }

    /**
     * Dimension configs from xDimensions, yDimensions and dimensions are appended in that order
     * into one array.
     */
    private void parseConfig(JSONObject jo) {
        dimensions = new JSONArray();
        JSONArray dimensionX = jo.optJSONArray("xDimensions");
        if (dimensionX != null) {
            JSONUtils.jsonArrayConcat(dimensions, dimensionX);
        }
        JSONArray yDimensionsConfig = jo.optJSONArray("yDimensions");
        if (yDimensionsConfig != null) {
            JSONUtils.jsonArrayConcat(dimensions, yDimensionsConfig);
        }
        JSONArray dimensionsConfig = jo.optJSONArray("dimensions");
        if (dimensionsConfig != null) {
            JSONUtils.jsonArrayConcat(dimensions, dimensionsConfig);
        }
        // bind_target may be a single object, which becomes a one-entry array built from
        // name_of_widget and name_of_target. It may also be an array, which is used as is. Any
        // other value leaves bindInfoArray unchanged.
        Object bindTarget = jo.opt("bind_target");
        if (bindTarget != null && bindTarget instanceof JSONObject) {
            bindInfoArray = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                obj.putOpt("widget_name", ((JSONObject) bindTarget).optString("name_of_widget"));
                obj.putOpt("target_name", ((JSONObject) bindTarget).optString("name_of_target"));
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            bindInfoArray.put(obj);
        } else if (bindTarget != null && bindTarget instanceof JSONArray) {
            bindInfoArray = (JSONArray) bindTarget;
        }
        bindCalculateInfoArray = jo.optJSONArray("bind_cal_target");
        drillValueArray = jo.optJSONArray("drill_target");
        selfDrillInfo = jo.optJSONObject("self_drill");
        // Rebuilt with one key, so every later keys().next() call on selfDrillInfo reads the same
        // root dimension of the drill path.
        if (selfDrillInfo != null) {
            Iterator iterator = selfDrillInfo.keys();
            JSONObject tmp = new JSONObject();
            while (iterator.hasNext()) {
                String key = (String) iterator.next();
                try {
                    tmp.putOpt(key, selfDrillInfo.opt(key));
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
                break;
            }
            //只保留一个键的钻取数据
            selfDrillInfo = tmp;
        }
    }

    /**
     * Maps the server type to mobileType: 0→0, 2→3, 3→3 with accelerate set, 4→5, 5→7, 7→8, 9 to
     * 11 unchanged, 12→13. Type 6 is decided from its targets. Any other type, such as 1 or 8,
     * gives -1.
     */
    private void getMobileType() {
        switch (type) {
            case 0:
                mobileType = 0;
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
            case 6:
                mobileType = getMobileAxesChartType();
                break;
            case 5:
                mobileType = 7;
                break;
            //地图组件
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
            default:    //不应该出现
                mobileType = -1;
                break;
        }
    }


    /**
     * Must run after every widget is parsed. For each bind entry and each calculated-bind value,
     * the first widget in allWidgets with that widget_name gets this widget appended to its
     * subWidgets. A parent named several times gets this widget added several times. Calling
     * parseJSON on a parent later replaces its subWidgets list.
     */
    public void initParentWidget(List<BIStatisticsWidget> allWidgets) {
        if (bindInfoArray != null) {
            for (int i = 0; i < bindInfoArray.length(); i++) {
                JSONObject bindInfo = bindInfoArray.optJSONObject(i);
                if (bindInfo == null) {
                    continue;
                }
                String nameOfParentWidget = bindInfo.optString("widget_name");
                if (nameOfParentWidget == null) {
                    continue;
                }
                for (BIStatisticsWidget widget : allWidgets) {
                    if (IFComparatorUtils.equals(widget.name, nameOfParentWidget)) {
                        widget.subWidgets.add(this);
                        break;
                    }
                }
            }
        }

        if (bindCalculateInfoArray != null) {
            for (int i = 0; i < bindCalculateInfoArray.length(); i++) {
                JSONObject calculateLinkObj = bindCalculateInfoArray.optJSONObject(i);
                if (calculateLinkObj == null) {
                    continue;
                }
                JSONArray calculateLinkJSONArray = calculateLinkObj.optJSONArray("value");
                if (calculateLinkJSONArray != null) {
                    for (int j = 0; j < calculateLinkJSONArray.length(); j++) {
                        JSONObject calculateBindTargetObject = calculateLinkJSONArray.optJSONObject(j);
                        String nameOfWidget = calculateBindTargetObject.optString("widget_name");
                        if (nameOfWidget == null) {
                            continue;
                        }
                        for (BIStatisticsWidget widget : allWidgets) {
                            if (IFComparatorUtils.equals(widget.name, nameOfWidget)) {
                                widget.subWidgets.add(this);
                                break;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 将图形的指标显示为服务器使用的形式
     *
     * @return 图形指标服务器使用的形式Array
     */
    private JSONArray parseTargetsToServer() {
        // mobileType 6 copies the configs into a new array. mobileType 1 writes style_of_chart
        // into each target's config object itself, so the BIStatisticsTarget configs change in
        // place. Other types send the collected configs unchanged.
        JSONArray result = null;
        JSONArray targetsConfigJA = new JSONArray();
        for (BIStatisticsTarget target : targets) {
            targetsConfigJA.put(target.config);
        }
        if (this.mobileType == 6) {
            result = new JSONArray();
            for (int i = 0; i < targetsConfigJA.length(); i++) {
                result.put(targetsConfigJA.optJSONObject(i));
            }
        } else if (this.mobileType == 1) {
            result = new JSONArray();
            for (int i = 0; i < targetsConfigJA.length(); i++) {
                JSONObject temp = targetsConfigJA.optJSONObject(i);
                try {
                    temp.put("style_of_chart", this.accelerate ? 1 : 0);
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
                result.put(temp);
            }
        } else {
            result = targetsConfigJA;
        }
        return result;
    }

    /**
     * Charts with a parsed style get the flags written into this.style, so they stay there after
     * the call. Tables and widgets without a style get a fresh object containing only the flags.
     */
    private JSONObject getStyleAfterSet() {
        JSONObject result = isChart() && this.style != null ? this.style : new JSONObject();
        try {
            result.put("isMobile", true);
            result.put("expand", true);
            result.put("freeze", false);
            result.put("realdata", 0);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return result;
    }

    /**
     * Any y target gives 6. Otherwise the style_of_chart values of the x targets are compared.
     * Mixed styles give 6, all 0 or all 1 give 1 (1 also sets accelerate), all 2 give 2, all 3
     * give 4, and no x targets or any other value give -1. Example: styles [1, 1] give 1 with
     * accelerate; [0, 2] give 6.
     */
    private int getMobileAxesChartType() {
        if (this.type != 6) {
            return -1;
        }

        if (this.yTargetsView.length() > 0) {
            return 6;
        } else {
            List<Integer> linesOrHistogram = new ArrayList<Integer>();
            boolean containMore = false;
            for (int i = 0; i < xTargetsView.length(); i++) {
                JSONObject tempTarget = getTargetByName(xTargetsView.optString(i));
                linesOrHistogram.add(tempTarget.optInt("style_of_chart"));
            }
            int temp = -1;
            int tempAxesOnline = -1;
            // tempAxesOnline keeps the first style seen, and the loop stops at the first style
            // that differs from it.
            for (Integer aLinesOrHistogram : linesOrHistogram) {
                temp = aLinesOrHistogram;
                if (tempAxesOnline == -1) {
                    tempAxesOnline = temp;
                } else if (temp != tempAxesOnline) {
                    containMore = true;
                    break;
                }
            }

            if (containMore) {
                return 6;
            } else if (tempAxesOnline == 0 || tempAxesOnline == 1) {
                if (tempAxesOnline == 1) {
                    this.accelerate = true;
                }
                return 1;
            } else if (tempAxesOnline == 2) {
                return 2;
            } else if (tempAxesOnline == 3) {
                return 4;
            } else {
                return -1;
            }
        }
    }

    /**
     * Returns the config of the first target with this name, or null when none matches.
     */
    private JSONObject getTargetByName(String name) {
        JSONObject result = null;
        for (BIStatisticsTarget target : targets) {
            if (IFComparatorUtils.equals(target.name, name)) {
                result = target.config;
                break;
            }
        }
        return result;
    }

    /**
     * Validation must finish before data is requested. Until then the request is postponed by
     * setting needsRefresh, and removeInvalidDimensions calls this method again when it is done.
     */
    private void fetchWidgetData() {
        JSONObject packData = toJSONObject();
        if (packData == null || !initialized) {
            needsRefresh = true;
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // The whole widget config travels as one JSON string, together with the BI session id from
        // IFContextManager.
        params.put("config", packData.toString());
        params.put("sessionID", IFContextManager.bisessionID);
        IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(
                IFContextManager.getBaseServerURL(), "fr_bi", "mobile_widget_setting", params, new Callback<JSONObject>() {
                    // needsRefresh is cleared whatever the response holds. A null response leaves
                    // the view unchanged, an error response goes to the client whole, and
                    // otherwise the html part is loaded. Tables get their page count from
                    // data.page; charts get one page.
                    @Override
                    public void load(JSONObject jo) {
                        needsRefresh = false;
                        data = jo;
                        if (data == null || data.opt("error") != null) {
                            if (data != null) {
                                client.loadData(data);
                            }
                        } else {
                            client.maxPage = isChart() ? 1 : data.optInt("page");
                            client.loadData(data.optJSONObject("html"));
                        }
                        // loadingEnd is posted through the handler rather than called from inside
                        // the callback.
                        Message msg = Message.obtain();
                        msg.what = 0;
                        handler.sendMessage(msg);
                    }

                    // A failure leaves needsRefresh set so a later refresh tries again, and shows
                    // a toast for 1000 ms. loadingEnd is not called on this path.
                    @Override
                    public void loadFail() {
                        needsRefresh = true;
                        String value = getString(IFResourceUtil.getStringId(BIStatisticsWidget.this.getActivity(), "fr_data_loading_failed"));
                        IFUIMessager.toast(BIStatisticsWidget.this.getActivity(), value, 1000);
                    }
                }, getActivity());
    }

    /**
     * Builds a compact description of each non-calculated target: its name, statistics_element (or
     * table_infor when that is absent) and dimension_maps. Validation then starts at dimension 0,
     * target 0, over the whole dimensions array.
     */
    private void removeInvalidDimensions() {
        JSONArray targetDimArray = new JSONArray();
        for (BIStatisticsTarget target : targets) {
            JSONObject targetDim = new JSONObject();
            JSONObject config = target.getConfig();
            try {
                if (config.optInt("type") == TARGET_TYPE_CALCULATE) {
                    continue;
                }
                targetDim.put("name", config.optString("name"));
                if (config.optJSONObject("statistics_element") != null) {
                    targetDim.put("statistics_element", config.optJSONObject("statistics_element"));
                } else {
                    //没有statistics_element时使用table_infor
                    targetDim.put("statistics_element", config.optJSONObject("table_infor"));
                }
                targetDim.put("dimension_maps", config.optJSONArray("dimension_maps"));
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            targetDimArray.put(targetDim);
        }
        removeInvalidDimensions(dimensions, 0, targetDimArray, 0);
    }

    /**
     * Validates every dimension against every target as one chain of asynchronous server calls.
     * (indexOfDims, indexOfTargets) walks the grid target by target. When a dimension is removed,
     * the same indexOfDims then points at the next dimension, and the target index restarts at the
     * one still being checked. Only when all dimensions are done does the widget become
     * initialized. A failed request keeps the dimension and goes on with the next target, so the
     * widget is still initialized and the held data fetch runs.
     */
    private void removeInvalidDimensions(JSONArray dims, final int indexOfDims, JSONArray targets, final int indexOfTargets) {
        // When every dimension is done, the surviving array replaces dimensions and prunes the
        // views. initialized is set only after that, and a fetch that was postponed runs now.
        if (indexOfDims >= dims.length()) {
            updateDimension(dims);
            initialized = true;
            if (needsRefresh)
                fetchWidgetData();
            return;
        }
        // Past the last target, move to the next dimension and start again at target 0. With no
        // targets at all, every dimension passes at once.
        if (indexOfTargets >= targets.length()) {
            removeInvalidDimensions(dims, indexOfDims + 1, targets, 0);
            return;
        }
        JSONObject dimension = dims.optJSONObject(indexOfDims);
        JSONObject targetObj = targets.optJSONObject(indexOfTargets);
        // If the target has no dimension_maps entry for this dimension, the server is asked for
        // unavailable dimensions. A mapped entry marked isReverse is checked for reverse
        // relations, and any other mapped entry has its relations compared.
        JSONObject dimensionInTarget = this.getDimensionInTarget(dimension.optString("name"), targetObj);
        if (dimensionInTarget == null) {
            this.getUnavailableRelationAndCheck(dims, indexOfDims, targets, indexOfTargets);
        } else {
            if (dimensionInTarget.optBoolean("isReverse")) {
                this.checkReverseRelations(dims, indexOfDims, targets, indexOfTargets);
            } else {
                this.getRelations(dims, dimensionInTarget, targets, indexOfDims, indexOfTargets);
            }
        }
    }

    /**
     * 请求服务器获取不可用的维度，并据此校验当前维度
     */
    private void getUnavailableRelationAndCheck(final JSONArray dims, final int indexOfDims, final JSONArray targets, final int indexOfTargets) {
        // Sends the dimension and target configs. If the returned names include this dimension, it
        // is removed and the same indexes are checked again on the shorter array; otherwise the
        // next target is checked.
        final JSONObject dimension = dims.optJSONObject(indexOfDims);
        final JSONObject targetObj = targets.optJSONObject(indexOfTargets);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("dimension", dimension.toString());
        parameters.put("target", targetObj.toString());
        parameters.put("sessionID", IFContextManager.bisessionID);
        IFNetworkHelper.loadJSONArrayAsync(IFContextManager.getBaseServerURL(), "fr_bi_dezi", "get_unavailable_dimension_maps_by_targets_and_dimension", parameters, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                if (jsonArray == null) {
                    return;
                }
                String nameOfDimension = dimension.optString("name");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // 维度不可用时移除该维度后继续校验
                    if (IFComparatorUtils.equals(jsonArray.optString(i), nameOfDimension)) {
                        removeInvalidDimensions(JSONUtils.remove(dims, indexOfDims), indexOfDims, targets, indexOfTargets);
                        return;
                    }
                }
                // The dimension was not reported as unavailable for this target, so the chain
                // moves on to the next target.
                removeInvalidDimensions(dims, indexOfDims, targets, indexOfTargets + 1);
            }

            @Override
            public void loadFail() {
                removeInvalidDimensions(dims, indexOfDims, targets, indexOfTargets + 1);
            }
        });
    }

    /**
     * First asks for relations between the dimension's mapping in the target and the target's
     * statistics_element. One relation accepts the pair. None triggers a second query with the
     * dimension's own statistics_element, where exactly one result keeps the dimension and
     * anything else removes it. With several relations, the dimension is kept only if one matches
     * the mapping's target_relation.
     */
    private void getRelations(final JSONArray dims, JSONObject dimensionInTarget, final JSONArray targets, int indexOfDims, int indexOfTargets) {
        final JSONObject dimension = dims.optJSONObject(indexOfDims);
        final JSONObject targetObject = targets.optJSONObject(indexOfTargets);
        this.getRelations(
                dimensionInTarget, targetObject.optJSONObject("statistics_element"),
                new Callback<JSONArray>() {
                    @Override
                    public void load(JSONArray jsonArray) {
                        if (jsonArray.length() == 1) {
                            // Exactly one relation between the mapping and the target accepts this
                            // pair, so the next target is checked.
                            removeInvalidDimensions(dims, indexOfDims, targets, indexOfTargets + 1);
                        } else if (jsonArray.length() == 0) {
                            getRelations(
                                    dimension.optJSONObject("statistics_element"),
                                    targetObject.optJSONObject("statistics_element"),
                                    new Callback<JSONArray>() {
                                        @Override
                                        public void load(JSONArray jsonArray) {
                                            if (jsonArray.length() == 1) {
                                                removeInvalidDimensions(dims, indexOfDims, targets, indexOfTargets + 1);
                                            } else {
                                                removeInvalidDimensions(JSONUtils.remove(dims, indexOfDims), indexOfDims, targets, indexOfTargets);
                                            }
                                        }

                                        @Override
                                        public void loadFail() {
                                            removeInvalidDimensions(dims, indexOfDims, targets, indexOfTargets + 1);
                                        }
                                    });
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONArray relations = jsonArray.optJSONArray(i);
                                if (isRelationMatch(relations, dimensionInTarget.optJSONArray("target_relation"))) {
                                    removeInvalidDimensions(dims, indexOfDims, targets, indexOfTargets + 1);
                                    return;
                                }
                            }
                            // No returned relation path matched the mapping's target_relation, so
                            // the dimension is removed and the same indexes are checked again.
                            removeInvalidDimensions(JSONUtils.remove(dims, indexOfDims), indexOfDims, targets, indexOfTargets);
                        }

                    }

                    @Override
                    public void loadFail() {
                        removeInvalidDimensions(dims, indexOfDims, targets, indexOfTargets + 1);
                    }
                });
    }

    /**
     * Request helper for both relation queries: the first argument is sent as dimension and the
     * statistics element as target, and the callback receives the array returned from
     * get_relations.
     */
    private void getRelations(JSONObject dimensionInTarget, JSONObject statisticsElement, final Callback<JSONArray> callback) {
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("dimension", dimensionInTarget.toString());
        parameters.put("target", statisticsElement.toString());
        parameters.put("sessionID", IFContextManager.bisessionID);
        IFNetworkHelper.loadJSONArrayAsync(IFContextManager.getBaseServerURL(), "fr_bi_dezi", "get_relations", parameters, callback);
    }

    /**
     * Uses the same decision rules as the unavailable-dimension check, but queries
     * check_reverse_relations with an empty relations list.
     */
    private void checkReverseRelations(final JSONArray dims, final int indexOfDims, final JSONArray targets, final int indexOfTargets) {
        final JSONObject dimension = dims.optJSONObject(indexOfDims);
        final JSONObject targetObj = targets.optJSONObject(indexOfTargets);
        Map<String, String> parameters = new HashMap<String, String>();
        parameters.put("dimension", dimension.toString());
        parameters.put("target", targetObj.toString());
        parameters.put("relations", (new JSONArray()).toString());
        parameters.put("sessionID", IFContextManager.bisessionID);

        IFNetworkHelper.loadJSONArrayAsync(IFContextManager.getBaseServerURL(), "fr_bi_dezi", "check_reverse_relations", parameters, new Callback<JSONArray>() {

            @Override
            public void load(JSONArray jsonArray) {
                if (jsonArray == null) {
                    return;
                }
                String nameOfDimension = dimension.optString("name");
                int length = jsonArray.length();
                for (int i = 0; i < length; i++) {
                    // 返回结果包含该维度时移除该维度后继续校验
                    if (IFComparatorUtils.equals(jsonArray.optString(i), nameOfDimension)) {
                        removeInvalidDimensions(JSONUtils.remove(dims, indexOfDims), indexOfDims, targets, indexOfTargets);
                        return;
                    }
                }
                removeInvalidDimensions(dims, indexOfDims, targets, indexOfTargets + 1);
            }

            @Override
            public void loadFail() {
                removeInvalidDimensions(dims, indexOfDims, targets, indexOfTargets + 1);
            }
        });
    }

    /**
     * Returns the statistics_element of the dimension_maps entry whose nameOfDimension equals
     * name, or null when no entry matches. The target object must contain dimension_maps.
     */
    private JSONObject getDimensionInTarget(String name, JSONObject targetObj) {
        JSONArray dimensionMaps = targetObj.optJSONArray("dimension_maps");
        for (int i = 0; i < dimensionMaps.length(); i++) {
            JSONObject dimensionMap = dimensionMaps.optJSONObject(i);
            String nameOfDimension = dimensionMap.optString("nameOfDimension");
            if (IFComparatorUtils.equals(nameOfDimension, name)) {
                return dimensionMap.optJSONObject("statistics_element");
            }
        }
        return null;
    }

    /**
     * Two relation paths match only when they have the same length and every pair at the same
     * position matches on both primaryKey and foreignKey. Order matters: [A, B] and [B, A] fail
     * unless A and B match each other.
     */
    private boolean isRelationMatch(JSONArray relationA, JSONArray relationB) {
        if (relationA == null || relationB == null) {
            return false;
        }
        if (relationA.length() != relationB.length()) {
            return false;
        }
        boolean matched = true;
        for (int i = 0; i < relationA.length(); i++) {
            JSONObject filedA = relationA.optJSONObject(i);
            JSONObject filedB = relationB.optJSONObject(i);
            matched = matched && this.isRelationFiledMatch(filedA.optJSONObject("primaryKey"), filedB.optJSONObject("primaryKey"))
                    && this.isRelationFiledMatch(filedA.optJSONObject("foreignKey"), filedB.optJSONObject("foreignKey"));
        }
        return matched;
    }

    /**
     * Equal objects match outright. Otherwise connection_name, schema_name, md5_table_name, group
     * and target_relation must all be equal; this second test reads both objects, so neither may
     * be null.
     */
    private boolean isRelationFiledMatch(JSONObject filedA, JSONObject filedB) {
        if (IFComparatorUtils.equals(filedA, filedB)) {
            return true;
        }
        return IFComparatorUtils.equals(filedA.optString("connection_name"), filedB.optString("connection_name")) &&
                IFComparatorUtils.equals(filedA.optString("schema_name"), filedB.optString("schema_name")) &&
                IFComparatorUtils.equals(filedA.optString("md5_table_name"), filedB.optString("md5_table_name")) &&
                IFComparatorUtils.equals(filedA.optString("group"), filedB.optString("group")) &&
                IFComparatorUtils.equals(filedA.optJSONArray("target_relation"), filedB.optJSONArray("target_relation"));
    }

    /**
     * Does nothing when validation left an equal array. Otherwise it stores the new array and
     * prunes both dimension views of names that are no longer present.
     */
    private void updateDimension(JSONArray dims) {
        if (IFComparatorUtils.equals(dimensions, dims)) {
            return;
        }
        this.dimensions = dims;
        this.updateDimensionView(0);
        this.updateDimensionView(1);
    }

    /**
     * Keeps only the view names that equal some dimension's name, then stores the result back into
     * the matching view field.
     */
    private void updateDimensionView(int dimensionViewIndex) {
        if (dimensionViewIndex != 0 && dimensionViewIndex != 1) {
            return;
        }
        JSONArray view = dimensionViewIndex == 0 ? this.xDimensionsView : this.yDimensionsView;
        for (int i = 0; i < view.length(); i++) {
            boolean contains = false;
            for (int j = 0; j < this.dimensions.length(); j++) {
                try {
                    String name = ((JSONObject) this.dimensions.get(j)).optString("name");
                    if (IFComparatorUtils.equals(view.get(i).toString(), name)) {
                        contains = true;
                    }
                } catch (JSONException e) {
                    IFLogger.error(e.getMessage());
                }
            }
            if (!contains) {
                // i is stepped back after a removal so the same position is checked again on the
                // returned array.
                view = JSONUtils.remove(view, i);
                i--;
            }
        }
        if (dimensionViewIndex == 0) {
            this.xDimensionsView = view;
        } else {
            this.yDimensionsView = view;
        }
    }

    /**
     * The progress bar sits at the client's top right with 10-pixel top and right margins.
     */
    public void loadingStart() {
        if (bar == null) {
            bar = new ProgressBar(getActivity());
        }
        if (bar.getParent() == null) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
            layoutParams.setMargins(0, 10, 10, 0);
            client.addView(bar, layoutParams);
        }
    }

    /**
     * Removes the bar and then redraws the drill-up button and filter info. It is called from the
     * fetch handler and from refresh's early exits.
     */
    public void loadingEnd() {
        if (bar != null) {
            client.removeView(bar);
        }
        checkSelfDrillDrawer();
    }

    /**
     * Shows the drill-up button at the bottom left while the widget's own drill path has steps,
     * and removes it otherwise. Filter info gathers the widget_value arrays of every drill step,
     * then the link filters in drillValueArray. A link filter's widget_value may be an array or an
     * object holding a value array. The info view is shown only when the result is not empty.
     */
    private void checkSelfDrillDrawer() {
        JSONArray dataArray = new JSONArray();
        int selfDrillCount = 0;
        if (selfDrillInfo != null && selfDrillInfo.keys().hasNext()) {
            String widgetDigKey = selfDrillInfo.keys().next().toString();
            JSONArray widgetDigArray = selfDrillInfo.optJSONArray(widgetDigKey);
            selfDrillCount = widgetDigArray.length();
            for (int i = 0; i < widgetDigArray.length(); i++) {
                JSONObject itemObject = widgetDigArray.optJSONObject(i);
                JSONUtils.jsonArrayConcat(dataArray, itemObject.optJSONArray("widget_value"));
            }
        }
        if (selfDrillCount > 0) {
            if (levelUpButton == null) {
                this.initButton();
            } else {
                client.removeView(levelUpButton);
            }
            // The button is a 50 dp square converted to pixels, so its size matches across screen
            // densities.
            int butDiamter = FineBIUtils.convertDip2Px(50f);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(butDiamter, butDiamter);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            client.addView(levelUpButton, layoutParams);
        } else if (levelUpButton != null) {
            client.removeView(levelUpButton);
        }
        if (drillValueArray != null && drillValueArray.length() > 0) {
            for (int i = 0; i < drillValueArray.length(); i++) {
                JSONObject value = drillValueArray.optJSONObject(i);
                Object obj = value.opt("widget_value");
                JSONArray currentFilter = obj instanceof JSONArray ?
                        (JSONArray) obj : ((JSONObject) obj).optJSONArray("value");
                JSONUtils.jsonArrayConcat(dataArray, currentFilter);
            }
        }
        if (dataArray.length() > 0) {
            client.showFilterInforView(dataArray);
        }
    }

    /**
     * Creates the round drill-up button; a click undoes one drill step through selfDrillBack.
     */
    private void initButton() {
        levelUpButton = new Button(getActivity());
        levelUpButton.setTextSize(10);
        levelUpButton.setAlpha(0.9f);
        String value = getActivity().getString(IFResourceUtil.getStringId(getActivity(), "fr_upward"));
        levelUpButton.setText(value);
        levelUpButton.setBackgroundDrawable(IFResourceUtil.getDrawableById(getActivity(), "circle"));
        levelUpButton.setTextColor(Color.WHITE);
        levelUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selfDrillBack();
            }
        });
    }

    /**
     * Types 2, 3 and 4 choose the x, y or z target view. Another type, an index past the view's
     * end, or a name with no matching target returns null.
     */
    public BIStatisticsTarget getTargetAtViewIndex(int index, int type) {
        JSONArray view = null;
        if (type == 2) {
            view = this.xTargetsView;
        } else if (type == 3) {
            view = this.yTargetsView;
        } else if (type == 4) {
            view = this.zTargetsView;
        }
        if (view == null || view.length() <= index) {
            return null;
        }
        String targetName = view.optString(index);
        BIStatisticsTarget result = null;
        for (BIStatisticsTarget target : this.targets) {
            if (IFComparatorUtils.equals(targetName, target.name)) {
                result = target;
                break;
            }
        }
        return result;
    }

    /**
     * Each candidate is added with its position as both item id and order; onContextItemSelected
     * uses getOrder to read the chosen name back. The delegate's reset runs before this widget
     * sets its own flag.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        int title = IFResourceUtil.getStringId(this.getActivity(), "fr_select_sub_dimension");
        menu.setHeaderTitle(getString(title));
        widgetDelegate.resetWidgetContextMenuState();
        showContextMenu = true;
        for (int i = 0; ; i++) {
            if (tmpDigDimensionArray == null || i >= tmpDigDimensionArray.length()) {
                break;
            }
            menu.add(0, i, i, tmpDigDimensionArray.optString(i));
        }
    }

    /**
     * Returns false when this widget did not open the menu, so the selection is left to other
     * handlers.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        if (!showContextMenu) {
            return false;
        }
        showContextMenu = false;
        if (tmpDigObjectArray != null && tmpDigDimensionArray != null) {
            JSONObject currentObj = tmpDigObjectArray.optJSONObject(tmpDigObjectArray.length() - 1);
            //触发钻取时表的维度名字
            String nameOfDig = currentObj.keys().next().toString();

            String nameOfVariable = tmpDigDimensionArray.optString(item.getOrder());

            // In whichever view holds the clicked dimension, x being checked first, that dimension
            // is replaced at its position by the chosen one.
            if (JSONUtils.jsonArrayIndexOf(xDimensionsView, nameOfDig) >= 0) {
                int position = JSONUtils.jsonArrayIndexOf(xDimensionsView, nameOfDig);
                xDimensionsView = JSONUtils.replaceFromJSONArray(xDimensionsView, nameOfVariable, position);
            } else {
                int position = JSONUtils.jsonArrayIndexOf(yDimensionsView, nameOfDig);
                yDimensionsView = JSONUtils.replaceFromJSONArray(yDimensionsView, nameOfVariable, position);
            }

            // The drill step is recorded in selfDrillInfo before the refresh, so the request sends
            // it as self_drill.
            bindSelfDrillValue(tmpDigObjectArray, nameOfDig, nameOfVariable);
            // The clicked drill object's value under the dimension name is used as the new map
            // name. When it differs, the old name is stored in mapsFrom so selfDrillBack can
            // return to it.
            String tmpNameOfMap = currentObj.optString(nameOfDig);
            if (!IFComparatorUtils.equals(nameOfMap, tmpNameOfMap)) {
                mapsFrom.put(tmpNameOfMap, nameOfMap);
                this.nameOfMap = tmpNameOfMap;
            }
            reset(true);
            this.refresh();

            return true;
        } else {
            // With no prepared candidates the temporary state is cleared and the item is not
            // consumed.
            tmpDigObjectArray = null;
            tmpDigDimensionArray = null;
            return false;
        }
    }

    /**
     * Undoes the last drill step and puts back the previous step's target_name, or the root key
     * when no step remains. Example: with root province and steps [city, district], going back
     * replaces district with city in the view.
     */
    private void selfDrillBack() {
        Iterator iterator = selfDrillInfo.keys();
        if (!iterator.hasNext()) {
            return;
        }
        String key = iterator.next().toString();
        JSONArray paths = selfDrillInfo.optJSONArray(key);
        JSONObject last = paths.optJSONObject(paths.length() - 1);
        if (last == null) {
            return;
        }
        String nameOfDropBackDimension = last.optString("target_name");
        // The last step object is removed from the path, and the shortened array is stored under
        // the same key.
        JSONArray nextArray = JSONUtils.removeFromJSONArray(paths, paths.opt(paths.length() - 1));
        try {
            selfDrillInfo.put(key, nextArray);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        String nameOfResultDimension = nextArray.length() == 0 ? key : nextArray.optJSONObject(nextArray.length() - 1).optString("target_name");

        if (JSONUtils.jsonArrayIndexOf(xDimensionsView, nameOfDropBackDimension) >= 0) {
            int position = JSONUtils.jsonArrayIndexOf(xDimensionsView, nameOfDropBackDimension);
            xDimensionsView = JSONUtils.replaceFromJSONArray(xDimensionsView, nameOfResultDimension, position);
        } else {
            int position = JSONUtils.jsonArrayIndexOf(yDimensionsView, nameOfDropBackDimension);
            yDimensionsView = JSONUtils.replaceFromJSONArray(yDimensionsView, nameOfResultDimension, position);
        }

        // The map name goes back one level only when a previous name was recorded for the current
        // one.
        String mapTemp = mapsFrom.get(nameOfMap);
        if (IFStringUtils.isNotEmpty(mapTemp)) {
            nameOfMap = mapTemp;
        }

        reset(true);
        this.refresh();
    }

    /**
     * Adds a step {target_name, widget_name, widget_value} to the single-key drill path. With no
     * path, or when drilling from the root key, a fresh one-step path starts under widgetDrillKey.
     * Drilling from a step's target appends to the path, and drilling from any other dimension
     * replaces it. Example: with root province and steps [city], drilling from city to district
     * appends; drilling from province restarts with [district].
     */
    private JSONArray bindSelfDrillValue(JSONArray widgetValue, String widgetDrillKey, String widgetDrillResultName) {
        if (this.selfDrillInfo == null) {
            this.selfDrillInfo = new JSONObject();
        }
        Iterator iterator = this.selfDrillInfo.keys();
        JSONArray widgetDrillArray = null;
        try {
            // The iterator's first key decides the case here, so the path key is read again below
            // with a fresh keys().next().
            if (!iterator.hasNext() || IFComparatorUtils.equals(iterator.next(), widgetDrillKey)) {
                widgetDrillArray = new JSONArray();
                JSONObject targetObject = new JSONObject();
                targetObject.put("target_name", widgetDrillResultName);
                targetObject.put("widget_name", name);
                targetObject.put("widget_value", widgetValue);
                widgetDrillArray.put(targetObject);
                this.selfDrillInfo.put(widgetDrillKey, widgetDrillArray);
                return widgetDrillArray;
            }
            String currentWidgetDigKey = this.selfDrillInfo.keys().next().toString();
            JSONArray widgetDigArray = this.selfDrillInfo.optJSONArray(currentWidgetDigKey);
            boolean hasCurrentDimension = false;

            for (int i = 0; i < widgetDigArray.length(); i++) {
                JSONObject widgetDigObject = widgetDigArray.optJSONObject(i);
                String currentDimensionDig = widgetDigObject.optString("target_name");
                if (IFComparatorUtils.equals(currentDimensionDig, widgetDrillKey)) {
                    hasCurrentDimension = true;
                    break;
                }
            }
            if (hasCurrentDimension) {
                widgetDrillArray = this.selfDrillInfo.optJSONArray(currentWidgetDigKey);
                JSONObject targetObject = new JSONObject();
                targetObject.put("target_name", widgetDrillResultName);
                targetObject.put("widget_name", name);
                targetObject.put("widget_value", widgetValue);
                widgetDrillArray.put(targetObject);
                return widgetDrillArray;
            } else {
                this.selfDrillInfo = new JSONObject();
                widgetDrillArray = new JSONArray();
                JSONObject targetObject = new JSONObject();
                targetObject.put("target_name", widgetDrillResultName);
                targetObject.put("widget_name", name);
                targetObject.put("widget_value", widgetValue);
                widgetDrillArray.put(targetObject);
                this.selfDrillInfo.put(widgetDrillKey, widgetDrillArray);
                return widgetDrillArray;
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return widgetDrillArray;
    }

    /**
     * Forwarded only once the client view exists; before that the call does nothing.
     */
    public void setOnScrolling(boolean onScrolling) {
        if (client != null)
            client.setOnScrolling(onScrolling);
    }

    /**
     * Lets callers set or clear the guard that onContextItemSelected checks before it handles a
     * selection.
     */
    public void setShowContextMenu(boolean showContextMenu) {
        this.showContextMenu = showContextMenu;
    }

}
