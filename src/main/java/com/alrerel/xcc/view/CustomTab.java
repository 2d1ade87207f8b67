/*
 * Inflates view_custom_tab into a horizontal bar. It keeps items in ITEM_IDS order, so an item's
 * index is its position in that array, and current holds the last selected index. Construction
 * selects index 0 before any listener exists, so a listener that needs the starting index must
 * pass notifyNow as true.
 */
package com.alrerel.xcc.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.zhuok.alrerel.R;

/**
 * Bottom bar of the new main screen: four items (猪场信息, 报表分析, 业内资讯, 个人中心); a tap selects
 * the item and reports its index 0-3 to MyTab.
 */
public class CustomTab extends LinearLayout implements View.OnClickListener {

    private static final int[] ITEM_IDS = {R.id.ll_custom_tab_0, R.id.ll_custom_tab_1,
            R.id.ll_custom_tab_2, R.id.ll_custom_tab_3};
    /**
     * Filled in init. An id missing from the layout would leave a null here, and
     * setOnClickListener would then throw.
     */
    private View[] items = new View[ITEM_IDS.length];
    private int current = 0;
    private MyTab myTab;

    public CustomTab(Context context) {
        super(context);
        init(context);
    }

    public CustomTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.view_custom_tab, this);
        for (int i = 0; i < ITEM_IDS.length; i++) {
            items[i] = findViewById(ITEM_IDS[i]);
            items[i].setOnClickListener(this);
        }
        // Marks the first item selected without notifying anyone.
        select(0);
    }

    /**
     * @param notifyNow true: the listener is told the current index at once
     */
    public void setOnMyTabListener(MyTab myTab, boolean notifyNow) {
        this.myTab = myTab;
        if (notifyNow && myTab != null) {
            // Reports current, which after earlier taps may not be 0.
            myTab.setOnMyTabListener(current);
        }
    }

    private void select(int index) {
        current = index;
        for (int i = 0; i < items.length; i++) {
            items[i].setSelected(i == index);
        }
    }

    @Override
    public void onClick(View v) {
        // Tapping the item that is already selected still notifies the listener again.
        for (int i = 0; i < ITEM_IDS.length; i++) {
            if (v.getId() == ITEM_IDS[i]) {
                select(i);
                if (myTab != null) {
                    myTab.setOnMyTabListener(i);
                }
                return;
            }
        }
    }

    public interface MyTab {
        void setOnMyTabListener(int code);
    }
}
