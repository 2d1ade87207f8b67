/*
 * Keeps one global, synchronized timestamp, so every caller in the process shares the same
 * one-second click window.
 */
package com.utils;

/**
 * 防止连续点击：两次点击间隔小于 MIN_CLICK_DELAY_TIME 时后一次算快速点击。
 */
public class ClickUtils {

    private static final int MIN_CLICK_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true 表示距上一次（有效）点击不足1秒，本次应忽略
     */
    public static synchronized boolean isFastClick() {
        long curClickTime = System.currentTimeMillis();
        // Fast clicks don't move the timestamp: clicks at 0, 500 and 1200ms give false, true,
        // false. If the clock is set backwards, the click counts as a new one.
        if (curClickTime - lastClickTime < MIN_CLICK_DELAY_TIME && curClickTime >= lastClickTime) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }
}
