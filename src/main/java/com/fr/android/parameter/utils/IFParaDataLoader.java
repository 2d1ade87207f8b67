/*
 * Builds request parameters for parameter widgets and sends each one as an asynchronous
 * widget/getdata request through IFNetworkHelper. Every map carries sessionID, dependence and
 * reload set to "true". Other keys pick the widget by widgetname, by a location JSON string of
 * reportIndex, column and row, or by both. Methods that take a Context use the wait-dialog
 * request. The editor-based methods route the JSONArray reply to one editor method and call
 * nothing on failure, while the Callback-based methods at the end pass both the reply and any
 * failure straight to the caller.
 */
package com.fr.android.parameter.utils;

import android.content.Context;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.parameter.ui.widget.IFParaTreeCombobox;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFParaDataLoader {
    /**
     * 加载所有数据
     * @param widgetName 参数控件名
     * @param url 网络请求地址
     * @param sessionID session ID
     * @param dependentWidgets 存在依赖关系的控件
     * @param editor 回调
     */
    public static void loadAllData(String widgetName, String url, String sessionID, String dependentWidgets, final IFParaBaseEditor editor) {
        // Sends no filter or paging keys, only the widget, its dependencies and the session.
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("widgetname", widgetName);
        map.put("dependence", dependentWidgets);
        map.put("reload", "true");
        // loadFail is empty, so on failure the editor gets no call and keeps its current state.
        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                editor.getAllData(jsonArray);
            }

            @Override
            public void loadFail() {

            }
        });
    }

    /**
     * 按过滤条件加载数据
     * @param widgetName 参数控件名
     * @param filter 过滤条件
     * @param url 网络请求地址
     * @param sessionID sessionID
     * @param dependentWidgets 存在依赖关系的控件
     * @param editor 回调
     */
    public static void loadFilterData(String widgetName, String filter, String url, String sessionID, String dependentWidgets, final IFParaBaseEditor editor) {
        // Same request as loadAllData plus the filter key; the reply goes to getFilteredData
        // instead of getAllData.
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("widgetname", widgetName);
        map.put("filter", filter);
        map.put("dependence", dependentWidgets);
        map.put("reload", "true");
        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                editor.getFilteredData(jsonArray);
            }

            @Override
            public void loadFail() {

            }
        });
    }

    /**
     * Filter request for a widget inside a written report: both widgetname and a location built
     * from reportIndex, column and row are sent, and the reply goes to editor.getFilteredData.
     */
    public static void loadSubmitFilterData(String widgetName, String url, String sessionID, String filter, String dependentWidgets,
                                            int column, int row, int reportIndex, final IFParaBaseEditor editor) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("filter", filter);
        map.put("widgetname", widgetName);
        map.put("dependence", dependentWidgets);
        map.put("reload", "true");
        // Serialized with toString into the location value; reportIndex 0, column 2 and row 5 give
        // an object with those three numeric keys.
        JSONObject obj = new JSONObject();
        try {
            obj.put("reportIndex", reportIndex);
            obj.put("column", column);
            obj.put("row", row);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        map.put("location", obj.toString());
        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                editor.getFilteredData(jsonArray);
            }

            @Override
            public void loadFail() {

            }
        });
    }

    /**
     * 分页请求数据
     * @param context 上下文
     * @param widgetName 参数控件名
     * @param startIndex 开始索引
     * @param limitIndex 结束索引
     * @param url 请求URL
     * @param sessionID sessionID
     * @param dependentWidgets 存在依赖关系的控件
     * @param editor 回调
     */
    public static void loadData(Context context, String widgetName, int startIndex, int limitIndex, String url, String sessionID, String dependentWidgets,
                                       final IFParaBaseEditor editor) {
        // Page request: startIndex and limitIndex are sent as decimal strings, so 0 and 20 become
        // "0" and "20", and a wait dialog is shown on context while it loads.
        Map<String, String> map = new HashMap<>();
        map.put("widgetname", widgetName);
        map.put("dependence", dependentWidgets);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("limitIndex", String.valueOf(limitIndex));
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        IFNetworkHelper.loadJSONArrayAsyncWithWaitDialog(url, "widget", "getdata", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                editor.getData(jsonArray);
            }

            @Override
            public void loadFail() {

            }
        }, context);
    }

    /**
     * Paged request for a cell of a written report: location takes the place of widgetname, and
     * the reply goes to editor.getData as in loadData.
     */
    public static void loadSubmitData(Context context, String url, String sessionID, String dependentWidgets, int startIndex, int limitIndex, int column, int row,
                                      int reportIndex, final IFParaBaseEditor editor) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("limitIndex", String.valueOf(limitIndex));
        map.put("dependence", dependentWidgets);
        map.put("reload", "true");
        JSONObject obj = new JSONObject();
        try {
            obj.put("reportIndex", reportIndex);
            obj.put("column", column);
            obj.put("row", row);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        map.put("location", obj.toString());
        IFNetworkHelper.loadJSONArrayAsyncWithWaitDialog(url, "widget", "getdata", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                editor.getData(jsonArray);
            }

            @Override
            public void loadFail() {

            }
        }, context);
    }

    /**
     * Requests a tree widget's data without id, filter or paging keys and passes the reply to
     * editor.autoGetNode.
     */
    public static void autoLoadNode(Context context, String widgetName, String url, String sessionID, String dependentWidgets,
                                                    final IFParaTreeCombobox editor) {
        Map<String, String> map = new HashMap<>();
        map.put("widgetname", widgetName);
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        map.put("dependence", dependentWidgets);
        IFNetworkHelper.loadJSONArrayAsyncWithWaitDialog(url, "widget", "getdata", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                editor.autoGetNode(jsonArray);
            }

            @Override
            public void loadFail() {

            }
        }, context);
    }

    /**
     * Like autoLoadNode, but the widget is identified by location instead of widgetname.
     */
    public static void autoLoadSubmitNode(Context context, int column, int row, int reportIndex, String url, String sessionID,
                                          String dependentWidgets, final IFParaTreeCombobox editor) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        map.put("dependence", dependentWidgets);
        JSONObject obj = new JSONObject();
        try {
            obj.put("reportIndex", reportIndex);
            obj.put("column", column);
            obj.put("row", row);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        map.put("location", obj.toString());
        IFNetworkHelper.loadJSONArrayAsyncWithWaitDialog(url, "widget", "getdata", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                editor.autoGetNode(jsonArray);
            }

            @Override
            public void loadFail() {

            }
        }, context);
    }

    public static void loadNode(Context context, String widgetName, int startIndex, int limitIndex, final String filter, final String id,
                                                 final String value, String dependentWidgets, boolean flag, final boolean root,
                                                 final boolean recursion, String url, String sessionID, final IFParaTreeCombobox editor) {
        Map<String, String> map = new HashMap<>();
        map.put("widgetname", widgetName);
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        map.put("dependence", dependentWidgets);
        // id and value are sent only for a non-root request without a filter, so a root load or a
        // search never carries them.
        if (!root && IFStringUtils.isEmpty(filter)) {
            map.put("id", id);
            map.put("value", value);
        }
        // Paging keys go only with a non-empty filter; in any other case startIndex and limitIndex
        // are not sent.
        if (IFStringUtils.isNotEmpty(filter)) {
            map.put("startIndex", String.valueOf(startIndex));
            map.put("limitIndex", String.valueOf(limitIndex));
            map.put("filter", filter);
        }
        IFNetworkHelper.loadJSONArrayAsyncWithWaitDialog(url, "widget", "getdata", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                // Routing order matters: recursion overrides every other flag and passes value on
                // to getChildAsync; otherwise root goes to getRootNode, and a non-root reply goes
                // to getNode, or to getSearchResult when filter was non-empty. For example, root
                // false with filter "ab" sends filter, startIndex and limitIndex and ends in
                // getSearchResult.
                if (recursion) {
                    editor.getChildAsync(jsonArray, value);
                    return;
                }
                if (root) {
                    editor.getRootNode(jsonArray);
                } else {
                    if (IFStringUtils.isEmpty(filter)) {
                        editor.getNode(jsonArray);
                    } else {
                        editor.getSearchResult(jsonArray);
                    }
                }
            }

            @Override
            public void loadFail() {

            }
        }, context);
    }

    /**
     * Same key rules and reply routing as loadNode, with location in place of widgetname.
     */
    public static void loadSubmitNode(Context context, int startIndex, int limitIndex, final String filter, final String id,
                                                       final String value, String dependentWidgets, int column, int row, int reportIndex, final boolean root,
                                                       final boolean recursion, String url, String sessionID, final IFParaTreeCombobox editor) {
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        map.put("dependence", dependentWidgets);
        JSONObject obj = new JSONObject();
        try {
            obj.put("reportIndex", reportIndex);
            obj.put("column", column);
            obj.put("row", row);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        map.put("location", obj.toString());
        // As in loadNode, id and value go only with a non-root, unfiltered request, and paging
        // keys only with a filter.
        if (!root && IFStringUtils.isEmpty(filter)) {
            map.put("id", id);
            map.put("value", value);
        }
        if (IFStringUtils.isNotEmpty(filter)) {
            map.put("startIndex", String.valueOf(startIndex));
            map.put("limitIndex", String.valueOf(limitIndex));
            map.put("filter", filter);
        }
        IFNetworkHelper.loadJSONArrayAsyncWithWaitDialog(url, "widget", "getdata", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                if (recursion) {
                    editor.getChildAsync(jsonArray, value);
                    return;
                }
                if (root) {
                    editor.getRootNode(jsonArray);
                } else {
                    if (IFStringUtils.isEmpty(filter)) {
                        editor.getNode(jsonArray);
                    } else {
                        editor.getSearchResult(jsonArray);
                    }
                }
            }

            @Override
            public void loadFail() {

            }
        }, context);
    }

    /**
     * 分页请求数据
     * @param widgetName 参数控件名
     * @param startIndex 开始索引
     * @param limitIndex 结束索引
     * @param url 请求URL
     * @param sessionID sessionID
     * @param dependentWidgets 存在依赖关系的控件
     * @param callback 回调
     */
    public static void loadData(String widgetName, int startIndex, int limitIndex, String url, String sessionID, String dependentWidgets,
                                       final Callback<JSONArray> callback) {
        // Same map as the editor-based loadData, but there is no wait dialog, and the caller's
        // callback receives both the reply and any failure.
        Map<String, String> map = new HashMap<>();
        map.put("widgetname", widgetName);
        map.put("dependence", dependentWidgets);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("limitIndex", String.valueOf(limitIndex));
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, callback);
    }

    public static void loadData4Write(String url, String sessionID, String dependentWidgets, int startIndex, int limitIndex, int column, int row,
                                      int reportIndex,final Callback<JSONArray> callback) {
        // Callback form of loadSubmitData, without a wait dialog.
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("startIndex", String.valueOf(startIndex));
        map.put("limitIndex", String.valueOf(limitIndex));
        map.put("dependence", dependentWidgets);
        map.put("reload", "true");
        JSONObject obj = new JSONObject();
        try {
            obj.put("reportIndex", reportIndex);
            obj.put("column", column);
            obj.put("row", row);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        map.put("location", obj.toString());
        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, callback);
    }

    public static void searchData(String widgetName, String filter, String url, String sessionID, String dependentWidgets,
                                                   final Callback<JSONArray> callback) {
        // Callback form of loadFilterData.
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("widgetname", widgetName);
        map.put("filter", filter);
        map.put("dependence", dependentWidgets);
        map.put("reload", "true");
        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, callback);
    }

    public static void searchData4Write(String widgetName, String url, String sessionID, String filter, String dependentWidgets,
                                        int column, int row, int reportIndex, final Callback<JSONArray> callback) {
        // Callback form of loadSubmitFilterData, sending both widgetname and location.
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("filter", filter);
        map.put("widgetname", widgetName);
        map.put("dependence", dependentWidgets);
        map.put("reload", "true");
        JSONObject obj = new JSONObject();
        try {
            obj.put("reportIndex", reportIndex);
            obj.put("column", column);
            obj.put("row", row);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        map.put("location", obj.toString());

        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, callback);
    }

    public static void autoLoadNode(String widgetName, String url, String sessionID, String dependentWidgets, final Callback<JSONArray> callback) {
        // Callback form of autoLoadNode, without a wait dialog.
        Map<String, String> map = new HashMap<>();
        map.put("widgetname", widgetName);
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        map.put("dependence", dependentWidgets);
        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, callback);
    }

    public static void autoLoadNode4Write(String url, String sessionID,
                                          String dependentWidgets, int column, int row, int reportIndex, final Callback<JSONArray> callback) {
        // Callback form of autoLoadSubmitNode, identifying the widget only by location.
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        map.put("dependence", dependentWidgets);
        JSONObject obj = new JSONObject();
        try {
            obj.put("reportIndex", reportIndex);
            obj.put("column", column);
            obj.put("row", row);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        map.put("location", obj.toString());

        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, callback);
    }

    public static void loadNode(String widgetName, int startIndex, int limitIndex, final String filter, final String id, final String value,
                                       String dependentWidgets, final boolean root, String url, String sessionID, final Callback<JSONArray> callback) {
        // Builds the same map as the editor-based loadNode; because the callback gets the raw
        // reply, the caller must tell root, child and search replies apart itself.
        Map<String, String> map = new HashMap<>();
        map.put("widgetname", widgetName);
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        map.put("dependence", dependentWidgets);
        if (!root && IFStringUtils.isEmpty(filter)) {
            map.put("id", id);
            map.put("value", value);
        }
        if (IFStringUtils.isNotEmpty(filter)) {
            map.put("startIndex", String.valueOf(startIndex));
            map.put("limitIndex", String.valueOf(limitIndex));
            map.put("filter", filter);
        }

        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, callback);
    }

    public static void loadNode4Write(int startIndex, int limitIndex, final String filter,
                                      final String id, final String value, String dependentWidgets, int column, int row, int reportIndex,
                                      final boolean root, String url, String sessionID, final Callback<JSONArray> callback) {
        // Callback form of loadSubmitNode, with the same rules for id, value, paging and filter
        // keys.
        Map<String, String> map = new HashMap<>();
        map.put("sessionID", sessionID);
        map.put("reload", "true");
        map.put("dependence", dependentWidgets);
        JSONObject obj = new JSONObject();
        try {
            obj.put("reportIndex", reportIndex);
            obj.put("column", column);
            obj.put("row", row);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        map.put("location", obj.toString());
        if (!root && IFStringUtils.isEmpty(filter)) {
            map.put("id", id);
            map.put("value", value);
        }
        if (IFStringUtils.isNotEmpty(filter)) {
            map.put("startIndex", String.valueOf(startIndex));
            map.put("limitIndex", String.valueOf(limitIndex));
            map.put("filter", filter);
        }

        IFNetworkHelper.loadJSONArrayAsync(url, "widget", "getdata", map, callback);
    }
}
