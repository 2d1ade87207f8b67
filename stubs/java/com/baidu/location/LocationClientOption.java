// Stand-in for the Baidu location SDK (not served by any registry): the settings of a LocationClient.
package com.baidu.location;

public class LocationClientOption {

    public enum LocationMode {
        /** GPS and network providers. */
        Hight_Accuracy
    }

    boolean openGps;
    LocationMode locationMode = LocationMode.Hight_Accuracy;
    String coorType = "bd09ll";
    boolean needAddress;
    boolean needLocationDescribe;
    boolean needDeviceDirect;

    public void setOpenGps(boolean openGps) {
        this.openGps = openGps;
    }

    public void setLocationMode(LocationMode mode) {
        this.locationMode = mode;
    }

    /**
     * "bd09ll" gives Baidu BD-09 coordinates; any other value gives the WGS-84 coordinates of the
     * Android providers as they are.
     */
    public void setCoorType(String coorType) {
        this.coorType = coorType;
    }

    /** No address lookup is made; the flag is kept only. */
    public void setIsNeedAddress(boolean need) {
        this.needAddress = need;
    }

    /**
     * Only kept here; the Baidu SDK adds a location description to each fix.
     */
    public void setIsNeedLocationDescribe(boolean need) {
        this.needLocationDescribe = need;
    }

    public void setNeedDeviceDirect(boolean need) {
        this.needDeviceDirect = need;
    }
}
