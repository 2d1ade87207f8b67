/*
 * String helpers for URLs and device identity. They add a missing scheme, rebuild relative links
 * on the current server address, escape spaces, and read a device name and MAC address. getMac
 * tries three sources in order and uses the first non-null result.
 */
package com.fr.android.app.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;

public class IFUrlHelper {
    public static String dealUrl(String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        return url;
    }

    public static String getMac(Context context) {
        String macAddress;
        macAddress = getMacByWlan0();

        // Fallback order is the wlan0 file, then the eth0 file, then WifiManager. Colons become
        // dashes, so "aa:bb:cc:dd:ee:ff" returns "aa-bb-cc-dd-ee-ff", and "" is returned when
        // every source gives null.
        if (macAddress == null) {
            macAddress = getMacByEth0();
        }

        if (macAddress == null) {
            macAddress = getMacByChangeWifiEnable(context);
        }

        if (macAddress == null) {
            return "";
        } else {
            return macAddress.replaceAll(":", "-");
        }
    }

    public static String getMacByWlan0() {
        String str = "";
        String macSerial = null;
        try {
            // Runs cat as a child process and keeps only the first output line, trimmed. Returns
            // null when there is no output or an IOException occurs.
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            IFLogger.error(ex.getMessage());
        }
        return macSerial;
    }

    public static String getMacByEth0() {
        String str = "";
        String macSerial = null;
        try {
            // Same steps as the wlan0 reader, but for the eth0 interface.
            Process pp = Runtime.getRuntime().exec(
                    "cat /sys/class/net/eth0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);
            for (; null != str; ) {
                str = input.readLine();
                if (str != null) {
                    macSerial = str.trim();// 去空格
                    break;
                }
            }
        } catch (IOException ex) {
            IFLogger.error(ex.getMessage());
        }
        return macSerial;
    }

    public static String getMacByChangeWifiEnable(Context context) {
        WifiManager wifiMan = (WifiManager) context.getSystemService(
                Context.WIFI_SERVICE);

        boolean isCurrentlyEnabled = wifiMan.isWifiEnabled();

        // Wi-Fi is switched on only for the lookup and switched back off afterwards when it was
        // off, so the user's setting is restored. A null address here makes getMac return "".
        if (!isCurrentlyEnabled) {
            wifiMan.setWifiEnabled(true);
        }

        WifiInfo wifiInfo = wifiMan.getConnectionInfo();
        String wifiMac = wifiInfo.getMacAddress();

        if (!isCurrentlyEnabled) {
            wifiMan.setWifiEnabled(false);
        }
        return wifiMac;
    }

    //获取设备名
    public static String getDeviceName() {
        String name = Build.PRODUCT;
        // Underscores become spaces, so a product value "sdk_phone" gives "sdk phone".
        return name.replaceAll("_", " ");
    }

    /**
     * 处理相对路径，将相对路径转换为正常可用的url
     */
    // container.html?sheetname=test1 要转换为{SERVER}/{CONTAINER}?sheetname=test1
    public static String dealWithUrlBySpecialChart(String url) {
        String resultURL = url;
        if (IFStringUtils.isNotEmpty(url)) {
            // Any string starting with "http" is treated as absolute and returned as is. An empty
            // value, or one with no "?", is also returned unchanged.
            if (url.startsWith("http")) {
                return url;
            } else {
                int paramIndex = url.indexOf("?");
                if (paramIndex != -1) {
                    // Everything before "?" is dropped and replaced by IFContextManager's current
                    // URL, keeping only the query part.
                    String urlKey = IFContextManager.getCurrentUrl();
                    String paramStr = url.substring(paramIndex);
                    resultURL = urlKey + paramStr;
                }
            }
            return resultURL;
        } else {
            return resultURL;
        }
    }

    // 将地址中的空格替换为%20，空地址返回" "
    public static String getStandardUrl(String url) {
        if (IFStringUtils.isBlank(url)) return " ";

        // Every space is replaced, so "a b c" becomes "a%20b%20c", and a string with no space
        // comes back unchanged.
        return url.indexOf(" ") > 0 ? url.replaceAll(" ", "%20") : url;
    }
}
