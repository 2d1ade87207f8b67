/*
 * Drives a multi-choice drop-down parameter widget built on CoreCheckboxEditor. The config sets
 * the paging, dedup, custom-data and choose-all flags, the delimiter, and the symbols that wrap
 * the submitted value. The initial value string is split into selectedItem, and a copy is kept as
 * the reset target. Options load in pages through getData, in full through getAllData, or as
 * search results through getFilteredData. They travel over the widget-named path or the
 * cell-addressed fill-in path, chosen by inWrite, which setSubmitNetworkPara turns on.
 * getRealValue wraps the editor's joined value either as a bracketed array or between startSymbol
 * and endSymbol.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.parameter.data.IFParaDataList;
import com.fr.android.parameter.ui.uitools.IFParaTitle;
import com.fr.android.parameter.ui.widget.core.CoreCheckboxEditor;
import com.fr.android.parameter.utils.IFParaDataLoader;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.parameter.utils.ItemClickListener;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 下拉复选框控件
 */
public class IFParaDropDownCheckbox extends IFParaBaseEditor {
    private CoreCheckboxEditor editor;
    /**
     * Selected entries, seeded by splitting the config value and extended by doSaveValue; this
     * list is handed to the editor with the first page.
     */
    private ArrayList<String> selectedItem;
    /**
     * A separate copy of the initial selection, so entries added later by doSaveValue do not
     * change what reset restores.
     */
    private ArrayList<String> defaultValue;
    private String delimiter;
    private boolean noRepeat;
    private boolean firstLoad;

    /**
     * 是否处于填报模式
     */
    private boolean inWrite;

    private boolean customData;
    private boolean chooseAll;
    private boolean returnArray;

    /**
     * Text placed before and after the submitted value unless returnArray is set; both are empty
     * strings when the config lacks them.
     */
    private String startSymbol, endSymbol;

    /**
     * 分页加载的起始位置
     */
    private int startIndex;
    /**
     * 每次加载的条数上限
     */
    private int limitIndex;
    private String host;

    public IFParaDropDownCheckbox(Context context, org.mozilla.javascript.Context rhino, Scriptable scope, JSONObject jsonObject, String viewId, IFParaEditListener editListener) {
        super(context, rhino, scope, jsonObject, viewId, editListener);
        // Relies on createRenderer having assigned editor during the super call; the field has no
        // initializer, so that assignment is kept.
        this.editor.setEditListener(this.listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context rhino, JSONObject jsonObject){
        initParameter(context, jsonObject);
        if (editor == null) {
            editor = new CoreCheckboxEditor(context, this, customData, false, chooseAll);
            editor.setReturnArray(returnArray);
        }
        return editor;
    }

    private void initParameter(Context context, JSONObject jsonObject) {
        firstLoad = true;
        this.type = jsonObject.optString("type");
        this.noRepeat = jsonObject.optBoolean("norepeat");
        // Choose-all defaults to on, while the other boolean flags default to false.
        this.chooseAll = jsonObject.optBoolean("chooseAll", true);
        this.returnArray = jsonObject.optBoolean("returnArray");
        this.startSymbol = jsonObject.optString("startSymbol");
        this.endSymbol = jsonObject.optString("endSymbol");
        this.customData = jsonObject.optBoolean("customData");
        this.widgetName = jsonObject.optString("widgetName");

        this.startIndex = jsonObject.optInt("startIndex");
        // Paging window starts at 0 and requests 500 rows at a time unless the config says
        // otherwise.
        this.limitIndex = jsonObject.optInt("limitIndex", 500);
        this.delimiter = getDelimiter(jsonObject);

        this.selectedItem = new ArrayList<String>();
        // 分隔符按字面值切分，而非正则
        String[] array = readValueFromOption(jsonObject).split(Pattern.quote(this.delimiter));
        this.selectedItem.addAll(Arrays.asList(array));
        this.defaultValue = new ArrayList<String>(this.selectedItem);

        inWrite = false;
    }

    @Override
    public void getAllData(JSONArray dsArray) {
        IFParaDataList paraDataList = listTrans(dsArray, noRepeat);
        // The full list carries the custom-data flag, true as its second flag, and the widget
        // delimiter for joining several choices.
        paraDataList.setParams(customData, true);
        paraDataList.setDelimiter(delimiter);
        editor.setData(paraDataList, selectedItem);
    }

    @Override
    public void getFilteredData(JSONArray dsArray) {
        IFParaDataList paraDataList = listTrans(dsArray, noRepeat);
        editor.filterData(paraDataList);
    }

    @Override
    public void getData(JSONArray dsArray) {
        IFParaDataList paraDataList = listTrans(dsArray, noRepeat);
        paraDataList.setParams(customData, true);
        paraDataList.setDelimiter(delimiter);
        // The first page replaces the contents, preselects selectedItem and caches this page's raw
        // array; later pages are appended.
        if (firstLoad) {
            saveWidgetData2DB(dsArray);
            editor.setData(paraDataList, selectedItem);
            firstLoad = false;
        } else {
            editor.appendData(paraDataList);
        }
        // Moves the cursor past the rows received; a 500-row page loaded from 0 makes the next
        // request start at 500.
        startIndex += paraDataList.getSize();
        editor.refreshList();
    }

    @Override
    public void setValue(String value) {
        super.setValue(value);
    }

    @Override
    public String getValue() {
        return editor.getValue();
    }

    @Override
    public String getRealValue() {
        // With returnArray set, the joined value is wrapped as "[...]" and the symbols are
        // ignored. Otherwise, with startSymbol "(" and endSymbol ")", an editor value X becomes
        // "(X)".
        if (returnArray) {
            return "["+editor.getRealValue()+"]";
        }
        return this.startSymbol + editor.getRealValue() + this.endSymbol;
    }

    @Override
    public void getFocus() {
        if (editor != null) {
            editor.getFocus();
        }
    }

    @Override
    public void reset() {
        this.editor.setSelectedItem(this.defaultValue);
    }

    @Override
    public void clean() {
        // Passes a null selection rather than an empty list; reset passes the default copy
        // instead.
        this.editor.setSelectedItem(null);
    }

    @Override
    public void doLoadData() {
        // Fill-in mode addresses options by cell (col, row, index) and otherwise by widgetName.
        // Both paths send the dependent parameters and the paging window.
        if (inWrite) {
            IFParaDataLoader.loadSubmitData(getContext(), host, sessionID, getDepPara(), startIndex, limitIndex, col, row, index, this);
        } else {
            IFParaDataLoader.loadData(getContext(), widgetName, startIndex, limitIndex, host, sessionID, getDepPara(), this);
        }
    }

    @Override
    public void doSearchData(String s) {
        if (inWrite) {
            IFParaDataLoader.loadSubmitFilterData(widgetName, this.host, this.sessionID, s, getDepPara(), col, row, index, this);
        } else {
            IFParaDataLoader.loadFilterData(this.widgetName, s, this.host, this.sessionID, getDepPara(), this);
        }
    }

    @Override
    public void doSaveValue(String selectValue) {
        // Appends rather than replaces, so repeated saves accumulate entries, duplicates included;
        // nothing in this class clears the list.
        this.selectedItem.add(selectValue);
    }

    @Override
    public void setTitleBar(IFParaTitle layout) {
        this.editor.setTitleBar(layout);
    }

    @Override
    public void setNetworkPara(String host, String sessionID) {
        this.host = host;
        this.sessionID = sessionID;
        doLoadData();
    }

    @Override
    public void setSubmitNetworkPara(String host, String sessionID,  int col, int row, int index) {
        this.host = host;
        this.sessionID = sessionID;
        this.col = col;
        this.row = row;
        this.index = index;

        /**
         * 填报传进来index
         */
        inWrite = true;
        // Offline or from a temporary page, the cached options for this entry and cell feed
        // getData as a first page. A bad JSON string is logged, and the cache database is still
        // closed.
        if (IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
            IFCacheManager cacheManager = new IFCacheManager(getContext());
            String data = cacheManager.getWidgetData(getContext(), entryInfoID, col, row, index);
            try {
                this.getData(new JSONArray(data));
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            cacheManager.closeDB();
        } else {
            doLoadData();
        }
    }

    @Override
    public void setItemClickedListener(ItemClickListener itemClickListener) {
        // The listener is ignored while the editor has not been built yet.
        if (editor != null) {
            editor.setItemClickListener(itemClickListener);
        }
    }
}
