/*
 * Multi-select checkbox parameter editor whose options arrive in pages through IFParaDataLoader
 * and are shown by CoreCheckboxEditor. The starting selection is the option value split by the
 * delimiter, and a copy is kept as defaultValue for reset. setNetworkPara loads from the ordinary
 * endpoints. setSubmitNetworkPara switches to write mode, which uses the submit endpoints, or the
 * cached array when offline or coming from a temp page. The first page received is cached and
 * replaces the list with the selection applied; later pages are appended, and startIndex moves
 * forward by each page's size.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFParaCheckboxGroup extends IFParaBaseEditor {

    private ArrayList<String> selectedItem;

    private CoreCheckboxEditor editor;

    // 初始默认值
    private ArrayList<String> defaultValue;

    private boolean chooseAll, returnArray, noRepeat;
    private String startSymbol, endSymbol;
    /**
     * Paging: startIndex is the offset of the next request, and limitIndex is the page size, 500
     * unless the options give another.
     */
    private int startIndex, limitIndex;
    private String delimiter;

    /**
     * True until the first page arrives; decides between setData with the saved selection and
     * appendData.
     */
    private boolean firstLoad;

    /**
     * Set by setSubmitNetworkPara; switches loading and searching to the submit endpoints.
     */
    private boolean inWrite;

    private String host;

    public IFParaCheckboxGroup(Context context, org.mozilla.javascript.Context cx, Scriptable scope, JSONObject options, String widgetID, IFParaEditListener listener) {
        super(context, cx, scope, options, widgetID, listener);
        editor.setEditListener(listener);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context cx, JSONObject options) {
        initParameter(context, options);
        if (editor == null) {
            editor = new CoreCheckboxEditor(context, this, false, true, chooseAll);
            editor.setReturnArray(returnArray);
        }
        return editor;
    }

    private void initParameter(Context context, JSONObject options) {
        firstLoad = true;
        type = options.optString("type");
        noRepeat = options.optBoolean("norepeat");
        chooseAll = options.optBoolean("chooseAll");
        returnArray = options.optBoolean("returnArray");
        startSymbol = options.optString("startSymbol");
        endSymbol = options.optString("endSymbol");
        this.widgetName = options.optString("widgetName");

        startIndex = (options.optInt("startIndex"));
        limitIndex = (options.optInt("limitIndex", 500));

        delimiter = getDelimiter(options);

        selectedItem = new ArrayList<String>();
        // Value "a,b" with delimiter "," gives [a, b]. An empty value gives a single empty string,
        // since String.split returns [""] for it.
        String[] values = readValueFromOption(options).split(delimiter);
        selectedItem.addAll(Arrays.asList(values));
        // Separate copy, so values added to selectedItem later through doSaveValue do not change
        // what reset restores.
        defaultValue = new ArrayList<String>(selectedItem);

        this.inWrite = false;
    }

    @Override
    public void getAllData(JSONArray array) {
        IFParaDataList dataList = listTrans(array, noRepeat);
        dataList.setParams(false, true);
        dataList.setDelimiter(delimiter);
        editor.setData(dataList, selectedItem);
    }

    @Override
    public void getFilteredData(JSONArray array) {
        IFParaDataList dataList = listTrans(array, noRepeat);
        editor.filterData(dataList);
    }

    @Override
    public void getData(JSONArray array) {
        IFParaDataList dataList = listTrans(array, noRepeat);
        dataList.setParams(false, true);
        dataList.setDelimiter(delimiter);
        if (firstLoad) {
            // Only the first page is cached; this is the array the offline path in
            // setSubmitNetworkPara reads back.
            saveWidgetData2DB(array);
            editor.setData(dataList, selectedItem);
            firstLoad = false;
        } else {
            editor.appendData(dataList);
        }
        // Advance the offset so the next doLoadData asks for the following page: starting at 0
        // with a 500-item page, the next request starts at 500.
        startIndex += dataList.getSize();
        editor.refreshList();
    }

    public void setValue(String value) {
        super.setValue(value);
    }

    public String getValue() {
        return editor.getValue();
    }


    /**
     * With returnArray the editor's value is wrapped in square brackets; otherwise it is wrapped
     * in startSymbol and endSymbol, so "a,b" with single quotes as symbols becomes "'a,b'".
     */
    @Override
    public String getRealValue() {
        if (returnArray) {
            return "[" + editor.getRealValue() + "]";
        }
        return startSymbol + editor.getRealValue() + endSymbol;
    }

    @Override
    public void getFocus() {
        if (editor != null) {
            editor.getFocus();
        }
    }

    @Override
    public void reset() {
        editor.setSelectedItem(defaultValue);
    }

    @Override
    public void clean() {
        editor.setSelectedItem(null);
    }

    @Override
    public void doLoadData() {
        if (inWrite) {
            IFParaDataLoader.loadSubmitData(this.getContext(), host, sessionID, getDepPara(), startIndex, limitIndex, col, row, index, this);
        } else {
            IFParaDataLoader.loadData(this.getContext(), widgetName, startIndex, limitIndex, host, sessionID, this.getDepPara(), this);
        }
    }

    @Override
    public void doSearchData(String text) {
        if (inWrite) {
            IFParaDataLoader.loadSubmitFilterData(widgetName, host, sessionID, text, getDepPara(), col, row, index, this);
        } else {
            IFParaDataLoader.loadFilterData(widgetName, text, host, sessionID, getDepPara(), this);
        }
    }

    @Override
    public void doSaveValue(String v) {
        selectedItem.add(v);
    }

    public void setTitleBar(IFParaTitle titleBar) {
        editor.setTitleBar(titleBar);
    }

    /**
     * Loads at once, so the renderer must already be built. inWrite is left as it is, so a widget
     * already in write mode keeps using the submit endpoints.
     */
    @Override
    public void setNetworkPara(String host, String sessionID) {
        this.host = host;
        this.sessionID = sessionID;
        // 这个函数里面重新设置了,获取数据的必要参数
        doLoadData();
    }

    public void setSubmitNetworkPara(String host, String sessionID, int col, int row, int index) {
        this.host = host;
        this.sessionID = sessionID;
        this.col = col;
        this.row = row;
        this.index = index;

        inWrite = true;

        // When offline or coming from a temp page, the cached array for the same key is fed to
        // getData as if it had been loaded. If it fails to parse, the error is logged and getData
        // is not called.
        if (IFAppConfig.isOffLine || IFContextManager.isFromTempPage()) {
            IFCacheManager cm = new IFCacheManager(getContext());
            String widgetData = cm.getWidgetData(getContext(), entryInfoID, col, row, index);
            try {
                getData(new JSONArray(widgetData));
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            cm.closeDB();
        } else {
            doLoadData();
        }
    }

    public void setItemClickedListener(ItemClickListener listener) {
        if (editor != null) {
            editor.setItemClickListener(listener);
        }
    }
}
