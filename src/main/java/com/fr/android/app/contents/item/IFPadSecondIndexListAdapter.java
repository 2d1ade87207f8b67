/*
 * Shows each map in data as an IFPadSecondIndexListItem, using its "name" entry as the label and
 * its "image" entry to load a circular cover. A null list counts as empty.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.fr.android.app.contents.LoadCoverCallback;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

import java.util.List;
import java.util.Map;

public class IFPadSecondIndexListAdapter extends BaseAdapter {
    protected Context context;
    protected List<Map<String, Object>> data;

    public IFPadSecondIndexListAdapter(Context context, List<Map<String, Object>> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int i) {
        return data == null ? null : data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        final IFPadSecondIndexListItem item;
        // A view is reused only when its tag is set; new items tag themselves, so getTag returns
        // the same item.
        if (view == null || view.getTag() == null) {
            item = new IFPadSecondIndexListItem(context);
            // Each new item is 120dp tall and spans the list width.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 120));
            item.setLayoutParams(param);
            item.setTag(item);
        } else {
            item = (IFPadSecondIndexListItem) view.getTag();
        }
        Map itemData = data.get(i);
        if (itemData != null) {
            getIcon(itemData, item);
            item.setText("" + itemData.get("name"));
        }
        return item;
    }

    protected void getIcon(Map<String, Object> data, final IFPadSecondIndexListItem item) {
        // String concatenation turns a missing "image" entry into the text "null" rather than a
        // null id.
        String iconID = "" + data.get("image");
        // The callback puts the loaded bitmap on the item, or a bundled drawable when loading
        // fails.
        LoadCoverCallback callback = new LoadCoverCallback() {
            @Override
            public void doWhenLoadCoverSucceed(Bitmap cover) {
                item.setIcon(cover);
            }

            @Override
            public void doWhenLoadCoverFailed() {
                item.setIcon(IFResourceUtil.getDrawableId(context, "a"));
            }
        };
        IFUIHelper.getBitmap(context, iconID, data, callback);
    }
}
