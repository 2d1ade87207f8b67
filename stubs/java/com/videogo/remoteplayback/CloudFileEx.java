// Stand-in for the EZVIZ video SDK (not served by any registry): one cloud recording (times as yyyyMMddHHmmss, the
// stream server "host:port" it is fetched from, and the checksum of its encryption key).
package com.videogo.remoteplayback;

public class CloudFileEx {
    private String startTime;
    private String stopTime;
    private String downloadPath;
    private String keyChecksum;

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStopTime() {
        return stopTime;
    }

    public void setStopTime(String stopTime) {
        this.stopTime = stopTime;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public void setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
    }

    public String getKeyChecksum() {
        return keyChecksum;
    }

    public void setKeyChecksum(String keyChecksum) {
        this.keyChecksum = keyChecksum;
    }
}
