// Stand-in for the FineReport mobile SDK's IFLogger (the SDK is not served by any registry): log lines under the tag "FR".
package com.fr.android.stable;

import android.util.Log;

public class IFLogger {

    private static final String TAG = "FR";

    public static void error(String message) {
        Log.e(TAG, String.valueOf(message));
    }

    public static void error(String message, Throwable e) {
        Log.e(TAG, String.valueOf(message), e);
    }

    public static void info(String message) {
        Log.i(TAG, String.valueOf(message));
    }

    /**
     * Traffic statistics lines of the test helper.
     */
    public static void testRx(String message) {
        Log.d(TAG, String.valueOf(message));
    }
}
