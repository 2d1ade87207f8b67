/*
 * Adds pull-to-refresh and load-more to the pinned-header expandable list by handing the work to
 * an XPullController built in every constructor. Touch events go to the controller first and reach
 * the parent only when it declines them. computeScroll advances the controller's snap-back
 * animation before the parent's own scroll work.
 */
package com.alrerel.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ExpandableListAdapter;

/**
 * 带下拉刷新、加载更多的分组吸顶ExpandableListView（刷新逻辑同XListView）。
 */
public class XExpandableListView extends PinnedHeaderExpandableListView {

    /**
     * Has the same two methods as XListView.IXListViewListener but is a distinct type, so a
     * listener meant for both lists must implement each.
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    private XPullController mPull;

    public XExpandableListView(Context context) {
        super(context);
        initWithContext(context);
    }

    public XExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWithContext(context);
    }

    public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWithContext(context);
    }

    private void initWithContext(Context context) {
        mPull = new XPullController(this, context);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        // The footer is attached before the adapter, and only on the first call, so it stays the
        // last footer.
        mPull.addFooterOnce();
        super.setAdapter(adapter);
    }

    public void setPullRefreshEnable(boolean enable) {
        mPull.setPullRefreshEnable(enable);
    }

    public void setPullLoadEnable(boolean enable) {
        mPull.setPullLoadEnable(enable);
    }

    public void stopRefresh() {
        mPull.stopRefresh();
    }

    public void stopLoadMore() {
        mPull.stopLoadMore();
    }

    public void setRefreshTime(String time) {
        mPull.setRefreshTime(time);
    }

    public void setXListViewListener(final IXListViewListener l) {
        // Wraps the public listener in the controller's callback; null clears it, so refresh and
        // load-more no longer notify anyone.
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
        // True means the move stretched the header or footer, so the list does not also scroll.
        if (mPull.onTouchEvent(ev)) {
            return true;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void computeScroll() {
        // Must run every frame so that the header or footer keeps animating back after release.
        mPull.computeScroll();
        super.computeScroll();
    }
}
