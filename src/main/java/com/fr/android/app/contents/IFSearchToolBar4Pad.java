/*
 * Lays out a pad variant of the search bar as a fixed-size EditText followed by a cancel button,
 * both always visible and without the base bar's collapsed state. Text, focus and exit events from
 * the base class are forwarded to an OnSearchListener registered with setOnSearchListener; until
 * one is set they are dropped. exitSearch lets callers leave search the same way the cancel button
 * does.
 */
package com.fr.android.app.contents;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFAppConstants;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

public abstract class IFSearchToolBar4Pad extends IFSearchToolBar {

    interface OnSearchListener {
        void onFilterData(String inputString);

        void onFocusChange(View view, boolean hasFocus);

        void onExitSearch();
    }

    /**
     * Null until setOnSearchListener is called; each hook checks it before forwarding.
     */
    private OnSearchListener onSearchListener;

    public IFSearchToolBar4Pad(Context context) {
        super(context);
    }

    /**
     * Runs from the base constructor and creates only editText and cancelButton, which is why
     * initLayout and initTextViewClickListener are overridden not to touch the collapsed and
     * editing containers.
     */
    @Override
    protected void initWidget(Context context) {
        setGravity(Gravity.CENTER_VERTICAL);

        editText = new EditText(context);
        editText.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 204.0F), IFHelper.dip2px(context, 28.0F)));

        cancelButton = new TextView(context);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 64.0F), IFHelper.dip2px(context, 28.0F)));
        cancelButton.setText(IFAppConstants.CANCEL);
        cancelButton.setTextSize(16.0F);
        cancelButton.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        cancelButton.setGravity(Gravity.CENTER);
    }

    public void setOnSearchListener(OnSearchListener onSearchListener) {
        this.onSearchListener = onSearchListener;
    }

    @Override
    protected void initLayout(Context context) {
        addView(editText);
        addView(cancelButton);
    }

    @Override
    protected void initListener() {
        super.initListener();
    }

    /**
     * Only the cancel button is wired, since this variant never creates the collapsed view.
     */
    @Override
    protected void initTextViewClickListener() {

        cancelButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editText.setText("");
                editText.clearFocus();
                onExitSearch();
            }
        });
    }

    /**
     * Clearing the text triggers the base text watcher, so onFilterData receives an empty string
     * before onExitSearch is forwarded.
     */
    public void exitSearch() {
        editText.setText("");
        editText.clearFocus();
        onExitSearch();
    }

    @Override
    protected void filterData(String inputString) {
        if (onSearchListener != null) {
            onSearchListener.onFilterData(inputString);
        }
    }

    @Override
    protected void onFocusChange(View view, boolean hasFocus) {
        if (onSearchListener != null) {
            onSearchListener.onFocusChange(view, hasFocus);
        }
    }

    @Override
    protected void onExitSearch() {
        if (onSearchListener != null) {
            onSearchListener.onExitSearch();
        }
    }

}
