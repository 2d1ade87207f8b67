// Stand-in for the EZVIZ video SDK (not served by any registry): the SDK's log lines, written to android.util.Log while
// Config.LOGGING is on (errors always).
package com.videogo.util;

import android.util.Log;

import com.videogo.constant.Config;

public class LogUtil {
    public static void i(String tag, String msg) {
        if (Config.LOGGING) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void w(String tag, String msg) {
        if (Config.LOGGING) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void infoLog(String tag, String msg) {
        i(tag, msg);
    }

    public static void debugLog(String tag, String msg) {
        if (Config.LOGGING) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warnLog(String tag, String msg) {
        w(tag, msg);
    }

    public static void errorLog(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
