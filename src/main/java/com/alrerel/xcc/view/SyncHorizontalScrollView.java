package com.alrerel.xcc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 两个联动的横向滚动条（表头和数据）：滚动一个，另一个跟着滚到同样的位置。
 */
public class SyncHorizontalScrollView extends HorizontalScrollView {

    private HorizontalScrollView mView;

    public SyncHorizontalScrollView(Context context) {
        super(context);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyncHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** 跟随本控件滚动的另一个横向滚动条 */
    public void setScrollView(HorizontalScrollView view) {
        mView = view;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // 对方已在同一位置时不再scrollTo，两边互相设置也不会来回触发
        if (mView != null && mView.getScrollX() != l) {
            mView.scrollTo(l, 0);
        }
    }
}
