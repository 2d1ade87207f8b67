// Stand-in for the Baidu map SDK (not served by any registry): start-up of the map SDK; keeps the application context for the geocoder stand-in.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext() == null ? context : context.getApplicationContext();
    }

    /**
     * The context given to initialize, or null before the SDK has been started.
     */
    public static Context getContext() {
        return appContext;
    }
}
