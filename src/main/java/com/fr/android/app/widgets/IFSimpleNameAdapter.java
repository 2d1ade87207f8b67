/*
 * Fills a grid of entry tiles from a list of maps that supply "name", "id", "image" and an
 * optional "update" IFEntryNode. getView reuses IFMainPageGridItem views, shows the push note when
 * IFPushManager reports a red dot for the entry, and loads the cover through IFImageHelper with
 * the image string and a key built from the current server and the entry id. The constructor calls
 * initSize to fix the cover and decoration sizes in pixels, which subclasses override for other
 * screens.
 */
package com.fr.android.app.widgets;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.fr.android.app.contents.item.IFMainPageGridItem;
import com.fr.android.app.push.IFPushManager;
import com.fr.android.base.IFEntryNode;
import com.fr.android.base.IFImageHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.utils.IFContextManager;

import java.util.List;
import java.util.Map;

public class IFSimpleNameAdapter extends BaseAdapter {

    protected Context context;
    private List<Map<String, Object>> data;
    /**
     * Pixel sizes set by initSize: a 132 by 100 dp cover and 20 dp decoration on this base class.
     */
    protected int coverWidth;
    protected int coverHeight;
    protected int decorationSize;

    public IFSimpleNameAdapter(Context context,
                               List<Map<String, Object>> data) {
        this.data = data;
        this.context = context;
        // Called last, after context is set, because initSize and its overrides convert dp through
        // context.
        initSize();
    }

    protected void initSize() {
        coverWidth = IFHelper.dip2px(context, 132);
        coverHeight = IFHelper.dip2px(context, 100);
        decorationSize = IFHelper.dip2px(context, 20);
    }

    @Override
    public int getCount() {
        // A null list counts as zero tiles.
        return data == null ? 0 : data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            IFMainPageGridItem grid = new IFMainPageGridItem(context);
            convertView = grid;
        }

        IFMainPageGridItem grid = (IFMainPageGridItem) convertView;
        // INVISIBLE, unlike GONE, keeps the note's space in the tile layout.
        grid.getPushNote().setVisibility(entryNodeHasUpdate(position) ? View.VISIBLE : View.INVISIBLE);
        grid.getBaseLineText().setText((String)data.get(position).get("name"));

        // The server string and the entry id are simply concatenated, so one id on two servers
        // yields two different keys.
        String uri = IFContextManager.getCurrentServer() + data.get(position).get("id");
        String url = (String)data.get(position).get("image");

        IFImageHelper.initCorverBitmap4CircleImageView(context, grid.getCoverImage(), url, uri);
        return convertView;
    }

    /**
     * Any exception, such as a non-IFEntryNode value or an error inside needRedDot, leaves the
     * result false, so the tile shows no note.
     */
    protected boolean entryNodeHasUpdate(int position) {
        boolean needPush = false;
        try {
            IFEntryNode update = (IFEntryNode) data.get(position).get("update");
            needPush = IFPushManager.needRedDot(update);
        } catch (Exception e) {
        }
        return needPush;
    }
}
