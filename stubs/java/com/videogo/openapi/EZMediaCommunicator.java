// Stand-in for the EZVIZ video SDK (not served by any registry): speaks for one camera and its device to the player parts
// (the camera's and device's facts, the stand-in cloud's tokens and settings, the SDK's local state).
package com.videogo.openapi;

import com.hik.CASClient.ST_STREAM_INFO;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.device.DeviceManager;
import com.videogo.exception.BaseException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.exception.InnerException;
import com.videogo.util.LocalInfo;

public class EZMediaCommunicator {
    private final CameraInfoEx cameraInfo;
    private final DeviceInfoEx deviceInfo;

    public EZMediaCommunicator(CameraInfoEx cameraInfo, DeviceInfoEx deviceInfo) {
        this.cameraInfo = cameraInfo;
        this.deviceInfo = deviceInfo;
    }

    public CameraInfoEx getCameraInfoEx() {
        return cameraInfo;
    }

    public DeviceInfoEx getDeviceInfoEx() {
        return deviceInfo;
    }

    /** Serial of the camera's device as the camera names it. */
    public String cameroInfo_getDeviceID() {
        return cameraInfo.getDeviceID();
    }

    public String getCameraID() {
        return cameraInfo.getCameraID();
    }

    public String getCapability() {
        return cameraInfo.getCapability();
    }

    public int getCapturePermission() {
        return cameraInfo.getCapturePermission();
    }

    public int getChannelNo() {
        return cameraInfo.getChannelNo();
    }

    public int getForceStreamType() {
        return cameraInfo.getForceStreamType();
    }

    public int getMessagePermission() {
        return cameraInfo.getMessagePermission();
    }

    public int getPtzPermission() {
        return cameraInfo.getPtzPermission();
    }

    public int getQualityPermission() {
        return cameraInfo.getQualityPermission();
    }

    public int getRealPlayPermission() {
        return cameraInfo.getRealPlayPermission();
    }

    public int getRecordPermission() {
        return cameraInfo.getRecordPermission();
    }

    public int getRemotePlayPermission() {
        return cameraInfo.getRemotePlayPermission();
    }

    public int getSharePermission() {
        return cameraInfo.getSharePermission();
    }

    public int getSpeechPermission() {
        return cameraInfo.getSpeechPermission();
    }

    public int getStreamType() {
        return cameraInfo.getStreamType();
    }

    public int getTalkPermission() {
        return cameraInfo.getTalkPermission();
    }

    public int getVideoLevel() {
        return cameraInfo.getVideoLevel();
    }

    public String getAdUrl() {
        return cameraInfo.getAdUrl();
    }

    public boolean isSharedCamera() {
        return cameraInfo.isSharedCamera();
    }

    public String getCasIp() {
        return deviceInfo.getCasIp();
    }

    public int getCasPort() {
        return deviceInfo.getCasPort();
    }

    public String getDeviceID() {
        return deviceInfo.getDeviceID();
    }

    public String getEncryptKey() {
        return deviceInfo.getEncryptKey();
    }

    public int getInLan() {
        return deviceInfo.getInLan();
    }

    public int getInUpnp() {
        return deviceInfo.getInUpnp();
    }

    public int getIsEncrypt() {
        return deviceInfo.getIsEncrypt();
    }

    public int getModelType() {
        return deviceInfo.getModelType();
    }

    public int getNetType() {
        return deviceInfo.getNetType();
    }

    public String getOperationCode() {
        return deviceInfo.getOperationCode();
    }

    public String getPassword() {
        return deviceInfo.getPassword();
    }

    public String getPpvsAddr() {
        return deviceInfo.getPpvsAddr();
    }

    public int getPpvsPort() {
        return deviceInfo.getPpvsPort();
    }

    public int getPrivacyStatus() {
        return deviceInfo.getPrivacyStatus();
    }

    public int getRealPlayType() {
        return deviceInfo.getRealPlayType();
    }

    public int getSoundLocalizationStatus() {
        return deviceInfo.getSoundLocalizationStatus();
    }

    public int getSupportPtzCenterMirror() {
        return deviceInfo.getSupportPtzCenterMirror();
    }

    public int getSupportPtzCommonCruise() {
        return deviceInfo.getSupportPtzCommonCruise();
    }

    public int getSupportPtzFigureCruise() {
        return deviceInfo.getSupportPtzFigureCruise();
    }

    public int getSupportPtzLeftRight() {
        return deviceInfo.getSupportPtzLeftRight();
    }

    public int getSupportPtzLeftRightMirror() {
        return deviceInfo.getSupportPtzLeftRightMirror();
    }

    public int getSupportPtzTopBottom() {
        return deviceInfo.getSupportPtzTopBottom();
    }

    public int getSupportPtzTopBottomMirror() {
        return deviceInfo.getSupportPtzTopBottomMirror();
    }

    public int getSupportPtz45Degree() {
        return deviceInfo.getSupportPtz45Degree();
    }

    public int getSupportPtzZoom() {
        return deviceInfo.getSupportPtzZoom();
    }

    public int getSupportTalk() {
        return deviceInfo.getSupportTalk();
    }

    public String getUserName() {
        return deviceInfo.getUserName();
    }

    public String getVtmIp() {
        return deviceInfo.getVtmIp();
    }

    public int getVtmPort() {
        return deviceInfo.getVtmPort();
    }

    public boolean isSupportV17() {
        return deviceInfo.isSupportV17();
    }

    public void setEncryptKey(String value) {
        deviceInfo.setEncryptKey(value);
    }

    public void setEncryptType(int value) {
        deviceInfo.setEncryptType(value);
    }

    public void setOperationCode(String value) {
        deviceInfo.setOperationCode(value);
    }

    public void setPrivacyStatus(int value) {
        deviceInfo.setPrivacyStatus(value);
    }

    public void setSoundLocalizationStatus(int value) {
        deviceInfo.setSoundLocalizationStatus(value);
    }

    public void setRealPlayType(int value) {
        deviceInfo.setRealPlayType(value);
    }

    public ST_STREAM_INFO getStreamInfo(int channelNo, int streamType, boolean outside) {
        return deviceInfo.getStreamInfo(channelNo, streamType, outside);
    }

    public long getLoginID(boolean relogin) throws HCNetSDKException {
        return deviceInfo.getLoginID(relogin);
    }

    public void logout() {
        deviceInfo.logout();
    }

    public DeviceInfoEx getDeviceInfoExById(String deviceId) throws InnerException {
        return DeviceManager.getInstance().getDeviceInfoExById(deviceId);
    }

    public String getVtduToken(int channelNo) throws BaseException {
        return deviceInfo.getVtduToken(channelNo);
    }

    public void clearVtduTokens() {
        EzvizAPI.getInstance().clearVtduTokens();
    }

    public void checkFeatureCode() throws BaseException {
        EzvizAPI.getInstance().checkFeatureCode();
    }

    public void setDeviceVideoLevel(String cameraId, String deviceId, int channelNo, int videoLevel) throws BaseException {
        EzvizAPI.getInstance().setDeviceVideoLevel(cameraId, deviceId, channelNo, videoLevel);
    }

    public String localInfo_getAdUrl() {
        return LocalInfo.getInstance().getAdUrl();
    }

    public void localInfo_setAdUrl(String url) {
        LocalInfo.getInstance().setAdUrl(url);
    }
}
