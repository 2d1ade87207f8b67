/*
 * Builds a popup anchored at the bottom of the screen, with a month calendar above a two-button
 * row, and shows it from the constructor itself, so creating an instance is the display call. The
 * start date is read from the shared static Constants.calDate. Confirm writes the calendar's
 * selection back to that same field before dismissing. Cancel dismisses without touching it.
 */
package com.alrerel.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.alrerel.method.Constants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日历选择弹窗，构造即显示在底部：以 Constants.calDate 为初始日期（无效时为今天），
 * 点"确定"后把所选日期（yyyy-MM-dd，多选时以逗号分隔）写回 Constants.calDate 并关闭；
 * 调用方在 OnDismissListener 中读取 Constants.calDate。
 */
public class ShowCalendar extends PopupWindow {

    /**
     * Read by the confirm handler for its selection, and exposed to callers through
     * getCalendarDate.
     */
    private final CalendarDate calendarDate;

    public ShowCalendar(Context context, View parent) {
        super(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);

        Calendar initial = Calendar.getInstance();
        // The catch takes any Exception, not just ParseException, so every failure to parse
        // calDate leaves the Calendar.getInstance() value, which is now.
        try {
            initial.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(Constants.calDate));
        } catch (Exception e) {
            // 没有初始日期时使用今天
        }
        calendarDate = new CalendarDate(context, initial);
        layout.addView(calendarDate, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected, confirm keeps the previous Constants.calDate and only
                // dismisses, so it then acts like cancel.
                if (calendarDate.getSelectedDates().size() > 0) {
                    Constants.calDate = TextUtils.join(",", calendarDate.getSelectedDates());
                }
                dismiss();
            }
        });
        // Zero width with weight 1 on both buttons splits the row into equal halves.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable lets the popup take the back key. Outside-touchable, together with the
        // background drawable set below, lets a tap outside close it.
        setFocusable(true);
        setOutsideTouchable(true);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // parent only supplies the window and its token, so it must already be attached to a
        // window when the constructor runs.
        showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        update();
    }

    /**
     * 弹窗中的月历
     */
    public CalendarDate getCalendarDate() {
        return calendarDate;
    }
}
