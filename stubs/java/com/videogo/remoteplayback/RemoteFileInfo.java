// Stand-in for the EZVIZ video SDK (not served by any registry): one recording kept on a device (name, size, time span).
package com.videogo.remoteplayback;

import java.util.Calendar;

public class RemoteFileInfo {
    private String fileName;
    private Calendar startTime;
    private Calendar stopTime;

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    /** Size in bytes (0: not known from the public record bean). */
    public int getFileSize() {
        return 0;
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
