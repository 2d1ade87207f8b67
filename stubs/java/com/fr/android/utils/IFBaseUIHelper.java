// Stand-in for the FineReport mobile SDK's IFBaseUIHelper (the SDK is not served by any registry): the date patterns parameter values are read with.
package com.fr.android.utils;

import android.content.Context;

public class IFBaseUIHelper {

    /**
     * Separators that tell the date patterns apart; the first one found in a value picks the
     * patterns tried.
     */
    public static String[] KEY_REGEX = {"-", "/", ".", "年"};

    public static String[] DATE_REGEX = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", "yyyy-MM", "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd",
            "yyyy/MM", "yyyy.MM.dd", "yyyy.MM", "yyyy年MM月dd日", "yyyy年MM月"};

    /**
     * The patterns carry no translated text, so there is nothing to convert for another locale.
     */
    public static void convertNames(Context context) {
    }
}
