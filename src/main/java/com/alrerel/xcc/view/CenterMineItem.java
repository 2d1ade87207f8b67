/*
 * A row inflated from center_mine_item: left icon, left text and right icon inside layout_item.
 * Taps on layout_item report ITEM to the TitleBarCallback set through setOnClickListener. The
 * child views also route their clicks to onClick, which reports nothing for them. The setters
 * change the icons and text, and setRightImgGone removes the right icon along with its space.
 */
package com.alrerel.xcc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhuok.alrerel.R;

public class CenterMineItem extends RelativeLayout implements View.OnClickListener {

    /**
     * Of these codes, only ITEM is ever passed to the callback.
     */
    private static final int IMGLEFT = 273;
    public static final int IMGRIGHT = 274;
    public static final int TVLEFT = 275;
    public static final int ITEM = 276;
    private ImageView imgRight;
    private ImageView imgLeft;
    private TextView tvLeft;
    private LinearLayout layout_item;

    public CenterMineItem(Context context) {
        super(context);
        init(context);

    }

    public CenterMineItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.center_mine_item, this);
        imgRight = (ImageView) findViewById(R.id.img_right);
        imgLeft = (ImageView) findViewById(R.id.img_left);
        tvLeft = (TextView) findViewById(R.id.text_left);
        layout_item = (LinearLayout) findViewById(R.id.layout_item);
        tvLeft.setOnClickListener(this);
        imgLeft.setOnClickListener(this);
        imgRight.setOnClickListener(this);
        layout_item.setOnClickListener(this);
    }

    public void setImgLeftSrc(int resId) {
        if (imgLeft != null) {
            imgLeft.setImageResource(resId);
        }
    }

    public void setImgRightSrc(int resId) {
        if (imgRight != null) {
            imgRight.setImageResource(resId);
        }
    }

    public void setTvText(String resId) {
        if (tvLeft != null) {
            tvLeft.setText(resId);
        }
    }

    /**
     * Only layout_item produces a callback; until a callback is set, clicks do nothing.
     */
    @Override
    public void onClick(View v) {
        if (v == layout_item && mCallback != null) {
            mCallback.onButtonClick(ITEM);
        }
    }

    /**
     * Takes a TitleBarCallback, so it overloads View.setOnClickListener rather than replacing it;
     * each call replaces the earlier callback.
     */
    public void setOnClickListener(TitleBarCallback callback) {
        mCallback = callback;
    }

    public interface TitleBarCallback {
        void onButtonClick(int event);
    }

    private TitleBarCallback mCallback;

    /**
     * GONE, unlike INVISIBLE, also frees the icon's layout space.
     */
    public void setRightImgGone() {
        if (imgRight != null) {
            imgRight.setVisibility(GONE);
        }

    }
}
