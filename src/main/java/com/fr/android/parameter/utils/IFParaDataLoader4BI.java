/*
 * Loads tree nodes for a BI tree combo box by sending a fr_bi_dezi/get_tree_data request with a
 * wait dialog, then hands the JSONArray reply to the editor. loadRootNode and loadChildNode both
 * delegate to loadNode and differ only in isRoot and the node keys they pass.
 */
package com.fr.android.parameter.utils;

import android.content.Context;

import com.fr.android.parameter.ui.widget.IFParaTreeComboBox4BI;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFNetworkHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFParaDataLoader4BI {
    public static void loadRootNode(Context context, String controlName, JSONObject para, String selectedValues, String url,
                                    String sessionID, final IFParaTreeComboBox4BI editor) {
        // Passes null for id, parentValues and checkState; a root request leaves those keys out of
        // the map anyway.
        loadNode(context, controlName, para, true, null, selectedValues, null, null, url, sessionID, editor);
    }

    public static void loadChildNode(Context context, String controlName, JSONObject para, String id, String selectedValues,
                                     String parentValues, String checkState, String url, String sessionID, final IFParaTreeComboBox4BI editor) {
        loadNode(context, controlName, para, false, id, selectedValues, parentValues, checkState, url, sessionID, editor);
    }

    public static void loadNode(Context context, String controlName, JSONObject para, final boolean isRoot, String id, String selectedValues,
                                 String parentValues, String checkState, String url, String sessionID, final IFParaTreeComboBox4BI editor) {
        Map<String, String> map = new HashMap<>();
        // Child requests add id, parent_values and check_state. Every request sends the selected
        // values, the control name, and the field, rank and foreignTable values read from para,
        // where optString gives an empty string for a missing key.
        if (!isRoot) {
            map.put("id", id);
            map.put("parent_values", parentValues);
            map.put("check_state", checkState);
        }
        map.put("selected_values", selectedValues);
        map.put("control_name", controlName);
        map.put("times", "1");
        map.put("configs", para.optString("field"));
        map.put("rank", para.optString("rank"));
        map.put("foreignTable", para.optString("foreignTable"));
        map.put("sessionID", sessionID);
        IFNetworkHelper.loadJSONArrayAsyncWithWaitDialog(url, "fr_bi_dezi", "get_tree_data", map, new Callback<JSONArray>() {
            @Override
            public void load(JSONArray jsonArray) {
                // isRoot selects getRootNode or getNode; loadFail is empty, so on failure the
                // editor gets no call.
                if (isRoot) {
                    editor.getRootNode(jsonArray);
                } else {
                    editor.getNode(jsonArray);
                }
            }

            @Override
            public void loadFail() {

            }
        }, context);
    }
}
