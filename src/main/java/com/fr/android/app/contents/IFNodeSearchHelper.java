/*
 * Keeps a searchable set of IFEntryNode entries and produces filtered, sorted results plus
 * list-of-map data for display. Callers supply nodes with setAllNodeList or grouped folder data
 * with setFolderDataList. They then call searchNode or searchNode2Folder on each text change and
 * read getSearchNodeList and getSearchNodeCacheDataList. Both searches share lastSearchText and
 * searchNodeList: when the new text contains the previous non-empty text, only the previous
 * results are scanned, so typing "ab" then "abc" narrows the "ab" matches instead of rescanning
 * everything. The two search methods write differently shaped maps into the cache list, so a
 * reader must know which one ran last.
 */
package com.fr.android.app.contents;

import com.fr.android.app.push.IFPushManager;
import com.fr.android.base.IFEntryNode;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFChinesePinyinComparator;
import com.fr.android.stable.IFChineseStringUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFNodeSearchHelper {

    /**
     * Groups of nodes, each map holding its node list under "secondData"; read only when
     * allNodeList is empty.
     */
    protected List<Map<String, Object>> folderDataList;
    private List<IFEntryNode> allNodeList = new ArrayList<IFEntryNode>();
    private List<IFEntryNode> searchNodeList = new ArrayList<IFEntryNode>();
    /**
     * Display rows for the latest search: per-node maps from searchNode or an empty query, group
     * maps keyed "secondData" from searchNode2Folder.
     */
    private List<Map<String, Object>> searchNodeCacheDataList = new ArrayList<Map<String, Object>>();
    /**
     * Previous query; a non-empty value lets the next query that contains it search within
     * searchNodeList instead of the full set.
     */
    private String lastSearchText;

    /**
     * Orders results by each node's text through IFChinesePinyinComparator.
     */
    private IFChinesePinyinComparator<IFEntryNode> comparator = new IFChinesePinyinComparator<IFEntryNode>() {
        @Override
        public String getObjectStringValue(IFEntryNode object) {
            return object.getText();
        }
    };

    /**
     * 在节点列表中查询符合条件的节点，用匹配是否包含
     *
     * @param searchText 搜索的文本
     */
    public void searchNode(String searchText) {

        List<IFEntryNode> currentNodeList;

        //判断上次输入的文本和这次输入的文本的包含关系来决定搜索的目标List的选择
        if(IFStringUtils.isNotEmpty(lastSearchText) && searchText.contains(lastSearchText)){
            // A longer query containing the previous one is matched only against the previous
            // matches; searchText must not be null here, since contains is called on it.
            currentNodeList = searchNodeList;
            lastSearchText = searchText;
        } else {
            lastSearchText = searchText;
            //如果搜索输入为空,则返回所有节点
            if (IFStringUtils.isEmpty(searchText)) {
                // Empty input lists every node of allNodeList unsorted; folder data is not
                // consulted here, so with only folder data set the result is empty.
                searchNodeList.clear();
                searchNodeList.addAll(allNodeList);
                searchNodeCacheDataList.clear();
                searchNodeCacheDataList.addAll(getCacheDataList(searchNodeList));
                return;
            }

            //获取要搜索的List来源,allNodeList为空时从文件夹数据中获取
            currentNodeList = allNodeList.isEmpty() ? getNodeListFromFolderList() : allNodeList;
        }

        List<IFEntryNode> result = new ArrayList<IFEntryNode>();

        //将符合条件的添加进结果List
        if (IFStringUtils.isNotEmpty(searchText) && currentNodeList != null) {
            for (IFEntryNode node : currentNodeList) {
                if (IFChineseStringUtils.containsAsPinyinFormFirstLetter(node.getText(), searchText)) {
                    result.add(node);
                }
            }
            Collections.sort(result, comparator);
        }

        // Results are gathered in a separate list first because currentNodeList may be
        // searchNodeList itself, and clearing it before the scan would discard the candidates.
        searchNodeList.clear();
        searchNodeList.addAll(result);
        searchNodeCacheDataList.clear();
        searchNodeCacheDataList.addAll(getCacheDataList(result));
    }

    /**
     * 功能同searchNode, 把搜索结果划分成完全匹配和其他两个组
     *
     * @param searchText 搜索的文本
     */
    public void searchNode2Folder(String searchText) {

        List<IFEntryNode> current;
        List<IFEntryNode> exactlySame = new ArrayList<IFEntryNode>();
        List<IFEntryNode> other = new ArrayList<IFEntryNode>();

        //判断上次输入的文本和这次输入的文本的包含关系来决定搜索的目标List的选择
        if(IFStringUtils.isNotEmpty(lastSearchText) && searchText.contains(lastSearchText)){
            current = searchNodeList;

        } else {
            // Empty input restores the flat allNodeList and per-node cache maps, not the grouped
            // shape built below.
            if (IFStringUtils.isEmpty(searchText)) {
                lastSearchText = searchText;
                searchNodeList.clear();
                searchNodeList.addAll(allNodeList);
                searchNodeCacheDataList.clear();
                searchNodeCacheDataList.addAll(getCacheDataList(searchNodeList));
                return;
            }

            //获取要搜索的List来源,allNodeList为空时从文件夹数据中获取
            current = allNodeList.isEmpty() ? getNodeListFromFolderList() : allNodeList;
        }

        // Unlike searchNode, the query is recorded only after the source list is chosen, so the
        // narrowing test above still compares against the previous query.
        lastSearchText = searchText;

        //将符合条件的添加进结果List
        if (IFStringUtils.isNotEmpty(searchText) && current != null) {
            for (IFEntryNode node : current) {
                String text = node.getText();
                if (IFChineseStringUtils.containsAsPinyinFormFirstLetter(text, searchText)) {
                    // A match counts as exact when the first-letter conversions of the node text
                    // and of the query are equal; every other matching node goes to other.
                    if (IFComparatorUtils.equals(IFChineseStringUtils.convertChineseCharacterToPinyinFirstLetter(text), IFChineseStringUtils.convertChineseCharacterToPinyinFirstLetter(searchText))) {
                        exactlySame.add(node);
                    } else {
                        other.add(node);
                    }
                }
            }
            // Only the other group is sorted; exact matches keep the order of the scanned list.
            Collections.sort(other, comparator);
        }

        // Each non-empty group becomes one map under "secondData", the shape
        // getNodeListFromFolderList reads, so the cache holds zero, one or two groups.
        List<Map<String, Object>> tempList = new ArrayList<Map<String, Object>>();
        if(!exactlySame.isEmpty()){
            Map map = new HashMap<String, Object>();
            map.put("secondData", exactlySame);
            tempList.add(map);
        }
        if(!other.isEmpty()){
            Map map = new HashMap<String, Object>();
            map.put("secondData", other);
            tempList.add(map);
        }
        // Exact matches come first, and both groups stay in searchNodeList so a later narrowing
        // search scans them all.
        searchNodeList.clear();
        searchNodeList.addAll(exactlySame);
        searchNodeList.addAll(other);
        searchNodeCacheDataList.clear();
        searchNodeCacheDataList.addAll(tempList);
    }

    //从文件夹数据中获取所有节点
    public List<IFEntryNode> getNodeListFromFolderList() {

        // Flattens the groups in order; each map must hold a non-null node list under "secondData"
        // because addAll receives it directly, and a null folderDataList yields an empty list.
        List<IFEntryNode> result = new ArrayList<IFEntryNode>();
        if (folderDataList != null) {
            for (Map<String, Object> oneMap : folderDataList) {
                List<IFEntryNode> oneFolder = (List<IFEntryNode>) oneMap.get("secondData");
                result.addAll(oneFolder);
            }
        }
        return result;
    }

    /**
     * Stores the caller's list itself, not a copy; it must not be null because the searches call
     * isEmpty on it.
     */
    public void setAllNodeList(List<IFEntryNode> allNodeList) {
        this.allNodeList = allNodeList;
    }

    public void setFolderDataList(List<Map<String, Object>> folderDataList) {
        this.folderDataList = folderDataList;
    }

    /**
     * Returns the live list, which every later search clears and refills in place.
     */
    public List<IFEntryNode> getSearchNodeList() {
        return searchNodeList;
    }

    public List<Map<String, Object>> getSearchNodeCacheDataList() {
        return searchNodeCacheDataList;
    }

    /**
     * Builds one map per node with keys name, image, id and update, where update is 1 when
     * IFPushManager.needRedDot reports the node and 0 otherwise; null or empty input gives a new
     * empty list.
     */
    private List<Map<String, Object>> getCacheDataList(List<IFEntryNode> nodeList) {

        if (nodeList == null || nodeList.isEmpty()) {
            return new ArrayList<Map<String, Object>>();
        }

        List<Map<String, Object>> result = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < nodeList.size(); i++) {
            Map<String, Object> map_data = new HashMap<String, Object>();
            Integer id = nodeList.get(i).getId();
            map_data.put("name", nodeList.get(i).getText());
            map_data.put("image", nodeList.get(i).getMobileCoverId());
            map_data.put("id", id);
            map_data.put("update", IFPushManager.needRedDot(nodeList.get(i)) ? 1 : 0);
            result.add(map_data);
        }
        return result;
    }
}
