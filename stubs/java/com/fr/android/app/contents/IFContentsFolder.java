// Stand-in for the FineReport mobile SDK's IFContentsFolder (the SDK is not served by any registry): one section of the entry list: an optional title over the section's entries; tapping an entry opens it.
package com.fr.android.app.contents;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.app.contents.item.IFContentsFolderAdapter;
import com.fr.android.base.IFEntryNode;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFContentsFolder extends LinearLayout {

    private final TextView title;
    protected final List<IFEntryNode> nodes = new ArrayList<IFEntryNode>();
    protected final List<Map<String, Object>> cacheData = new ArrayList<Map<String, Object>>();

    /**
     * entries: the section's entry nodes.
     */
    public IFContentsFolder(Context context, List entries) {
        super(context);
        setOrientation(VERTICAL);
        title = new TextView(context);
        title.setTextColor(IFUIConstants.TEXT_COLOR_LIGHT);
        title.setBackgroundColor(Color.rgb(240, 240, 240));
        title.setPadding(IFHelper.dip2px(context, 12), IFHelper.dip2px(context, 6), 0, IFHelper.dip2px(context, 6));
        title.setVisibility(GONE);
        addView(title, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (Object o : entries == null ? new ArrayList() : entries) {
            if (o instanceof IFEntryNode) {
                nodes.add((IFEntryNode) o);
                Map<String, Object> record = new HashMap<String, Object>();
                record.put("image", null);
                cacheData.add(record);
            }
        }
        IFContentsFolderAdapter adapter = createAdapter(context);
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, this);
            final IFEntryNode node = nodes.get(i);
            row.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    IFUIHelper.startPageActivity(getContext(), node);
                }
            });
            addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    protected IFContentsFolderAdapter createAdapter(Context context) {
        return new IFContentsFolderAdapter(context, nodes, cacheData);
    }

    public void setTitle(String text) {
        title.setText(text);
        title.setVisibility(VISIBLE);
    }
}
