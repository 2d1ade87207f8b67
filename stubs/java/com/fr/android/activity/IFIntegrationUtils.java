// Stand-in for the FineReport mobile SDK's IFIntegrationUtils (the SDK is not served by any registry): logs an embedding app straight into a report server.
package com.fr.android.activity;

import android.content.Context;

import com.fr.android.app.IFLoginInfo;

public class IFIntegrationUtils {

    public static void loginWithoutWelcome(Context context, String serverUrl, String username, String password, String serverName) {
        IFLoginInfo.getInstance(context).loginWithoutWelcome(context, serverUrl, username, password, serverName, null);
    }
}
