/*
 * Finds the newest last-known location across enabled providers and reverse-geocodes it to an
 * administrative area name. It returns an empty string whenever any step yields nothing.
 */
package com.alrerel.method;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import java.util.List;
import java.util.Locale;

/**
 * 由最近一次定位结果反查所在省份
 */
public class GeocoderService {

    /**
     * @return 省份名称，无定位或反查失败时返回空串
     */
    public static String getProvice(Context context) {
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (manager == null) {
                return "";
            }
            Location location = null;
            // getProviders(true) lists only enabled providers, and the loop keeps whichever fix
            // has the latest time.
            for (String provider : manager.getProviders(true)) {
                Location last = manager.getLastKnownLocation(provider);
                if (last != null && (location == null || last.getTime() > location.getTime())) {
                    location = last;
                }
            }
            if (location == null || !Geocoder.isPresent()) {
                return "";
            }
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && addresses.size() > 0 && addresses.get(0).getAdminArea() != null) {
                return addresses.get(0).getAdminArea();
            }
        } catch (SecurityException e) {
            // 没有定位权限
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
