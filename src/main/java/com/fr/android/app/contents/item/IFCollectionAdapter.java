/*
 * Backs a list of collected entries whose rows can switch into an edit mode with a selection
 * checkbox. selectedList holds the ids of selected nodes, not row positions. getView marks a row
 * checked when its node's id is in that list. The add, remove, contains, indexOf, size and clear
 * methods give callers direct access to the list. A change of mode or selection reaches the screen
 * only when rows are next bound through getView.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.base.IFEntryNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class IFCollectionAdapter extends IFContentsFolderAdapter {
    /**
     * Node ids of the selected rows. Duplicates are not filtered, so an id added twice needs two
     * removals.
     */
    protected List<Integer> selectedList = new ArrayList<Integer>();
    protected boolean isInEdit = false;

    public IFCollectionAdapter(Context context, List<IFEntryNode> nodeList, List<Map<String, Object>> cacheList) {
        super(context, nodeList, cacheList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new IFContentsCollectionItem(context);
        }
        IFContentsCollectionItem item = (IFContentsCollectionItem) convertView;
        IFEntryNode node = nodeList.get(position);
        // Must run before setSelected. Entering edit mode resets the checkbox to the unselected
        // image, and setSelected then corrects it for this node.
        item.setInEdit(isInEdit);
        // Text, line and icon are set in edit mode too, so a recycled view shows its own row.
        item.setNoLine(position == 0);
        if (node != null) {
            item.setText(node.getText());
        } else {
            item.setText("");
        }
        getIcon(position, node, item);
        // A null node is looked up as -1, so it shows as selected only if -1 was added.
        if (contains(node == null ? -1 : node.getId())) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }

        return convertView;
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
    }

    /**
     * The int argument picks List.remove(int), which removes by index in the selection list, not
     * by id. To remove a given id, get its index with indexOf first.
     */
    public void remove(int position) {
        if (selectedList != null) {
            selectedList.remove(position);
        }
    }

    public void clear() {
        if (selectedList != null) {
            selectedList.clear();
        }
    }

    public int size() {
        return selectedList == null ? 0 : selectedList.size();
    }

    public void add(int item) {
        if (selectedList != null) {
            selectedList.add(item);
        }
    }

    public boolean contains(int item) {
        return selectedList == null ? false : selectedList.contains(item);
    }

    public int indexOf(int item) {
        return selectedList.indexOf(item);
    }

    /**
     * Reports whether the selection is empty, replacing BaseAdapter's default, which checks the
     * row count.
     */
    @Override
    public boolean isEmpty() {
        return selectedList == null ? true : selectedList.isEmpty();
    }
}
