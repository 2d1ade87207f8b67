/*
 * Mutable pair of coordinate strings; the setters accept any text, null included, and nothing here
 * converts them to numbers.
 */
package com.alrerel.bean;

import java.io.Serializable;

/**
 * 地图选点结果（百度坐标，文本形式），由地图界面以"LocationBean"回传
 */
public class LocationBean implements Serializable {

    private String latitude;
    private String longitude;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }
}
