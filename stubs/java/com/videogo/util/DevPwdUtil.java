// Stand-in for the EZVIZ video SDK (not served by any registry): device passwords (verify codes) the user typed, kept for this run.
package com.videogo.util;

import android.content.Context;

import com.videogo.device.DeviceInfoEx;

import java.util.HashMap;
import java.util.Map;

public class DevPwdUtil {
    private static final Map<String, String> PASSWORDS = new HashMap<String, String>();

    public static void savePwd(DeviceInfoEx device, String password) {
        savePwd(device.getDeviceID(), password);
    }

    public static synchronized void savePwd(String deviceId, String password) {
        PASSWORDS.put(deviceId, password);
    }

    /** The password saved for the device (the user name is not part of the stand-in's key), or null. */
    public static synchronized String getVerifyCodePwd(Context context, String deviceId, String userName) {
        return PASSWORDS.get(deviceId);
    }
}
