// Stand-in for the FineReport mobile SDK's ACache (the SDK is not served by any registry): small string cache kept in the app's preferences.
package com.fr.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class ACache {

    private final SharedPreferences preferences;

    private ACache(Context context) {
        preferences = context.getSharedPreferences("fr_acache", Context.MODE_PRIVATE);
    }

    public static ACache get(Context context) {
        return new ACache(context);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getAsString(String key) {
        return preferences.getString(key, null);
    }
}
