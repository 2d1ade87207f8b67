// Stand-in for the Baidu map SDK (not served by any registry): looks addresses up through Android's own android.location.Geocoder (no Baidu search service) and answers on the main thread, in BD-09 coordinates.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.CoordinateConverter;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class GeoCoder {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The answer is posted to the main thread, so a listener set right after this call still
     * gets it.
     */
    public boolean geocode(final GeoCodeOption option) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                GeoCodeResult result = lookUp(option);
                if (listener != null) {
                    listener.onGetGeoCodeResult(result);
                }
            }
        });
        // Always true in this stub; the Baidu SDK returns false when the search could not be
        // started.
        return true;
    }

    @SuppressWarnings("deprecation")
    private static GeoCodeResult lookUp(GeoCodeOption option) {
        String query = option.address == null ? "" : option.address;
        if (option.city != null && !query.contains(option.city)) {
            query = option.city + query;
        }
        Context context = SDKInitializer.getContext();
        if (query.length() == 0 || context == null || !Geocoder.isPresent()) {
            return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.address);
        }
        try {
            List<Address> found = new Geocoder(context, Locale.CHINA).getFromLocationName(query, 1);
            if (found == null || found.isEmpty()) {
                return new GeoCodeResult(SearchResult.ERRORNO.RESULT_NOT_FOUND, null, option.address);
            }
            Address a = found.get(0);
            // Android answers in WGS-84; Baidu callers work in BD-09.
            LatLng bd = new CoordinateConverter().from(CoordinateConverter.CoordType.GPS)
                    .coord(new LatLng(a.getLatitude(), a.getLongitude())).convert();
            return new GeoCodeResult(SearchResult.ERRORNO.NO_ERROR, bd, option.address);
        } catch (IOException e) {
            return new GeoCodeResult(SearchResult.ERRORNO.NETWORK_ERROR, null, option.address);
        }
    }
}
