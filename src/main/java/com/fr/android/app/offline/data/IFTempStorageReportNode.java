/*
 * Wraps one report's cached JSON object and exposes its "reportlet" name and its "data" row array.
 * removeAt rebuilds the row array without one index and marks the node edited. After that, getData
 * returns a new object holding just those two keys instead of the original object.
 */
package com.fr.android.app.offline.data;

import com.fr.android.stable.IFLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一个报表的缓存数据
 */
public class IFTempStorageReportNode {
    /**
     * Read from and written back under "reportlet".
     */
    private String reportlet;

    /**
     * Null when the source object has no "data" array; removeAt then does nothing.
     */
    private JSONArray dataArray;

    private boolean edited = false;// 是否被编辑过在缓存界面，如果被编辑过，则需要重建data

    private JSONObject data;

    public IFTempStorageReportNode(JSONObject data) {
        this.data = data;
        resolveData();
    }

    private void resolveData() {
        if (data != null) {
            reportlet = data.optString("reportlet");
            dataArray = data.optJSONArray("data");
        } else {
            // With no source object, the name stays null and the rows start empty.
            dataArray = new JSONArray();
        }
    }

    public void removeAt(int rowIndex) {
        // dataArray为空或索引越界时不处理
        if (dataArray == null || dataArray.length() <= rowIndex) {
            return;
        }
        // A negative index also reaches this line and matches no row: the copy equals the
        // original, but the node still counts as edited.
        this.edited = true;
        int size = dataArray.length();
        JSONArray result = new JSONArray();
        for (int i = 0; i < size; i++) {
            if (i != rowIndex) {
                try {
                    // Rows are appended in order, so removing index 1 from [a,b,c] leaves [a,c];
                    // each row is kept as it is, whatever its type.
                    result.put(result.length(), dataArray.opt(i));
                } catch (JSONException e) {
                    IFLogger.error("error in IFTempStorageReportNode.removeAt() " + e.getMessage());
                }
            }
        }
        this.dataArray = result;
    }

    public JSONObject getData() {
        if (!edited) {
            return data;
        }
        // Only the name and the rows are written, so any other keys of the original object are not
        // carried over.
        JSONObject result = new JSONObject();
        try {
            result.put("reportlet", reportlet);
            result.put("data", dataArray);
        } catch (JSONException e) {
            IFLogger.error("error in IFTempStorageReportNode.getData() " + e.getMessage());
        }
        return result;
    }

    public String getReportletName() {
        return reportlet;
    }
}
