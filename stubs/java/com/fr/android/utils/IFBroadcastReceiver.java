// Stand-in for the FineReport mobile SDK's IFBroadcastReceiver (the SDK is not served by any registry): receiver of the viewer's in-app broadcasts.
package com.fr.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class IFBroadcastReceiver extends BroadcastReceiver {

    @Override
    public abstract void onReceive(Context context, Intent intent);
}
