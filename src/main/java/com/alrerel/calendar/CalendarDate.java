/*
 * Builds a month view from plain LinearLayouts and TextViews: a header with previous and next
 * buttons around the title, a fixed weekday row starting on Sunday, and a grid that showMonth
 * rebuilds from scratch. Two fields carry the state: month, pinned to day 1 of the shown month,
 * and selectedDates, holding yyyy-MM-dd strings. Every click changes one of them and then calls
 * showMonth, so the grid is always fully redrawn.
 */
package com.alrerel.calendar;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 月历：标题行可翻到上月、下月，点日期选中（蓝底）。needSelectMore为false时只选一天，为true时可选多天。
 */
public class CalendarDate extends LinearLayout {

    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};
    private static final int SELECTED_COLOR = Color.parseColor("#2EA7E0");

    /**
     * Kept on day 1 so that DAY_OF_WEEK in showMonth gives the weekday the month starts on.
     */
    private final Calendar month = Calendar.getInstance();
    private final List<String> selectedDates = new ArrayList<>();
    private boolean needSelectMore = false;
    private TextView title;
    private LinearLayout grid;

    public CalendarDate(Context context, Calendar initial) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        month.setTime(initial.getTime());
        month.set(Calendar.DAY_OF_MONTH, 1);
        // The initial day starts out selected, so the list holds one date right after
        // construction.
        selectedDates.add(format(initial));

        LinearLayout header = new LinearLayout(context);
        header.setOrientation(HORIZONTAL);
        header.setGravity(Gravity.CENTER_VERTICAL);
        TextView last = cell("上月", Color.DKGRAY);
        last.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, -1);
                showMonth();
            }
        });
        title = cell("", Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        TextView next = cell("下月", Color.DKGRAY);
        next.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                month.add(Calendar.MONTH, 1);
                showMonth();
            }
        });
        header.addView(last, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        header.addView(title, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 2));
        header.addView(next, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        addView(header);

        LinearLayout week = new LinearLayout(context);
        week.setOrientation(HORIZONTAL);
        for (String w : WEEK) {
            week.addView(cell(w, Color.GRAY), new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(week);

        grid = new LinearLayout(context);
        grid.setOrientation(VERTICAL);
        addView(grid);
        showMonth();
    }

    /**
     * 是否可以选多天
     */
    public void setNeedSelectMore(boolean needSelectMore) {
        this.needSelectMore = needSelectMore;
        // Switching to single mode keeps only the first date in the list and redraws; with one
        // date or fewer, nothing changes.
        if (!needSelectMore && selectedDates.size() > 1) {
            String first = selectedDates.get(0);
            selectedDates.clear();
            selectedDates.add(first);
            showMonth();
        }
    }

    /**
     * 选中的日期（yyyy-MM-dd），按选择先后
     */
    public List<String> getSelectedDates() {
        // Returns the live list, not a copy, so changes made by the caller also change what the
        // grid shows on its next redraw.
        return selectedDates;
    }

    private void showMonth() {
        title.setText(String.format(Locale.CHINA, "%d年%d月", month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1));
        grid.removeAllViews();
        // DAY_OF_WEEK runs from Sunday=1 to Saturday=7, so subtracting 1 matches the WEEK column
        // order. A month starting on Wednesday gives 3, so day starts at -2 and columns 0 to 2
        // stay blank.
        int firstWeekDay = month.get(Calendar.DAY_OF_WEEK) - 1;
        int days = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        int day = 1 - firstWeekDay;
        // Rows stop once every day is drawn, at most six: a 31-day month starting on Saturday
        // needs 6 + 31 = 37 cells, which is six rows.
        for (int row = 0; row < 6 && day <= days; row++) {
            LinearLayout line = new LinearLayout(getContext());
            line.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++, day++) {
                TextView tv;
                if (day < 1 || day > days) {
                    tv = cell("", Color.BLACK);
                } else {
                    // Cloned because setting the day on month itself would move it off day 1.
                    Calendar date = (Calendar) month.clone();
                    date.set(Calendar.DAY_OF_MONTH, day);
                    final String text = format(date);
                    // Dates are compared as strings, so a selected day in another month stays in
                    // the list but is simply not drawn.
                    boolean selected = selectedDates.contains(text);
                    tv = cell(String.valueOf(day), selected ? Color.WHITE : Color.BLACK);
                    if (selected) {
                        tv.setBackgroundColor(SELECTED_COLOR);
                    }
                    tv.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(text);
                        }
                    });
                }
                line.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            grid.addView(line);
        }
    }

    private void select(String date) {
        if (needSelectMore) {
            // Multi mode toggles: clicking a selected day removes it, so the list can become
            // empty.
            if (selectedDates.contains(date)) {
                selectedDates.remove(date);
            } else {
                selectedDates.add(date);
            }
        } else {
            selectedDates.clear();
            selectedDates.add(date);
        }
        showMonth();
    }

    private TextView cell(String text, int color) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        // Converts 8 dp to pixels using the screen density, e.g. 16 px at density 2.0.
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        tv.setPadding(0, pad, 0, pad);
        return tv;
    }

    private static String format(Calendar calendar) {
        // Zero-padded fields give every date the same width, so string equality works as date
        // equality.
        return String.format(Locale.CHINA, "%04d-%02d-%02d", calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
    }
}
