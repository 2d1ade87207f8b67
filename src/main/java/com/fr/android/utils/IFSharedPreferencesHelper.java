/*
 * Reads and writes small flags and strings in four private SharedPreferences files: gesture
 * passwords, whether the gesture lock is on, whether passwords are saved, and the OEM server state
 * and ID. Every accessor goes through getPreference with a fixed file name. When a
 * NullPointerException occurs, readers log it and return the given default, false or an empty
 * string, and writers log it and drop the change. Writes use commit, so they are written out
 * before the call returns.
 */
package com.fr.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.fr.android.stable.IFLogger;

public class IFSharedPreferencesHelper {

    /**
     * 读取手势密码
     * @param context
     * @return
     */
    public static String getGesturePassword(Context context, String name, String defaultStr) {
        try {
            // getString returns defaultStr when no value has been stored under this name.
            return getPreference(context, "gesture_preference").getString(name, defaultStr);
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
        return defaultStr;
    }

    /**
     * 写入手势密码
     * @param context
     * @param str
     */
    public static void writeGesturePassword(Context context, String name, String str) {
        try {
            SharedPreferences preferences = getPreference(context, "gesture_preference");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putString(name, str);
            // commit blocks until the value is written, so a read right after this sees the new
            // password.
            editor.commit();
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * 读取是否启用手势密码的配置
     * @param context
     * @return
     */
    public static boolean getGestureConfig(Context context, String name) {
        try {
            // Each name has its own flag in the gesture_lock file, and a name never written reads
            // as false.
            return getPreference(context, "gesture_lock").getBoolean(name, false);
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
        return false;
    }

    /**
     * 写入是否启用手势密码的配置
     * @param context
     * @param choice
     */
    public static void writeGestureConfig(Context context, String name, boolean choice) {
        try {
            SharedPreferences preferences = getPreference(context, "gesture_lock");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(name, choice);
            editor.commit();
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * Reads the password_preference file that writePasswordConfig writes, so the same name must be
     * used on both sides.
     */
    public static boolean getSavePasswordConfig(Context context, String name) {
        try {
            return getPreference(context, "password_preference").getBoolean(name, false);
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
        return false;
    }

    public static void writePasswordConfig(Context context, String name, boolean choice) {
        try {
            SharedPreferences preferences = getPreference(context, "password_preference");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean(name, choice);
            editor.commit();
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**
     * MODE_PRIVATE limits the file to this app. The same conf string always opens the same file,
     * which is how each reader here sees its matching writer's value.
     */
    private static SharedPreferences getPreference(Context context, String conf) {
        return context.getSharedPreferences(conf, Context.MODE_PRIVATE);
    }

    /**To confirm OEM Server state*/
    public static boolean hasSaveOEMServer(Context context){
        // Stays false until makeSureSaveServer has run for this app.
        try {
            return getPreference(context, "oemserver").getBoolean("saveoem", false);
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
        return false;
    }

    /**
     * Only ever stores true; no method in this helper sets saveoem back to false.
     */
    public static void makeSureSaveServer(Context context){
        try {
            SharedPreferences preferences = getPreference(context, "oemserver");
            SharedPreferences.Editor editor = preferences.edit();
            editor.putBoolean("saveoem", true);
            editor.commit();
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
    }

    /**Returns the saved OEM server ID*/
    public static String getSaveServerID(Context context){
        try {
            // Returns an empty string when no ID has been saved yet.
            return getPreference(context, "oemserver").getString("saveid", "");
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
        return "";
    }

    public static void saveServerID(Context context,String id){
        try {
            SharedPreferences preferences = getPreference(context, "oemserver");
            SharedPreferences.Editor editor = preferences.edit();
            // Kept in the same oemserver file as the saveoem flag, under its own key.
            editor.putString("saveid", id);
            editor.commit();
        } catch (NullPointerException e) {
            IFLogger.error(e.getMessage());
        }
    }
}
