// Stand-in for the EZVIZ video SDK (not served by any registry): the SDK's local state (access token, device code, save folder,
// ad picture URL and stream-flow counters), kept in memory for this run; EZOpenSDK.initLib gives it the context.
package com.videogo.util;

import android.content.Context;

import java.io.File;
import java.util.UUID;

public class LocalInfo {
    private static final LocalInfo INSTANCE = new LocalInfo();

    private Context context;
    private String accessToken = "";
    private String hardwareCode;
    private String userName = "";
    private String adUrl = "";
    private String date = "00000000";
    private long totleFlow;
    private long curFlow;
    private long monthFlow;
    private long todayFlow;

    public static LocalInfo getInstance() {
        return INSTANCE;
    }

    public synchronized void init(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public synchronized String getAccessToken() {
        return accessToken;
    }

    public synchronized void setAccessToken(String accessToken) {
        this.accessToken = accessToken == null ? "" : accessToken;
    }

    /** A code for this installation, made once per run. */
    public synchronized String getHardwareCode() {
        if (hardwareCode == null) {
            hardwareCode = UUID.randomUUID().toString().replace("-", "");
        }
        return hardwareCode;
    }

    public synchronized String getUserName() {
        return userName;
    }

    /** Folder for captures and recordings. */
    public synchronized String getFilePath() {
        File base = context == null ? new File(System.getProperty("java.io.tmpdir")) : context.getFilesDir();
        File dir = new File(base, "EZOpenSDK");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            LogUtil.errorLog("LocalInfo", "cannot create " + dir);
        }
        return dir.getAbsolutePath();
    }

    public synchronized String getAdUrl() {
        return adUrl;
    }

    public synchronized void setAdUrl(String adUrl) {
        this.adUrl = adUrl == null ? "" : adUrl;
    }

    /** yyyyMMdd of the last flow count. */
    public synchronized String getDate() {
        return date;
    }

    public synchronized void setDate(String date) {
        this.date = date;
    }

    public synchronized long getTotleFlow() {
        return totleFlow;
    }

    public synchronized void setTotleFlow(long flow) {
        totleFlow = flow;
    }

    public synchronized void setCurFlow(long flow) {
        curFlow = flow;
    }

    public synchronized long getMonthFlow() {
        return monthFlow;
    }

    public synchronized void setMonthFlow(long flow) {
        monthFlow = flow;
    }

    public synchronized long getTodayFlow() {
        return todayFlow;
    }

    public synchronized void setTodayFlow(long flow) {
        todayFlow = flow;
    }
}
