/*
 * Takes a cached JSON array of per-report entries and splits it into one IFTempStorageReportNode
 * per element. removeFromNodes drops a row from the matching node and marks the whole set edited.
 * After an edit, constructDataArray rebuilds the array from each node's getData output; with no
 * edit it returns the original array untouched.
 */
package com.fr.android.app.offline.data;

import com.fr.android.ifbase.IFComparatorUtils;

import java.util.ArrayList;

import org.json.JSONArray;

public class IFTempStorageData {

    private ArrayList<IFTempStorageReportNode> reportNodes;

    private boolean edited = false;// 是否被编辑过在缓存界面，如果被编辑过，则需要重建dataArray

    private JSONArray dataArray;

    public IFTempStorageData(JSONArray dataArray) {
        this.dataArray = dataArray;
        resolveDataArray();
    }

    /**
     * 将dataArray解析为报表节点
     */
    private void resolveDataArray() {
        // Assigned before the empty check, so a null or empty array leaves a list with zero nodes
        // rather than a null list.
        reportNodes = new ArrayList<IFTempStorageReportNode>();
        //缓存数据组装
        if (dataArray == null || dataArray.length() <= 0) {
            return;
        }
        for (int i = 0; i < dataArray.length(); i++) {
            IFTempStorageReportNode node = new IFTempStorageReportNode(dataArray.optJSONObject(i));
            reportNodes.add(node);
        }
    }

    /**
     * 把索引为rowIndex的数据从该缓存中移除
     */
    public void removeFromNodes(String reportletName, int rowIndex) {
        if (reportNodes.isEmpty()) {
            return;
        }
        // Set before the search, so even when no node's reportlet name matches, the next
        // constructDataArray still rebuilds the array.
        this.edited = true;
        for (IFTempStorageReportNode node :reportNodes) {
            if (IFComparatorUtils.equals(reportletName,node.getReportletName())) {
                node.removeAt(rowIndex);
                // Only the first node with that name loses the row; rowIndex counts rows inside
                // that node, not across the whole array.
                break;
            }
        }
    }

    /**
     * 重建缓存数据
     */
    public JSONArray constructDataArray() {
        if (edited) {
            JSONArray result = new JSONArray();
            for (IFTempStorageReportNode node : reportNodes) {
                result.put(node.getData());
            }
            // The edited flag stays true, so every later call rebuilds the array again from the
            // nodes.
            dataArray = result;
            return result;
        }
        return dataArray;
    }
}
