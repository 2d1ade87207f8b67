/*
 * Shows a drop-down parameter backed by a CoreComboBoxEditor, whose options arrive in pages from a
 * server or from the local widget cache. createRenderer reads the widget settings from the JSON
 * and builds the editor. setNetworkPara or setSubmitNetworkPara then store the connection details
 * and start doLoadData, and inWrite picks the submit-form or plain loader. The loader's results
 * come back through getData, getAllData or getFilteredData, and each page moves startIndex
 * forward. selectedItem holds the value last passed to doSaveValue and is what getText reports.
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

public class IFParaDropDownComboBox extends IFParaBaseEditor {
    /**
     * None of these fields has an initializer; one would run after the superclass constructor
     * returns and replace anything set during it.
     */
    private String defaultValue;
    private CoreComboBoxEditor editor;
    private String selectedItem;
    private int startIndex;
    private boolean noRepeat;
    private boolean customData;

    private int limitIndex;

    private boolean firstLoad;

    private boolean inWrite;

    private String host;
    public IFParaDropDownComboBox(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject jo, String entryInfoID, IFParaEditListener listener) {
        super(context, cx, scope, jo, entryInfoID, listener);
        // The editor must already exist when super returns, because the listener is attached to it
        // straight away.
        editor.setEditListener(this.listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context cx, JSONObject jo) {
        initParameter(context, jo);
        // An existing editor is reused, but initParameter still re-reads every setting from the
        // JSON each time.
        if (editor == null) {
            editor = new CoreComboBoxEditor(context, this, customData, false);
        }

        return editor;
    }

    private void initParameter(Context context, JSONObject jo) {
        firstLoad = true;
        type = jo.optString("type");
        noRepeat = jo.optBoolean("norepeat");
        customData = jo.optBoolean("customData");
        widgetName = jo.optString("widgetName");
        startIndex = jo.optInt("startIndex");
        // Pages default to 500 rows when "limitIndex" is absent, and optInt makes startIndex 0
        // when "startIndex" is absent.
        limitIndex = jo.optInt("limitIndex", 500);


        selectedItem = readValueFromOption(jo);
        // defaultValue keeps the initial selection so reset can restore it later.
        defaultValue = selectedItem;
        inWrite = false;
    }

    @Override
    public void getAllData(JSONArray data) {
        // Replaces the whole option list, removing repeats according to noRepeat, and reselects
        // selectedItem.
        IFParaDataList list = listTrans(data, noRepeat);
        list.setParams(customData, false);
        editor.setData(list, selectedItem);
    }

    @Override
    public void getFilteredData(JSONArray data) {
        // Search results are never de-duplicated and skip setParams, and they go to filterData
        // rather than replacing the list.
        IFParaDataList list = listTrans(data, false);
        editor.filterData(list);
    }

    @Override
    public void getData(JSONArray data) {
        IFParaDataList list = listTrans(data, noRepeat);
        list.setParams(customData, false);
        // Only the first page is saved to the database and replaces the list; later pages are
        // appended.
        if (firstLoad) {
            saveWidgetData2DB(data);
            editor.setData(list, selectedItem);
            firstLoad = false;
        } else {
            editor.appendData(list);
        }
        // For example, a first page of 500 rows moves startIndex from 0 to 500, so the next
        // doLoadData asks for rows from 500 on.
        startIndex += list.getSize();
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
    public void setText(String key) {
        editor.setSelectedItem(key);
    }

    @Override
    public void setValue(String value) {
        editor.setSelectedItem(value);
    }


    @Override
    public String getText() {
        // Returns the stored selectedItem, not the editor's current text.
        return selectedItem;
    }

    @Override
    public void reset() {
        editor.setSelectedItem(defaultValue);
    }

    @Override
    public void clean() {
        editor.setSelectedItem("");
    }

    @Override
    public void doLoadData() {
        if (inWrite) {
            // Submit mode identifies the widget by its cell position (col, row, index); plain mode
            // uses widgetName.
            IFParaDataLoader.loadSubmitData(getContext(), host, sessionID, getDepPara(), startIndex, limitIndex, this.col, this.row, this.index, this);
        } else {
            IFParaDataLoader.loadData(getContext(), widgetName, startIndex, limitIndex, host, sessionID, getDepPara(), this);
        }
    }

    @Override
    public void doSearchData(String filterKey) {
        if (inWrite) {
            IFParaDataLoader.loadSubmitFilterData(widgetName, host, sessionID, filterKey, getDepPara(), col, row, index, this);
        } else {
            IFParaDataLoader.loadFilterData(widgetName, filterKey, host, sessionID, getDepPara(), this);
        }

    }

    @Override
    public void setNetworkPara(String host, String sessionID) {
        this.host = host;
        this.sessionID = sessionID;
        // Setting the connection starts a load at once.
        doLoadData();
    }

    @Override
    public void setSubmitNetworkPara(String host, String sessionID, int col, int row, int index) {
        this.host = host;
        this.sessionID = sessionID;
        this.col = col;
        this.row = row;
        this.index = index;
        inWrite = true;
        // Offline or from a temp page, the cached JSON for this entry and cell is fed to getData
        // as a first page. A parse error is only logged, and the database is closed after the
        // attempt either way.
        if (IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
            IFCacheManager cacheManager = new IFCacheManager(getContext());
            String data = cacheManager.getWidgetData(getContext(), entryInfoID,  col, row, index);
            JSONArray array;
            try {
                array = new JSONArray(data);
                getData(array);
            }  catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            cacheManager.closeDB();
        } else {
            doLoadData();
        }

    }

    @Override
    public void doSaveValue(String value) {
        // Only records the value; it does not change the editor.
        this.selectedItem = value;
    }

    @Override
    public void setTitleBar(IFParaTitle title) {
        editor.setTitleBar(title);
    }

    @Override
    public void setChooseListener(ChooseListener listener) {
        super.setChooseListener(listener);
        // A null listener is not forwarded to the editor.
        if (chooseListener != null) {
            editor.setChooseListener(chooseListener);
        }
    }
}
