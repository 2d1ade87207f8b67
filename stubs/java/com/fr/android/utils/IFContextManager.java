// Stand-in for the FineReport mobile SDK's IFContextManager (the SDK is not served by any registry): the viewer's global state (current activity, server URLs, session, screen facts, flags).
package com.fr.android.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.util.DisplayMetrics;

import com.fr.android.ifbase.IFBaseItemSetting;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.http.HttpUtil;

import org.mozilla.javascript.Scriptable;

import java.util.ArrayList;
import java.util.List;

public class IFContextManager {

    /**
     * Session of the BI (FineBI) screens.
     */
    public static String bisessionID = "";

    private static Context deviceContext;
    private static String currentUrl = "";
    private static String baseServerURL = "";
    private static String staticServerUrl = "";
    private static String currentSessionid = "";
    private static String currentServer = "";
    private static String currentServerMac = "";
    private static String currentUser = "";
    private static String companyName = "";
    private static String authType = "";
    private static String licMac = "";
    private static String targetID = "";
    private static boolean admin;
    private static boolean tableDateUser;
    private static boolean doingRefresh;
    private static boolean inParaUI;
    private static boolean fromTempPage;
    private static boolean useVPN;
    private static boolean uesGestureLock;
    private static boolean hideOptions;
    private static boolean hideExtraItems;
    private static boolean noShowCollectButton;
    private static boolean devOption;
    private static org.mozilla.javascript.Context jsCx;
    private static Scriptable jsScope;
    private static HttpUtil.Request responseHandler;
    private static final List<Context> drilledActivities = new ArrayList<Context>();
    private static final List<IFBaseItemSetting> settingList = new ArrayList<IFBaseItemSetting>();

    public static void registerDeviceContext(Context context) {
        if (context != null) {
            deviceContext = context;
        }
    }

    public static Context getDeviceContext() {
        return deviceContext;
    }

    public static String getCurrentUrl() {
        return currentUrl;
    }

    public static void setCurrentUrl(String url) {
        currentUrl = url;
    }

    public static String getBaseServerURL() {
        return baseServerURL;
    }

    public static void setBaseServerURL(String url) {
        baseServerURL = url;
    }

    public static String getStaticServerUrl() {
        return staticServerUrl;
    }

    public static void setStaticServerUrl(String url) {
        staticServerUrl = url;
    }

    /**
     * The server part of a report URL: everything before the first "?".
     */
    public static String getServerFromString(String url) {
        if (IFStringUtils.isEmpty(url)) {
            return baseServerURL;
        }
        int i = url.indexOf('?');
        return i < 0 ? url : url.substring(0, i);
    }

    public static String getCurrentSessionid() {
        return currentSessionid;
    }

    public static void setCurrentSessionid(String sessionid) {
        currentSessionid = sessionid;
    }

    /**
     * A large or extra large screen counts as a pad.
     */
    public static boolean isPad() {
        if (deviceContext == null) {
            return false;
        }
        int size = deviceContext.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static int getScreenWidth(Context context) {
        Context c = context == null ? deviceContext : context;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        Context c = context == null ? deviceContext : context;
        DisplayMetrics dm = c.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static boolean isPortrait(Context context) {
        Context c = context == null ? deviceContext : context;
        return c == null || c.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isLandScape(Context context) {
        return !isPortrait(context);
    }

    public static int getCurrentOrientation() {
        return deviceContext == null ? Configuration.ORIENTATION_PORTRAIT : deviceContext.getResources().getConfiguration().orientation;
    }

    public static boolean isActivityRunning(Context context) {
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity a = (Activity) context;
        return !a.isFinishing() && !a.isDestroyed();
    }

    public static boolean isAppOnForeground(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo p : processes) {
            if (context.getPackageName().equals(p.processName)) {
                return p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }

    public static boolean isInEmulator(Context context) {
        return Build.FINGERPRINT != null && (Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("robolectric"));
    }

    /**
     * Shown with offline data: the text for the last refresh.
     */
    public static String getRefreshHint(Context context) {
        int id = IFResourceUtil.getStringId(context, "fr_refreshing");
        return id == 0 ? "" : context.getString(id);
    }

    public static HttpUtil.Request getResponseHandler() {
        return responseHandler;
    }

    static void setResponseHandler(HttpUtil.Request handler) {
        responseHandler = handler;
    }

    public static void setJsCx(org.mozilla.javascript.Context cx, Scriptable scope) {
        jsCx = cx;
        jsScope = scope;
    }

    public static org.mozilla.javascript.Context getJsCx() {
        return jsCx;
    }

    // ---- report activities opened by drilling down (hyperlinks) ----

    public static void addDrilledActivity(Context context) {
        if (context != null && !drilledActivities.contains(context)) {
            drilledActivities.add(context);
        }
    }

    public static void removeDrilledActivity(Context context) {
        drilledActivities.remove(context);
    }

    public static int getDrilledNum() {
        return drilledActivities.size();
    }

    public static void cleanDrilledActivity() {
        List<Context> copy = new ArrayList<Context>(drilledActivities);
        drilledActivities.clear();
        for (Context c : copy) {
            if (c instanceof Activity) {
                ((Activity) c).finish();
            }
        }
    }

    /**
     * Closes every open report view (on logout).
     */
    public static void closeMainActivity() {
        cleanDrilledActivity();
        IFReportManager.destroyReport();
    }

    // ---- custom settings items ----

    public static void addSettingItem(IFBaseItemSetting item) {
        settingList.add(item);
    }

    public static void clearSettingList() {
        settingList.clear();
    }

    // ---- flags ----

    public static boolean isDoingRefresh() {
        return doingRefresh;
    }

    public static void setDoingRefresh(boolean b) {
        doingRefresh = b;
    }

    public static boolean isInParaUI() {
        return inParaUI;
    }

    public static void setInParaUI(boolean b) {
        inParaUI = b;
    }

    public static boolean isFromTempPage() {
        return fromTempPage;
    }

    public static void setFromTempPage(boolean b) {
        fromTempPage = b;
    }

    public static boolean isUseVPN() {
        return useVPN;
    }

    public static void setUseVPN(boolean b) {
        useVPN = b;
    }

    public static boolean isUesGestureLock() {
        return uesGestureLock;
    }

    public static void setUesGestureLock(boolean b) {
        uesGestureLock = b;
    }

    public static boolean isHideOptions() {
        return hideOptions;
    }

    public static void setHideOptions(boolean b) {
        hideOptions = b;
    }

    public static boolean isHideExtraItems() {
        return hideExtraItems;
    }

    public static void setHideExtraItems(boolean b) {
        hideExtraItems = b;
    }

    public static boolean isNoShowCollectButton() {
        return noShowCollectButton;
    }

    public static boolean isDevOption() {
        return devOption;
    }

    public static void setTableDateUser(boolean b) {
        tableDateUser = b;
    }

    public static void setAdmin(boolean b) {
        admin = b;
    }

    public static void setAuthType(String s) {
        authType = s;
    }

    public static void setCompanyName(String s) {
        companyName = s;
    }

    public static void setLicMac(String s) {
        licMac = s;
    }

    public static void setTargetID(String s) {
        targetID = s;
    }

    public static String getCurrentServer() {
        return currentServer;
    }

    public static void setCurrentServer(String s) {
        currentServer = s;
    }

    public static void setCurrentServerMac(String s) {
        currentServerMac = s;
    }

    public static String getCurrentUser() {
        return currentUser;
    }

    public static void setCurrentUser(String s) {
        currentUser = s;
    }
}
