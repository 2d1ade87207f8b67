/*
 * Links locally stored offline report data with the server. It reads the rows saved for the
 * current URL and user, merges rows that share an "entryid" into one object each, deletes stored
 * rows, and sends import, verify and submit requests to the current URL. Each database method
 * opens its own IFCacheManager and closes it before returning. The request methods only build
 * parameter maps and pass them, with two fixed action names, to IFNetworkHelper, which answers
 * through the given callback.
 */
package com.fr.android.app.offline.data;

import android.content.Context;

import com.fr.android.cache.IFCacheManager;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 缓存数据辅助类
 * <p/>索引要到10之后生效才能获取session
 */
public class IFTempStorageDataHelper {
    /**
     * The first "}" must sit beyond this index for getJSONStr to return anything.
     */
    private static final int MIN_INDEX_RIGHT = 10;

    /**
     * Cuts the text from the first "{" to the first "}" and reads its "sessionID". For the
     * condition id=1&opt={"sessionID":"s1"}, "{" is at 9 and "}" is at 26, so the cut parses and
     * "s1" is returned. If the cut is empty or not valid JSON, the parse error is logged and the
     * cut text itself is returned, which is "" when nothing was found.
     */
    public static String getSessionFromString(String condition) {
        String json = getJSONStr(condition);
        JSONObject jo = null;
        try {
            jo = new JSONObject(json);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        // optString gives "" when the key is absent; the raw cut text is returned only when
        // parsing failed.
        return jo != null ? jo.optString("sessionID") : json;
    }

    private static String getJSONStr(String condition) {
        int iFirst = condition.indexOf("{");
        int iSecond = condition.indexOf("}");
        // Returns "" when there is no "{" or when the first "}" is at index 10 or lower; the cut
        // keeps both braces.
        return iFirst >= 0 && iSecond > MIN_INDEX_RIGHT ? condition.substring(iFirst, iSecond + 1) : "";
    }

    /**
     * Reads the raw stored strings for the current URL and user, closes the database, then merges
     * them by entryid through constructData; an empty or missing result gives an empty array.
     */
    public static JSONArray getData(Context context) {
        final IFCacheManager db = new IFCacheManager(context);
        final List<String> datas = db.getTempStorageInfo(context, IFContextManager.getCurrentUrl(),
                IFContextManager.getCurrentUser());
        db.closeDB();
        return constructData(datas);
    }

    public static void doGetOfflineWriteSession(String session, final Callback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("isWriteOfflinePage", "true");
        params.put("id", session);
        IFNetworkHelper.loadTextString(IFContextManager.getCurrentUrl(), "fs_main", "entry_report", params, callback);
    }

    public static void doImportData(String session, JSONObject data, final Callback<String> callback) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("sessionID", session);
        params.put("cutPage", "false");
        params.put("dataClip", data.optString("dataClip"));
        IFNetworkHelper.loadTextString(IFContextManager.getCurrentUrl(), "fr_off_write", "write_offline_import",
                params, callback);
    }

    public static void doVerifyData(Map<String, String> params, final Callback<JSONArray> callback) {
        IFNetworkHelper.loadJSONArrayAsync(IFContextManager.getCurrentUrl(), "fr_write", "write_verify", params,
                callback);
    }

    public static void doSubmitData(Map<String, String> params, final Callback<JSONArray> callback) {
        IFNetworkHelper.loadJSONArrayAsync(IFContextManager.getCurrentUrl(), "fr_write", "submit_w_report", params,
                callback);
    }

    public static void cleanTempStorageData(Context context) {
        final IFCacheManager db = new IFCacheManager(context);
        // Passes empty strings for the entry id and the title, whereas removeTempStorageData names
        // both.
        db.deleteTempStorage(context, IFContextManager.getCurrentUrl(), IFContextManager.getCurrentUser(), "", "");
        db.closeDB();
    }

    /**
     * Each string is one merged entry as built by constructData; its "entryid" and the "title" of
     * its first data row select the stored record to delete.
     */
    public static void removeTempStorageData(Context context, List<String> sessions) {
        if (sessions == null) {
            return;
        }
        JSONObject obj = null;
        JSONObject jo = null;
        JSONArray ja = null;
        final IFCacheManager db = new IFCacheManager(context);
        for (String ss : sessions) {
            try {
                obj = new JSONObject(ss);
                ja = obj.optJSONArray("data");
                if (ja == null || ja.length() <= 0) {
                    // Entries without data rows have no title to match, so they are skipped.
                    continue;
                }

                jo = ja.optJSONObject(0);
                db.deleteTempStorage(context, IFContextManager.getCurrentUrl(), IFContextManager.getCurrentUser(),
                        obj.optString("entryid"), jo.optString("title"));
            } catch (JSONException e) {
                // A malformed string is logged and the loop goes on; the database is closed only
                // after all strings are handled.
                IFLogger.error(e.getMessage());
            }
        }
        db.closeDB();
    }

    /**
     * Strings that fail to parse are logged and skipped. The result order follows add2Objects,
     * which moves each merged entry to the end.
     */
    private static JSONArray constructData(List<String> datas) {
        if (datas == null || datas.isEmpty()) {
            return new JSONArray();
        }
        List<JSONObject> objects = new ArrayList<JSONObject>();
        JSONArray result = new JSONArray();
        //缓存数据组装
        for (String data : datas) {
            JSONObject realData = null;
            try {
                realData = new JSONObject(data);
            } catch (JSONException e) {
                IFLogger.error(e.getMessage());
            }
            if (realData == null) {
                continue;
            }
            add2Objects(realData, objects);
        }
        for (JSONObject jo : objects) {
            result.put(jo);
        }
        return result;
    }

    /**
     * Objects with an empty "entryid" are dropped. The list is searched from the end for the same
     * id; a match is removed and its merge with the new object is appended. For ids A, B, A the
     * list ends as [B, A], with A holding both data arrays.
     */
    private static void add2Objects(JSONObject data, List<JSONObject> objects) {
        if (data == null || objects == null) {
            return;
        }
        String entryId = data.optString("entryid");
        if (IFStringUtils.isEmpty(entryId)) {
            return;
        }
        JSONObject ob = null;
        int i = objects.size();
        boolean founded = false;
        while (i-- > 0) {
            ob = objects.get(i);
            if (ob == null) {
                continue;
            }
            if (IFComparatorUtils.equals(entryId, ob.optString("entryid"))) {
                founded = true;
                break;
            }
            ob = null;
        }
        if (!founded) {
            objects.add(data);
        } else {
            // i still holds the matched index here, because the loop broke before decrementing
            // again.
            objects.remove(i);
            ob = mergeData(ob, data);
            objects.add(ob);
        }
    }

    /**
     * Appends data2's "data" rows to data1's rows and returns data1 itself, changed in place. Rows
     * are taken from the end of data2's array, so [a] merged with [b, c] becomes [a, c, b]. A null
     * argument yields an empty object, and when data2 has no array data1 comes back unchanged.
     */
    private static JSONObject mergeData(JSONObject data1, JSONObject data2) {
        if (data1 == null || data2 == null) {
            return new JSONObject();
        }
        JSONArray data1Array = data1.optJSONArray("data");
        JSONArray data2Array = data2.optJSONArray("data");
        if (data2Array == null) {
            return data1;
        }
        if (data1Array == null) {
            data1Array = new JSONArray();
        }
        int len = data2Array.length();
        while (len-- > 0) {
            // The first object's data array is created above when it is missing.
            data1Array.put(data2Array.optJSONObject(len));
        }
        try {
            data1.put("data", data1Array);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return data1;
    }
}
