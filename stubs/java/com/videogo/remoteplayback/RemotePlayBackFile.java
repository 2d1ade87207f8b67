// Stand-in for the EZVIZ video SDK (not served by any registry): what one playback plays: a device or cloud recording,
// its index in the list and the span to play.
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemotePlayBackFile {
    private RemoteFileInfo remoteFileInfo;
    private CloudFileEx cloudFile;
    private int index;
    private Calendar startTime;
    private Calendar stopTime;

    public RemoteFileInfo getRemoteFileInfo() {
        return remoteFileInfo;
    }

    public void setRemoteFileInfo(RemoteFileInfo remoteFileInfo) {
        this.remoteFileInfo = remoteFileInfo;
    }

    public CloudFileEx getCloudFile() {
        return cloudFile;
    }

    public void setCloudFile(CloudFileEx cloudFile) {
        this.cloudFile = cloudFile;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public Calendar getStartTime() {
        return startTime;
    }

    public void setStartTime(Calendar startTime) {
        this.startTime = startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    public void setStopTime(Calendar stopTime) {
        this.stopTime = stopTime;
    }
}
