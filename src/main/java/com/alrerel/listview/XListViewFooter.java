/*
 * Load-more footer whose inner content shows either a hint text or a progress bar, depending on
 * one of three states. The pull controller grows the content's bottom margin while the user drags
 * up and later animates it back to zero, so that margin also serves as the pull distance. hide
 * collapses the content to zero height when load-more is turned off, and show restores it.
 */
package com.alrerel.listview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhuok.alrerel.R;

/**
 * XListView / XExpandableListView 的加载更多脚：“查看更多”，点击或上拉松手后加载下一页。
 */
class XListViewFooter extends LinearLayout {
    /**
     * STATE_READY means releasing now loads more; STATE_LOADING shows only the spinner.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_LOADING = 2;

    private final View mContentView;
    private final ProgressBar mProgressBar;
    private final TextView mHintView;

    XListViewFooter(Context context) {
        super(context);
        LinearLayout moreView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_footer, null);
        addView(moreView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        mContentView = moreView.findViewById(R.id.xlistview_footer_content);
        mProgressBar = (ProgressBar) moreView.findViewById(R.id.xlistview_footer_progressbar);
        mHintView = (TextView) moreView.findViewById(R.id.xlistview_footer_hint_textview);
    }

    void setState(int state) {
        // Both views are hidden first, so each state shows exactly one of them.
        mHintView.setVisibility(View.INVISIBLE);
        mProgressBar.setVisibility(View.INVISIBLE);
        if (state == STATE_READY) {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_ready);
        } else if (state == STATE_LOADING) {
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mHintView.setVisibility(View.VISIBLE);
            mHintView.setText(R.string.xlistview_footer_hint_normal);
        }
    }

    void setBottomMargin(int height) {
        // Negative values are ignored rather than clamped, so the margin keeps its previous value.
        if (height < 0) {
            return;
        }
        // The cast requires the content view to sit directly inside a LinearLayout in the footer
        // layout.
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.bottomMargin = height;
        mContentView.setLayoutParams(lp);
    }

    int getBottomMargin() {
        return ((LayoutParams) mContentView.getLayoutParams()).bottomMargin;
    }

    /** 没有更多数据时收起 */
    void hide() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = 0;
        mContentView.setLayoutParams(lp);
        // Zero height plus GONE takes no space, yet the footer itself stays attached to the list.
        mContentView.setVisibility(View.GONE);
    }

    void show() {
        LayoutParams lp = (LayoutParams) mContentView.getLayoutParams();
        lp.height = LayoutParams.WRAP_CONTENT;
        mContentView.setLayoutParams(lp);
        mContentView.setVisibility(View.VISIBLE);
    }
}
