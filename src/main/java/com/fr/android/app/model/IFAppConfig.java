/*
 * Keeps the app's offline switch as a static flag and saves it as the text "true" or "false" in an
 * ACache store, so a later launch can read it back. Both the write and the read use the given
 * context, fall back to the device context when it is null, and do nothing when both are null.
 */
package com.fr.android.app.model;

import android.content.Context;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.utils.ACache;
import com.fr.android.utils.IFContextManager;

public class IFAppConfig {

    private static final String OFF_LINE = "fr_off_line";

    /**
     * Process-wide flag; isCurrentOffLineInConfig reads the store but does not update this field.
     */
    public static boolean isOffLine = false;

    private static IFAppConfig instance = new IFAppConfig();

    private IFAppConfig() {
    }

    public static IFAppConfig getInstance() {
        return instance;
    }

    /**
     * 启用离线模式
     */
    public static void changeToOffLine(Context context) {
        isOffLine = true;
        putConfigOffLineToDataBase(context);
    }

    public static void putConfigOffLineToDataBase(Context context){
        if(context != null){
            // String concatenation stores "true" or "false", which isCurrentOffLineInConfig parses
            // back.
            ACache.get(context).put(OFF_LINE, isOffLine + "");
        } else if(IFContextManager.getDeviceContext() != null){
            ACache.get(IFContextManager.getDeviceContext()).put(OFF_LINE, isOffLine + "");
        }
    }

    public static boolean isCurrentOffLineInConfig(Context context){
        String configOffLine = "";
        if(context != null){
            configOffLine = ACache.get(context).getAsString(OFF_LINE);
        } else if(IFContextManager.getDeviceContext() != null){
            configOffLine = ACache.get(IFContextManager.getDeviceContext()).getAsString(OFF_LINE);
        }
        // A missing or empty entry counts as online (false); any text other than "true", in any
        // letter case, also yields false.
        if (IFStringUtils.isNotEmpty(configOffLine)) {
            try {
                return Boolean.parseBoolean(configOffLine);
            } catch (Exception ig){
                return false;
            }
        }
        return false;
    }


}
