/*
 * Extends ExpandableListView so that the title of the first visible group stays drawn over the top
 * edge of the list. The listener supplies a single header view, which is measured along with the
 * list, placed by refreshHeader and drawn last in dispatchDraw. refreshHeader runs on every scroll
 * and layout. It finds the group of the first visible row, lets the listener bind that group into
 * the header, and shifts the header up when the next group's row reaches it. Touches that start on
 * the header are consumed here and turned into a click or a group toggle; the list is its own
 * scroll listener and relays events to any outside listener.
 */
package com.alrerel.listview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

/**
 * 分组标题吸顶的ExpandableListView：列表顶部始终画着当前第一个可见分组的标题（由
 * {@link OnHeaderUpdateListener#getPinnedHeader()}提供），下一个分组顶上来时把它推上去。
 * 点击吸顶标题：标题自己设了点击事件就执行它，否则展开/收起该分组。
 */
public class PinnedHeaderExpandableListView extends ExpandableListView implements AbsListView.OnScrollListener {

    /**
     * Supplies and binds the pinned header; with no listener set, no header is drawn and touches
     * pass straight through.
     */
    public interface OnHeaderUpdateListener {
        /** 吸顶标题的View，setOnHeaderUpdateListener时取一次 */
        View getPinnedHeader();

        /** 吸顶标题要显示分组 firstVisibleGroupPos 时回调 */
        void updatePinnedHeader(View headerView, int firstVisibleGroupPos);
    }

    /**
     * One view reused for every group; the code here never adds it as a child, it only measures,
     * lays out and draws it by hand.
     */
    private View mHeaderView;
    private int mHeaderWidth;
    private int mHeaderHeight;
    /** 吸顶标题当前显示的分组，-1表示不显示（顶部是刷新头等非分组行） */
    private int mHeaderGroup = -1;
    private OnHeaderUpdateListener mHeaderUpdateListener;
    /**
     * Outside scroll listener; the list itself stays registered with the superclass so that header
     * refresh keeps running.
     */
    private OnScrollListener mScrollListener;

    /**
     * True from an ACTION_DOWN inside the header until the gesture ends, so the rest of that
     * gesture is kept from the list.
     */
    private boolean mTouchOnHeader = false;

    public PinnedHeaderExpandableListView(Context context) {
        super(context);
        initView();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PinnedHeaderExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        setFadingEdgeLength(0);
        // Goes through super because the override below only stores a listener instead of
        // registering it.
        super.setOnScrollListener(this);
    }

    @Override
    public void setOnScrollListener(OnScrollListener l) {
        mScrollListener = l;
    }

    public void setOnHeaderUpdateListener(OnHeaderUpdateListener listener) {
        mHeaderUpdateListener = listener;
        if (listener == null) {
            mHeaderView = null;
            mHeaderWidth = mHeaderHeight = 0;
            mHeaderGroup = -1;
            invalidate();
            return;
        }
        // The header view is fetched only here. requestLayout makes onMeasure size it before it is
        // first drawn.
        mHeaderView = listener.getPinnedHeader();
        mHeaderGroup = -1;
        requestLayout();
        postInvalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measureHeader();
    }

    private void measureHeader() {
        if (mHeaderView == null) {
            return;
        }
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        // Width matches the list exactly; a positive fixed height in the header's layout params is
        // used as it is, otherwise the header wraps its content.
        int widthSpec = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int heightSpec;
        if (lp != null && lp.height > 0) {
            heightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
        } else {
            heightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        mHeaderView.measure(widthSpec, heightSpec);
        mHeaderWidth = mHeaderView.getMeasuredWidth();
        mHeaderHeight = mHeaderView.getMeasuredHeight();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (mHeaderView == null) {
            return;
        }
        // Keeps the header's current top so that a push-up offset survives relayout; refreshHeader
        // then recomputes it.
        int delta = mHeaderView.getTop();
        mHeaderView.layout(0, delta, mHeaderWidth, delta + mHeaderHeight);
        refreshHeader();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mHeaderView != null && mHeaderGroup >= 0) {
            // Drawn after the rows so it paints above them; mHeaderGroup -1 hides it.
            drawChild(canvas, mHeaderView, getDrawingTime());
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mHeaderView == null || mHeaderGroup < 0) {
            return super.dispatchTouchEvent(ev);
        }
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Bounds use the header's current top and bottom, so a header pushed partly off the top
        // only catches touches on its visible part.
        boolean inHeader = y >= mHeaderView.getTop() && y <= mHeaderView.getBottom()
                && x >= 0 && x <= mHeaderWidth;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mTouchOnHeader = inHeader;
                if (inHeader) {
                    // Returning true without calling super keeps the down event from the list, so
                    // the list neither scrolls nor presses a row.
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTouchOnHeader) {
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mTouchOnHeader) {
                    mTouchOnHeader = false;
                    // Counts as a click only if the finger is lifted while still inside the
                    // header; otherwise the gesture is just swallowed.
                    if (inHeader) {
                        clickHeader();
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mTouchOnHeader) {
                    mTouchOnHeader = false;
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void clickHeader() {
        // A click listener on the header view takes precedence over the default expand/collapse
        // toggle.
        if (mHeaderView.hasOnClickListeners()) {
            mHeaderView.performClick();
            return;
        }
        int group = mHeaderGroup;
        if (isGroupExpanded(group)) {
            collapseGroup(group);
        } else {
            expandGroup(group);
        }
        // 收起后回到该分组，免得列表停在别的分组中间
        setSelectedGroup(group);
    }

    /**
     * 按第一个可见行所在的分组更新吸顶标题；下一个分组的标题顶到吸顶标题时把它往上推。
     */
    protected void refreshHeader() {
        if (mHeaderView == null) {
            return;
        }
        int firstVisiblePos = getFirstVisiblePosition();
        long packed = getExpandableListPosition(firstVisiblePos);
        // Rows that are neither groups nor children, such as list header views, give
        // PACKED_POSITION_TYPE_NULL and map to -1.
        int group = ExpandableListView.getPackedPositionType(packed) == PACKED_POSITION_TYPE_NULL
                ? -1 : ExpandableListView.getPackedPositionGroup(packed);
        if (getExpandableListAdapter() == null || group < 0
                || group >= getExpandableListAdapter().getGroupCount()) {
            if (mHeaderGroup != -1) {
                mHeaderGroup = -1;
                invalidate();
            }
            return;
        }
        // 第一个可见行就是分组标题且完全露出时，不需要吸顶
        View firstChild = getChildAt(0);
        // Top >= 0 means the real group row is fully visible; once it scrolls partly off, the
        // pinned copy takes over.
        if (ExpandableListView.getPackedPositionType(packed) == PACKED_POSITION_TYPE_GROUP
                && firstChild != null && firstChild.getTop() >= 0) {
            if (mHeaderGroup != -1) {
                mHeaderGroup = -1;
                invalidate();
            }
            return;
        }
        if (mHeaderUpdateListener != null) {
            mHeaderUpdateListener.updatePinnedHeader(mHeaderView, group);
        }
        // isLayoutRequested is true after the listener changed the header's content; a width of 0
        // means the list itself has not been measured yet.
        if (mHeaderView.isLayoutRequested() && getMeasuredWidth() > 0) {
            // 回调里改了标题内容（如增加了子View），重新量一次
            measureHeader();
            mHeaderView.layout(0, mHeaderView.getTop(), mHeaderWidth, mHeaderView.getTop() + mHeaderHeight);
        }
        mHeaderGroup = group;

        int offset = 0;
        // Example: with a header height of 40 and the next group's row top at 25, the offset is
        // -15, so the header spans -15..25 and its bottom meets that row.
        int nextGroupFlat = getFlatListPosition(getPackedPositionForGroup(group + 1));
        int nextIndex = nextGroupFlat - firstVisiblePos;
        // nextIndex must point at a child now on screen and after the first one; otherwise the
        // header stays at top 0.
        if (group + 1 < getExpandableListAdapter().getGroupCount() && nextIndex > 0 && nextIndex < getChildCount()) {
            View next = getChildAt(nextIndex);
            if (next != null && next.getTop() < mHeaderHeight) {
                offset = next.getTop() - mHeaderHeight;
            }
        }
        // Relayout happens only when the position or height changed, which avoids redundant layout
        // passes during scrolling.
        if (mHeaderView.getTop() != offset || mHeaderView.getHeight() != mHeaderHeight) {
            mHeaderView.layout(0, offset, mHeaderWidth, offset + mHeaderHeight);
        }
        invalidate();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // An empty list has nothing to pin, so the refresh is skipped.
        if (totalItemCount > 0) {
            refreshHeader();
        }
        if (mScrollListener != null) {
            mScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
