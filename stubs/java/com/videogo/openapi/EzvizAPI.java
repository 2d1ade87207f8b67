// Stand-in for the EZVIZ cloud API (not served by any registry): the stand-in cloud is answered by the device server
// stand-in (POST http://device.example/equipment/<name>, form fields, reply {"flag":"true","info":...}). It lists the
// cameras of the account behind the access token (getCamList{accessToken}), and makes relay tokens and settings locally.
package com.videogo.openapi;

import android.net.Uri;

import com.videogo.camera.CameraInfoEx;
import com.videogo.camera.CameraManager;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.util.LocalInfo;
import com.videogo.util.MD5Util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EzvizAPI {
    /** Where the stand-in cloud is served: the device server stand-in. */
    public static final String CLOUD_BASE = "http://device.example/equipment";

    public static final int ERROR_NO_TOKEN = 400002;
    public static final int ERROR_NETWORK = 400031;
    public static final int ERROR_REFUSED = 400500;
    public static final int ERROR_NO_CAMERA = 400003;

    private static final EzvizAPI INSTANCE = new EzvizAPI();

    private final Map<String, String> vtduTokens = new HashMap<String, String>();

    public static EzvizAPI getInstance() {
        return INSTANCE;
    }

    /** The cameras of the account behind the access token; they also become the SDK's added cameras and devices. */
    public List<CameraInfoEx> getCameraList() throws BaseException {
        String token = LocalInfo.getInstance().getAccessToken();
        if (token.length() == 0) {
            throw new BaseException("未获取到accessToken", ERROR_NO_TOKEN);
        }
        Map<String, String> form = new LinkedHashMap<String, String>();
        form.put("accessToken", token);
        String reply = post("/getCamList", form);
        List<CameraInfoEx> cameras = new ArrayList<CameraInfoEx>();
        Map<String, DeviceInfoEx> devices = new LinkedHashMap<String, DeviceInfoEx>();
        try {
            JSONObject json = new JSONObject(reply);
            if (!"true".equals(json.optString("flag"))) {
                throw new BaseException(json.optString("info", "请求被拒绝"), ERROR_REFUSED);
            }
            JSONArray rows = json.optJSONArray("info");
            Uri cloud = Uri.parse(CLOUD_BASE);
            int port = cloud.getPort() > 0 ? cloud.getPort() : 80;
            for (int i = 0; rows != null && i < rows.length(); i++) {
                JSONObject row = rows.getJSONObject(i);
                String serial = row.getString("deviceSerial");
                CameraInfoEx camera = new CameraInfoEx();
                camera.setCameraID(row.getString("cameraId"));
                camera.setCameraName(row.optString("cameraName", serial));
                camera.setDeviceSN(serial);
                camera.setChannelNo(row.optInt("channelNo", 1));
                camera.setStatus(row.optInt("status", 0));
                camera.setVideoLevel(row.optInt("videoLevel", 1));
                cameras.add(camera);
                DeviceInfoEx device = devices.get(serial);
                if (device == null) {
                    device = new DeviceInfoEx();
                    device.setDeviceID(serial);
                    device.setStatus(row.optInt("status", 0));
                    device.setIsEncrypt(row.optInt("isEncrypt", 0));
                    device.setEncryptPwd(row.optString("encryptPwd", ""));
                    device.setVtm(cloud.getHost(), port);
                    device.setCas(cloud.getHost(), port);
                    device.setPpvs(cloud.getHost(), port);
                    devices.put(serial, device);
                }
            }
        } catch (JSONException e) {
            throw new BaseException("摄像头列表格式错误", ERROR_REFUSED);
        }
        CameraManager.getInstance().setAddedCameras(cameras);
        DeviceManager.getInstance().setDevices(new ArrayList<DeviceInfoEx>(devices.values()));
        return cameras;
    }

    /** Relay token of one channel, made from the access token (the relay checks the access token itself). */
    public synchronized String getVtduToken(String serial, int channelNo) throws BaseException {
        String token = LocalInfo.getInstance().getAccessToken();
        if (token.length() == 0) {
            throw new BaseException("未获取到accessToken", ERROR_NO_TOKEN);
        }
        String key = serial + ":" + channelNo;
        String vtdu = vtduTokens.get(key);
        if (vtdu == null) {
            vtdu = MD5Util.getMD5String(token + "#" + key).substring(0, 16);
            vtduTokens.put(key, vtdu);
        }
        return vtdu;
    }

    public synchronized void clearVtduTokens() {
        vtduTokens.clear();
    }

    /** The SDK may only stream when it was started with an app key. */
    public void checkFeatureCode() throws BaseException {
        if (EZOpenSDK.getAppKey() == null || EZOpenSDK.getAppKey().length() == 0) {
            throw new BaseException("EZOpenSDK没有初始化", ERROR_REFUSED);
        }
    }

    /** Video level 0-2 of an added camera. */
    public void setDeviceVideoLevel(String cameraId, String deviceId, int channelNo, int videoLevel) throws BaseException {
        CameraInfoEx camera = CameraManager.getInstance().getAddedCameraById(cameraId);
        if (camera == null || !camera.getDeviceID().equals(deviceId) || camera.getChannelNo() != channelNo) {
            throw new BaseException("摄像头不存在", ERROR_NO_CAMERA);
        }
        if (videoLevel < 0 || videoLevel > 2) {
            throw new BaseException("清晰度错误", ERROR_REFUSED);
        }
    }

    /** POSTs the form to CLOUD_BASE + path and returns the reply text. */
    public String post(String path, Map<String, String> form) throws BaseException {
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> e : form.entrySet()) {
                if (body.length() > 0) {
                    body.append('&');
                }
                body.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
            byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
            HttpURLConnection conn = (HttpURLConnection) new URL(CLOUD_BASE + path).openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream out = conn.getOutputStream();
            out.write(data);
            out.close();
            if (conn.getResponseCode() != 200) {
                throw new BaseException("网络异常 " + conn.getResponseCode(), ERROR_NETWORK);
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new BaseException("网络异常", ERROR_NETWORK);
        }
    }
}
