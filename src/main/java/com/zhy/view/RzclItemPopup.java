/*
 * A popup window built entirely in code. It contains a title taken from the first record's farm
 * name, a grey header row, one row per record inside a scroll view, and a close link. The
 * constructor builds the content, sizes the window to 90% of screen width and 60% of screen
 * height, and shows it centred over the parent, so creating an instance is all a caller needs to
 * do. makeRow builds every row and gives the first column more width than the others.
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
import android.widget.ScrollView;
import android.widget.TextView;

import com.alrerel.bean.RZCLItemEntity;

import java.util.List;

/**
 * 肉猪存栏：点某个猪场后弹出的明细窗，按猪舍列出乳猪、保育猪、育肥猪、后备猪和合计头数。
 * 构造即显示，点“关闭”或窗外关闭。
 */
public class RzclItemPopup extends PopupWindow {

    private static final String[] HEADERS = {"猪舍", "乳猪", "保育猪", "育肥猪", "后备猪", "合计"};

    public RzclItemPopup(Context context, View parent, List<RZCLItemEntity> items) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (8 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView title = new TextView(context);
        // A null or empty list gives an empty title and no data rows, but the window still opens.
        String farm = items != null && items.size() > 0 ? items.get(0).getZ_org_nm() : "";
        title.setText(farm == null ? "" : farm);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 0, 0, pad);
        root.addView(title);

        root.addView(makeRow(context, HEADERS, true));
        LinearLayout rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        if (items != null) {
            for (RZCLItemEntity item : items) {
                // A positive stored total is used as is. Otherwise the four counts are summed, so
                // a total of 0 with 10, 20, 30 and 5 head shows 65.
                int total = item.getZ_zj() > 0 ? item.getZ_zj()
                        : item.getZ_rz() + item.getZ_byz() + item.getZ_yfz() + item.getZ_hbz();
                rows.addView(makeRow(context, new String[]{
                        item.getZ_dorm_nm(),
                        String.valueOf(item.getZ_rz()),
                        String.valueOf(item.getZ_byz()),
                        String.valueOf(item.getZ_yfz()),
                        String.valueOf(item.getZ_hbz()),
                        String.valueOf(total)}, false));
            }
        }
        ScrollView scroll = new ScrollView(context);
        scroll.addView(rows);
        // Height 0 with weight 1 makes the scroll view take whatever height the title, header and
        // close row leave. Long lists then scroll while the close row stays visible.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView close = new TextView(context);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        close.setTextColor(Color.parseColor("#2EA7E0"));
        close.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        close.setPadding(0, pad, 0, 0);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        root.addView(close);

        setContentView(root);
        setWidth((int) (context.getResources().getDisplayMetrics().widthPixels * 0.9f));
        setHeight((int) (context.getResources().getDisplayMetrics().heightPixels * 0.6f));
        // Focusable and outside-touchable, together with a background drawable, let a touch
        // outside the window dismiss it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // showAtLocation takes its window token from the parent, so the parent must already be
        // attached to a window when the popup is created.
        showAtLocation(parent, Gravity.CENTER, 0, 0);
    }

    private static LinearLayout makeRow(Context context, String[] cells, boolean header) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        // Each row gets 6dp of padding above and below.
        int pad = (int) (6 * context.getResources().getDisplayMetrics().density);
        row.setPadding(0, pad, 0, pad);
        if (header) {
            row.setBackgroundColor(Color.parseColor("#EEEEEE"));
        }
        for (int i = 0; i < cells.length; i++) {
            TextView tv = new TextView(context);
            tv.setText(cells[i] == null ? "" : cells[i]);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setTextColor(header ? Color.DKGRAY : Color.BLACK);
            // Width 0 with weights splits the row by weight. The first column gets 1.6 of 6.6
            // parts, about 24%, and each count column gets 1 part, about 15%.
            row.addView(tv, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, i == 0 ? 1.6f : 1));
        }
        return row;
    }
}
