// Stand-in for the FineReport mobile SDK's IFBroadCastManager (the SDK is not served by any registry): in-app broadcasts between the viewer's screens (LocalBroadcastManager).
package com.fr.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

public class IFBroadCastManager {

    public static void register(Context context, String action, IFBroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).registerReceiver(receiver, new IntentFilter(action));
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        if (context == null || receiver == null) {
            return;
        }
        LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
    }

    public static void sendBroadCast(Context context, String action) {
        sendBroadCast(context, new Intent(), action);
    }

    public static void sendBroadCast(Context context, Intent intent, String action) {
        if (context == null) {
            return;
        }
        intent.setAction(action);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }
}
