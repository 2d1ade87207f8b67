/*
 * Lighter form row that inflates item_wrap into itself and exposes only a label and a value text,
 * with null-guarded setters; the label setter appends a colon, so "Name" shows as "Name:".
 */
package com.alrerel.xcc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zhuok.alrerel.R;

public class ItemLayoutWrap extends RelativeLayout {

    private TextView tvContent;
    private TextView tvLeft;

    public ItemLayoutWrap(Context context) {
        super(context);
        init(context);
    }

    public ItemLayoutWrap(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ItemLayoutWrap(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as root makes the row's views its children, so the lookups below
        // find them.
        LayoutInflater.from(context).inflate(R.layout.item_wrap, this);
        tvContent = (TextView) findViewById(R.id.tv_content);
        tvLeft = (TextView) findViewById(R.id.tv_left);
    }

    public void setLeftText(String str) {
        if (tvLeft != null) {
            tvLeft.setText(str + ":");
        }
    }

    public void setTvContent(String str) {
        if (tvContent != null) {
            tvContent.setText(str);
        }
    }

}
