/*
 * Extends EditText with a clear icon shown in the right compound-drawable slot. A text watcher
 * shows the icon only while the text is non-empty, and onTouchEvent treats a finger lift over that
 * icon as a request to empty the field. init runs from every constructor, so the icon, hint and
 * single-line mode are set however the view is created.
 */
package com.list.frame;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 搜索输入框：有文字时右侧显示清除图标，点图标清空。
 */
public class SearchEditText extends EditText {

    private Drawable mClearDrawable;

    public SearchEditText(Context context) {
        super(context);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SearchEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // Index 2 is the right drawable: one set in the layout is reused as the clear icon, and
        // otherwise a platform icon is used.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            mClearDrawable = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        }
        // The icon is sized from the text: a 40px text size gives a 56px square icon.
        int size = (int) (getTextSize() * 1.4f);
        mClearDrawable.setBounds(0, 0, size, size);
        if (getHint() == null) {
            setHint("搜索");
        }
        setSingleLine(true);
        // Starts hidden because the field begins empty; the watcher then updates it on every
        // change, including setText calls.
        setClearIconVisible(false);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept and only the right slot changes.
        setCompoundDrawables(d[0], d[1], visible ? mClearDrawable : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            // The right drawable sits between the right padding and the inner edge of the total
            // right padding, so this range covers just the icon column.
            boolean onIcon = event.getX() > getWidth() - getTotalPaddingRight()
                    && event.getX() < getWidth() - getPaddingRight();
            if (onIcon) {
                setText("");
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
