/*
 * Pull-to-refresh header whose visible height is the height of an inner container, which starts at
 * 0 and is set by the pull controller as the finger moves. Gravity is BOTTOM, so as the container
 * grows its content is revealed from the bottom edge first. setState switches among normal, ready
 * and refreshing. The arrow rotates up on entering ready and back down on returning to normal,
 * while refreshing hides the arrow and shows a progress bar. The hint text follows each state, and
 * setTime fills the last-refresh time line.
 */
package com.alrerel.listview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zhuok.alrerel.R;

/**
 * XListView / XExpandableListView 的下拉刷新头：箭头 + 提示文字 + 上次刷新时间，
 * 整个头的可见高度随手指下拉而变化。
 */
class XListViewHeader extends LinearLayout {
    /**
     * States move NORMAL to READY as the pull passes the content height, and to REFRESHING once
     * released there.
     */
    static final int STATE_NORMAL = 0;
    static final int STATE_READY = 1;
    static final int STATE_REFRESHING = 2;

    /**
     * Duration of each arrow flip, in milliseconds.
     */
    private static final int ROTATE_DURATION = 180;

    private final LinearLayout mContainer;
    private final View mContentView;
    private final ImageView mArrowImageView;
    private final ProgressBar mProgressBar;
    private final TextView mHintTextView;
    private final TextView mTimeTextView;
    private final Animation mRotateUpAnim;
    private final Animation mRotateDownAnim;
    /**
     * The previous state, used to choose the arrow animation and to skip repeated calls.
     */
    private int mState = STATE_NORMAL;

    XListViewHeader(Context context) {
        super(context);
        // 初始高度为0，下拉时才露出来
        mContainer = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.xlistview_header, null);
        // This container's layout-param height is the visible height read and written below.
        addView(mContainer, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        setGravity(Gravity.BOTTOM);

        mContentView = mContainer.findViewById(R.id.xlistview_header_content);
        mArrowImageView = (ImageView) mContainer.findViewById(R.id.xlistview_header_arrow);
        mProgressBar = (ProgressBar) mContainer.findViewById(R.id.xlistview_header_progressbar);
        mHintTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_hint_textview);
        mTimeTextView = (TextView) mContainer.findViewById(R.id.xlistview_header_time);

        // Rotates about the arrow's centre; fillAfter keeps the final angle after the animation
        // ends, so the arrow stays flipped.
        mRotateUpAnim = new RotateAnimation(0.0f, -180.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateUpAnim.setDuration(ROTATE_DURATION);
        mRotateUpAnim.setFillAfter(true);
        mRotateDownAnim = new RotateAnimation(-180.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        mRotateDownAnim.setDuration(ROTATE_DURATION);
        mRotateDownAnim.setFillAfter(true);
    }

    View getContentView() {
        return mContentView;
    }

    void setTime(String time) {
        mTimeTextView.setText(time);
    }

    void setState(int state) {
        // Skipping an unchanged state matters because the controller calls this on every move;
        // otherwise the flip animation would restart each time.
        if (state == mState) {
            return;
        }
        if (state == STATE_REFRESHING) {
            mArrowImageView.clearAnimation();
            mArrowImageView.setVisibility(View.INVISIBLE);
            mProgressBar.setVisibility(View.VISIBLE);
        } else {
            mArrowImageView.setVisibility(View.VISIBLE);
            mProgressBar.setVisibility(View.INVISIBLE);
        }
        switch (state) {
            case STATE_NORMAL:
                // The arrow animates back only from READY; entering REFRESHING already cleared its
                // animation, so here it is just cleared again.
                if (mState == STATE_READY) {
                    mArrowImageView.startAnimation(mRotateDownAnim);
                } else if (mState == STATE_REFRESHING) {
                    mArrowImageView.clearAnimation();
                }
                mHintTextView.setText(R.string.xlistview_header_hint_normal);
                break;
            case STATE_READY:
                mArrowImageView.clearAnimation();
                mArrowImageView.startAnimation(mRotateUpAnim);
                mHintTextView.setText(R.string.xlistview_header_hint_ready);
                break;
            case STATE_REFRESHING:
                mHintTextView.setText(R.string.xlistview_header_hint_loading);
                break;
        }
        mState = state;
    }

    void setVisiableHeight(int height) {
        // Negative heights clamp to 0, so the header cannot shrink past fully hidden.
        if (height < 0) {
            height = 0;
        }
        LayoutParams lp = (LayoutParams) mContainer.getLayoutParams();
        lp.height = height;
        mContainer.setLayoutParams(lp);
    }

    int getVisiableHeight() {
        // Reads the requested layout height, not the measured one, so it reflects the last value
        // set even before layout runs.
        return mContainer.getLayoutParams().height;
    }
}
