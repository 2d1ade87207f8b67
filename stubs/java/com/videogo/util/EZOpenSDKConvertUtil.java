// Stand-in for the EZVIZ video SDK (not served by any registry): turns the public recording beans into the player's own.
package com.videogo.util;

import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.remoteplayback.CloudFileEx;
import com.videogo.remoteplayback.RemoteFileInfo;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class EZOpenSDKConvertUtil {
    public static void convertEZCloudFile2CloudFileEx(CloudFileEx target, EZCloudRecordFile source) {
        target.setStartTime(to14(source.getStartTime()));
        target.setStopTime(to14(source.getStopTime()));
        target.setDownloadPath(source.getDownloadPath());
        target.setKeyChecksum(source.getEncryption());
    }

    public static void convertEZDeviceRecordFile2RemoteFileInfo(RemoteFileInfo target, EZDeviceRecordFile source) {
        target.setStartTime(source.getStartTime());
        target.setStopTime(source.getStopTime());
        if (source.getStartTime() != null) {
            target.setFileName(to14(source.getStartTime()));
        }
    }

    private static String to14(Calendar c) {
        return c == null ? null : new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(c.getTime());
    }
}
