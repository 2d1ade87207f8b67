/*
 * Fetches the device position once for a script and hands it to a JavaScript callback given as
 * source text. location() loads localized messages and starts a 30-second timeout. If both GPS and
 * network are off, it offers the system location settings. It then registers one listener on the
 * network, GPS and passive providers and tries the last passive fix at once. The static flag on is
 * shared by all these paths: location() sets it true, the first fix that reaches updateData sets
 * it false so later fixes are ignored, and the timeout shows its failure toast only while it is
 * still true.
 */
package com.fr.android.script;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.view.View;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

/**
 * 地理位置
 */
public class IFJSLocationHelper {

    //获取位置
    public static void location(final Context context, final Scriptable scope, final String callback) {

        initStrings(context); // 加载多语字符串

        // A one-slot array lets the timer, built before the listener exists, reach the listener;
        // the slot is filled just before the timer starts.
        final LocationListener[] pendingListener = new LocationListener[1];
        // Runs 30000 ms with 1000 ms ticks that do nothing; onFinish fires once after 30 s unless
        // a fix cancelled it first.
        final CountDownTimer timer = new CountDownTimer(30000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Reaching here means no listener fix cancelled the timer, so the listener is
                // taken off every provider it was registered on.
                if (pendingListener[0] != null) {
                    ((LocationManager) context.getSystemService(Context.LOCATION_SERVICE)).removeUpdates(pendingListener[0]);
                }
                // Still true only if no fix, cached or live, reached updateData during the 30 s.
                if (on) {
                    IFUIMessager.toast(context, positioningFailed, 1000);
                }
            }
        };

        IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Location", "location"));

        final LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);

        // The prompt appears only when both GPS and network are off; updates are still requested
        // below, including from the passive provider.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER) && !lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
            //都没有开启
            IFUIMessager.operation(context, permissionUseLocation, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast requires context to be an Activity, or the click throws.
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    ((Activity) context).startActivityForResult(intent, 0);
                    IFUIMessager.dismiss();
                }
            });
        } else {
            IFUIMessager.toast(context, positioning, 1000);
        }

        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // The first non-null fix cancels the timeout so no failure toast appears, and one
                // removeUpdates call covers all three providers because the same listener was
                // registered on each.
                if (location != null) {
                    updateData(location, scope, callback);
                    timer.cancel();
                    lm.removeUpdates(this);
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {
                // When the user turns a provider on, for example after the settings prompt, that
                // provider's cached fix is used if it has one.
                doOnProviderEnabled(lm, provider, scope, callback, timer, this);
            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };

        pendingListener[0] = locationListener;
        requestUpdates(lm, locationListener);

        // Set after registration and before any fix can be delivered, so that the first fix from
        // this request passes the guard in updateData.
        on = true;
        timer.start();
        // 获取上次已知位置
        Location lastKnown = lm.getLastKnownLocation(LocationManager.PASSIVE_PROVIDER);
        // A cached fix answers the callback at once, but the listener and timer keep running;
        // since on is now false, later fixes are dropped and the timeout only unregisters the
        // listener.
        if (lastKnown != null) {
            updateData(lastKnown, scope, callback);
        }
    }

    /**
     * Holds the last delivered position as "latitude,longitude"; for example, latitude 31.2 and
     * longitude 121.5 give "31.2,121.5".
     */
    private static String gpsStr = "";
    private static boolean on = true;

    private static String positioningFailed; // 定位失败
    private static String permissionUseLocation;// 您应该允许应用程序使用定位服务.
    private static String positioning;

    //初始化字符串
    private static void initStrings(Context c) {
        positioningFailed = c.getString(IFResourceUtil.getStringId(c, "fr_positioning_failed"));
        permissionUseLocation = c.getString(IFResourceUtil.getStringId(c, "fr_permission_use_location"));
        positioning = c.getString(IFResourceUtil.getStringId(c, "fr_positioning"));
    }

    /**
     * Each provider is requested in its own try, so an exception from one is only logged and the
     * others still register; updates come at most every 1000 ms and after 50 m of movement.
     */
    private static void requestUpdates(LocationManager lm, LocationListener locationListener) {
        try {
            lm.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 1000L, 50.0F, locationListener);
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
        try {
            lm.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 50.0F, locationListener);
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }

        try {
            lm.requestLocationUpdates(LocationManager.PASSIVE_PROVIDER, 1000L, 50.0F, locationListener);
        } catch (Exception ex) {
            IFLogger.error(ex.getMessage());
        }
    }

    private static void doOnProviderEnabled(LocationManager lm, String provider, Scriptable scope, String callback, CountDownTimer timer, LocationListener locationListener) {
        Location location = lm.getLastKnownLocation(provider);
        if (location != null) {
            updateData(location, scope, callback);
            timer.cancel();
            lm.removeUpdates(locationListener);
        }
    }

    /**
     * Only the first non-null fix after location() set on gets through; clearing on first keeps
     * any later fix out.
     */
    private static void updateData(Location location, Scriptable scope, String callback) {
        if (location != null && on) {
            on = false;
            gpsStr = String.valueOf(location.getLatitude()) + "," + String.valueOf(location.getLongitude());
            org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
            // A Rhino context is entered only when this thread has none, and then exited in
            // finally. Optimization level -1 selects the interpreter, because Rhino on Android
            // cannot load generated JVM classes.
            boolean entered = cx == null;
            if (entered) {
                cx = org.mozilla.javascript.Context.enter();
                cx.setOptimizationLevel(-1);
            }
            try {
                // The callback text is compiled as a function and called with this set to scope
                // and two arguments, a status and gpsStr, for example ("success", "31.2,121.5");
                // compile or call errors are only logged.
                Function f = cx.compileFunction(scope, callback, "callback", 1, null);
                if (IFStringUtils.isNotBlank(callback)) {
                    f.call(cx, scope, scope, new Object[]{"success", gpsStr});
                } else {
                    f.call(cx, scope, scope, new Object[]{"failed", gpsStr});
                }
            } catch (Exception e) {
                IFLogger.error(e.getMessage());
            } finally {
                if (entered) {
                    org.mozilla.javascript.Context.exit();
                }
            }
        }
    }

}
