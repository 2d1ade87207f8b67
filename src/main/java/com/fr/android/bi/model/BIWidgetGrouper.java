/*
 * Splits a widget-set JSON into groups of widgets that depend on each other. The constructor does
 * all the work. It loads the "widget" and then "detail" arrays into parallel raw-JSON and
 * data-model lists. Widgets carrying "bind_target" or "parent_widget" become dependents of the
 * widgets those arrays name, and a tree is built under each independent widget. Each tree is then
 * flattened into a list of names ordered by on-screen position. The getters then answer by group
 * index or by widget name.
 */
package com.fr.android.bi.model;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 对组件进行分组
 * 将组件的依赖关系看成树形结构，组件的所有直接和间接依赖组件，和其自己，可以看成一组
 * eg:
 *      S       T
       / \    / \
      k   l   m n
      \
       k1
 第一组是S k k1 l
 第二组是T m n
 */
public class BIWidgetGrouper {

    /**
     * Holds one model per entry of widgets, in the same order: "widget" entries first, then
     * "detail" entries.
     */
    private List<IFBIWidgetDataModel> widgetDataModels;

    private List<JSONObject> widgets;

    public BIWidgetGrouper(JSONObject sourceJson) {
        parseJSON(sourceJson);
    }

    private void parseJSON(JSONObject widgetSet) {
        // With a null source, every list stays null, including groups.
        if (widgetSet == null) {
            return;
        }
        JSONArray widgetArray = widgetSet.optJSONArray("widget");
        JSONArray detailArray = widgetSet.optJSONArray("detail");
        widgets = new ArrayList<JSONObject>();
        widgetDataModels = new ArrayList<IFBIWidgetDataModel>();
        int len;
        if (widgetArray != null) {
            len = widgetArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject widgetObject = widgetArray.optJSONObject(i);
                widgets.add(widgetObject);
                widgetDataModels.add(new IFBIWidgetDataModel(widgetObject));
            }
        }
        if (detailArray != null) {
            len = detailArray.length();
            for (int i = 0; i < len; i++) {
                JSONObject detailObject = detailArray.optJSONObject(i);
                widgets.add(detailObject);
                widgetDataModels.add(new IFBIWidgetDataModel(detailObject));
            }
        }

        // Runs only after both arrays are loaded, so every model receives the complete list of
        // models.
        for (IFBIWidgetDataModel widgetDataModel : widgetDataModels) {
            widgetDataModel.initSubWidget(widgetDataModels);
        }
        createWidgetTree();
    }

    private void createWidgetTree() {
        List<JSONObject> rootWidgets = new ArrayList<JSONObject>();
        List<JSONObject> leafWidgets = new ArrayList<JSONObject>();

        for (JSONObject widget : widgets) {
            // Having either key makes a widget a dependent. A dependent whose named targets never
            // lead back to a root ends up in no group.
            if (widget.has("bind_target") || widget.has("parent_widget")) {
                leafWidgets.add(widget);
            }else {
                rootWidgets.add(widget);
            }
        }
        List<TreeNode> treeNodes = new ArrayList<TreeNode>();
        for (JSONObject rootWidget : rootWidgets) {
            TreeNode treeNode = new TreeNode();
            treeNode.name = rootWidget.optString("name");
            traceLeaf(treeNode, leafWidgets);
            treeNodes.add(treeNode);
        }

        // Sorting the roots by position makes the group order follow the layout, from top to
        // bottom and left to right.
        Collections.sort(treeNodes, comparator);
        groups = groupWidget(treeNodes);
    }

    private void traceLeaf(TreeNode parent, List<JSONObject> leafWidgets) {
        for (JSONObject lw : leafWidgets) {
            JSONArray relyJSONArray =
                    lw.optJSONArray(lw.has("bind_target") ? "bind_target" : "parent_widget");
            int relyJSONArrayLen = relyJSONArray.length();
            for (int i = 0; i < relyJSONArrayLen; i++) {
                JSONObject jsonObject = relyJSONArray.optJSONObject(i);
                // A dependent is attached under every node whose name matches one of its
                // "widget_name" entries. A widget that names two nodes of the same tree therefore
                // appears twice in that group.
                if (IFComparatorUtils.equals(jsonObject.optString("widget_name"), parent.name)) {
                    TreeNode node = new TreeNode();
                    node.name = lw.optString("name");
                    parent.children.add(node);
                    traceLeaf(node, leafWidgets);
                }
            }
        }
    }

    /**
     * Collects all descendants in post-order, putting a child's subtree before the child itself.
     * For the tree S(k(k1), l) this gives [k1, k, l].
     */
    private List<TreeNode> traverseTree(TreeNode parent) {
        List<TreeNode> widgetNames = new ArrayList<TreeNode>();
        for (TreeNode child : parent.children) {
            if (!child.children.isEmpty()) {
                widgetNames.addAll(traverseTree(child));
            }
            widgetNames.add(child);
        }
        return widgetNames;
    }

    /**
     * A root with dependents gets its own group: its descendants are sorted by position and the
     * root is put at index 0, so S(k(k1), l) becomes [S, then k, k1, l by position]. All roots
     * without dependents are pooled into one final group, for example [X, Y]. That group is added
     * only if it is non-empty.
     */
    private List<List<String>> groupWidget(List<TreeNode> treeNodes) {
        List<List<TreeNode>> widgetGroups = new ArrayList<List<TreeNode>>();
        List<TreeNode> others = new ArrayList<TreeNode>();
        for (TreeNode treeNode : treeNodes) {
            if (treeNode.children.isEmpty()) {
                others.add(treeNode);
            } else {
                List<TreeNode> treeGroups = new ArrayList<TreeNode>();
                treeGroups.addAll(traverseTree(treeNode));
                Collections.sort(treeGroups, comparator);
                treeGroups.add(0, treeNode);
                widgetGroups.add(treeGroups);
            }
        }
        if (!others.isEmpty()) {
            widgetGroups.add(others);
        }
        List<List<String>> groups = new ArrayList<List<String>>();
        for (List<TreeNode> treeGroup : widgetGroups) {
            List<String> names = new ArrayList<String>();
            for (TreeNode treeNode : treeGroup) {
                names.add(treeNode.name);
            }
            groups.add(names);
        }
        return groups;
    }

    public List<List<String>> getGroups() {
        return groups;
    }

    private List<List<String>> groups;

    /**
     * Returns {"items": [...]}, holding each member's toJSONObject() in group order. Returns null
     * for an index outside 0..groups.size()-1.
     */
    public JSONObject getGroupWidgetJson(int position) {
        if (position < 0 || position >= groups.size()) {
            return null;
        }
        JSONObject jsonObject = new JSONObject();
        JSONArray arrayWidget = new JSONArray();
        List<String> widgetNames = groups.get(position);
        for (String widgetName : widgetNames) {
            JSONObject widgetJSON = getWidgetOptionsByName(widgetName);
            arrayWidget.put(widgetJSON);
        }
        try {
            jsonObject.put("items", arrayWidget);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Keeps group order and takes the first model whose name matches. Names with no model are left
     * out, so the result can be shorter than the group.
     */
    public List<IFBIWidgetDataModel> getWidgetDataModels(int position) {
        if (position < 0 || position >= groups.size()) {
            return null;
        }
        List<String> widgetNames = groups.get(position);
        List<IFBIWidgetDataModel> widgetDataModel = new ArrayList<IFBIWidgetDataModel>();
        for (String widgetName : widgetNames) {
            for (IFBIWidgetDataModel dataModel : widgetDataModels) {
                if (IFComparatorUtils.equals(dataModel.getWidgetName(), widgetName)) {
                    widgetDataModel.add(dataModel);
                    break;
                }
            }
        }
        return widgetDataModel;
    }

    /**
     * 所有组件的显示数据
     */
    public JSONObject getWidgetsShowData() {

        // Covers every model in load order ("widget" then "detail"), with no grouping.
        JSONObject jsonObject = new JSONObject();
        JSONArray arrayWidget = new JSONArray();
        for (IFBIWidgetDataModel dataModel : widgetDataModels) {
            arrayWidget.put(dataModel.getData());
        }
        try {
            jsonObject.put("items", arrayWidget);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return jsonObject;
    }

    /**
     * Linear scan that returns the first raw config whose "name" matches, or null. The position
     * comparator calls it twice per comparison.
     */
    public JSONObject getWidgetConfigByName(String name) {
        for (JSONObject widget : widgets) {
            if (IFComparatorUtils.equals(widget.optString("name"), name)) {
                return widget;
            }
        }
        return null;
    }

    public JSONObject getWidgetOptionsByName(String name) {
        for (IFBIWidgetDataModel dataModel : widgetDataModels) {
            if (IFComparatorUtils.equals(dataModel.getWidgetName(), name)) {
                return dataModel.toJSONObject();
            }
        }
        return null;
    }

    /**
     * Raw type, so Collections.sort accepts it for List<TreeNode> without a cast.
     */
    private Comparator comparator = new WidgetPositionComparator();

    private class WidgetPositionComparator implements Comparator<TreeNode> {

        @Override
        public int compare(TreeNode lhs, TreeNode rhs) {
            JSONObject lWidget = getWidgetConfigByName(lhs.name);
            JSONObject rWidget = getWidgetConfigByName(rhs.name);
            // Nodes with no matching config sort before all others.
            if (lWidget == null && rWidget == null) {
                return 0;
            } else if (lWidget == null) {
                return -1;
            } else if (rWidget == null) {
                return 1;
            }
            // Orders by "y" and then by "x", reading a missing coordinate as 0. For example,
            // (x=50, y=0) comes before (x=0, y=20), and on an equal y, x=5 against x=30 gives -25,
            // so the left widget comes first.
            JSONObject lBounds = lWidget.optJSONObject("bounds");
            JSONObject rBounds = rWidget.optJSONObject("bounds");
            int ly = lBounds.optInt("y");
            int ry = rBounds.optInt("y");
            if (ly == ry) {
                return lBounds.optInt("x") - rBounds.optInt("x");
            } else {
                return ly - ry;
            }
        }
    }

    /**
     * The order of children follows the order in which matching dependents appear in the widget
     * list.
     */
    private class TreeNode {
        public String name;

        public List<TreeNode> children = new ArrayList<TreeNode>();
    }
}
