// Stand-in for the EZVIZ video SDK (not served by any registry): the devices behind the cameras the stand-in cloud listed.
package com.videogo.device;

import com.videogo.exception.InnerException;
import com.videogo.exception.PPVClientException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeviceManager {
    private static final DeviceManager INSTANCE = new DeviceManager();

    private final Map<String, DeviceInfoEx> devices = new HashMap<String, DeviceInfoEx>();

    public static DeviceManager getInstance() {
        return INSTANCE;
    }

    public synchronized DeviceInfoEx getDeviceInfoExById(String deviceId) throws InnerException {
        if (deviceId == null) {
            throw new InnerException("device id is null", 400002);
        }
        DeviceInfoEx d = devices.get(deviceId);
        if (d == null) {
            throw new InnerException("device not added: " + deviceId, 400002);
        }
        return d;
    }

    /** Replaces the devices with a fresh answer of the cloud. */
    public synchronized void setDevices(List<DeviceInfoEx> list) {
        devices.clear();
        for (DeviceInfoEx d : list) {
            devices.put(d.getDeviceID(), d);
        }
    }

    /** Devices before protocol 17 check the password over P2P; the stand-in camera answers no P2P, so the check fails. */
    public void validatePwdByPPV(DeviceInfoEx device, String password) throws PPVClientException {
        if (device == null || password == null || password.length() == 0) {
            throw new PPVClientException("no password", 350004);
        }
        throw new PPVClientException("device not reachable over P2P: " + device.getDeviceID(), 350003);
    }
}
