/*
 * Builds and immediately shows a small popup with two stacked text items, edit on top and delete
 * below, separated by a one-pixel gray line. The constructor does all the work: it builds the
 * layout, sizes the window from screen density and shows it at the given coordinates, so creating
 * an instance is enough. Tapping either item dismisses the popup, then calls the matching listener
 * method with the group and child positions it was given.
 */
package com.zhy.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 记录行“编辑”图标弹出的小菜单：修改 / 删除。构造即显示在屏幕坐标 (x, y)，
 * 点选后关闭并回调 {@link UpdateAndDelListener}，带上该记录的分组和子项位置。
 */
public class UpdateDelPopup extends PopupWindow {

    public interface UpdateAndDelListener {
        public void update(int groupPosition, int childPosition);

        public void delete(int groupPosition, int childPosition);
    }

    /**
     * x and y go straight to showAtLocation with NO_GRAVITY, so they are offsets from the top-left
     * of the window, not offsets from parent.
     */
    public UpdateDelPopup(Context context, View parent, int x, int y,
                          final int groupPosition, final int childPosition, final UpdateAndDelListener listener) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.parseColor("#F5F5F5"));

        // Height 0 with weight 1 on both items splits the popup height equally between them once
        // the one-pixel divider has taken its share.
        root.addView(makeItem(context, "修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing comes first, so the popup closes even when the listener is null.
                dismiss();
                if (listener != null) {
                    listener.update(groupPosition, childPosition);
                }
            }
        }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        View line = new View(context);
        line.setBackgroundColor(Color.LTGRAY);
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
        root.addView(makeItem(context, "删除", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.delete(groupPosition, childPosition);
                }
            }
        }), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        // 80dp宽、60dp高，调用方据此把它放在图标左边
        setWidth((int) (80 * density));
        // The cast truncates the size, e.g. at density 2.625 the width is 210 px and 60 × 2.625 =
        // 157.5 becomes 157 px.
        setHeight((int) (60 * density));
        // Together with the background drawable set below, these let a tap outside the window or
        // the back key dismiss the popup.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.parseColor("#F5F5F5")));
        showAtLocation(parent, Gravity.NO_GRAVITY, x, y);
    }

    /**
     * The item sets no size of its own; the caller's layout params decide it.
     */
    private static TextView makeItem(Context context, String text, View.OnClickListener listener) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tv.setTextColor(Color.BLACK);
        tv.setOnClickListener(listener);
        return tv;
    }
}
