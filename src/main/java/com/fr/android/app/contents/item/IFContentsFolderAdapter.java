/*
 * Feeds a ListView with one IFContentsBaseItem per entry node. nodeList and cacheDataList are
 * parallel: the record at the same position supplies the icon's image string. The refresh hint is
 * read once at construction and shown only while the app is offline. Rows whose node needs a red
 * dot show the update marker.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.app.push.IFPushManager;
import com.fr.android.base.IFEntryNode;
import com.fr.android.base.IFImageHelper;
import com.fr.android.utils.IFContextManager;

import java.util.List;
import java.util.Map;

public class IFContentsFolderAdapter extends BaseAdapter {
    protected Context context;
    protected List<IFEntryNode> nodeList;
    protected List<Map<String, Object>> cacheDataList;
    protected String refreshHint = "";

    public IFContentsFolderAdapter(Context context, List<IFEntryNode> nodeList, List<Map<String, Object>> cacheDataList) {
        this.context = context;
        this.nodeList = nodeList;
        this.cacheDataList = cacheDataList;
        this.refreshHint = IFContextManager.getRefreshHint(context);
    }

    @Override
    public int getCount() {
        return nodeList == null ? 0 : nodeList.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions past the end yield null instead of throwing.
        if (nodeList == null || position > nodeList.size() - 1) {
            return null;
        } else {
            return nodeList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = new IFContentsBaseItem(context);
        }

        IFContentsBaseItem item = (IFContentsBaseItem) convertView;
        // Only the first row hides its divider.
        item.setNoLine(position == 0);

        IFEntryNode node = nodeList.get(position);
        if (node != null) {
            item.setText(node.getText());
            // Online rows get an empty hint, so a recycled view does not keep the offline text.
            item.setTimeHint(IFAppConfig.isOffLine ? refreshHint : "");
            getIcon(position, node, item);
            item.setUpdated(IFPushManager.needRedDot(node));
        }

        return convertView;
    }

    protected void getIcon(int position, IFEntryNode node, IFContentsBaseItem convertView) {
        // The identifier handed to the image helper: the current server string followed by the
        // node id.
        String nodeID = IFContextManager.getCurrentServer() + node.getId();
        // cacheDataList needs a record at every position nodeList has. The "image" value must be a
        // String or null, or the cast throws.
        Map<String, Object> record = cacheDataList.get(position);
        String bitmapStr = (String) record.get("image");

        IFImageHelper.initCorverBitmap4CircleImageView(context, convertView.getCoverView(), bitmapStr, nodeID);
    }
}
