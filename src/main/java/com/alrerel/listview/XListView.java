/*
 * ListView with pull-to-refresh and load-more, where an XPullController does all the gesture,
 * state and animation work. Each constructor creates the controller, which at once adds the
 * refresh header as the list's first header view. The public methods only forward to the
 * controller. A refresh or load reaches the caller through the listener and must be ended with
 * stopRefresh or stopLoadMore.
 */
package com.alrerel.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、上拉（或点击“查看更多”）加载更多的ListView。
 * 刷新头固定占 position 0，所以 onItemClick 的 position 要减 1 才是数据下标。
 */
public class XListView extends ListView {

    /** 刷新 / 加载更多的回调 */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /**
     * Owns the header, the footer and all pull state; every constructor creates it before any
     * other method can use it.
     */
    private XPullController mPull;

    public XListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mPull = new XPullController(this, context);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // “查看更多”必须是最后一个footer，只加一次
        mPull.addFooterOnce();
        super.setAdapter(adapter);
    }

    /** 是否允许下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        mPull.setPullRefreshEnable(enable);
    }

    /** 是否允许加载更多；没有更多数据时设为false，“查看更多”随之隐藏 */
    public void setPullLoadEnable(boolean enable) {
        mPull.setPullLoadEnable(enable);
    }

    /**
     * Ends a refresh started by a pull and animates the header closed; does nothing if no refresh
     * is running.
     */
    public void stopRefresh() {
        mPull.stopRefresh();
    }

    /**
     * Returns the footer to its normal hint once the caller has finished loading; has no effect
     * when nothing is loading.
     */
    public void stopLoadMore() {
        mPull.stopLoadMore();
    }

    /** 刷新头上显示的上次刷新时间 */
    public void setRefreshTime(String time) {
        mPull.setRefreshTime(time);
    }

    public void setXListViewListener(final IXListViewListener l) {
        // null removes the callback; otherwise each call is forwarded to the given listener.
        mPull.setCallback(l == null ? null : new XPullController.Callback() {
            @Override
            public void onRefresh() {
                l.onRefresh();
            }

            @Override
            public void onLoadMore() {
                l.onLoadMore();
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // True means the controller used the move to stretch the header or footer, so ListView's
        // own scrolling is skipped.
        if (mPull.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Drives the controller's Scroller, which animates the header or footer back after
        // release.
        mPull.computeScroll();
        super.computeScroll();
    }
}
