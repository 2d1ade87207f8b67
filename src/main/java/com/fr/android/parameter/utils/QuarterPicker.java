/*
 * Horizontal picker for a year and a quarter: a year wheel limited to 1900–2100, a year label, a
 * quarter wheel limited to 1–4 and a quarter label. The constructor builds the wheels first,
 * because laying out and attaching listeners both use them. Whenever either wheel moves, the
 * listener, if set, receives the full pair. The new value comes from the wheel that moved and the
 * current value from the other.
 */
package com.fr.android.parameter.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.fr.android.stable.IFResourceUtil;

@SuppressLint("ViewConstructor")
public class QuarterPicker extends LinearLayout {

    private static final int DEFAULT_START_YEAR = 1900;

    private static final int DEFAULT_END_YEAR = 2100;

    private static final int DEFAULT_START_QUARTER = 1;

    private static final int DEFAULT_END_QUARTER = 4;

    private NumberPicker yearPicker;
    private NumberPicker quarterPicker;

    /**
     * Optional; while null, wheel changes are not reported.
     */
    private OnDateChangedListener onDateChangedListener;

    public QuarterPicker(Context context) {
        super(context);
        initWidget(context);
        initLayout(context);
        initListener();
    }

    private void initWidget(Context context) {
        yearPicker = new NumberPicker(context);
        yearPicker.setMinValue(DEFAULT_START_YEAR);
        yearPicker.setMaxValue(DEFAULT_END_YEAR);
        ViewGroup.LayoutParams yearParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        yearPicker.setLayoutParams(yearParam);

        quarterPicker = new NumberPicker(context);
        quarterPicker.setMinValue(DEFAULT_START_QUARTER);
        quarterPicker.setMaxValue(DEFAULT_END_QUARTER);
        ViewGroup.LayoutParams quarterParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        quarterPicker.setLayoutParams(quarterParam);
    }

    private void initLayout(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        addView(yearPicker);

        TextView labelYear = new TextView(context);
        // The label text comes from the string resource that the helper resolves for this name in
        // the given context.
        labelYear.setText(context.getString(IFResourceUtil.getStringId(context, "fr_yy")));
        labelYear.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams labelYearParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        labelYear.setLayoutParams(labelYearParam);
        addView(labelYear);

        // Order of addView calls fixes the on-screen order: year wheel, year label, quarter wheel,
        // quarter label.
        addView(quarterPicker);

        TextView labelQuarter = new TextView(context);
        labelQuarter.setText(context.getString(IFResourceUtil.getStringId(context, "fr_quarter")));
        labelQuarter.setGravity(Gravity.CENTER);
        ViewGroup.LayoutParams labelQuarterParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        labelQuarter.setLayoutParams(labelQuarterParam);
        addView(labelQuarter);
    }

    private void initListener() {
        yearPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int before, int after) {
                if(onDateChangedListener != null) {
                    // Example: the year wheel moves to 2024 while the quarter shows 3, giving
                    // onDateChange(2024, 3).
                    onDateChangedListener.onDateChange(after, quarterPicker.getValue());
                }
            }
        });

        quarterPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int before, int after) {
                if(onDateChangedListener != null) {
                    // Example: the quarter wheel moves to 1 while the year shows 2023, giving
                    // onDateChange(2023, 1).
                    onDateChangedListener.onDateChange(yearPicker.getValue(), after);
                }
            }
        });
    }

    /**
     * Expects a year within 1900–2100, the wheel's range.
     */
    public void setYear(int year) {
        if(yearPicker != null) {
            yearPicker.setValue(year);
        }
    }

    /**
     * Expects a quarter from 1 to 4, the wheel's range.
     */
    public void setQuarter(int quarter) {
        if(quarterPicker != null) {
            quarterPicker.setValue(quarter);
        }
    }

    /**
     * -1 stands for a missing wheel; the constructor always creates one, so a live instance
     * returns the wheel's value.
     */
    public int getYear() {
        return yearPicker == null ? -1 : yearPicker.getValue();
    }

    public int getQuarter() {
        return quarterPicker == null ? -1 : quarterPicker.getValue();
    }

    public void setOnDateChangedListener(OnDateChangedListener onDateChangedListener) {
        this.onDateChangedListener = onDateChangedListener;
    }

    /**
     * Receives the year and quarter as shown, with the quarter counted from 1 to 4.
     */
    public interface OnDateChangedListener {

        void onDateChange(int year, int quarter);
    }
}
