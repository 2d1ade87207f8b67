/*
 * Produces yyyy-MM-dd strings for today and common range boundaries. Each is computed from a fresh
 * Calendar in the default time zone and formatted by one helper.
 */
package com.alrerel.method;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 常用日期，格式均为 yyyy-MM-dd
 */
public class DateUtils {

    private static String format(Calendar calendar) {
        // A new formatter per call means no SimpleDateFormat instance is shared between callers.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(calendar.getTime());
    }

    /**
     * 今天
     */
    public static String getTodayOfMonth() {
        return format(Calendar.getInstance());
    }

    /**
     * 昨天
     */
    public static String getYesterdayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DATE, -1);
        return format(calendar);
    }

    /**
     * 本月第一天
     */
    public static String getFristDayOfMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        return format(calendar);
    }

    /**
     * 上月第一天
     */
    public static String getFirstDayOfLastMonth() {
        Calendar calendar = Calendar.getInstance();
        // Moving to day 1 before subtracting a month keeps a long month's end from being clamped;
        // the 31st minus one month would otherwise land on the shorter month's last day.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.add(Calendar.MONTH, -1);
        return format(calendar);
    }

    /**
     * 上月最后一天
     */
    public static String getLastDayOfLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        // Day 1 minus one day rolls back across the month boundary onto last month's final day,
        // whatever its length.
        calendar.add(Calendar.DATE, -1);
        return format(calendar);
    }

    /**
     * 本周第一天（周一）
     */
    public static String getFirstOfWeek() {
        Calendar calendar = Calendar.getInstance();
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // 周日算作一周的最后一天
        int offset = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        calendar.add(Calendar.DATE, offset);
        return format(calendar);
    }
}
