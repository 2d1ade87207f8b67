// Stand-in for the FineReport mobile SDK's IFVPNHelper (the SDK is not served by any registry): the Sangfor VPN login around the report server (a plain stand-in: the VPN is not available here, logins fail).
package com.fr.android.vpn;

import android.content.Context;
import android.content.SharedPreferences;

import com.sangfor.ssl.SangforAuth;

public class IFVPNHelper {

    private static final String PREFS = "fr_vpn";
    private static final String AUTO_LOGIN = "autoLogin";
    private static IFVPNHelper instance;

    public static synchronized IFVPNHelper getInstance() {
        if (instance == null) {
            instance = new IFVPNHelper();
        }
        return instance;
    }

    public void initSDK(Context context) {
        SangforAuth.getInstance().init(context);
    }

    public void doLogin(Context context, String url, String user, String password, IFVPNLoginCallback callback) {
        boolean ok = SangforAuth.getInstance().login(url, user, password);
        if (callback != null) {
            if (ok) {
                callback.doWhenSuccess();
            } else {
                callback.doWhenFailed(SangforAuth.getInstance().getLastError());
            }
        }
    }

    /**
     * Logs in with the address and account saved at the last login, when auto login is on.
     */
    public void doAutoLogin(Context context, IFVPNLoginCallback callback) {
        if (!isVpnAutoLogin(context)) {
            return;
        }
        SharedPreferences p = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        doLogin(context, p.getString("url", ""), p.getString("user", ""), p.getString("password", ""), callback);
    }

    public void doLogout(Context context) {
        doLogout();
    }

    public void doLogout() {
        SangforAuth.getInstance().logout();
    }

    public boolean isCurrentLoggedIn(Context context) {
        return SangforAuth.getInstance().isLoggedIn();
    }

    public void setVpnAutoLogin(Context context, boolean autoLogin) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(AUTO_LOGIN, autoLogin).apply();
    }

    public boolean isVpnAutoLogin(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean(AUTO_LOGIN, false);
    }
}
