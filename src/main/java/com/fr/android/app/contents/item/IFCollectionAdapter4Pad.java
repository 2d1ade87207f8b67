/*
 * Pad variant of the collection adapter. It binds each node to an IFContentsPadItem with the same
 * edit-mode and id-based selection handling. Pad rows draw no divider, so setNoLine is not called.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.base.IFEntryNode;

import java.util.List;
import java.util.Map;

public class IFCollectionAdapter4Pad extends IFCollectionAdapter {

    public IFCollectionAdapter4Pad(Context context, List<IFEntryNode> nodeList, List<Map<String, Object>> cacheList) {
        super(context, nodeList, cacheList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new IFContentsPadItem(context);
        }
        IFContentsPadItem item = (IFContentsPadItem) convertView;
        IFEntryNode node = nodeList.get(position);
        item.setInEdit(isInEdit);
        if (node != null) {
            item.setText(node.getText());
        } else {
            item.setText("");
        }
        // Shows the refresh hint on every row whether or not the app is offline. The folder
        // adapters instead clear it while online.
        item.setTimeHint(refreshHint);
        getIcon(position, node, item);
        if (contains(node == null ? -1 : node.getId())) {
            item.setSelected(true);
        } else {
            item.setSelected(false);
        }

        return convertView;
    }
}
