// Stand-in for the Tencent XG push SDK (not served by any registry): registering the device for push; there is no push service here, the account is only remembered.
package com.tencent.android.tpush;

import android.content.Context;

public class XGPushManager {

    private static String account;

    public static void registerPush(Context context, String account) {
        XGPushManager.account = account;
    }

    public static void unregisterPush(Context context) {
        account = null;
    }

    public static String getRegisteredAccount() {
        return account;
    }
}
