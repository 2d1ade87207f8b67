/*
 * Converts a Baidu BD-09 point to WGS-84 in two steps. bd09_To_Gcj02 undoes the Baidu offset, then
 * gcj_To_Gps84 subtracts the GCJ-02 offset that delta estimates from transformLat and
 * transformLon, scaled to degrees on the Krasovsky ellipsoid. GPS values are built as (lat, lon)
 * throughout.
 */
package com.utils;

import com.alrerel.bean.GPS;

/**
 * 坐标系转换：百度 BD-09 → 国测局 GCJ-02 → WGS-84（GPS）。
 * GCJ-02 → WGS-84 用一次迭代的近似逆变换，误差在米级。中国境外的坐标不做偏移。
 */
public class GPSConverterUtils {

    private static final double PI = Math.PI;
    private static final double X_PI = Math.PI * 3000.0 / 180.0;
    /** 克拉索夫斯基椭球长半轴 */
    private static final double A = 6378245.0;
    /** 克拉索夫斯基椭球第一偏心率的平方 */
    private static final double EE = 0.00669342162296594323;

    /**
     * 百度坐标 → WGS-84
     */
    public static GPS bd09_To_Gps84(double bd_lat, double bd_lon) {
        GPS gcj02 = bd09_To_Gcj02(bd_lat, bd_lon);
        return gcj_To_Gps84(gcj02.getLat(), gcj02.getLon());
    }

    private static GPS bd09_To_Gcj02(double bd_lat, double bd_lon) {
        double x = bd_lon - 0.0065;
        double y = bd_lat - 0.006;
        // Removes the fixed shift, then corrects the point's radius and angle around the origin
        // before turning them back into lat and lon through sin and cos.
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new GPS(z * Math.sin(theta), z * Math.cos(theta));
    }

    private static GPS gcj_To_Gps84(double lat, double lon) {
        if (outOfChina(lat, lon)) {
            return new GPS(lat, lon);
        }
        // The offset is evaluated at the GCJ point instead of the unknown WGS point, which is why
        // the result is only close.
        double[] d = delta(lat, lon);
        return new GPS(lat - d[0], lon - d[1]);
    }

    /** WGS-84 坐标 (lat, lon) 加密到 GCJ-02 时的偏移量 {dLat, dLon} */
    private static double[] delta(double lat, double lon) {
        // Both polynomials take the point relative to longitude 105 and latitude 35.
        double dLat = transformLat(lon - 105.0, lat - 35.0);
        double dLon = transformLon(lon - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * PI;
        double magic = Math.sin(radLat);
        magic = 1 - EE * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Dividing by the meridian radius of curvature times π/180 turns the latitude offset into
        // degrees; the longitude offset uses the prime-vertical radius times cos(lat) instead.
        dLat = (dLat * 180.0) / ((A * (1 - EE)) / (magic * sqrtMagic) * PI);
        dLon = (dLon * 180.0) / (A / sqrtMagic * Math.cos(radLat) * PI);
        return new double[]{dLat, dLon};
    }

    private static boolean outOfChina(double lat, double lon) {
        // A plain bounding box. Points outside it pass through unchanged, although the BD-09 step
        // is still applied to them.
        return lon < 72.004 || lon > 137.8347 || lat < 0.8293 || lat > 55.8271;
    }

    private static double transformLat(double x, double y) {
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * PI) + 40.0 * Math.sin(y / 3.0 * PI)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * PI) + 320 * Math.sin(y * PI / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    private static double transformLon(double x, double y) {
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * PI) + 20.0 * Math.sin(2.0 * x * PI)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * PI) + 40.0 * Math.sin(x / 3.0 * PI)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * PI) + 300.0 * Math.sin(x / 30.0 * PI)) * 2.0 / 3.0;
        return ret;
    }
}
