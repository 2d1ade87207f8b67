/*
 * Parses both stored date strings with one pattern and rounds the millisecond gap to whole days,
 * end minus start; an unparseable or null date gives 0.
 */
package com.alrerel.calendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 两个 yyyy-MM-dd 日期之间的天数：getIntervalDays() = endDate - startDate，
 * endDate 晚于 startDate 时为正；日期无法解析时为0
 */
public class GetiIntervalDays {

    private String startDate;
    private String endDate;

    public GetiIntervalDays(String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public int getIntervalDays() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            // A null date makes trim() throw NullPointerException, which is caught below and
            // handled like a parse failure.
            long start = format.parse(startDate.trim()).getTime();
            long end = format.parse(endDate.trim()).getTime();
            // 以天取整，避开夏令时的整小时差
            return (int) Math.round((end - start) / (24d * 60 * 60 * 1000));
        } catch (ParseException e) {
            // Unparseable input and two equal dates both return 0, so a caller can't tell them
            // apart from the value alone.
            return 0;
        } catch (NullPointerException e) {
            return 0;
        }
    }
}
