// Stand-in for the EZVIZ SDK's push client (not served by any registry): camera alarm push is a service of the EZVIZ cloud;
// the stand-in cloud sends no alarms, so starting it only notes that it was asked for.
package com.videogo.androidpn;

import android.content.Context;

import com.videogo.util.LogUtil;

public class AndroidpnUtils {
    public static void startPushServer(Context context) {
        LogUtil.i("AndroidpnUtils", "push server: the stand-in cloud sends no camera alarms");
    }
}
