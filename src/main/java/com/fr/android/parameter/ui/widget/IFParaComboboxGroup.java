/*
 * Drives a single-choice drop-down parameter widget. The JSON config is read into paging, dedup
 * and default-selection fields, and a CoreComboBoxEditor is built as the view. Option data arrives
 * in three ways: in pages through getData, where the first page replaces the list and is cached
 * and later pages append; in full through getAllData; or as search results through
 * getFilteredData. setNetworkPara or setSubmitNetworkPara supplies host and session, and inWrite
 * picks between the widget-named request path and the cell-addressed fill-in path. Selection
 * changes come back through doSaveValue into selectedItem, which getText reports.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.view.View;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.cache.IFCacheManager;
import com.fr.android.parameter.data.IFParaDataList;
import com.fr.android.parameter.ui.uitools.IFParaTitle;
import com.fr.android.parameter.ui.widget.core.CoreComboBoxEditor;
import com.fr.android.parameter.utils.ChooseListener;
import com.fr.android.parameter.utils.IFParaDataLoader;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

/**
 * 下拉单选
 */
public class IFParaComboboxGroup extends IFParaBaseEditor {
    private CoreComboBoxEditor editor;
    /**
     * Last value stored by doSaveValue, seeded from the config; getText returns this field, not
     * the editor's current selection, so setText or setValue alone leave it unchanged.
     */
    private String selectedItem;
    /**
     * Initial selection captured once in initParameter, so reset can restore it after the user has
     * picked something else.
     */
    private String defaultValue;
    private String host;

    private boolean noRepeat;
    /**
     * True until getData handles its first page; it decides whether a page replaces the editor's
     * list or extends it.
     */
    private boolean firstLoad;

    /**
     * 是否处于填报模式
     */
    private boolean inWrite;

    /**
     * 分页加载的起始位置
     */
    private int startIndex;
    /**
     * 每次加载的条数上限
     */
    private int limitIndex;

    public IFParaComboboxGroup(Context context, org.mozilla.javascript.Context rhino, Scriptable scope, JSONObject jsonObject, String viewId, IFParaEditListener editListener) {
        super(context, rhino, scope, jsonObject, viewId, editListener);
        // The subclass fields carry no initializers, so an editor assigned during the super call
        // is kept; this line needs editor to be non-null by now.
        this.editor.setEditListener(this.listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context rhino, JSONObject jsonObject) {
        initParameter(context, jsonObject);
        // The guard keeps a single editor if createRenderer runs again, while initParameter still
        // re-reads the config and sets firstLoad back to true.
        if (editor == null) {
            editor = new CoreComboBoxEditor(context, this, false, true);
        }
        return editor;
    }

    private void initParameter(Context context, JSONObject jsonObject) {
        firstLoad = true;
        this.type = jsonObject.optString("type");
        this.noRepeat = jsonObject.optBoolean("norepeat");
        this.widgetName = jsonObject.optString("widgetName");

        this.startIndex = jsonObject.optInt("startIndex");
        // Page size defaults to 500 when the config lacks limitIndex, and startIndex defaults to
        // 0, so the first request covers items 0 to 499.
        this.limitIndex = jsonObject.optInt("limitIndex", 500);

        this.selectedItem = readValueFromOption(jsonObject);
        this.defaultValue = this.selectedItem;

        inWrite = false;
    }

    @Override
    public void getAllData(JSONArray dsArray) {
        IFParaDataList paraDataList = listTrans(dsArray, noRepeat);
        // Full data set for a single-valued selection: no delimiter is used and both list flags
        // are off.
        paraDataList.setParams(false, false);
        paraDataList.setDelimiter("");
        editor.setData(paraDataList, selectedItem);
    }

    @Override
    public void getFilteredData(JSONArray dsArray) {
        IFParaDataList paraDataList = listTrans(dsArray, noRepeat);
        // Search results go straight to the editor's filter, without the flags or delimiter the
        // full and paged lists receive.
        editor.filterData(paraDataList);
    }

    @Override
    public void getData(JSONArray dsArray) {
        IFParaDataList paraDataList = listTrans(dsArray, noRepeat);
        paraDataList.setParams(false, false);
        paraDataList.setDelimiter("");
        // The first page replaces the editor's contents, preselects selectedItem and caches only
        // this page's raw array.
        if (firstLoad) {
            saveWidgetData2DB(dsArray);
            editor.setData(paraDataList, selectedItem);
            firstLoad = false;
        } else {
            editor.appendData(paraDataList);
        }
        // Moves the paging cursor past the rows actually received, so the next doLoadData asks for
        // the following page; from 0, a 500-row page gives 500 and a short 120-row page gives 120.
        startIndex += paraDataList.getSize();
        editor.refreshList();
    }

    public JSONObject load() {
        return new JSONObject();
    }

    @Override
    public String getValue() {
        return editor.getValue();
    }

    @Override
    public String getRealValue() {
        return editor.getRealValue();
    }

    @Override
    public void getFocus() {
        if (editor != null) {
            editor.getFocus();
        }
    }

    @Override
    public void setText(String text) {
        this.editor.setSelectedItem(text);
    }

    @Override
    public void setValue(String value) {
        this.editor.setSelectedItem(value);
    }

    @Override
    public String getText() {
        return this.selectedItem;
    }

    @Override
    public void reset() {
        // Restores the selection read from the config, not the last value saved by doSaveValue.
        this.editor.setSelectedItem(defaultValue);
    }

    @Override
    public void clean() {
        this.editor.setSelectedItem("");
    }

    @Override
    public void doLoadData() {
        // In fill-in mode, options are addressed by cell position (col, row, index) instead of
        // widgetName. Both paths send the dependent parameters and the current paging window.
        if (inWrite) {
            IFParaDataLoader.loadSubmitData(getContext(), host, sessionID, getDepPara(), startIndex, limitIndex, col, row, index, this);
        } else {
            IFParaDataLoader.loadData(getContext(), widgetName, startIndex, limitIndex, host, sessionID, getDepPara(), this);
        }
    }

    @Override
    public void doSearchData(String s) {
        if (inWrite) {
            // Search takes the same split, cell-addressed in fill-in mode and widget-named
            // otherwise, and always passes the typed text s and the dependent parameters.
            IFParaDataLoader.loadSubmitFilterData(widgetName, this.host, this.sessionID, s, getDepPara(), col, row, index, this);
        } else {
            IFParaDataLoader.loadFilterData(this.widgetName, s, this.host, this.sessionID, getDepPara(), this);
        }
    }

    @Override
    public void setNetworkPara(String host, String sessionID) {
        this.host = host;
        this.sessionID = sessionID;
        // Requests the first page as soon as the connection details are known.
        doLoadData();
    }

    @Override
    public void setSubmitNetworkPara(String host, String sessionID, int col, int row, int index) {
        this.host = host;
        this.sessionID = sessionID;

        this.col = col;
        this.row = row;
        this.index = index;

        /**
         * 填报传进来index
         */
        inWrite = true;
        // Offline or from a temporary page, the options are read from the local cache for this
        // entry and cell and go through getData as if they were a first page. A JSON parse failure
        // is only logged, and the cache database is closed afterwards either way.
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
    public void doSaveValue(String selectValue) {
        /**下拉单选保存控件选中的值 */
        this.selectedItem = selectValue;
    }

    @Override
    public void setTitleBar(IFParaTitle layout) {
        this.editor.setTitleBar(layout);
    }

    @Override
    public void setChooseListener(ChooseListener chooseListener) {
        super.setChooseListener(chooseListener);
        // super keeps the listener in this.chooseListener; it is forwarded to the editor only when
        // non-null.
        if (this.chooseListener != null) {
            this.editor.setChooseListener(this.chooseListener);
        }
    }
}
