/*
 * Horizontal scroller holding a single pinned-header list of the "column" array from its JSON,
 * with one adapter doing the row, click and scroll work.
 */
package com.fr.android.bi.contents;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import com.fr.android.bi.contents.PinnedHeader.IFPinnedHeaderListView;

import org.json.JSONObject;

public class IFExpandableTableColumnView extends HorizontalScrollView {
    private IFPinnedHeaderListView columnListView;

    private JSONObject data;

    public IFExpandableTableColumnView(Context context, JSONObject data) {
        super(context);
        this.data = data;
        initLayout();
    }

    /**
     * The adapter parses the array in its constructor, so the header view, sized by the deepest
     * level, is built afterwards; setListView gives it the list whose level it changes while
     * scrolling.
     */
    private void initLayout() {
        columnListView = new IFPinnedHeaderListView(getContext());
        IFColumnListViewAdapter adapter = new IFColumnListViewAdapter(getContext(), data.optJSONArray("column"));
        adapter.setListView(columnListView);
        columnListView.setAdapter(adapter);
        columnListView.setOnItemClickListener(adapter);
        columnListView.setPinnedHeaderView(adapter.getPinnedHeadView());
        columnListView.setOnScrollListener(adapter);

        columnListView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(columnListView);
    }

}
