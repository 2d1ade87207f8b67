// Stand-in for the EZVIZ video SDK (not served by any registry): a cloud recording as the SDK's public API hands it out.
package com.videogo.openapi.bean;

import java.util.Calendar;

public class EZCloudRecordFile {
    private Calendar startTime;
    private Calendar stopTime;
    private String downloadPath;
    private String encryption;

    public Calendar getStartTime() {
        return startTime;
    }

    public Calendar getStopTime() {
        return stopTime;
    }

    /** Stream server as host:port. */
    public String getDownloadPath() {
        return downloadPath;
    }

    /** Checksum of the key the file is encrypted with. */
    public String getEncryption() {
        return encryption;
    }

    @Override
    public String toString() {
        return "EZCloudRecordFile{" + (startTime == null ? null : startTime.getTime()) + " - "
                + (stopTime == null ? null : stopTime.getTime()) + ", " + downloadPath + "}";
    }
}
