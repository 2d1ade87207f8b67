/*
 * A title bar inflated from common_title. Taps on its back image, right text, right image, left
 * button and right button go to one TitleBarCallback as event codes 0 to 4. When func.isNewApp is
 * set, init tints layout_top with tab_sel. The other methods set the title, the right-side text or
 * image, and show or hide parts of the bar.
 */
package com.alrerel.xcc.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrerel.method.func;
import com.zhuok.alrerel.R;

public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    private ImageView mBtnBack, mImgRight, mImgShare;
    private Button mBtnLeft;
    private Button mBtnRight;
    private TextView mTitle, mTVRight;
    /**
     * Event codes for onButtonClick; each tapped view maps to exactly one code.
     */
    public static final int EVENT_BACK_PRESSED = 0;
    public static final int EVENT_REGISTER_PRESSED = 1;
    public static final int EVENT_REGIIMG_PRESSED = 2;
    public static final int EVENT_RIGHT_LEFT = 3;
    public static final int EVENT_RIGHT_RIHHT = 4;
    private LinearLayout mRightLayout;

    public CommonTitleBar(Context context) {
        super(context);
        init(context);

    }

    public CommonTitleBar(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.common_title, this);
        mTitle = (TextView) findViewById(R.id.text_title);
        mBtnBack = (ImageView) findViewById(R.id.btn_back);
        View v = findViewById(R.id.layout_top);
        // The tint is chosen once, during inflation; a later change to func.isNewApp does not
        // affect a bar already built.
        if (func.isNewApp){
            v.setBackgroundColor(getResources().getColor(R.color.tab_sel));
        }
        mTVRight = (TextView) findViewById(R.id.tv_right);
        mImgRight = (ImageView) findViewById(R.id.img_right);
        mImgShare = (ImageView) findViewById(R.id.img_share);
        mRightLayout = (LinearLayout) findViewById(R.id.layout_right_menu);
        mBtnLeft = (Button) findViewById(R.id.btn_left);
        mBtnRight = (Button) findViewById(R.id.btn_right);
        mBtnBack.setOnClickListener(this);
        mTVRight.setOnClickListener(this);
        mImgRight.setOnClickListener(this);
        mBtnRight.setOnClickListener(this);
        mBtnLeft.setOnClickListener(this);
    }


    /**
     * Views are compared by identity, so only the five views registered in init can raise an
     * event, and nothing is sent until a callback is set.
     */
    @Override
    public void onClick(View v) {
        if (v == mBtnBack && mCallback != null) {

            mCallback.onButtonClick(EVENT_BACK_PRESSED);
        }
        if (v == mTVRight && mCallback != null) {

            mCallback.onButtonClick(EVENT_REGISTER_PRESSED);
        }
        if (v == mImgRight && mCallback != null) {
            mCallback.onButtonClick(EVENT_REGIIMG_PRESSED);
        }
        if (v == mBtnLeft && mCallback != null) {
            mCallback.onButtonClick(EVENT_RIGHT_LEFT);
        }
        if (v == mBtnRight && mCallback != null) {
            mCallback.onButtonClick(EVENT_RIGHT_RIHHT);
        }

    }

    /**
     * Overloads View.setOnClickListener with a TitleBarCallback; each call replaces the previous
     * callback, and null stops events.
     */
    public void setOnClickListener(TitleBarCallback callback) {
        mCallback = callback;

    }

    private TitleBarCallback mCallback;

    public interface TitleBarCallback {
        void onButtonClick(int event);
    }

    public void setTitleText(String text) {
        mTitle.setText(text);
    }

    /**
     * Null or empty text hides the right text view; INVISIBLE keeps its space in the layout.
     */
    public void setRigheText(String text) {
        if (!TextUtils.isEmpty(text)) {
            shownRightText(true);
            mTVRight.setText(text);
        } else {
            shownRightText(false);
        }
    }

    public void setRightImg(int resId) {
        mTVRight.setVisibility(VISIBLE);
        mImgRight.setImageResource(resId);

    }

    public void shownRightText(boolean visible) {
        mTVRight.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    public void showBtnBack(boolean visible) {
        ((View) mBtnBack.getParent()).setVisibility(visible ? VISIBLE : INVISIBLE);   // the image and its word
    }

    public void shownText(boolean visible) {
        mTitle.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    /**
     * Only shows the right menu layout; no method here hides it again.
     */
    public void setRLayoutVisible() {
        mRightLayout.setVisibility(VISIBLE);
    }
}
