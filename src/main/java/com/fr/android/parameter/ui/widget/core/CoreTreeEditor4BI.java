/*
 * Adapts the tree parameter editor to BI data. A node's parent is found by stripping a
 * fixed-length suffix from its ID, and selections are reported as full paths collapsed to the
 * highest fully checked ancestor. The inner adapter keeps selectedItemList, changed, previousValue
 * and operationNum in step as items are added, removed or typed in as custom values; selections
 * made while searching do not set the changed flag. loadAndCheck stores recurNode and asks the
 * handler to load every descendant, and autoAppendNodeAsync selects recurNode itself when that
 * load returns nothing.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.data.IFParaTreeAdapter;
import com.fr.android.parameter.data.IFParaTreeAdapter4BI;
import com.fr.android.parameter.data.IFParaTreeNode;

import java.util.ArrayList;
import java.util.Iterator;

public class CoreTreeEditor4BI extends CoreTreeEditor {

    /**
     * Number of trailing characters in a node ID that identify the node itself; the remaining
     * prefix is its parent's ID.
     */
    private static final int LENGTH_ID_SELF_FLAGS = 4;

    public CoreTreeEditor4BI(Context context) {
        super(context);
    }

    protected IFParaTreeAdapter createAdapter(final Context context,
                                              IFParaTreeNode root) {
        return new MyParaTreeAdapter4BI(context, root);
    }

    @Override
    protected IFParaTreeNode findParentByIDAndValue(String ID, String value, ArrayList<IFParaTreeNode> parentList) {
        IFParaTreeNode parent = null;
        if (IFStringUtils.isNotEmpty(ID)) {
            // Example: ID "00010002" gives parentID "0001". An ID shorter than four characters
            // makes substring throw.
            String parentID = ID.substring(0, ID.length() - LENGTH_ID_SELF_FLAGS);

            for (IFParaTreeNode parentTemp : parentList) {
                // A parent qualifies only if both ID and value match and it does not already hold
                // this node as a child, so the same node is not attached twice.
                if (IFComparatorUtils.equals(parentID, parentTemp.getID()) && IFComparatorUtils.equals(value, parentTemp.getValue()) && !parentTemp.hasNodeAsChildren(ID, value)) {
                    parent = parentTemp;
                    break;
                }
            }
        }

        return parent;
    }

    @Override
    public void autoAppendNodeAsync(ArrayList<IFParaTreeNode> recurNodes, String searchText) {
        // An empty result means recurNode had nothing below it, so the node itself becomes the
        // selection.
        if (recurNodes.isEmpty())
            treeAdapter.addSelectedItem(recurNode);

        super.autoAppendNodeAsync(recurNodes, searchText);
    }


    public String getSelectedItem() {
        // Until the selection changes, the value loaded at the start is returned as is.
        if (!changed) return previousValue;

        String ret = "";
        if (selectedItemList != null && !selectedItemList.isEmpty()) {
            ArrayList<String> paths = new ArrayList<String>();
            Iterator<IFParaTreeNode> it = selectedItemList.iterator();
            while (it.hasNext()) {
                // Climbs to the highest fully checked ancestor, so a fully checked subtree is
                // reported once.
                IFParaTreeNode node = getTopSelectedNode(it.next());
                String tempValue = getFullPath(node);
                // Drops the last character of the full path.
                tempValue = tempValue.substring(0, tempValue.length() - 1);
                // Skips paths already present as a whole entry.
                if (!paths.contains(tempValue)) {
                    // Example: children x and y of a fully checked A both map to A, so A is added
                    // only once.
                    paths.add(tempValue);
                    ret += tempValue + delimiter;
                }
            }

            // Removes the trailing delimiter; paths "A" and "C" with delimiter "," give "A,C".
            ret = ret.substring(0, ret.length() - delimiter.length());
        }

        return ret;
    }

    private IFParaTreeNode getTopSelectedNode(IFParaTreeNode node) {
        IFParaTreeNode parentNode = node.getParent();
        // Stops at a node with no parent, at the root, or below a parent that is not completely
        // checked.
        boolean flag = (parentNode != null) && parentNode.isCompleteChecked()
                && !parentNode.isRootNode();
        if (flag) {
            return getTopSelectedNode(parentNode);
        } else {
            return node;
        }
    }

    public class MyParaTreeAdapter4BI extends IFParaTreeAdapter4BI {

        public MyParaTreeAdapter4BI(Context context,
                                    IFParaTreeNode rootNode) {
            super(context, rootNode);
        }

        @Override
        public void addSelectedItem(IFParaTreeNode node) {
            // Selections made while searching do not mark the value as changed.
            if (!searchStatus) {
                changed = true;
            }

            if (multiChoice) {
                super_addSelectedItem(node);
            } else {
                // Single choice keeps at most one item, so the list is cleared first.
                selectedItemList.clear();
                super_addSelectedItem(node);
            }
        }

        private void super_addSelectedItem(IFParaTreeNode node) {
            if (multiChoice) {
                if (searchStatus) {
                    // While searching, the search result node is swapped for its local
                    // counterpart; if there is none, only its text is recorded in selectedList,
                    // once per text.
                    IFParaTreeNode mergedNode = replaceNodeWithLocal(node);
                    if (mergedNode == null) {
                        if (!selectedList.contains(node.getText())) {
                            operationNum++;
                            selectedList.add(node.getText());
                        }

                        return;
                    } else {
                        mergedNode.setChecked(true);
                        node = mergedNode;
                    }
                }
                // Multi choice ignores a node that is already selected.
                if (selectedItemList.contains(node))
                    return;
            }

            selectedItemList.add(node);

            operationNum++;

            // Single choice notifies the listener as soon as its one item is in place.
            if (chooseListener != null && !multiChoice && selectedItemList.size() == 1) {
                chooseListener.doAfterChoose();
            }
        }

        @Override
        public void loadAndCheck(IFParaTreeNode parentNode) {
            // Kept for autoAppendNodeAsync, which selects this node if the full load returns no
            // nodes.
            recurNode = parentNode;
            if (handler != null) {
                handler.doLoadAllChild2Leaf(parentNode);
            }
        }

        @Override
        public void removeSelectedItem(IFParaTreeNode node) {
            // Only an actual removal marks the value as changed.
            if (selectedItemList.contains(node)) {
                changed = true;
                selectedItemList.remove(node);
            }
        }

        @Override
        public void notification() {
            if (multiChoice) {
                refreshFeet();
            }
        }

        @Override
        public void makeCustomNode(String value) {
            if (!customNodeExist(value)) {
                // The ID is derived from the current count of custom nodes, and the value is also
                // used as the display text.
                IFParaTreeNode node = new IFParaTreeNode(customIdMaker(customNodeList.size()),
                        value, value);

                operationNum++;
                addCustomNode(node);
                // While the value is unchanged, getSelectedItem returns previousValue, so the
                // custom value is appended there after the delimiter to appear in that result.
                if (!changed) {
                    if (IFStringUtils.isNotEmpty(previousValue)) {
                        previousValue += delimiter + value;
                    } else {
                        previousValue += value;
                    }
                }
                addSelectedItem(node);
                searchBar.exit();
            }
        }


    }


}
