// Stand-in for the EZVIZ video SDK (not served by any registry): a camera with its play settings and the account's rights on it.
// The stand-in cloud grants preview, capture and record on the account's own cameras and nothing else.
package com.videogo.camera;

public class CameraInfoEx extends CameraInfo {
    private int videoLevel = 1;

    /** 0 fluent, 1 balanced, 2 HD. */
    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    /** 0 main stream, 1 sub stream: the fluent level plays the sub stream. */
    public int getStreamType() {
        return videoLevel == 0 ? 1 : 0;
    }

    /** 0 = the SDK chooses how to fetch the stream (the stand-in cloud forces none). */
    public int getForceStreamType() {
        return 0;
    }

    /** The stand-in cloud shows no ad before play. */
    public String getAdUrl() {
        return "";
    }

    /** Cameras are the account's own, none shared by others. */
    public boolean isSharedCamera() {
        return false;
    }

    /** Comma list of what the camera offers. */
    public String getCapability() {
        return "realplay,capture,record";
    }

    public int getRealPlayPermission() {
        return 1;
    }

    public int getRemotePlayPermission() {
        return 0;
    }

    public int getMessagePermission() {
        return 0;
    }

    public int getTalkPermission() {
        return 0;
    }

    public int getQualityPermission() {
        return 1;
    }

    public int getCapturePermission() {
        return 1;
    }

    public int getRecordPermission() {
        return 1;
    }

    public int getSharePermission() {
        return 0;
    }

    public int getPtzPermission() {
        return 0;
    }

    public int getSpeechPermission() {
        return 0;
    }
}
