/*
 * Pad variant of the folder adapter. It binds each node to an IFContentsPadItem with the same
 * text, offline hint and icon, and makes no divider call, since pad rows draw none.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.app.push.IFPushManager;
import com.fr.android.base.IFEntryNode;

import java.util.List;
import java.util.Map;

public class IFContentsFolderAdapter4Pad extends IFContentsFolderAdapter {

    public IFContentsFolderAdapter4Pad(Context context, List<IFEntryNode> nodeList, List<Map<String, Object>> cacheDataList) {
        super(context, nodeList, cacheDataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new IFContentsPadItem(context);
        }

        IFContentsPadItem item = (IFContentsPadItem) convertView;
        IFEntryNode node = nodeList.get(position);
        if (node != null) {
            item.setText(node.getText());
            item.setTimeHint(IFAppConfig.isOffLine ? refreshHint : "");
            // On a pad item the update marker is drawn as the checkbox image, so this call sets
            // that image. This adapter never calls setInEdit, so the checkbox area stays visible.
            item.setUpdated(IFPushManager.needRedDot(node));
            getIcon(position, node, item);
        }

        return convertView;
    }
}
