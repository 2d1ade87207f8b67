// Stand-in for the Baidu map SDK (not served by any registry): converts between map points and pixels of the map view (Web Mercator, 256-pixel tiles, at the map's current centre and zoom).
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {

    private static final double MAX_LAT = 85.05112878;
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /**
     * This projection assumes a flat map with no rotation or tilt, which this stub never has. The
     * Baidu map can be rotated and tilted, and its projection takes that into account.
     */
    public Point toScreenLocation(LatLng latLng) {
        double scale = worldSize(map.zoom);
        double cx = worldX(map.target.longitude, scale);
        double cy = worldY(map.target.latitude, scale);
        double x = worldX(latLng.longitude, scale) - cx + map.viewWidth() / 2.0;
        double y = worldY(latLng.latitude, scale) - cy + map.viewHeight() / 2.0;
        return new Point((int) Math.round(x), (int) Math.round(y));
    }

    public LatLng fromScreenLocation(Point point) {
        double scale = worldSize(map.zoom);
        double wx = worldX(map.target.longitude, scale) + point.x - map.viewWidth() / 2.0;
        double wy = worldY(map.target.latitude, scale) + point.y - map.viewHeight() / 2.0;
        double lng = wx / scale * 360.0 - 180.0;
        double n = Math.PI * (1 - 2 * wy / scale);
        double lat = Math.toDegrees(Math.atan(Math.sinh(n)));
        return new LatLng(lat, lng);
    }

    static double worldSize(float zoom) {
        return 256.0 * Math.pow(2, zoom);
    }

    static double worldX(double lng, double scale) {
        return (lng + 180.0) / 360.0 * scale;
    }

    static double worldY(double lat, double scale) {
        double clamped = Math.max(-MAX_LAT, Math.min(MAX_LAT, lat));
        double sin = Math.sin(Math.toRadians(clamped));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * scale;
    }
}
