/*
 * Level-gated wrappers over android.util.Log and Toast: each call prints only when the current
 * level is at least that call's threshold.
 */
package com.alrerel.xcc.utils;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * Log 信息输出管理类
 */
public class LogU {

    public static final int LOG_ONLINE = 0;
    public static final int LOG_LEVEL_DEBUG = 1;
    public static final int LOG_LEVEL_INFO = 2;
    public static final int LOG_LEVEL_WARN = 3;
    public static final int LOG_LEVEL_ERROR = 4;
    public static final int LOG_LEVEL_ALL = 5;
    public static final int LOG_DEVELOP = 6;

    /**
     * Starts at Java's default of 0, equal to LOG_ONLINE, which passes none of the checks below;
     * no method here changes it.
     */
    private static int mLogLevel;

    public static void debug(String TAG, String msg) {
        // DEBUG is 1, so any level from 1 up prints debug messages, and a level of 6 (LOG_DEVELOP)
        // prints every kind.
        if (getLogLevel() >= LOG_LEVEL_DEBUG) {
            Log.d(TAG, msg);
        }
    }

    public static void info(String TAG, String msg) {
        if (getLogLevel() >= LOG_LEVEL_INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void warn(String TAG, String msg) {
        if (getLogLevel() >= LOG_LEVEL_WARN) {
            Log.w(TAG, msg);
        }
    }

    public static void error(String TAG, String msg) {
        if (getLogLevel() >= LOG_LEVEL_ERROR) {
            Log.e(TAG, msg);
        }
    }

    public static void verbose(String TAG, String msg) {
        if (getLogLevel() >= LOG_LEVEL_ALL) {
            Log.v(TAG, msg);
        }
    }
    public static int getLogLevel() {
        return mLogLevel;
    }

    public static void toast(Context context, int messageId) {
        // Toasts share the highest threshold, LOG_LEVEL_ALL, so they show only at level 5 or 6.
        if (getLogLevel() >= LOG_LEVEL_ALL) {
            Toast.makeText(context, context.getString(messageId), Toast.LENGTH_SHORT).show();
        }
    }

    public static void toast(Context context, String message) {
        if (getLogLevel() >= LOG_LEVEL_ALL) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
        }
    }
}
