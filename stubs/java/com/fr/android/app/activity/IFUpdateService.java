// Stand-in for the FineReport mobile SDK's IFUpdateService (the SDK is not served by any registry): the app update download service (this build is not updated from the report server; the service stops at once).
package com.fr.android.app.activity;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.fr.android.stable.IFLogger;

public class IFUpdateService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IFLogger.info("App updates are not downloaded in this build");
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
