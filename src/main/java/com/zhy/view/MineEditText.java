/*
 * A single-line text field that gets a scan icon as its right-hand compound drawable, unless a
 * right drawable is already set, for example from XML.
 */
package com.zhy.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.EditText;

import com.zhuok.alrerel.R;

/**
 * 搜索框的输入栏：右侧带扫一扫图标（点图标由所在页面处理，见 SearchBaseActivity）。
 */
public class MineEditText extends EditText {

    public MineEditText(Context context) {
        super(context);
        init();
    }

    public MineEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MineEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        Drawable[] drawables = getCompoundDrawables();
        // getCompoundDrawables returns left, top, right, bottom, so index 2 is the right-hand
        // drawable.
        if (drawables[2] == null) {
            Drawable scan = getResources().getDrawable(R.drawable.erwei);
            // 图标与文字一样高
            int size = (int) (getTextSize() * 1.4f);
            scan.setBounds(0, 0, size, size);
            setCompoundDrawables(drawables[0], drawables[1], scan, drawables[3]);
        }
        setSingleLine(true);
    }
}
