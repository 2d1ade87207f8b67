// Stand-in for the EZVIZ video SDK (not served by any registry): a device as the stand-in cloud describes it (serial, state,
// stream relay address, play method, encryption, LAN login). The stand-in camera has no pan/tilt, mirror, cruise or talk.
package com.videogo.device;

import com.hik.CASClient.ST_STREAM_INFO;
import com.hikvision.netsdk.HCNetSDK;
import com.videogo.exception.BaseException;
import com.videogo.exception.HCNetSDKException;
import com.videogo.openapi.EzvizAPI;

public class DeviceInfoEx {
    private String deviceID;
    private int status;
    private int realPlayType;
    private int playBackType;
    private String casIp;
    private int casPort;
    private String vtmIp;
    private int vtmPort;
    private String ppvsAddr;
    private int ppvsPort;
    private String operationCode;
    private String encryptKey;
    private int encryptType;
    private int isEncrypt;
    private String encryptPwd = "";
    private String password;
    private String userName = "admin";
    private String localDeviceIp;
    private int localDevicePort;
    private int inLan;
    private int inUpnp;
    private int privacyStatus;
    private int soundLocalizationStatus;
    private long loginID = -1;

    public String getDeviceID() {
        return deviceID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    /** 1 = online. */
    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isOnline() {
        return status == 1;
    }

    /** Network type the device reported (0 = unknown; the stand-in cloud reports none). */
    public int getNetType() {
        return 0;
    }

    /** Model type (0: the stand-in cameras are plain single-channel cameras). */
    public int getModelType() {
        return 0;
    }

    /** Devices of protocol version 17 stream through the relay (RTSP hcnp) and check passwords by MD5. */
    public boolean isSupportV17() {
        return true;
    }

    /** How the last stream was fetched (0 = let the SDK choose, 3 = RTSP). */
    public int getRealPlayType() {
        return realPlayType;
    }

    public void setRealPlayType(int realPlayType) {
        this.realPlayType = realPlayType;
    }

    public void setPlayBackType(int playBackType) {
        this.playBackType = playBackType;
    }

    public String getCasIp() {
        return casIp;
    }

    public int getCasPort() {
        return casPort;
    }

    public void setCas(String ip, int port) {
        casIp = ip;
        casPort = port;
    }

    public String getVtmIp() {
        return vtmIp;
    }

    public int getVtmPort() {
        return vtmPort;
    }

    public void setVtm(String ip, int port) {
        vtmIp = ip;
        vtmPort = port;
    }

    public String getPpvsAddr() {
        return ppvsAddr;
    }

    public int getPpvsPort() {
        return ppvsPort;
    }

    public void setPpvs(String addr, int port) {
        ppvsAddr = addr;
        ppvsPort = port;
    }

    public String getOperationCode() {
        return operationCode;
    }

    public void setOperationCode(String operationCode) {
        this.operationCode = operationCode;
    }

    public String getEncryptKey() {
        return encryptKey;
    }

    public void setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
    }

    public void setEncryptType(int encryptType) {
        this.encryptType = encryptType;
    }

    /** 1 = the stream is encrypted with the device password. */
    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    /** MD5(MD5(password)) as the cloud keeps it. */
    public String getEncryptPwd() {
        return encryptPwd;
    }

    public void setEncryptPwd(String encryptPwd) {
        this.encryptPwd = encryptPwd == null ? "" : encryptPwd;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLocalDeviceIp() {
        return localDeviceIp;
    }

    public void setLocalDeviceIp(String localDeviceIp) {
        this.localDeviceIp = localDeviceIp;
    }

    public void setLocalDevicePort(int localDevicePort) {
        this.localDevicePort = localDevicePort;
    }

    /** Command port on the LAN: the device port plus one. */
    public int getLocalCmdPort() {
        return localDevicePort == 0 ? 0 : localDevicePort + 1;
    }

    /** 1 = the device is on the phone's LAN. */
    public int getInLan() {
        return inLan;
    }

    /** 1 = the device is reachable through UPnP port forwarding. */
    public int getInUpnp() {
        return inUpnp;
    }

    public int getPrivacyStatus() {
        return privacyStatus;
    }

    public void setPrivacyStatus(int privacyStatus) {
        this.privacyStatus = privacyStatus;
    }

    public int getSoundLocalizationStatus() {
        return soundLocalizationStatus;
    }

    public void setSoundLocalizationStatus(int soundLocalizationStatus) {
        this.soundLocalizationStatus = soundLocalizationStatus;
    }

    public int getSupportTalk() {
        return 0;
    }

    public int getSupportPtzModel() {
        return 0;
    }

    public int getSupportPtzTopBottomMirror() {
        return 0;
    }

    public int getSupportPtzLeftRightMirror() {
        return 0;
    }

    public int getSupportPtzCenterMirror() {
        return 0;
    }

    public int getSupportPtzFigureCruise() {
        return 0;
    }

    public int getSupportPtzCommonCruise() {
        return 0;
    }

    public int getSupportPtzZoom() {
        return 0;
    }

    public int getSupportPtz45Degree() {
        return 0;
    }

    public int getSupportPtzLeftRight() {
        return 0;
    }

    public int getSupportPtzTopBottom() {
        return 0;
    }

    /** Serial of the device this one hangs on (none: the stand-in cameras are stand-alone). */
    public String getBelongSerial() {
        return null;
    }

    /** Channel on the device this one hangs on. */
    public int getBelongNo() {
        return 0;
    }

    /** 1 = attached to another device. */
    public int getBelongState() {
        return 0;
    }

    /** Password of the cloud's safe mode (not used by the stand-in cloud). */
    public String getCloudSafeModePasswd() {
        return "";
    }

    /** Login handle of the LAN login, -1 when not logged in. */
    public synchronized long getLoginID() {
        return loginID;
    }

    /** Logs in on the LAN when not logged in (or always when relogin is set). */
    public synchronized long getLoginID(boolean relogin) throws HCNetSDKException {
        if (loginID != -1 && !relogin) {
            return loginID;
        }
        logout();
        HCNetSDK sdk = HCNetSDK.getInstance();
        loginID = sdk.NET_DVR_Login_V30(localDeviceIp, localDevicePort, userName, password);
        if (loginID == -1) {
            throw new HCNetSDKException("device login fail", 330000 + sdk.NET_DVR_GetLastError());
        }
        return loginID;
    }

    public synchronized void logout() {
        if (loginID != -1) {
            HCNetSDK.getInstance().NET_DVR_Logout_V30((int) loginID);
            loginID = -1;
        }
    }

    /** What a CAS stream request for one channel carries. */
    public ST_STREAM_INFO getStreamInfo(int channelNo, int streamType, boolean outside) {
        ST_STREAM_INFO info = new ST_STREAM_INFO();
        info.szDevSerial = deviceID;
        info.iChannel = channelNo;
        info.iStreamType = streamType;
        info.szOperationCode = operationCode;
        info.szKey = encryptKey;
        return info;
    }

    /** Relay token of a channel, from the cloud. */
    public String getVtduToken(int channelNo) throws BaseException {
        return EzvizAPI.getInstance().getVtduToken(deviceID, channelNo);
    }
}
