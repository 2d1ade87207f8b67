/*
 * Hour, minute and second wheels plus an AM/PM button that keep the chosen time as an hour of day
 * from 0 to 23, alongside minute and second fields. In 12-hour mode the hour wheel shows 1–12 and
 * the button supplies the half of the day. Wheel changes are mapped back to the hour-of-day field,
 * and updateHourDisplay maps the field forward to the wheel. Every setter writes its field, pushes
 * it to the wheel and notifies the listener, so a listener must be in place before any setter
 * runs. A no-op listener fills that role until one is given. Saved instance state covers hour and
 * minute.
 */
package com.fr.android.parameter.utils;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;

import java.text.DateFormatSymbols;
import java.util.Calendar;

/**
 * Time picker with hour, minute and second columns and an am/pm toggle.
 */
public class TimePicker extends FrameLayout {
    /**
     * Top of the hour wheel in 12-hour mode.
     */
    private static final int TOTAL_HOURS = 12;
    /**
     * Default listener, so the notify methods can call the listener without a null check.
     */
    private static final OnTimeChangedListener NO_OP_CHANGE_LISTENER = new OnTimeChangedListener() {

        public void onTimeChanged(TimePicker picker, int hour, int minute, int second) {}
    };
    private final NumberPicker mHourPicker;
    private final NumberPicker mMinutePicker;
    private final NumberPicker mSecondPicker;
    private final String mAmText;
    private final String mPmText;
    private final Button mAmPmButton;
    private OnTimeChangedListener mOnTimeChangedListener;
    /**
     * Always an hour of day from 0 to 23, also in 12-hour mode; the wheel may show a different
     * number.
     */
    private int mCurrentHour = 0;
    private int mCurrentMinute = 0;
    private int mCurrentSeconds = 0;
    /**
     * Starts false, so the picker begins in 12-hour mode with the AM/PM button visible.
     */
    private Boolean mIs24HourView = false;
    /**
     * True for hours 0–11; decides whether an hour wheel value is read as morning or afternoon.
     */
    private boolean mIsAm;

    /**
     * Widths are in dp and converted to pixels with IFHelper.dip2px.
     */
    private static final int TIME_PICKER_ELE_WIDTH = 60;
    private static final int MARGIN_WIDTH = 15;//margin between picker element

    public TimePicker(Context context) {
        this(context, null);
    }

    public TimePicker(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TimePicker(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHourPicker = new NumberPicker(context);
        ViewGroup.LayoutParams hourPickerLayout = new ViewGroup.LayoutParams(IFHelper.dip2px(context, TIME_PICKER_ELE_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mHourPicker.setLayoutParams(hourPickerLayout);
        mHourPicker.setFocusable(true);
        mHourPicker.setFocusableInTouchMode(true);

        mMinutePicker = new NumberPicker(context);
        ViewGroup.LayoutParams minutePickerLayout = new ViewGroup.LayoutParams(IFHelper.dip2px(context, TIME_PICKER_ELE_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mMinutePicker.setLayoutParams(minutePickerLayout);
        mMinutePicker.setFocusableInTouchMode(true);
        mMinutePicker.setFocusable(true);
        mMinutePicker.setMinValue(0);
        mMinutePicker.setMaxValue(59);
        mMinutePicker.setFormatter(TWO_DIGIT_FORMATTER);

        mSecondPicker = new NumberPicker(context);
        ViewGroup.LayoutParams secondPickerLayout = new ViewGroup.LayoutParams(IFHelper.dip2px(context, TIME_PICKER_ELE_WIDTH), ViewGroup.LayoutParams.WRAP_CONTENT);
        mSecondPicker.setLayoutParams(secondPickerLayout);
        mSecondPicker.setFocusable(true);
        mSecondPicker.setFocusableInTouchMode(true);
        mSecondPicker.setMinValue(0);
        mSecondPicker.setMaxValue(59);
        mSecondPicker.setFormatter(TWO_DIGIT_FORMATTER);

        mAmPmButton = new Button(context);
        ViewGroup.LayoutParams amPmLayout = new ViewGroup.LayoutParams(IFHelper.dip2px(context, TIME_PICKER_ELE_WIDTH), IFHelper.dip2px(context, 40f));
        mAmPmButton.setLayoutParams(amPmLayout);
        mAmPmButton.setBackgroundColor(Color.WHITE);
        mAmPmButton.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        mAmPmButton.setTextSize(17f);

        // Ranges are set before the setters below, so the hour wheel already spans 1–12 when the
        // current hour is written to it.
        configurePickerRanges();

        Calendar calendar = Calendar.getInstance();
        // Set before the first setter, because each setter notifies the listener.
        setOnTimeChangedListener(NO_OP_CHANGE_LISTENER);

        setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        setCurrentMinute(calendar.get(Calendar.MINUTE));
        setCurrentSecond(calendar.get(Calendar.SECOND));

        mIsAm = (mCurrentHour < 12);

        // AM/PM labels come from the default locale's date symbols: index 0 for AM, index 1 for
        // PM.
        final DateFormatSymbols dfs = new DateFormatSymbols();
        final String[] amPmStrings = dfs.getAmPmStrings();
        mAmText = amPmStrings[0];
        mPmText = amPmStrings[1];

        // The setters above ran before these labels were read, so the button text is set again
        // here.
        mAmPmButton.setText(mIsAm ? mAmText : mPmText);

        initListener(context);

        // Passes an inherited disabled state on to the child views through the overridden
        // setEnabled.
        if (!isEnabled()) {
            setEnabled(false);
        }
        initLayout(context);
    }

    /** listener of pickers */
    private void initListener(Context context) {
        mHourPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // Maps a 12-hour wheel value to hour of day: 12 becomes 0, then PM adds 12.
                // Examples: AM 12 → 0, AM 7 → 7, PM 12 → 12, PM 3 → 15. In 24-hour mode the wheel
                // value is used as is.
                mCurrentHour = newVal;
                if (!mIs24HourView) {
                    if (mCurrentHour == 12) {
                        mCurrentHour = 0;
                    }
                    if (!mIsAm) {
                        mCurrentHour += 12;
                    }
                }
                onTimeChanged();
            }
        });

        mMinutePicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                mCurrentMinute = newVal;
                onTimeChanged();
            }
        });

        mSecondPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int before, int after) {
                mCurrentSeconds = after;
                onTimeChanged();
            }
        });

        mAmPmButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View widget) {
                requestFocus();
                // Shifts the stored hour by 12 into the other half of the day, guarded so it stays
                // within 0–23. Example: AM at 9 becomes 21 and the button reads PM; PM at 15
                // becomes 3.
                if (mIsAm) {
                    if(mCurrentHour < 12) {
                        mCurrentHour += 12;
                    }
                } else {
                    if(mCurrentHour >= 12) {
                        mCurrentHour -= 12;
                    }
                }
                mIsAm = !mIsAm;
                mAmPmButton.setText(mIsAm ? mAmText : mPmText);
                onTimeChanged();
            }
        });
    }

    /**
     * layout of time picker
     */
    private void initLayout(Context context) {
        // Outer row centers the wheel group and places the AM/PM button after it; a LinearLayout
        // lays out horizontally by default.
        LinearLayout timePickerLayout = new LinearLayout(context);
        timePickerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        timePickerLayout.setGravity(Gravity.CENTER);
        timePickerLayout.setBackgroundColor(Color.WHITE);
        LinearLayout innerLayout = new LinearLayout(context);
        innerLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        innerLayout.setGravity(Gravity.CENTER);
        innerLayout.addView(mHourPicker);
        ImageView imageView = new ImageView(context);
        // Empty views used only as fixed gaps of MARGIN_WIDTH dp between the wheels.
        imageView.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, MARGIN_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT));
        innerLayout.addView(imageView);
        innerLayout.addView(mMinutePicker);
        imageView = new ImageView(context);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(context, MARGIN_WIDTH), ViewGroup.LayoutParams.MATCH_PARENT));
        innerLayout.addView(imageView);
        innerLayout.addView(mSecondPicker);

        timePickerLayout.addView(innerLayout);
        timePickerLayout.addView(mAmPmButton);
        this.addView(timePickerLayout);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        mMinutePicker.setEnabled(enabled);
        mHourPicker.setEnabled(enabled);
        mAmPmButton.setEnabled(enabled);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        // Saved state holds hour of day and minute only.
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, mCurrentHour, mCurrentMinute);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Expects the state produced by onSaveInstanceState, since the cast fails on any other
        // type. Restoring goes through the setters, so the wheels update and the listener fires.
        SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        setCurrentHour(ss.getHour());
        setCurrentMinute(ss.getMinute());
    }

    public void setOnTimeChangedListener(OnTimeChangedListener onTimeChangedListener) {
        mOnTimeChangedListener = onTimeChangedListener;
    }

    public Integer getCurrentHour() {
        return mCurrentHour;
    }

    /**
     * Expects an hour of day from 0 to 23, not a 12-hour value; AM/PM is recomputed from it.
     */
    public void setCurrentHour(Integer currentHour) {
        this.mCurrentHour = currentHour;
        updateHourDisplay();
    }

    /**
     * Acts only on a change of mode. Ranges switch first, so the wheel can hold the value that
     * updateHourDisplay then writes.
     */
    public void setIs24HourView(Boolean is24HourView) {
        if (mIs24HourView != is24HourView) {
            mIs24HourView = is24HourView;
            configurePickerRanges();
            updateHourDisplay();
        }
    }

    public boolean is24HourView() {
        return mIs24HourView;
    }

    public Integer getCurrentMinute() {
        return mCurrentMinute;
    }

    public void setCurrentMinute(Integer currentMinute) {
        this.mCurrentMinute = currentMinute;
        updateMinuteDisplay();
    }

    public Integer getCurrentSeconds() {
        return mCurrentSeconds;
    }

    public void setCurrentSecond(Integer currentSeconds) {
        this.mCurrentSeconds = currentSeconds;
        updateSecondsDisplay();
    }

    @Override
    public int getBaseline() {
        return mHourPicker.getBaseline();
    }

    /**
     * Converts hour of day to the wheel's number in 12-hour mode: 13–23 lose 12, 0 shows as 12,
     * and 1–12 stay. Examples: 15 → 3, 0 → 12, 12 → 12 shown with PM.
     */
    private void updateHourDisplay() {
        int currentHour = mCurrentHour;
        if (!mIs24HourView) {
            if (currentHour > 12) {
                currentHour -= 12;
            } else if (currentHour == 0) {
                currentHour = 12;
            }
        }
        mHourPicker.setValue(currentHour);
        // AM/PM follows the stored hour, not the wheel, so 12 reads as PM and 0 as AM.
        mIsAm = mCurrentHour < 12;
        mAmPmButton.setText(mIsAm ? mAmText : mPmText);
        onTimeChanged();
    }

    /**
     * 24-hour mode gives a wheel of 0–23 with two digits and hides the button. 12-hour mode gives
     * a wheel of 1–12 with plain numbers and shows the button.
     */
    private void configurePickerRanges() {
        if (mIs24HourView) {
            mHourPicker.setMinValue(0);
            mHourPicker.setMaxValue(23);
            mHourPicker.setFormatter(TWO_DIGIT_FORMATTER);
            mAmPmButton.setVisibility(View.GONE);
        } else {
            mHourPicker.setMinValue(1);
            mHourPicker.setMaxValue(TOTAL_HOURS);
            mHourPicker.setFormatter(null);
            mAmPmButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Reports the stored fields, so the hour passed on is always an hour of day.
     */
    private void onTimeChanged() {
        mOnTimeChangedListener.onTimeChanged(TimePicker.this, getCurrentHour(),
            getCurrentMinute(), getCurrentSeconds());
    }

    /**
     * Writes the minute to its wheel, then sends the same notification as onTimeChanged.
     */
    private void updateMinuteDisplay() {
        mMinutePicker.setValue(mCurrentMinute);
        mOnTimeChangedListener.onTimeChanged(TimePicker.this, getCurrentHour(),
            getCurrentMinute(), getCurrentSeconds());
    }

    /**
     * Writes the second to its wheel, then sends the same notification as onTimeChanged.
     */
    private void updateSecondsDisplay() {
        mSecondPicker.setValue(mCurrentSeconds);
        mOnTimeChangedListener.onTimeChanged(TimePicker.this, getCurrentHour(),
                getCurrentMinute(), getCurrentSeconds());
    }

    /**
     * Pads to two digits, e.g. 5 → "05"; shared by the minute, second and 24-hour hour wheels.
     */
    public static final NumberPicker.Formatter TWO_DIGIT_FORMATTER = new NumberPicker.Formatter() {
        @Override
        public String format(int value) {
            return String.format("%02d", value);
        }
    };

    private static class SavedState extends BaseSavedState {
        private final int mHour;

        private final int mMinute;

        private SavedState(Parcelable superState, int hour, int minute) {
            super(superState);
            mHour = hour;
            mMinute = minute;
        }

        /**
         * Reads the fields in the order writeToParcel writes them: the base state, then hour, then
         * minute.
         */
        private SavedState(Parcel in) {
            super(in);
            mHour = in.readInt();
            mMinute = in.readInt();
        }

        public int getHour() {
            return mHour;
        }

        public int getMinute() {
            return mMinute;
        }

        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(mHour);
            dest.writeInt(mMinute);
        }

        /**
         * Used when rebuilding the state from a Parcel; it must stay public, static and named
         * CREATOR for Parcelable.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Creator<SavedState>() {

            @Override
            public SavedState createFromParcel(Parcel parcel) {
                return new SavedState(parcel);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }

        };
    }

    public interface OnTimeChangedListener {

        /**
         * hourOfDay is 0–23 in both 12- and 24-hour modes.
         */
        void onTimeChanged(TimePicker view, int hourOfDay, int minute, int second);
    }
}
