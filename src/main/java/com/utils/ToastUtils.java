/*
 * Shows a short-duration toast with the given text in one call.
 */
package com.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * 用于简化使用的Toast 工具类
 */
public class ToastUtils {
    public static void showShort(Context context, String string) {
        Toast.makeText(context, string, Toast.LENGTH_SHORT).show();

    }

}
