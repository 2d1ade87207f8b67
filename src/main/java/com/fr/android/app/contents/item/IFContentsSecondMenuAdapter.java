/*
 * Feeds a list view with folders of entry nodes, flattening each map in folderList into one title
 * row followed by the nodes in its "secondData" list. getCount builds titlesPosition, the flat row
 * of each folder's title, and getItemViewType, getItem, getView and getMapPosition read it back,
 * so getCount has to run before them when there are several folders. With a single folder no title
 * is shown: row 0 is an empty placeholder and node k sits at row k+1. Each node row is bound
 * through initData, which writes the node's values into the shared cacheData map, and then
 * getIcon, which reads the cover id back from that map.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.app.push.IFPushManager;
import com.fr.android.base.IFEntryNode;
import com.fr.android.base.IFImageHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFContentsSecondMenuAdapter extends BaseAdapter {
    protected Context context;
    protected List<Map<String, Object>> folderList;
    /**
     * Scratch map that initData overwrites for each node row; getIcon reads its "image" entry, so
     * it only ever holds the most recently bound node.
     */
    protected Map<String, Object> cacheData;
    protected String refreshHint = "";
    private int mapPosition;
    /**
     * Flat row index of each folder's title row, indexed by folder; it stays null until getCount
     * has run with more than one folder.
     */
    private int[] titlesPosition;
    private Map<String,Object> map = new HashMap<String, Object>();
    /**
     * Reset to 0 when a title row is bound and incremented for each node row bound in multi-folder
     * mode.
     */
    private int preNodeCount = 0;
    private List<IFEntryNode> nodeList = new ArrayList<IFEntryNode>();
    private boolean singleList = false;
    public IFContentsSecondMenuAdapter(Context context, List<Map<String, Object>> folderList) {
        this.context = context;
        this.folderList = folderList;
        cacheData = new HashMap<String, Object>();
        refreshHint = IFContextManager.getRefreshHint(context);
    }

    @Override
    public int getViewTypeCount() {
        // Type 0 covers title rows and the single-folder placeholder, and type 1 covers node rows;
        // only type 1 rows reuse the recycled view.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (folderList.size() > 1) {
            for (int i=0; i<titlesPosition.length; i++) {
                if (position == titlesPosition[i])
                    return 0;
            }
            return 1;
        }else{
            return position == 0 ? 0 : 1;
        }
    }

    @Override
    public int getCount() {
        if (folderList.size() == 1) {
            // Single folder: one placeholder row plus its nodes, so 4 nodes give 5 rows.
            int count = ((List) (folderList.get(0).get("secondData"))).size();
            singleList = true;
            return count + 1;
        }else{
            titlesPosition = new int[folderList.size()];

            int count = 0;
            // Example: folders of 2 and 3 nodes give titlesPosition {0, 3} and a count of 7, with
            // nodes at rows 1 to 2 and 4 to 6.
            for (int i=0; i<folderList.size(); i++) {
                Map<String, Object> folder = folderList.get(i);
                titlesPosition[i] = count;
                count += 1;
                count += ((List) (folder.get("secondData"))).size();
            }
            singleList = false;
            return count;
        }
    }

    public boolean isSingleList(){
        return singleList;
    }

    @Override
    public Object getItem(int i) {
        if (folderList.size() > 1) {

            // Title rows have no backing data, so a fresh placeholder object is returned for them;
            // any other row resolves to its IFEntryNode.
            for (int j=0; j<titlesPosition.length; j++) {
                if (i == titlesPosition[j])
                    return new Object();
            }

            return getNode(i);
        }else{
            // Reads the folder's nodes from folderList; row 0 is the placeholder row.
            if (i == 0)
                return new Object();
            return ((List) (folderList.get(0).get("secondData"))).get(i - 1);
        }
    }

    /**
     * Resolves a flat row to its node by subtracting the rows taken by earlier folders and by its
     * own folder's title. With folders of 2 and 3 nodes, row 5 maps to folder 1; start becomes 2+1
     * for folder 0, then 4 after its own title, so node index 1 is returned.
     */
    private IFEntryNode getNode(int position){
        int start = 0;
        int mapPosition =  getMapPosition(position);
        System.out.println("mapPostion======"+mapPosition);
        List nodeList = (List<IFEntryNode>)folderList.get(mapPosition).get("secondData");
        IFEntryNode node = null;
        // The first folder's title is row 0, so its nodes start at offset 1.
        if(mapPosition==0){
            node = (IFEntryNode)nodeList.get(position - 1);
        }else{
            for (int i=0; i<mapPosition; i++) {
                start += ((List) (folderList.get(i).get("secondData"))).size();
                start++;
            }
            start++;
            node = (IFEntryNode)nodeList.get(position - start);
        }
        return node;
    }
    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        int type = getItemViewType(i);
        // A new view is built for every title row and the recycled view is ignored; in
        // single-folder mode row 0 gets an empty View, so nothing shows above the nodes.
        if (type == 0) {
            TextView titleTv = new TextView(context);
            if(folderList.size() > 1) {
                titleTv.setGravity(Gravity.CENTER_VERTICAL);
                titleTv.setPadding(IFHelper.dip2px(context, 15), 0, 0, 0);
                titleTv.setTextSize(17);
                titleTv.setSingleLine();
                titleTv.setEllipsize(TextUtils.TruncateAt.END);
                titleTv.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
                titleTv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 30)));
                // Title rows set the folder and reset the counter.
                mapPosition = getMapPosition(i);
                map = folderList.get(mapPosition);
                titleTv.setText("" + map.get("secondTitle"));
                preNodeCount = 0;
            }else{
                return new View(context);
            }

            return titleTv;
        } else {
            IFContentsBaseItem item;
            IFEntryNode node = null;
            // Only node rows reach this branch, so a recycled view here is always one built as an
            // IFContentsBaseItem.
            if (view == null) {
                view = new IFContentsBaseItem(context);
            }
            item = (IFContentsBaseItem) view;
            if (folderList.size() > 1) {
                int mapIndex = getMapPosition(i);
                nodeList = (List<IFEntryNode>) folderList.get(mapIndex).get("secondData");
                // The node index is derived from i and the title row of its folder.
                int count = i - titlesPosition[mapIndex] - 1;
                // Only the first node under a title (count 0) drops its separator line.
                item.setNoLine(count == 0);
                node = nodeList.get(count);
                preNodeCount++;
            }else{
                // Row 1 holds the first node in single-folder mode, so it is the row without a
                // line.
                item.setNoLine(i == 1);
                nodeList = (List<IFEntryNode>)folderList.get(0).get("secondData");
                node = nodeList.get(i - 1);

            }
            // initData has to run before getIcon, because getIcon takes the cover id from
            // cacheData rather than from the node.
            initData(node);
            if(node != null) {
                item.setText(node.getText());
                // The refresh hint is only shown while the app is offline.
                item.setTimeHint(IFAppConfig.isOffLine ? refreshHint : "");
                getIcon(node, item);
                item.setUpdated(IFPushManager.needRedDot(node));
            }
           return view;
        }
    }

    /**
     * Returns the folder index for a flat row. A title row matches titlesPosition directly;
     * otherwise a running total of each folder's title plus its nodes is built until it passes the
     * row. With folders of 2 and 3 nodes, row 2 stops at total 3 (folder 0) and row 6 at total 7
     * (folder 1); rows past the last folder fall back to 0.
     */
    private int getMapPosition(int postion){
        for (int i=0; i<titlesPosition.length; i++) {
            if (postion == titlesPosition[i]) {
                return i;
            }
        }
        int end = 0;
        for (int i=0; i<titlesPosition.length; i++) {
            end += ((List) (folderList.get(i).get("secondData"))).size();
            end++;
            if (end > postion) {
                return i;
            }

        }
        return 0;
    }

    protected void initData(IFEntryNode node) {
        if (cacheData != null) {
            Integer nodeID = node.getId();
            cacheData.put("name", node.getText());
            cacheData.put("image", node.getMobileCoverId());
            cacheData.put("id", nodeID);
            cacheData.put("update", IFPushManager.needRedDot(node) ? 1 : 0);
        }
    }

    protected void getIcon(IFEntryNode node, IFContentsBaseItem item) {
        // The key joins the current server with the node id, so covers from different servers do
        // not share a cache entry.
        String cacheKey = IFContextManager.getCurrentServer() + node.getId();
        String coverId = (String) (cacheData.get("image"));
        IFImageHelper.initCorverBitmap4CircleImageView(context, item.getCoverView(), coverId, cacheKey);
    }


    /**
     * Replaces the contents of the list instance passed to the constructor, so whoever holds that
     * list sees the change too; no notifyDataSetChanged call is made here.
     */
    public void updateFolderList(List<Map<String, Object>> folderList){
        this.folderList.clear();
        this.folderList.addAll(folderList);
    }
}
