// Stand-in for the FineReport mobile SDK's IFMonitor (the SDK is not served by any registry): usage statistics kept on the device (nothing is uploaded).
package com.fr.android.utils;

import android.os.Build;
import android.provider.Settings;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class IFMonitor {

    public static final SimpleDateFormat DATE_FORMAT2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static IFMonitor instance;
    private final List<IFFeature> nodes = new ArrayList<IFFeature>();

    public static synchronized IFMonitor getInstance() {
        if (instance == null) {
            instance = new IFMonitor();
        }
        return instance;
    }

    public synchronized void addMonitorNode(IFFeature feature) {
        if (feature != null) {
            nodes.add(feature);
        }
    }

    public String getDeviceName() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getLocaldeviceId() {
        if (IFContextManager.getDeviceContext() == null) {
            return "";
        }
        String id = Settings.Secure.getString(IFContextManager.getDeviceContext().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
