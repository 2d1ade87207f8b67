/*
 * Immutable pair of doubles fixed by the constructor, with no setters and no range checks.
 */
package com.alrerel.bean;

/**
 * 经纬度坐标（度）
 */
public class GPS {

    private double lat;
    private double lon;

    public GPS(double lat, double lon) {
        this.lat = lat;
        this.lon = lon;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }
}
