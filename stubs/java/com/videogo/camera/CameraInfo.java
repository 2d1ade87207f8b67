// Stand-in for the EZVIZ video SDK (not served by any registry): a camera as the cloud lists it (id, name, device, channel).
package com.videogo.camera;

public class CameraInfo {
    private String cameraID;
    private String cameraName;
    private String deviceID;
    private int channelNo = 1;
    private int status;

    public String getCameraID() {
        return cameraID;
    }

    public void setCameraID(String cameraID) {
        this.cameraID = cameraID;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    /** Serial of the device the camera belongs to. */
    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceSN(String deviceID) {
        this.deviceID = deviceID;
    }

    public int getChannelNo() {
        return channelNo;
    }

    public void setChannelNo(int channelNo) {
        this.channelNo = channelNo;
    }

    /** 1 = online, 0 = offline. */
    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
