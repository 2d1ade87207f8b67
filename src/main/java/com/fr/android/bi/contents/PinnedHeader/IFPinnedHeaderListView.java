/*
 * A ListView that overlays a stack of pinned headers at its top and pinned footers at its bottom,
 * with one child of each container per nesting level. After each layout it asks the adapter for
 * the state of the row next to the first or last visible position, then hides, shows or shifts the
 * matching container child. The level field ties the passes together: it offsets the queried row
 * and picks the container child, and if it changes during the adapter callbacks the pass runs
 * again for the new level. Both containers are measured, placed and drawn over the rows by this
 * class itself.
 */
package com.fr.android.bi.contents.PinnedHeader;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class IFPinnedHeaderListView extends ListView {

    /**
     * Child i is the header for level i; onMeasure, onLayout and dispatchDraw size, place and draw
     * it here.
     */
    private LinearLayout headerViewContainer;
    private LinearLayout footerViewContainer;
    private IFPinnedHeaderAdapter mAdapter;
    /**
     * Cached by onMeasure and read by onLayout to place the containers.
     */
    private int mHeaderViewWidth;
    private int mHeaderViewHeight;
    private int mFooterViewWidth;
    private int mFooterViewHeight;
    /**
     * Set by the last state callback of a pass and read by dispatchDraw; one flag covers the whole
     * container, not a single level.
     */
    private boolean mHeaderViewVisible;
    private boolean mFooterViewVisible;
    /**
     * Starts at -1. It is added to the first visible position for headers, subtracted from the
     * last visible position for footers, and used as the container child index; at -1 both passes
     * query exactly the first or last visible row.
     */
    private int level = -1;

    public IFPinnedHeaderListView(Context context) {
        super(context);
    }

    public IFPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IFPinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setPinnedHeaderView(LinearLayout view) {
        headerViewContainer = view;
        if (headerViewContainer != null) {
            // The fading edge is turned off whenever a container is attached; requestLayout then
            // makes onMeasure and onLayout size and place it.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void setPinnedFooterView(LinearLayout view) {
        footerViewContainer = view;
        if (footerViewContainer != null) {
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        // The cast throws ClassCastException unless the adapter implements IFPinnedHeaderAdapter,
        // and every configure pass calls through mAdapter.
        mAdapter = (IFPinnedHeaderAdapter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Containers are measured with the list's own specs after the list itself, so the list's
        // width bounds them.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (footerViewContainer != null) {
            measureChild(footerViewContainer, widthMeasureSpec, heightMeasureSpec);
            mFooterViewWidth = footerViewContainer.getMeasuredWidth();
            mFooterViewHeight = footerViewContainer.getMeasuredHeight();
        }
        if (headerViewContainer != null) {
            measureChild(headerViewContainer, widthMeasureSpec, heightMeasureSpec);
            mHeaderViewWidth = headerViewContainer.getMeasuredWidth();
            mHeaderViewHeight = headerViewContainer.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (headerViewContainer != null) {
            // The header container sits at the top-left at its measured size; per-level shifts are
            // left to setHeaderOffset. Configuring after super.onLayout means the visible
            // positions are current.
            headerViewContainer.layout(0, 0, mHeaderViewWidth, mHeaderViewHeight);
            configureHeaderView(getFirstVisiblePosition());
        }
        if (footerViewContainer != null) {
            // The footer's bottom edge is pinned to the list height: height 800 and footer height
            // 120 give top 680.
            int bottom = getHeight();
            footerViewContainer.layout(0, bottom - mFooterViewHeight, mFooterViewWidth, bottom);
            configureFooterView(getLastVisiblePosition());
        }
    }

    public void setLevel(int level){
        this.level = level;
    }

    /**
     * Queries the state of the row after position + level. Example: first visible 10 and level 2
     * make position 12, so the adapter is asked about row 13 at level 2; with level -1 it is asked
     * about row 10.
     */
    public void configureHeaderView(int position) {
        int state;
        int originPos = position;
        int originLevel = level;
        position += originLevel;
        int nextPosition = position + 1;
        if (headerViewContainer == null) {
            return;
        }
        state = mAdapter.getPinnedHeaderState(nextPosition, originLevel);
        switch (state) {
            case IFPinnedHeaderAdapter.PINNED_HEADER_GONE: {
                onPinnedHeaderGone(originLevel, nextPosition);
                break;
            }

            case IFPinnedHeaderAdapter.PINNED_HEADER_VISIBLE: {
                onPinnedHeaderVisible(originLevel, nextPosition);
                break;
            }

            case IFPinnedHeaderAdapter.PINNED_HEADER_PUSHED_UP: {
                // A push-up needs a real level to pick the list row and container child, so at
                // level -1 the state is ignored.
                if (originLevel < 0) {
                    break;
                }
                onPinnedHeaderPushUp(originLevel, nextPosition);
                break;
            }
        }

        // The adapter may have changed the level while configuring; redo the layout for the new level
        if (originLevel < level) {
            configureHeaderView(originPos);
        } else if (originLevel > level) {
            // Level fell: children above the new level are hidden, e.g. going from 3 to 1 hides
            // children 2 and 3.
            int hiddenLevel = level;
            while (++hiddenLevel <= originLevel) {
                View view = headerViewContainer.getChildAt(hiddenLevel);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            // position already includes the old level. With first visible 10, old level 3 and new
            // level 1, the rerun gets 11 and queries row 13 instead of 14. Recursion stops once a
            // pass leaves level unchanged.
            configureHeaderView(position - level - 1);
        }
    }

    /**
     * Mirror of configureHeaderView for the bottom edge: it queries the row level + 1 above the
     * last visible one. With last visible 30 and level 2 that is row 27; with level -1 it is row
     * 30.
     */
    public void configureFooterView(int position) {
        int state;
        int originPos = position;
        int originLevel = level;
        int nextPosition = position - originLevel - 1;
        if (footerViewContainer == null) {
            return;
        }
        state = mAdapter.getPinnedFooterState(nextPosition, originLevel);
        switch (state) {
            case IFPinnedHeaderAdapter.PINNED_FOOTER_GONE: {
                onPinnedFooterGone(originLevel, nextPosition);
                break;
            }

            case IFPinnedHeaderAdapter.PINNED_FOOTER_VISIBLE: {
                onPinnedFooterVisible(originLevel, nextPosition);
                break;
            }

            case IFPinnedHeaderAdapter.PINNED_FOOTER_PUSHED_UP: {
                if (originLevel < 0) {
                    break;
                }
                onPinnedFooterPushDown(originLevel, nextPosition);
                break;
            }
        }

        // The adapter may have changed the level while configuring; redo the layout for the new level
        if (originLevel < level) {
            configureFooterView(originPos);
        } else if (originLevel > level) {
            int hiddenLevel = level;
            while (++hiddenLevel <= originLevel) {
                View view = footerViewContainer.getChildAt(hiddenLevel);
                if (view != null) {
                    view.setVisibility(View.GONE);
                }
            }
            // Last visible 30, old level 2 and new level 0 give argument 31, which queries row 30.
            configureFooterView(originPos + originLevel - level - 1);
        }
    }

    /**
     * Clearing the shared flag makes dispatchDraw skip the whole container. ViewGroup.getChildAt
     * returns null for a negative or missing index, which the check absorbs.
     */
    protected void onPinnedHeaderGone(int index, int position) {
        mHeaderViewVisible = false;
        View child = headerViewContainer.getChildAt(index);
        if (child != null) {
            child.setVisibility(View.GONE);
        }
    }

    protected void onPinnedFooterGone(int index, int position) {
        mFooterViewVisible = false;
        View child = footerViewContainer.getChildAt(index);
        if (child != null) {
            child.setVisibility(View.GONE);
        }
    }

    /**
     * The adapter fills the container for this row and level, then its offset is reset to 0, 0.
     */
    protected void onPinnedHeaderVisible(int index, int position) {
        mAdapter.configurePinnedHeader(headerViewContainer, position, index);
        mAdapter.setHeaderOffset(headerViewContainer, 0, 0, index);
        mHeaderViewVisible = true;
    }
    protected void onPinnedFooterVisible(int index, int position) {
        mAdapter.configurePinnedFooter(footerViewContainer, position, index);
        // The footer offset y is the list's bottom in parent coordinates from getBottom, not its
        // height.
        mAdapter.setFooterOffset(footerViewContainer, 0, getBottom(), index);
        mFooterViewVisible = true;
    }

    /**
     * Moves the level's header up so that it stays above the bottom of the list row at the same
     * index. Example: header height 40 and initial top 40 give y 80; a row bottom of 60 gives
     * offset -20 and top 20; a row bottom of 100 gives offset 0.
     */
    protected void onPinnedHeaderPushUp(int index, int position) {
        if (index < 0) {
            return;
        }
        View child = getChildAt(index);
        if (child == null) {
            return;
        }
        int bottom = child.getBottom();
        View header = headerViewContainer.getChildAt(index);
        if (header == null) {
            return;
        }
        final int headerChildHeight = header.getHeight();
        int y = headerChildHeight + mAdapter.getHeaderInitialTop(index);
        int itemHeight = bottom;
        int offset = itemHeight < y ? (itemHeight - y) : 0;

        mAdapter.configurePinnedHeader(headerViewContainer, position, index);
        int pinnedHeaderTop = mAdapter.getHeaderInitialTop(index) + offset;
        // setHeaderOffset is skipped when the header already sits at the target top.
        if (header.getTop() != pinnedHeaderTop){
            mAdapter.setHeaderOffset(headerViewContainer, offset, 0, index);
        }

        mHeaderViewVisible = true;
    }

    protected void onPinnedFooterPushDown(int index, int position) {
        if (index < 0) {
            return;
        }
        // The list row and the footer child are both counted from the end: index 0 means the last
        // visible row and the container's last child.
        View child = getChildAt(getChildCount() - index - 1);
        if (child == null) {
            return;
        }
        int bottom = child.getBottom();
        View footer = footerViewContainer.getChildAt(footerViewContainer.getChildCount() - index - 1);
        if (footer == null) {
            return;
        }
        // A row whose bottom passes the footer's initial bottom pushes it down by the excess:
        // initial bottom 760 and row bottom 790 give offset 30; row bottom 700 gives 0.
        int y = mAdapter.getFooterInitialBottom(index, getHeight());
        int itemHeight = bottom;
        int offset = itemHeight > y ? (itemHeight - y) : 0;
        mAdapter.configurePinnedFooter(footerViewContainer, position, index);
        int pinnedFooterBottom = mAdapter.getFooterInitialBottom(index, getHeight()) + offset;
        if(footer.getBottom() != pinnedFooterBottom) {
            mAdapter.setFooterOffset(footerViewContainer, offset, y, index);
        }
        mFooterViewVisible = true;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Drawing the containers after the rows puts them on top, each only while its flag is set.
        super.dispatchDraw(canvas);
        if (mHeaderViewVisible) {
            drawChild(canvas, headerViewContainer, getDrawingTime());
        }
        if (mFooterViewVisible) {
            drawChild(canvas, footerViewContainer, getDrawingTime());
        }
    }
}
