package com.cynovia.widget;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * 取当前位置（在后台线程调用，会等待）：先用各定位源最近一次的位置，取最新的；
 * 都没有时向可用的定位源要一次新位置，最多等 WAIT_SECONDS 秒。拿不到（或没有定位权限）返回 null。
 */
public class GetMyLocation {

    private static final long WAIT_SECONDS = 15;

    public Location getLocation(Context context) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return null;
        }
        try {
            Location best = null;
            List<String> providers = lm.getProviders(true);
            for (String provider : providers) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
            if (best != null || providers.isEmpty()) {
                return best;
            }
            return requestNewLocation(lm, providers);
        } catch (SecurityException e) {
            return null;
        }
    }

    private Location requestNewLocation(LocationManager lm, List<String> providers) {
        final Location[] result = new Location[1];
        final CountDownLatch latch = new CountDownLatch(1);
        LocationListener listener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                if (result[0] == null) {
                    result[0] = location;
                }
                latch.countDown();
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {
            }

            @Override
            public void onProviderEnabled(String provider) {
            }

            @Override
            public void onProviderDisabled(String provider) {
            }
        };
        // 回调在主线程送达，本线程只等结果
        for (String provider : providers) {
            lm.requestLocationUpdates(provider, 0, 0, listener, Looper.getMainLooper());
        }
        try {
            latch.await(WAIT_SECONDS, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            lm.removeUpdates(listener);
        }
        return result[0];
    }
}
