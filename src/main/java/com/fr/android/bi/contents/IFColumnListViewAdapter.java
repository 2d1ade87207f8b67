/*
 * Flattens a JSON tree of column nodes depth-first into one list, each entry tagged with its
 * depth, and shows it as a collapsible list with stacked pinned headers. Visible rows are never
 * stored: count, row lookup and row-to-data mapping each re-walk the flat list, skipping the
 * descendants of any node whose isCollapse is false, and a click flips that flag and refreshes.
 * While scrolling, the adapter tracks scroll direction and pending header level changes across
 * calls, and fills each header row with the nearest preceding node text at that depth.
 */
package com.fr.android.bi.contents;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.bi.contents.PinnedHeader.IFPinnedHeaderAdapter;
import com.fr.android.bi.contents.PinnedHeader.IFPinnedHeaderListView;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class IFColumnListViewAdapter extends BaseAdapter implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener, IFPinnedHeaderAdapter {

    /**
     * Deepest level found by parseJSON; the pinned header gets this many rows, for levels 0 to
     * maxLevel - 1, so the deepest level never has a header row.
     */
    private int maxLevel = 0;

    private static final int POSITION_INTERVAL = 2;

    private Context context;

    private static final int HEIGHT_FLOOR = 50;

    private static final int WIDTH_FLOOR = 200;

    private List<NodeInfo> data;

    /**
     * Last top position seen by getPinnedHeaderState; comparing against it sets isDownward.
     */
    private int prePosition;

    private boolean isDownward = true;

    /**
     * Visible positions where a scheduled header level change applies, -1 meaning none; each is
     * consumed and reset by the next getPinnedHeaderState call at that position.
     */
    private int decreasePoint = -1;

    private int increasePoint = -1;

    public IFColumnListViewAdapter(Context context, JSONArray data) {
        this.context = context;
        this.data = parseJSON(data, 0);

    }

    /**
     * Each node is followed directly by all its descendants. E.g.
     * [{"text":"A","children":[{"text":"B"}]},{"text":"C"}] gives A(0), B(1), C(0) and sets
     * maxLevel to 1. An entry that is not an object still takes a slot with level 0, null text and
     * isCollapse false; a null array yields null, which every walk treats as empty.
     */
    private List<NodeInfo> parseJSON(JSONArray childrenJSON, int level) {
        if (childrenJSON == null) {
            return null;
        }
        List<NodeInfo> nodeList = new ArrayList<NodeInfo>();
        NodeInfo nodeInfo;
        JSONObject jo;
        List<NodeInfo> children;
        for (int i = 0, len = childrenJSON.length(); i < len; i++) {
            jo = childrenJSON.optJSONObject(i);
            nodeInfo = new NodeInfo();
            if (jo != null) {
                nodeInfo.text = jo.has("text") ? jo.optString("text") : " ";
                nodeInfo.level = level;
                if (maxLevel < level) {
                    maxLevel = level;
                }
                // true means the node's children are shown, so the tree starts fully expanded.
                nodeInfo.isCollapse = true;
                if (jo.has("children")) {
                    children = parseJSON(jo.optJSONArray("children"), level + 1);
                } else {
                    children = null;
                }

            } else {
                children = null;
            }
            nodeList.add(nodeInfo);
            if (children != null) {
                nodeList.addAll(children);
            }
        }
        return nodeList;
    }

    private IFPinnedHeaderListView listView;

    /**
     * Must be set before scrolling, since the header-state methods change the list view's level
     * through it.
     */
    public void setListView(IFPinnedHeaderListView listView) {
        this.listView = listView;
    }

    /**
     * Keeps the depth of the last counted node and whether its children are shown. A deeper node
     * counts only if they are; a node at the same or a shallower depth always counts and resets
     * both. E.g. A(0, collapsed), B(1), C(1), D(0) counts A and D, giving 2.
     */
    private int getVisibleCellCount(List<NodeInfo> list) {
        int level = -1;
        int res = 0;
        boolean enable = true;

        if (list == null) {
            return 0;
        }
        for (NodeInfo node : list) {
            if (node.level > level) {
                if (enable) {
                    res++;
                    level = node.level;
                    enable = node.isCollapse;
                }
            } else {
                level = node.level;
                enable = node.isCollapse;
                res++;
            }
        }
        return res;
    }

    /**
     * Same walk as getVisibleCellCount, stopping at the position-th counted node; a negative
     * position or one past the end gives null, which is how the first and last rows are detected.
     */
    private NodeInfo getVisibleCellInfo(List<NodeInfo> list, int position) {
        int level = -1;
        boolean enable = true;
        int cache = position;

        if (list == null) {
            return null;
        }

        for (NodeInfo node : list) {
            if (node.level > level) {
                if (enable) {
                    cache--;
                    level = node.level;
                    enable = node.isCollapse;
                }
            } else {
                level = node.level;
                enable = node.isCollapse;
                cache--;
            }
            if (cache == -1) {
                return node;
            }
        }
        return null;
    }

    private void setNodeCollapse(int p, boolean collapse) {
        if (p == -1) {
            return;
        }
        NodeInfo info = data.get(p);
        info.isCollapse = collapse;
    }

    /**
     * Same walk again, but count advances for every node, skipped or not, so the result is the
     * data index of the visible row. With A collapsed in A(0), B(1), C(1), D(0), position 1 maps
     * to 3; an unreached position gives -1.
     */
    private int map2DataIndex(int position) {
        int level = -1;
        int cache = position;
        boolean enable = true;
        int count = -1;

        if (data == null) {
            return -1;
        }

        for (NodeInfo node : data) {
            if (node.level > level) {
                if (enable) {
                    cache--;
                    level = node.level;
                    enable = node.isCollapse;
                }
            } else {
                level = node.level;
                enable = node.isCollapse;
                cache--;
            }

            count++;
            if (cache == -1) {
                break;
            }
        }
        return cache == -1 ? count : -1;
    }

    @Override
    public int getCount() {
        return getVisibleCellCount(data);
    }

    @Override
    public NodeInfo getItem(int i) {
        return getVisibleCellInfo(data, i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Each row is a 200 by 50 pixel grey text cell; a missing node shows a blank.
        TextView textView = new TextView(context);
        NodeInfo info = getItem(i);
        textView.setText(info == null ? " " : info.text);
        textView.setLayoutParams(new AbsListView.LayoutParams(WIDTH_FLOOR, HEIGHT_FLOOR));
        textView.setBackgroundColor(Color.GRAY);
        return textView;
    }

    @Override
    public int getPinnedHeaderState(int position, int level) {
        if (position < 0 || data == null) {
            return 0;
        }
        // E.g. position 5 with level 2 gives top position 2; only a change from the previous value
        // updates the direction.
        int topPosition = position - level - 1;

        IFLogger.info("topPosition: " + topPosition);
        if (prePosition != topPosition) {
            isDownward = prePosition < topPosition;
            prePosition = topPosition;
        }
        // next is null at the last visible row.
        NodeInfo next = getItem(position + 1);
        NodeInfo c = getItem(position);
        NodeInfo pre = getItem(position - 1);

        // A level change scheduled by an earlier call takes effect when its position comes up,
        // before any other check.
        if (position == decreasePoint) {
            listView.setLevel(level - 1);
            decreasePoint = -1;
            return 0;
        } else if (position == increasePoint) {
            listView.setLevel(level + 1);
            increasePoint = -1;
            return 1;
        }

        if (!isDownward) {
            return getHeadStatusOnScrollUp(pre, c, next, position, level);
        } else {
            return getHeadStatusOnScrollDown(pre, c, next, position, level);
        }


    }

    /**
     * At the top row the state is 1. When the row above is no deeper than c, a header level equal
     * to c's depth schedules a decrease here (0) and one more than a level short of c schedules an
     * increase (1). When the row above is deeper, that shortfall also schedules an increase, while
     * a header at or below c's depth schedules a decrease at the next row (2). Other cases give 1.
     */
    private int getHeadStatusOnScrollUp(NodeInfo pre, NodeInfo c, NodeInfo next, int position, int level) {
        if (pre == null) {
            return 1;
        }
        if (pre.level <= c.level) {
            if (level == c.level) {
                decreasePoint = position;
                return 0;
            } else if (level < c.level - 1) {
                increasePoint = position;
                return 1;
            }
        }
        if (pre.level > c.level) {
            if (level < c.level - 1) {
                increasePoint = position;
                return 1;
            } else if (level >= c.level) {
                decreasePoint = position + 1;
                return 2;
            }
        }
        return 1;
    }

    /**
     * Decided by the next row's depth against c's. E.g. c at level 1 with a deeper next row and
     * header level 0 sets the list level to 1 at once and returns 1; header level 1 or more
     * schedules a decrease at the next row and returns 2. A shallower next row returns 2 or
     * schedules a decrease two rows on; an equal one sets the level to c's depth minus 1 and
     * returns 0, or returns 1.
     */
    private int getHeadStatusOnScrollDown(NodeInfo pre, NodeInfo c, NodeInfo next, int position, int level) {
        if (c == null || next == null) {
            return 1;
        }
        if (next.level > c.level) {
            if (level >= c.level) {
                decreasePoint = position + 1;
                return 2;
            } else {
                listView.setLevel(c.level);
                return 1;
            }
        } else if (next.level < c.level) {
            if (level >= c.level) {
                return 2;
            } else {
                decreasePoint = position + 2;
                return 1;
            }
        } else {
            if (level >= c.level) {
                listView.setLevel(c.level - 1);
                return 0;
            } else {
                return 1;
            }
        }
    }

    @Override
    public void configurePinnedHeader(View view, int position, int level) {
        // Fills this level's header row with the text of the nearest earlier node at that depth,
        // which for a deeper row is its ancestor. E.g. A(0), B(1), C(2) at position 2 with level 0
        // shows "A". A level with no header row returns early; if no earlier node matches, the old
        // text stays.
        int dPos = map2DataIndex(position);
        if (dPos < 0 || level < 0) {
            return;
        }

        View tmp = ((LinearLayout) view).getChildAt(level);
        TextView textView = (TextView) tmp;
        if (textView == null) {
            return;
        }
        textView.setVisibility(View.VISIBLE);
        int l = data.get(dPos).level;
        NodeInfo info;
        for (int i = dPos - 1; i >= 0; i--) {
            info = data.get(i);
            if (info.level == level) {
                textView.setText(info.text);
                break;
            }
        }

    }

    @Override
    public int getPinnedFooterState(int position, int level) {
        return 0;
    }

    @Override
    public int getHeaderInitialTop(int level) {
        // Header rows stack at fixed heights, e.g. level 2 starts 100 pixels down.
        return level * HEIGHT_FLOOR;
    }

    @Override
    public int getFooterInitialBottom(int position, int level) {
        return 0;
    }

    @Override
    public void configurePinnedFooter(View header, int position, int alpha) {

    }

    @Override
    public void setHeaderOffset(View header, int offset, int position, int level) {
        // E.g. level 1 with offset -20 spans 30 to 80 pixels vertically and 0 to 200 across.
        View view = ((LinearLayout) header).getChildAt(level);
        if (view == null) {
            return;
        }
        view.layout(0, level * HEIGHT_FLOOR + offset, WIDTH_FLOOR, level * HEIGHT_FLOOR + HEIGHT_FLOOR + offset);
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public void setFooterOffset(View header, int offset, int position, int level) {

    }


    public View getNodeView(NodeInfo info) {
        return null;
    }


    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (view instanceof IFPinnedHeaderListView) {
            ((IFPinnedHeaderListView) view).configureHeaderView(firstVisibleItem);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // notifyDataSetChanged makes the list re-read getCount and getView, which re-walk the data
        // with the flipped flag.
        int p = this.map2DataIndex(position);
        setNodeCollapse(p, !data.get(p).isCollapse);
        notifyDataSetChanged();
    }

    private class NodeInfo {
        public int level;
        public String text;
        public boolean isCollapse;
    }

    public LinearLayout getPinnedHeadView() {
        LinearLayout linearLayout = new PinnedHearView(context);
        linearLayout.setLayoutParams(new AbsListView.LayoutParams(WIDTH_FLOOR, AbsListView.LayoutParams.WRAP_CONTENT));
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        TextView tmpTextView;

        // Each row is tagged with its level index; configurePinnedHeader and setHeaderOffset pick
        // rows by that index.
        for (int i = 0; i < maxLevel; i++) {
            tmpTextView = new TextView(context);
            tmpTextView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, HEIGHT_FLOOR));
            tmpTextView.setTag(i);
            tmpTextView.setBackgroundColor(Color.GRAY);
            linearLayout.addView(tmpTextView);
        }
        return linearLayout;
    }

    private class PinnedHearView extends LinearLayout {
        public PinnedHearView(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);

            // Visible children are drawn again from last to first, so where shifted rows overlap
            // the shallower level ends up on top.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                if (getChildAt(i).getVisibility() != View.GONE) {
                    drawChild(canvas, getChildAt(i), getDrawingTime());
                }
            }
        }
    }
}
