// Stand-in for the FineReport mobile SDK's IFParaItemExhibitor (the SDK is not served by any registry): the items of a toggle editor, each with a checked or unchecked icon.
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

import java.util.ArrayList;

public class IFParaItemExhibitor extends LinearLayout {

    private ArrayList<String> items = new ArrayList<String>();
    private ArrayList<String> values = new ArrayList<String>();
    private int checkedIcon;
    private int uncheckedIcon;

    public IFParaItemExhibitor(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    public void setItems(ArrayList<String> items) {
        this.items = items == null ? new ArrayList<String>() : items;
        refreshLayout();
    }

    /**
     * The chosen items.
     */
    public void setValues(ArrayList<String> values) {
        this.values = values == null ? new ArrayList<String>() : values;
        refreshLayout();
    }

    public void setCheckedIcon(int resId) {
        this.checkedIcon = resId;
    }

    public void setUncheckedIcon(int resId) {
        this.uncheckedIcon = resId;
    }

    public void refreshLayout() {
        removeAllViews();
        int size = IFHelper.dip2px(getContext(), 18);
        for (String item : items) {
            ImageView icon = new ImageView(getContext());
            int res = values.contains(item) ? checkedIcon : uncheckedIcon;
            if (res != 0) {
                icon.setImageResource(res);
            }
            addView(icon, new LayoutParams(size, size));
            TextView text = new TextView(getContext());
            text.setText(item);
            text.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
            text.setPadding(IFHelper.dip2px(getContext(), 4), 0, IFHelper.dip2px(getContext(), 10), 0);
            addView(text, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
