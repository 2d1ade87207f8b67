/*
 * Variant of the tree adapter with three-state check boxes, where a folder can be fully, partly or
 * not checked. A tap sets the node and every descendant to one state.
 * traverseNodeCheckedStatusUpward then recomputes the ancestors one by one, stopping when a node's
 * flags do not change or the adapter's root is reached. traverseNodeCheckedStatus instead
 * recomputes a whole subtree bottom-up.
 */
package com.fr.android.parameter.data;

import android.content.Context;
import android.view.View;

import com.fr.android.ifbase.IFComparatorUtils;

public class IFParaTreeAdapter4BI extends IFParaTreeAdapter {
    public IFParaTreeAdapter4BI(Context context, IFParaTreeNode rootNode) {
        super(context, rootNode);
    }

    @Override
    protected void setHolderCheckedStatus(IFParaTreeNode item, ViewHolder finalHolder) {
        if (item.isChecked()) {
            finalHolder.chbSelect.setChecked(true);
            finalHolder.chbSelect.setPartialChecked(item.isPartialChecked());
        } else {
            finalHolder.chbSelect.setChecked(false);
        }
    }

    @Override
    protected void traverseNodeCheckedStatus(IFParaTreeNode node) {
        // Runs only in leaf-only multi-selection mode. Children are resolved first, so each folder
        // is judged on its children's final state.
        if (node == null || !multiSelection || !selectLeafOnly) {
            return;
        }

        if (node.isLeaf() || !node.hasChildren()) {
            return;
        }

        for (IFParaTreeNode son : node.getChildren()) {
            traverseNodeCheckedStatus(son);
        }
        // If all children are checked, the folder is fully checked. Otherwise, if
        // isChildrenIncompleteChecked() holds, it is marked partial without touching its checked
        // flag. In every other case it is unchecked.
        if (node.allChildrenChecked()) {
            node.setChecked(true);
            node.setPartialChecked(false);
        } else if (node.isChildrenIncompleteChecked()) {
            node.setPartialChecked(true);
        } else {
            node.setChecked(false);
        }
    }

    private void traverseNodeCheckedStatusUpward(IFParaTreeNode node) {
        if (node == null) {
            return;
        }

        // The old flags decide whether the change must travel further up and whether the node has
        // lost its full check.
        boolean oldChecked = node.isChecked();
        boolean oldPartialChecked = node.isPartialChecked();
        boolean oldCompleteChecked = node.isCompleteChecked(); // 更新前状态

        if (node.isChildrenIncompleteChecked()) {
            node.setPartialChecked(true); // 状态不确定，部分选中
        } else if (node.allChildrenChecked()) {
            node.setChecked(true);
            node.setPartialChecked(false);
        } else {
            node.setChecked(false); // 状态不确定，不选中
        }

        // Recursion stops once a node's flags are unchanged, since its ancestors then see the same
        // children as before; the adapter's root is never recomputed.
        if ((oldChecked ^ node.isChecked())|| (oldPartialChecked ^ node.isPartialChecked())) {
            // 如果状态变化了，就继续处理父节点
            // node的状态是可以确定的
            IFParaTreeNode dad = node.getParent();
            if(dad != null && !IFComparatorUtils.equals(dad, ivRootNode)) {
                traverseNodeCheckedStatusUpward(dad);
            }
        }

        if (oldCompleteChecked && !node.isCompleteChecked()) {
            // 原选中，现取消选中(部分选中)，需要同步移除选中项
            removeSelectedItem(node);
        }
    }

    @Override
    protected void initClickListener(final ViewHolder finalHolder) {
        finalHolder.clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IFParaTreeNode item = (IFParaTreeNode) finalHolder.chbSelect.getTag();
                // The box is flipped for quick feedback, but the node's new state comes from its
                // own flags below, and notifyDataSetChanged redraws the box from them.
                finalHolder.chbSelect.setChecked(!finalHolder.chbSelect.isChecked());
                if(IFComparatorUtils.equals(item.getID(), "new")) {
                    makeCustomNode(item.getText());
                    notification();
                    notifyDataSetChanged();
                }
                else {
                    boolean nodeOldState = item.isChecked();
                    if (item.isPartialChecked()) {
                        item.setChecked(true); // 半选变为全选
                        item.setPartialChecked(false);
                    }
                    else {
                        item.setChecked(!nodeOldState); // 点击后设置新的确定状态（选中态点击会变为取消）
                    }

                    // Only the tapped node is reported to the hooks; descendants changed by
                    // setAllNodeCheckState are not.
                    if(item.isChecked()) {
                        addSelectedItem(item);
                    }
                    else {
                        removeSelectedItem(item);
                    }
                    //需要迭代修改当前节点的所有后代节点的选中态
                    setAllNodeCheckState(item, item.isChecked());

                    // Recomputation starts from the tapped node's parent and is skipped when that
                    // parent is the hidden root.
                    IFParaTreeNode dad = item.getParent();
                    if(dad != null && !IFComparatorUtils.equals(ivRootNode, dad)) {
                        traverseNodeCheckedStatusUpward(dad);
                    }
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 遍历将节点及所有子节点的选中态设为checked
     *
     * @param node 参数树节点
     */
    private void setAllNodeCheckState(IFParaTreeNode node, boolean checked) {
        // The partial flag is also cleared on the whole subtree, so after a tap every descendant
        // is plainly checked or unchecked.
        if (node == null) {
            return;
        }
        node.setChecked(checked);
        node.setPartialChecked(false);
        for (IFParaTreeNode son : node.getChildren()) {
            setAllNodeCheckState(son, checked);
        }
    }
}
