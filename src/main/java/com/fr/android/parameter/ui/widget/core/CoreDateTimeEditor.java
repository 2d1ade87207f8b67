/*
 * Edits a date, time or date-time value: a text row shows the value formatted by a pattern, and
 * tapping it makes a panel visible that holds date/time tabs and a picker. The pattern given to
 * setFormat decides which pickers and tabs stay, which fields each picker shows, and whether the
 * time picker runs in 12-hour mode. The pattern is also split into runs of repeated characters,
 * and generateText turns those runs back into text. The six int fields year to second are the
 * shared state: setValue fills them from milliseconds, and each picker callback overwrites them,
 * rebuilds the text and calls doWhenEdited.
 */
package com.fr.android.parameter.ui.widget.core;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.CustomDatePicker;
import com.fr.android.parameter.utils.CustomTimePicker;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class CoreDateTimeEditor extends CoreBaseEditor {

    /**
     * Show-type codes passed to the pickers' setShowType: getShowType4Date returns 0 to 5 and
     * getShowType4Time returns 6 to 11. Both return DEFAULT_TYPE when the pattern has all of that
     * picker's letters or none of them. The leading zeros on 01 to 07 make them octal literals,
     * whose values equal the decimal ones.
     */
    public static final int DEFAULT_TYPE = 100;
    /**
     * 不显示月份
     */
    public static final int NO_MONTH = 01;
    /**
     * 不显示年份
     */
    public static final int NO_YEAR = 02;
    /**
     * 只显示天
     */
    public static final int DAY_ONLY = 03;
    /**
     * 只显示月份
     */
    public static final int MONTH_ONLY = 04;
    /**
     * 只显示年
     */
    public static final int YEAR_ONLY = 05;
    /**
     * 无秒
     */
    public static final int NO_SECOND = 06;
    /**
     * 无分钟
     */
    public static final int NO_MINUTE = 07;
    /**
     * 无小时
     */
    public static final int NO_HOUR = 8;
    /**
     * 只显示秒
     */
    public static final int SECOND_ONLY = 9;
    /**
     * 只显示分钟
     */
    public static final int MINUTE_ONLY = 10;
    /**
     * 只显示小时
     */
    public static final int HOUR_ONLY = 11;
    /**
     * 无天
     */
    public static final int NO_DAY = 0;
    /**
     * Shows the text built by refreshText; getValue and the hint read this view.
     */
    private TextView textView;
    /**
     * Last text built by refreshText; getDate rebuilds it before returning it.
     */
    private String date;
    private String format;
    private CustomDatePicker customDatePicker;
    private CustomTimePicker customTimePicker;
    /**
     * Bounds in epoch milliseconds; they stay 0 until setStartDate/setEndDate parse a non-empty
     * string.
     */
    private long startDate;
    private long endDate;
    private boolean amPm;
    /**
     * 0 means both pickers with the date/time switcher, otherwise DATE_ONLY or TIME_ONLY.
     */
    private int pickerMode;
    private TextView switchToTime;
    private TextView switchToDate;
    private LinearLayout switcher;
    private LinearLayout bottomLayout;
    private LinearLayout root;
    private ImageView separator;
    private ImageView line;
    private ImageView line1;
    private ImageView line2;

    /**
     * Current value; month is 1-12, not the 0-based month DatePicker uses, and hour is 0-23.
     */
    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int second;

    /**
     * Values for pickerMode only; they are unrelated to the show-type codes despite the
     * overlapping numbers.
     */
    private static final int DATE_ONLY = 1;
    private static final int TIME_ONLY = 2;

    /**
     * Used by getHour and getAmpm to turn a 0-23 hour into 12-hour text.
     */
    private static final int TOTAL_HOURS = 24;
    private static final int HALF_DAY = 12;
    /**
     * Runs of the pattern built by convertFormat, e.g. "yyyy-MM-dd" gives yyyy, -, MM, -, dd.
     */
    private ArrayList<String> formatStr = new ArrayList<String>();
    private String hourStr = "hh";
    /**
     * Maps a run to one of the TYPE_ categories below; generateText copies any run missing from
     * the map as it is.
     */
    private Map<String, Integer> map = new HashMap<String, Integer>();
    private static final int TYPE_YEAR = 0;
    private static final int TYPE_MONTH = 1;
    private static final int TYPE_DAY = 2;
    private static final int TYPE_HOUR = 3;
    private static final int TYPE_MINUTE = 4;
    private static final int TYPE_SECOND = 5;
    private static final int TYPE_AMPM = 6;
    private static final int TYPE_DELIMITER = 7;
    /**
     * YY_LEN is also the length of two-letter runs such as MM, dd and hh, which ask for zero
     * padding.
     */
    private static final int YYYY_LEN = 4;
    private static final int YY_LEN = 2;
    /**
     * Numbers below this get a leading zero in convertStr.
     */
    private static final int DEC_MAX = 10;

    private String dateStr;
    private String timeStr;
    private String selectDateTime;

    /**
     * Order matters: the views must exist before setFormat, because setPickerMode and
     * applyPickerMode change the pickers and the switcher. setFormat must also run before
     * setValue, since it sets the am/pm mode and the text pattern, and before setStartDate/setEndDate, which parse
     * their strings with format.
     */
    public CoreDateTimeEditor(Context context, String format, long value, String minDate,
                              String maxDate) {
        super(context);

        // initStrings must come before initWidget, because the hint and tab labels use these
        // strings.
        initStrings(context);
        initMap();
        initWidget(context);
        initTimePicker(context);
        // initLayout adds the views made by initWidget and initTimePicker, so it must follow both.
        initLayout(context);
        initClickListener(context);
        this.addView(root);

        setFormat(format);
        setValue(value);
        setStartDate(minDate);
        setEndDate(maxDate);
    }

    private void initStrings(Context context) {
        selectDateTime = context.getString(IFResourceUtil.getStringId(context,
                "fr_select_date_time"));
        dateStr = context.getString(IFResourceUtil.getStringId(context, "fr_date"));
        timeStr = context.getString(IFResourceUtil.getStringId(context, "fr_time"));
    }

    @Override
    public void setValue(String value) {

        // The string must hold epoch milliseconds; Long.valueOf throws NumberFormatException for
        // anything else, null included.
        setValue(Long.valueOf(value).longValue());
    }

    public void setFormat(String format) {
        // setPickerMode reads this.format, so it must be assigned first.
        this.format = format;
        this.setPickerMode();
        // The shown text is not rebuilt here; it follows the new pattern at the next refreshText,
        // such as from setValue or a picker change.
        convertFormat();
    }

    /**
     * Splits the millisecond value into fields using the default time zone. The hour is always
     * read as 0-23, so 15:00 is read back as 15.
     */
    public void setValue(long value) {
        // One formatter is reused by switching patterns, and each field is parsed back from its
        // digits in the default time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy");
        year = Integer.parseInt(formatter.format(value));
        formatter.applyPattern("MM");
        month = Integer.parseInt(formatter.format(value));
        formatter.applyPattern("dd");
        day = Integer.parseInt(formatter.format(value));

        formatter.applyPattern("HH");
        hour = Integer.parseInt(formatter.format(value));
        formatter.applyPattern("mm");
        minute = Integer.parseInt(formatter.format(value));
        formatter.applyPattern("ss");
        second = Integer.parseInt(formatter.format(value));

        // DatePicker months are 0-based, so month - 1 here and monthOfYear + 1 in the callback
        // keep month at 1-12.
        customDatePicker.init(year, month - 1, day, new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                CoreDateTimeEditor.this.year = year;
                CoreDateTimeEditor.this.month = monthOfYear + 1;
                CoreDateTimeEditor.this.day = dayOfMonth;
                refreshText();
                doWhenEdited();
            }
        });
        customTimePicker.setCurrentHour(hour);
        customTimePicker.setCurrentMinute(minute);

        customTimePicker.setCurrentSecond(second);
        // Each setValue call installs a new listener that replaces the previous one.
        customTimePicker.setOnTimeChangedListener(new CustomTimePicker.OnTimeChangedListener() {
            @Override
            public void onTimeChanged(CustomTimePicker view, int hourOfDay, int minute, int second) {
                CoreDateTimeEditor.this.hour = hourOfDay;
                CoreDateTimeEditor.this.minute = minute;
                CoreDateTimeEditor.this.second = second;
                refreshText();
                doWhenEdited();

            }
        });

        // Only the text is refreshed here; doWhenEdited is not called, so setting a value does not
        // count as an edit.
        refreshText();
    }

    private void initWidget(Context context) {

        // Mode 0 shows both pickers; setPickerMode keeps it for patterns with both date and time
        // letters.
        pickerMode = 0;
        textView = new TextView(context);
        textView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 39)));
        textView.setPadding(IFHelper.dip2px(context, 15), 0, 0, 0);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        textView.setTextSize(17);
        textView.setHint(selectDateTime);

        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                bottomLayout.setVisibility(View.VISIBLE);
            }
        });

        // Starts blue because the date picker is the one first added to bottomLayout.
        switchToDate = new TextView(context);
        switchToDate.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                IFHelper.dip2px(context, 38)));
        switchToDate.setPadding(IFHelper.dip2px(context, 15), 0, IFHelper.dip2px(context, 8), 0);
        switchToDate.setGravity(Gravity.CENTER_VERTICAL);
        switchToDate.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        switchToDate.setTextSize(17);
        switchToDate.setText(dateStr);

        switchToTime = new TextView(context);
        switchToTime.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                IFHelper.dip2px(context, 38)));
        switchToTime.setPadding(IFHelper.dip2px(context, 8), 0, 0, 0);
        switchToTime.setGravity(Gravity.CENTER_VERTICAL);
        switchToTime.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        switchToTime.setTextSize(17);
        switchToTime.setText(timeStr);

        separator = new ImageView(context);
        // The separator's width is 2 raw pixels, not dip.
        separator.setLayoutParams(new LinearLayout.LayoutParams(2,
                IFHelper.dip2px(context, 18)));
        separator.setBackgroundColor(Color.LTGRAY);

        line = new ImageView(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(getContext(), 1)));
        line.setBackgroundColor(Color.LTGRAY);

        line1 = new ImageView(context);
        line1.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(getContext(), 1)));
        line1.setBackgroundColor(Color.LTGRAY);

        line2 = new ImageView(context);
        line2.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(getContext(), 1)));
        line2.setBackgroundColor(Color.LTGRAY);
    }

    private void initTimePicker(Context context) {

        customDatePicker = new CustomDatePicker(context);
        customDatePicker.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 214)));
        customDatePicker.setCalendarViewShown(false);
        // During construction both bounds are still 0 here, so the picker limits come later from
        // setStartDate/setEndDate.
        if (startDate > 0 && endDate > 0) {
            customDatePicker.setMinDate(startDate);
            customDatePicker.setMaxDate(endDate);
        }
        customTimePicker = new CustomTimePicker(context);
        customTimePicker.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 214)));
    }

    private void initClickListener(Context context) {
        // Replaces the listener set in initWidget; both make the picker panel visible.
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                bottomLayout.setVisibility(View.VISIBLE);
            }
        });
        switchToDate.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // Both pickers are removed first because ViewGroup.addView throws
                // IllegalStateException for a child that already has a parent. The chosen picker
                // ends up last, below line2, and the tab colours mark it as active.
                bottomLayout.removeView(customTimePicker);
                bottomLayout.removeView(customDatePicker);
                bottomLayout.addView(customDatePicker);
                switchToDate.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
                switchToTime.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
            }
        });
        switchToTime.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                bottomLayout.removeView(customDatePicker);
                bottomLayout.removeView(customTimePicker);
                bottomLayout.addView(customTimePicker);
                switchToTime.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
                switchToDate.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
            }
        });
    }

    private void initLayout(Context context) {

        setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        switcher = new LinearLayout(context);
        switcher.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40)));
        switcher.setGravity(Gravity.CENTER_VERTICAL);
        switcher.setOrientation(LinearLayout.HORIZONTAL);
        switcher.addView(switchToDate);
        switcher.addView(separator);
        switcher.addView(switchToTime);
        // Holds line1, the switcher, line2 and one picker; it starts with the date picker, and
        // applyPickerMode may swap in the time picker.
        bottomLayout = new LinearLayout(context);
        bottomLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        bottomLayout.setOrientation(LinearLayout.VERTICAL);
        bottomLayout.addView(line1);
        bottomLayout.addView(switcher);
        bottomLayout.addView(line2);
        bottomLayout.addView(customDatePicker);
        bottomLayout.setGravity(Gravity.BOTTOM);
        root = new LinearLayout(context);
        root.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(textView);
        root.addView(line);
        root.addView(bottomLayout);
    }

    private void setPickerMode() {

        // Letters are matched anywhere in the pattern. For example, "HH:mm" gives TIME_ONLY and
        // "yyyy-MM-dd" gives DATE_ONLY, while "yyyy-MM-dd HH:mm" matches neither branch and leaves
        // pickerMode unchanged.
        if (format.contains("H") || format.contains("h") || format.contains("m") || format.contains("s")) {
            if (!format.contains("y") && !format.contains("M") && !format.contains("d")) {
                pickerMode = TIME_ONLY;
                applyPickerMode();
            }
        } else {
            pickerMode = DATE_ONLY;
            applyPickerMode();
        }
        // hourStr records whether the pattern has 'H'; setValue always reads the hour as 0-23.
        if (format.contains("H")) {
            hourStr = "HH";
        }
        // An 'a' in the pattern means 12-hour display, for the picker and for getHour/getAmpm.
        if (format.contains("a")) {
            amPm = true;
        } else {
            amPm = false;
        }
        customTimePicker.setIs24HourView(!amPm);
        setPickerShowType();
    }

    private void setPickerShowType() {

        // In mode 0 both pickers are shown, so both get a show type.
        switch (pickerMode) {
            case DATE_ONLY:
                customDatePicker.setShowType(getShowType4Date());
                break;
            case TIME_ONLY:
                customTimePicker.setShowType(getShowType4Time());
                break;
            default:
                customTimePicker.setShowType(getShowType4Time());
                customDatePicker.setShowType(getShowType4Date());
                break;
        }
    }

    /**
     * Examples: "yyyy-MM" gives NO_DAY, "MM-dd" gives NO_YEAR, and "yyyy" gives YEAR_ONLY.
     */
    private int getShowType4Date() {

        if (format.contains("y")) {
            if (format.contains("M")) {
                if (format.contains("d")) {
                    return DEFAULT_TYPE;
                }
                return NO_DAY;
            }
            if (format.contains("d")) {
                return NO_MONTH;
            } else {
                return YEAR_ONLY;
            }
        }
        if (format.contains("M")) {
            if (format.contains("d")) {
                return NO_YEAR;
            }
            return MONTH_ONLY;
        }
        if (format.contains("d")) {
            return DAY_ONLY;
        } else {
            return DEFAULT_TYPE;
        }
    }

    /**
     * Examples: "HH:mm" gives NO_SECOND, "mm:ss" gives NO_HOUR, and "hh" gives HOUR_ONLY.
     */
    private int getShowType4Time() {

        if (format.contains("H") || format.contains("h")) {
            if (format.contains("m")) {
                if (format.contains("s")) {
                    return DEFAULT_TYPE;
                } else {
                    return NO_SECOND;
                }
            }
            if (format.contains("s")) {
                return NO_MINUTE;
            } else {
                return HOUR_ONLY;
            }
        }
        if (format.contains("m")) {
            if (format.contains("s")) {
                return NO_HOUR;
            } else {
                return MINUTE_ONLY;
            }
        }
        if (format.contains("s")) {
            return SECOND_ONLY;
        } else {
            return DEFAULT_TYPE;
        }
    }

    private void initMap() {

        // These localized year/month/day words are mapped as delimiters, so generateText copies a
        // run equal to one of them as it is.
        String yearChinese = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_year_chinese"));
        String month = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_month"));
        String day = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_day"));
        map.put("yyyy", TYPE_YEAR);
        map.put("yy", TYPE_YEAR);
        map.put("MM", TYPE_MONTH);
        map.put("M", TYPE_MONTH);
        map.put("dd", TYPE_DAY);
        map.put("d", TYPE_DAY);
        map.put("HH", TYPE_HOUR);
        map.put("H", TYPE_HOUR);
        map.put("hh", TYPE_HOUR);
        map.put("h", TYPE_HOUR);
        map.put("mm", TYPE_MINUTE);
        map.put("ss", TYPE_SECOND);
        map.put("a", TYPE_AMPM);
        map.put(" ", TYPE_DELIMITER);
        map.put("/", TYPE_DELIMITER);
        map.put("-", TYPE_DELIMITER);
        map.put(":", TYPE_DELIMITER);
        map.put(yearChinese, TYPE_DELIMITER);
        map.put(month, TYPE_DELIMITER);
        map.put(day, TYPE_DELIMITER);
        map.put(".", TYPE_DELIMITER);
    }

    /**
     * formatStr is cleared first, so calling setFormat again replaces the old pattern's runs.
     */
    private void convertFormat() {

        formatStr.clear();
        // On a blank pattern formatStr stays empty, so generateText returns "".
        if (IFStringUtils.isNotBlank(format)) {
            char[] arr = format.toCharArray();
            int len = format.length();
            int i = 0;
            while (i < len) {
                String str = getStr(arr, i);
                formatStr.add(str);
                // getStr returns at least one character, so i always advances and the loop ends.
                i += str.length();
            }
        } else {
            IFLogger.error("empty format");
        }
    }

    private String getStr(char[] arr, int start) {

        // Returns the run of identical characters starting at start; for "HH:mm" at index 0 it
        // returns "HH".
        char now = arr[start];
        String str = String.valueOf(now);
        int i = 1;
        while (i + start < arr.length) {
            if (IFComparatorUtils.equals(Character.valueOf(arr[start + i]), Character.valueOf(now))) {
                str += now;
                i++;
            } else {
                break;
            }
        }
        return str;
    }

    private String generateText() {

        String text = "";
        for (int i = 0; i < formatStr.size(); i++) {
            String str = formatStr.get(i);
            // Runs with no map entry, e.g. a literal "T" or "yyy", are copied as they are.
            if (!map.containsKey(str)) {
                text += str;
                continue;
            }
            // For example, with 2024, 3, 5 and runs yyyy, -, MM, -, dd, the result is
            // "2024-03-05".
            switch (map.get(str)) {
                case TYPE_AMPM:
                    text += getAmpm();
                    break;
                case TYPE_DAY:
                    text += getDay(str);
                    break;
                case TYPE_HOUR:
                    text += getHour(str);
                    break;
                case TYPE_MONTH:
                    text += getMonth(str);
                    break;
                case TYPE_YEAR:
                    text += getYear(str);
                    break;
                case TYPE_MINUTE:
                    text += getMinute();
                    break;
                case TYPE_SECOND:
                    text += getSecond();
                    break;
                case TYPE_DELIMITER:
                    text += str;
                    break;
                default:
                    break;
            }
        }
        return text;
    }

    private String getYear(String str) {

        // "yyyy" gives the full year; any other length drops the first two digits, so 2024 with
        // "yy" gives "24".
        if (str.length() == YYYY_LEN) {
            return year + "";
        } else {
            return (year + "").substring(YY_LEN);
        }
    }

    private String getMonth(String str) {

        // "MM" pads 3 to "03"; a single "M" gives "3".
        if (str.length() == YY_LEN) {
            return convertStr(month);
        } else {
            return month + "";
        }
    }

    private String getDay(String str) {

        if (str.length() == YY_LEN) {
            return convertStr(day);
        } else {
            return day + "";
        }
    }

    private String getHour(String str) {

        // In 12-hour mode, hours from 13 up are reduced by 12. For example, hour 15 gives "03" for
        // "hh" and "3" for "h"; without am/pm it gives "15". An hour of 24 always shows as "00".
        if (str.length() == YY_LEN) {
            if (amPm) {
                if (hour == TOTAL_HOURS) {
                    return "00";
                }
                if (hour >= HALF_DAY + 1) {
                    return convertStr(hour - HALF_DAY);
                }
            }
            return convertStr(hour);
        } else {
            if (amPm) {
                if (hour == TOTAL_HOURS) {
                    return "00";
                }
                if (hour >= HALF_DAY + 1) {
                    return (hour - HALF_DAY) + "";
                }
            }
            return hour + "";
        }
    }

    private String getMinute() {

        return convertStr(minute);
    }

    private String getSecond() {

        return convertStr(second);
    }

    private String getAmpm() {

        // The strings are looked up on every call. Hour 15 gives the pm string; hour 9 gives the
        // am string.
        String am = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_am"));
        String pm = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_pm"));
        if (hour != TOTAL_HOURS && hour >= HALF_DAY + 1) {
            return pm;
        } else {
            return am;
        }
    }

    private void applyPickerMode() {

        switch (pickerMode) {
            case DATE_ONLY:
                // Date-only mode keeps just the date tab; the time tab also stops taking clicks.
                switcher.removeView(separator);
                switcher.removeView(switchToTime);
                switchToTime.setClickable(false);
                break;
            case TIME_ONLY:
                // Time-only mode turns the time tab into the only, active tab, giving it the left
                // padding the date tab had.
                switchToTime.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
                switchToTime.setPadding(IFHelper.dip2px(getContext(), 15), 0, 0, 0);
                switcher.removeView(separator);
                switcher.removeView(switchToDate);
                switchToDate.setClickable(false);
                bottomLayout.removeView(customDatePicker);
                // The getParent check stops the time picker from being added a second time when
                // the mode is applied again.
                if (customTimePicker.getParent() == null) {
                    bottomLayout.addView(customTimePicker);
                }
                break;
            default:
                break;

        }
    }

    private void refreshText() {

        date = generateText();
        textView.setText(date);
    }

    private String convertStr(int num) {

        // A single digit gets a leading zero: 7 gives "07", while 12 gives "12".
        if (num < DEC_MAX) {
            return "0" + num;
        }
        return num + "";
    }

    @Override
    public String getValue() {

        // Returns the shown text, not milliseconds; after reset it is "".
        return String.valueOf(textView.getText());
    }

    public String getDate() {

        // Rebuilds from the fields, so it still returns the formatted value after reset has
        // cleared the text.
        refreshText();
        return date;
    }

    public void setStartDate(String date) {

        if (IFStringUtils.isNotEmpty(date)) {
            synchronized (this) {
                // The bound is parsed with the display pattern. On failure the error is logged and
                // the existing bound is kept; null or empty input is ignored.
                SimpleDateFormat sf = new SimpleDateFormat(format);
                Date result = null;
                try {
                    result = sf.parse(date);
                } catch (ParseException e) {
                    IFLogger.error(e.getMessage());
                }
                if (result != null) {
                    startDate = result.getTime();
                    customDatePicker.setMinDate(startDate);
                }
            }
        }
    }

    public void setEndDate(String date) {

        if (IFStringUtils.isNotEmpty(date)) {
            synchronized (this) {
                // Parsed and handled exactly like setStartDate, but it sets the picker's upper
                // bound.
                SimpleDateFormat sf = new SimpleDateFormat(format);
                Date result = null;
                try {
                    result = sf.parse(date);
                } catch (ParseException e) {
                    IFLogger.error(e.getMessage());
                }
                if (result != null) {
                    endDate = result.getTime();
                    customDatePicker.setMaxDate(endDate);
                }
            }
        }
    }

    /**
     * 重置
     **/
    public void reset() {

        // Only the shown text is cleared; the fields and pickers keep their values.
        textView.setText("");
    }

    @Override
    public void setWaterMark(String waterMark) {

        // The hint shows while the text is empty.
        textView.setHint(waterMark);
    }
}
