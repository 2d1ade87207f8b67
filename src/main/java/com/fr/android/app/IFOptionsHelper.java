/*
 * Routes the app's options action. When customOptions is set, the click goes to the registered
 * single-tab listener, or is dropped if none is registered; otherwise the configuration activity
 * opens, using the pad variant when IFContextManager reports a pad. IFAppManager saves and
 * restores customOptions with the instance state.
 */
package com.fr.android.app;

import android.content.Context;
import android.content.Intent;

import com.fr.android.app.activity.IFConfigActivity;
import com.fr.android.app.activity.IFConfigActivity4Pad;
import com.fr.android.base.IFSingleTabListener;
import com.fr.android.utils.IFContextManager;

public class IFOptionsHelper {
    /**
     * Static, so one listener and one flag are shared by the whole process.
     */
    private static IFSingleTabListener singleTabListener;
    private static boolean customOptions;

    public IFOptionsHelper() {
    }

    public static void setCustomOptions(boolean customOptions) {
        IFOptionsHelper.customOptions = customOptions;
    }

    public static void setSingleTabListener(IFSingleTabListener singleTabListener) {
        IFOptionsHelper.singleTabListener = singleTabListener;
    }

    public static boolean isUseCustomOptions() {
        return customOptions;
    }

    /**
     * In the default mode a null context does nothing. The pad check runs on every click, so the
     * activity chosen follows IFContextManager's current answer.
     */
    public static void doOptionsClick(Context context) {
        if (customOptions) {
            if (singleTabListener != null) {
                singleTabListener.singleTab();
            }
        } else if (context != null) {
            if (IFContextManager.isPad()) {
                context.startActivity(new Intent(context, IFConfigActivity4Pad.class));
            } else {
                context.startActivity(new Intent(context, IFConfigActivity.class));
            }
        }

    }
}
