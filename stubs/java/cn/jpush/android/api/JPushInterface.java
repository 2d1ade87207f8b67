// Stand-in for the JPush SDK (not served by any registry): push is not available here, so init only records that it ran.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * No push service is connected, so no registration id is issued and no message ever arrives.
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "push stand-in: no push service for " + context.getPackageName());
        }
    }
}
