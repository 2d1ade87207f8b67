/*
 * Base class for parameter editor widgets: it turns a widget's option JSON into a starting value
 * string, converts server JSON arrays into display lists, tree nodes or comma-joined tree paths,
 * and caches a widget's loaded data in the local database. Most editing and loading hooks are
 * empty defaults that subclasses override, and getText, getValue and getRealValue return null
 * here. The cache key is entryInfoID together with col, row and index, so these must hold their
 * final values before saveWidgetData2DB runs, or the stored row will not match later reads.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;

import com.fr.android.cache.IFCacheManager;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.data.IFParaDataHandler;
import com.fr.android.parameter.data.IFParaDataList;
import com.fr.android.parameter.data.IFParaDataUnit;
import com.fr.android.parameter.data.IFParaTreeNode;
import com.fr.android.parameter.ui.uitools.IFParaTitle;
import com.fr.android.parameter.utils.ChooseListener;
import com.fr.android.parameter.utils.IFParaEditListener;
import com.fr.android.parameter.utils.ItemClickListener;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.IFWidget;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public abstract class IFParaBaseEditor extends IFWidget implements IFParaDataHandler {

    protected IFParaEditListener listener;
    protected ChooseListener chooseListener;
    protected String type;
    /**
     * Position of the widget among submit cells; with entryInfoID these form the key of the cached
     * widget data.
     */
    protected int index;
    protected int row;
    protected int col;
    protected String reportlet;

    public IFParaBaseEditor(Context context, org.mozilla.javascript.Context jsContext, Scriptable scope, JSONObject options, String widgetID, IFParaEditListener listener) {
        super(context, jsContext, scope, options, widgetID);
        this.listener = listener;
    }

    public String getType() {
        return type;
    }

    public abstract void getFocus();

    public void setItemClickedListener(ItemClickListener listener) {
    }

    ;

    /**
     * Takes the value from controlAttr when that object exists and from the top level otherwise,
     * and passes it through handleDataBinding. Unless returnArray is set, it then removes the
     * startSymbol and endSymbol around it: startSymbol "[", endSymbol "]" and value "[a,b]" give
     * "a,b". A value that does not both start and end with the symbols is returned as is.
     */
    public String readValueFromOption(JSONObject json) {
        String res;
        JSONObject controlAttr = json.optJSONObject("controlAttr");
        if (controlAttr == null) {
            res = handleDataBinding(json.optString("value"));
        } else {
            res = handleDataBinding(controlAttr.optString("value"));
        }
        String start = json.optString("startSymbol"), end = json.optString("endSymbol");
        int slength = IFStringUtils.getLength(start), elength = IFStringUtils.getLength(end);
        // Skipping values shorter than the two symbols together keeps both substring calls in
        // range.
        if (IFStringUtils.getLength(res) >= (slength + elength)) {
            if (json.optBoolean("returnArray")) {
                //do nothing
            } else {
                // strip the start and end symbols when they enclose the value
                if (res.substring(0, slength).equals(start) && res.substring(res.length() - elength).equals(end)) {
                    res = res.substring(slength, res.length() - elength);
                }
            }
        }
        return res;
    }

    /**
     * With returnFullPath the value is a JSON array of tree nodes, flattened to each leaf's path
     * followed by ";": [{"value":"A","childs":[{"value":"B"},{"value":"C"}]}] becomes "A,B;A,C;".
     * If the value does not parse, the error is logged and the raw value is returned, because res
     * is only cleared after parsing succeeds.
     */
    public String readValueFromOption4BI(JSONObject json) {
        String res = json.optString("value");
        if (json.optBoolean("returnFullPath")) {
            try {
                JSONArray array = new JSONArray(res);
                List<String> paths = traceTreeNode4JSONArray(array);
                res = "";
                for (String s : paths) {
                    res += s + ";";
                }
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
        }
        return res;
    }

    /**
     * Depth-first walk that returns one entry per leaf: the keys from the top node down to that
     * leaf, joined by commas. A node with no "childs" array counts as a leaf, and a null array
     * gives an empty list.
     */
    public List<String> traceTreeNode4JSONArray(JSONArray array) {
        List<String> result = new ArrayList<String>();
        int len = array == null ? 0 : array.length();

        for (int i = 0; i < len; i++) {
            JSONObject next = array.optJSONObject(i);
            List<String> childAll = traceTreeNode4JSONArray(next.optJSONArray("childs"));
            String key = next.optString("value");
            if (!childAll.isEmpty()) {
                int len4Child = childAll.size();
                for (int j = 0; j < len4Child; j++) {
                    // Prefix each child path with this node's key, so a node A over leaf B yields
                    // "A,B".
                    childAll.set(j, key + "," + childAll.get(j));
                }
            } else {
                childAll = new ArrayList<String>();
                childAll.add(key);
            }
            result.addAll(childAll);
        }
        return result;
    }

    // recursively collect the full path of every leaf key
    public List<String> traceTreeNode(JSONObject widget) {
        // Same path building as the array version, but the keys of nested objects are the node
        // names. A key whose value is not an object is treated as a leaf.
        Iterator<?> keys = widget.keys();
        List<String> result = new ArrayList<String>();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            JSONObject next = widget.optJSONObject(key);
            List<String> childAll = next == null ? new ArrayList<String>() : traceTreeNode(next);
            if (!childAll.isEmpty()) {
                int len4Child = childAll.size();
                for (int i = 0; i < len4Child; i++) {
                    // Each key prefixes the paths found below it, so {"A":{"B":1}} yields "A,B"
                    // while {"A":1} yields "A".
                    childAll.set(i, key + "," + childAll.get(i));
                }
            } else {
                childAll = new ArrayList<String>();
                childAll.add(key);
            }
            result.addAll(childAll);
        }
        return result;
    }

    public String getDelimiter(JSONObject json) {
        // Falls back to a comma when the option has no delimiter.
        return json.optString("delimiter", ",");
    }

    /**
     * Builds text/value units in array order. With noRepeat, a unit is skipped when the list's
     * contains check already finds it, so the first occurrence wins.
     */
    public IFParaDataList listTrans(JSONArray array, boolean noRepeat) {
        IFParaDataList res = new IFParaDataList();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.optJSONObject(i);
                IFParaDataUnit unit = new IFParaDataUnit(j.optString("text"), j.optString("value"));
                if (noRepeat && res.contains(unit)) {
                    continue;
                }
                res.addUnit(unit);
            }
        }
        return res;
    }

    /**
     * dataTrans and valueTrans read the same array, so the text at position i matches the value at
     * position i.
     */
    public ArrayList<String> dataTrans(JSONArray array) {
        ArrayList<String> res = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.optJSONObject(i);
                res.add(j.optString("text"));
            }
        }
        return res;
    }

    public ArrayList<String> valueTrans(JSONArray array) {
        ArrayList<String> res = new ArrayList<String>();
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject j = array.optJSONObject(i);
                res.add(j.optString("value"));
            }
        }
        return res;
    }

    /**
     * Appends every element of array to list in order; does nothing if either is null.
     */
    public void add2List(ArrayList<String> list, ArrayList<String> array) {
        if (array != null && list != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.get(i));
            }
        }
    }

    public IFParaTreeNode initNode(JSONArray array, int i) {
        JSONObject o = array.optJSONObject(i);
        return initNode(o);
    }

    public IFParaTreeNode initNode4BI(JSONArray array, int i) {
        JSONObject o = array.optJSONObject(i);
        return initNode4BI(o);
    }

    /**
     * A node is a leaf unless hasChildren is true, so a missing flag also makes a leaf; each node
     * starts collapsed.
     */
    public IFParaTreeNode initNode(JSONObject json) {
        String id = json.optString("id"), text = json.optString("text"), value = json.optString("value");
        boolean leaf = !(json.optBoolean("hasChildren"));
        IFParaTreeNode node = new IFParaTreeNode(id, text, value);
        node.setLeaf(leaf);
        node.setExpanded(false);
        return node;
    }

    /**
     * BI nodes use name as both text and value and are leaves unless isParent is true. They also
     * carry the checked and half-checked states from the JSON.
     */
    public IFParaTreeNode initNode4BI(JSONObject json) {
        String id = json.optString("id");
        String name = json.optString("name");
        boolean isLeaf = !(json.optBoolean("isParent"));
        boolean halfCheck = json.optBoolean("halfCheck");
        boolean check = json.optBoolean("checked");
        IFParaTreeNode node = new IFParaTreeNode(id, name, name, check, halfCheck);
        node.setLeaf(isLeaf);
        node.setExpanded(false);
        return node;
    }

    public void clean() {
    }

    @Override
    public boolean useMobileSize() {
        return false;
    }

    @Override
    public String getText() {
        return null;
    }

    @Override
    public void setText(String text) {
    }

    @Override
    public void setValue(String value) {
    }

    @Override
    public String getValue() {
        return null;
    }

    public void setDefaultValue(String value) {
    }

    public void hideKeyboard() {
    }

    public void setDepMap(Map<String, String> depMap) {
        this.depMap = depMap;
    }

    /**
     * Serialises the dependency map as a JSON object string; IFParaCheckboxGroup passes this
     * string to IFParaDataLoader on every load and search.
     */
    public String getDepPara() {
        JSONObject js = new JSONObject(depMap);
        return js.toString();
    }

    public void reset() {
    }

    public void setTitleBar(IFParaTitle titleBar) {
    }

    public void setChooseListener(ChooseListener chooseListener) {
        this.chooseListener = chooseListener;
    }

    public void setSubmitNetworkPara(String host, String sessionID, int col, int row, int index) {
    }

    /**
     * entryInfoID is part of the cache key used by saveWidgetData2DB, so set it before any data is
     * saved.
     */
    public void setSubmitReportlet(String reportlet, int entryInfoID) {
        this.reportlet = reportlet;
        this.entryInfoID = entryInfoID;
    }

    public void setNoWatermark() {
    }

    public boolean validate(String waterMark) {
        return true;
    }

    /**
     * Insert-or-update: reads the stored data for this widget's key, inserts the array's JSON text
     * if nothing is stored yet and updates it otherwise, then closes the database.
     */
    protected void saveWidgetData2DB(JSONArray array) {
        IFCacheManager cm = new IFCacheManager(getContext());
        String widgetData = cm.getWidgetData(getContext(), entryInfoID, col, row, index);
        if (IFStringUtils.isEmpty(widgetData)) {
            cm.insertWidgetData(getContext(), entryInfoID, col, row, index, array.toString());
        } else {
            cm.updateWidgetData(getContext(), entryInfoID, col, row, index, array.toString());
        }
        cm.closeDB();
    }


    /**
     * These data callbacks and load hooks do nothing by default; IFParaCheckboxGroup overrides the
     * ones it uses and passes itself to IFParaDataLoader.
     */
    public void getAllData(JSONArray array) {
    }

    public void getFilteredData(JSONArray array) {
    }

    public void getData(JSONArray array) {
    }

    public void doLoadRoot() {
    }

    ;

    public void doLoadData() {
    }

    ;

    public void doLoadAllChild2Leaf(IFParaTreeNode node) {
    }

    ;

    public void doLoadNode(IFParaTreeNode node) {
    }

    ;

    public void doSearchData(String text) {
    }

    public void doSearchNode(String text) {
    }

    public void doSaveValue(String v) {
    }

    public void doRefreshSelectedNode() {
    }

    public void exitSearch() {
    }

    public String getRealValue() {
        return null;
    }

    public void setNetworkPara(String host, String sessionID) {
    }

}
