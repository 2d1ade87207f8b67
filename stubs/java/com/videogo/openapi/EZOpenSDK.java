// Stand-in for the EZVIZ Open SDK entry point (not served by any registry): starts the SDK with the app key, keeps the
// access token, lists the account's cameras (stand-in cloud) and makes a media player for one camera.
package com.videogo.openapi;

import android.app.Application;
import android.content.Context;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.main.AppManager;
import com.videogo.util.LocalInfo;

import java.util.List;

public class EZOpenSDK {
    private static final EZOpenSDK INSTANCE = new EZOpenSDK();
    private static String appKey;
    private static Application application;

    /**
     * loadLibraryPath is ignored and this always returns true in this stub; the real SDK loads its
     * native libraries from that path.
     */
    public static boolean initLib(Application app, String key, String loadLibraryPath) {
        application = app;
        appKey = key;
        AppManager.getInstance().init(app);
        LocalInfo.getInstance().init(app);
        return true;
    }

    static String getAppKey() {
        return appKey;
    }

    public static EZOpenSDK getInstance() {
        return INSTANCE;
    }

    public void setAccessToken(String accessToken) {
        LocalInfo.getInstance().setAccessToken(accessToken);
    }

    /** Cameras of the account behind the access token (network: call off the main thread). */
    public List<CameraInfoEx> getCameraList() throws BaseException {
        return EzvizAPI.getInstance().getCameraList();
    }

    /** A player for an added camera; null when the camera or its device is not in the last list. */
    public EZMediaPlayer createPlayer(Context context, String cameraId) {
        CameraInfoEx camera = CameraManager.getInstance().getAddedCameraById(cameraId);
        if (camera == null) {
            return null;
        }
        DeviceInfoEx device;
        try {
            device = DeviceManager.getInstance().getDeviceInfoExById(camera.getDeviceID());
        } catch (BaseException e) {
            return null;
        }
        EZMPParameter parameter = new EZMPParameter(cameraId, new EZMediaCommunicator(camera, device));
        Application app = application != null ? application : (Application) context.getApplicationContext();
        return new EZMediaPlayer(context, parameter, app);
    }
}
