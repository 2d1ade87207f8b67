/*
 * Shared pull logic for both list types: it adds an XListViewHeader as the list's first header and
 * keeps an XListViewFooter ready to be added as a footer. The host list forwards each touch event.
 * During a move, the finger distance divided by 1.8 stretches the header's visible height at the
 * top of the list or the footer's bottom margin at its end. On release, a header pulled past its
 * content height starts a refresh and a footer margin past 50 starts a load. A Scroller then
 * animates them back, advanced frame by frame from the host's computeScroll; mPullRefreshing and
 * mPullLoading stay set until the host calls stopRefresh or stopLoadMore.
 */
package com.alrerel.listview;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.ListView;
import android.widget.Scroller;

/**
 * 下拉刷新 / 上拉（或点击“查看更多”）加载更多的共用逻辑，XListView 与 XExpandableListView 各持有一个。
 * 刷新头作为列表的第一个 header（position 0），加载更多脚作为 footer。
 */
class XPullController {
    interface Callback {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Tells computeScroll whether the current Scroller animation applies to the header height or
     * to the footer margin.
     */
    private static final int SCROLLBACK_HEADER = 0;
    private static final int SCROLLBACK_FOOTER = 1;
    /**
     * Snap-back duration in milliseconds.
     */
    private static final int SCROLL_DURATION = 400;
    /** 上拉超过这个距离松手即加载更多 */
    private static final int PULL_LOAD_MORE_DELTA = 50;
    /** 手指移动距离与头/脚伸缩距离之比 */
    private static final float OFFSET_RADIO = 1.8f;

    private final ListView mList;
    private final Scroller mScroller;
    private final XListViewHeader mHeaderView;
    private final XListViewFooter mFooterView;
    private Callback mCallback;

    /**
     * -1 means no gesture is in progress; onTouchEvent then takes the current raw Y as the start
     * point.
     */
    private float mLastY = -1;
    private int mScrollBack;
    /**
     * Stays 0 until the header content is first laid out; while it is 0, releasing never starts a
     * refresh.
     */
    private int mHeaderViewHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;
    /**
     * Load-more starts disabled, with the footer hidden, until the host enables it.
     */
    private boolean mEnablePullLoad = false;
    private boolean mPullLoading = false;
    private boolean mIsFooterReady = false;

    XPullController(ListView list, Context context) {
        mList = list;
        mScroller = new Scroller(context, new DecelerateInterpolator());

        mHeaderView = new XListViewHeader(context);
        final View headerContent = mHeaderView.getContentView();
        list.addHeaderView(mHeaderView);
        // 刷新头内容的高度要等布局后才知道
        mHeaderView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Early layouts can report height 0; the listener stays until it sees a positive
                // height, then removes itself.
                if (headerContent.getHeight() > 0) {
                    mHeaderViewHeight = headerContent.getHeight();
                    mHeaderView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            }
        });

        mFooterView = new XListViewFooter(context);
        mFooterView.hide();
        mFooterView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // startLoadMore ignores the click while a load is running or when load-more is
                // disabled.
                startLoadMore();
            }
        });
    }

    void setCallback(Callback callback) {
        mCallback = callback;
    }

    /** 在第一次 setAdapter 之前调用，保证“查看更多”在列表最后 */
    void addFooterOnce() {
        // The flag makes repeated setAdapter calls add the footer only once.
        if (!mIsFooterReady) {
            mIsFooterReady = true;
            mList.addFooterView(mFooterView);
        }
    }

    void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        // Only the content is hidden; pulls are already ignored through mEnablePullRefresh.
        mHeaderView.getContentView().setVisibility(enable ? View.VISIBLE : View.INVISIBLE);
    }

    void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            mFooterView.hide();
            mFooterView.setClickable(false);
        } else {
            // Re-enabling also drops any loading flag left over, so the footer accepts a new load.
            mPullLoading = false;
            mFooterView.show();
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
            mFooterView.setClickable(true);
        }
    }

    void stopRefresh() {
        if (mPullRefreshing) {
            mPullRefreshing = false;
            mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            // With mPullRefreshing now false, the header animates back to height 0.
            resetHeaderHeight();
        }
    }

    void stopLoadMore() {
        if (mPullLoading) {
            mPullLoading = false;
            mFooterView.setState(XListViewFooter.STATE_NORMAL);
        }
    }

    void setRefreshTime(String time) {
        mHeaderView.setTime(time);
    }

    private void updateHeaderHeight(float delta) {
        // Example: a visible height of 30 plus a delta of 20 gives 50; with a content height of 60
        // the state stays NORMAL, and going past 60 turns it READY.
        mHeaderView.setVisiableHeight((int) delta + mHeaderView.getVisiableHeight());
        if (mEnablePullRefresh && !mPullRefreshing) {
            if (mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                mHeaderView.setState(XListViewHeader.STATE_READY);
            } else {
                mHeaderView.setState(XListViewHeader.STATE_NORMAL);
            }
        }
        // Keeps the list at position 0 so that the growing header stays in view.
        mList.setSelection(0);
    }

    private void resetHeaderHeight() {
        int height = mHeaderView.getVisiableHeight();
        if (height == 0) {
            return;
        }
        // 正在刷新且只露出一部分时保持不动
        if (mPullRefreshing && height <= mHeaderViewHeight) {
            return;
        }
        int finalHeight = 0;
        // Example: while refreshing with content 60 and visible 100, it scrolls by -40 and rests
        // at 60; when not refreshing, it scrolls to 0.
        if (mPullRefreshing && height > mHeaderViewHeight) {
            finalHeight = mHeaderViewHeight;
        }
        mScrollBack = SCROLLBACK_HEADER;
        mScroller.startScroll(0, height, 0, finalHeight - height, SCROLL_DURATION);
        mList.invalidate();
    }

    private void updateFooterHeight(float delta) {
        // Delta is positive when pulling up; setBottomMargin ignores a negative result, so the
        // margin then stays where it was.
        int height = mFooterView.getBottomMargin() + (int) delta;
        if (mEnablePullLoad && !mPullLoading) {
            if (height > PULL_LOAD_MORE_DELTA) {
                mFooterView.setState(XListViewFooter.STATE_READY);
            } else {
                mFooterView.setState(XListViewFooter.STATE_NORMAL);
            }
        }
        mFooterView.setBottomMargin(height);
    }

    private void resetFooterHeight() {
        int bottomMargin = mFooterView.getBottomMargin();
        if (bottomMargin > 0) {
            mScrollBack = SCROLLBACK_FOOTER;
            mScroller.startScroll(0, bottomMargin, 0, -bottomMargin, SCROLL_DURATION);
            mList.invalidate();
        }
    }

    private void startRefresh() {
        // The callers check that refresh is enabled and not already running; this only sets the
        // state and notifies.
        mPullRefreshing = true;
        mHeaderView.setState(XListViewHeader.STATE_REFRESHING);
        if (mCallback != null) {
            mCallback.onRefresh();
        }
    }

    private void startLoadMore() {
        // Guards both the footer click and the release path against double loads.
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setState(XListViewFooter.STATE_LOADING);
        if (mCallback != null) {
            mCallback.onLoadMore();
        }
    }

    /**
     * @return true 表示本次移动用于拉伸刷新头/加载脚，列表自身不再滚动
     */
    boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw Y is screen-based, so the delta is not thrown off by the list scrolling or
                // the header resizing under the finger; a positive value means the finger moved
                // down.
                final float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Header branch: the list is at its top and either the header is already open or
                // the finger moves down, so moving up shrinks an open header.
                if (mEnablePullRefresh && mList.getFirstVisiblePosition() == 0
                        && (mHeaderView.getVisiableHeight() > 0 || deltaY > 0)) {
                    // Example: a 90 px finger move grows the header by 50 px.
                    updateHeaderHeight(deltaY / OFFSET_RADIO);
                    return true;
                } else if (mEnablePullLoad && mList.getLastVisiblePosition() == mList.getCount() - 1
                        && (mFooterView.getBottomMargin() > 0 || deltaY < 0)) {
                    updateFooterHeight(-deltaY / OFFSET_RADIO);
                    return true;
                }
                break;
            default:
                // ACTION_UP / ACTION_CANCEL
                mLastY = -1;
                if (mList.getFirstVisiblePosition() == 0) {
                    if (mEnablePullRefresh && !mPullRefreshing
                            && mHeaderViewHeight > 0 && mHeaderView.getVisiableHeight() > mHeaderViewHeight) {
                        startRefresh();
                    }
                    // Runs even right after a refresh starts, so an over-pulled header settles at
                    // its content height.
                    resetHeaderHeight();
                }
                if (mList.getLastVisiblePosition() == mList.getCount() - 1) {
                    if (mEnablePullLoad && mFooterView.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                        startLoadMore();
                    }
                    resetFooterHeight();
                }
                break;
        }
        // false lets the list handle the event normally.
        return false;
    }

    /** 由列表的 computeScroll 调用，让头/脚弹回 */
    void computeScroll() {
        // computeScrollOffset returns true while the animation runs; postInvalidate schedules the
        // next frame, which calls this again.
        if (mScroller.computeScrollOffset()) {
            if (mScrollBack == SCROLLBACK_HEADER) {
                mHeaderView.setVisiableHeight(mScroller.getCurrY());
            } else {
                mFooterView.setBottomMargin(mScroller.getCurrY());
            }
            mList.postInvalidate();
        }
    }
}
