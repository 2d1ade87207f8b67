package com.cynovia.widget;

import android.util.Log;

/**
 * 调试输出：打开 F.DEUBG 时写到 logcat（标签 F.TAG_DEBUG）。
 */
public class DebugLog {

    public static void out(String msg) {
        if (F.DEUBG) {
            Log.d(F.TAG_DEBUG, String.valueOf(msg));
        }
    }
}
