// Stand-in for the Sangfor SSL VPN SDK (not served by any registry): no VPN gateway can be reached here, so logins are refused with a message.
package com.sangfor.ssl;

import android.content.Context;

public class SangforAuth {

    private static SangforAuth instance;
    private boolean loggedIn;
    private String lastError = "";

    public static synchronized SangforAuth getInstance() {
        if (instance == null) {
            instance = new SangforAuth();
        }
        return instance;
    }

    public void init(Context context) {
    }

    public boolean login(String url, String user, String password) {
        loggedIn = false;
        lastError = "VPN gateway " + url + " not reachable";
        return false;
    }

    public void logout() {
        loggedIn = false;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public String getLastError() {
        return lastError;
    }

    /**
     * The SDK's own screens (certificates) report back here; there are none.
     */
    public void onActivityResult(int requestCode, int resultCode) {
    }
}
