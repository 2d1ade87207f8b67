// Stand-in for the FineReport mobile SDK's IFDragSortListView (the SDK is not served by any registry): the BI field list whose rows can be reordered by dragging while in drag mode.
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IFDragSortListView extends ListView {

    private boolean dragMode;
    private int level;
    private LinearLayout pinnedHeader;
    private int dragFrom = -1;

    public IFDragSortListView(Context context) {
        super(context);
    }

    public void setDragMode(boolean dragMode) {
        this.dragMode = dragMode;
    }

    public boolean isInDragMode() {
        return dragMode;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }

    /**
     * The header kept at the top while the list scrolls.
     */
    public void setPinnedHeaderView(LinearLayout header) {
        this.pinnedHeader = header;
        if (header != null && getHeaderViewsCount() == 0) {
            addHeaderView(header);
        }
    }

    /**
     * In drag mode a row pressed and released over another row moves there, when the adapter
     * allows the exchange.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!dragMode) {
            return super.onTouchEvent(ev);
        }
        int position = pointToPosition((int) ev.getX(), (int) ev.getY()) - getHeaderViewsCount();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            dragFrom = position;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            if (dragFrom >= 0 && position >= 0 && position != dragFrom) {
                moveItem(dragFrom, position);
            }
            dragFrom = -1;
        }
        return true;
    }

    private void moveItem(int from, int to) {
        ListAdapter adapter = getAdapter();
        if (adapter instanceof android.widget.HeaderViewListAdapter) {
            adapter = ((android.widget.HeaderViewListAdapter) adapter).getWrappedAdapter();
        }
        if (adapter instanceof IFDragSortListViewAdapter) {
            IFDragSortListViewAdapter sortAdapter = (IFDragSortListViewAdapter) adapter;
            if (sortAdapter.exchangeable(from, to)) {
                sortAdapter.exchangeCopy(from, to);
                invalidateViews();
            }
        }
    }
}
