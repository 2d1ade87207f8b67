// Stand-in for the EZVIZ video SDK (not served by any registry): the cameras the stand-in cloud listed for the current token.
package com.videogo.camera;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CameraManager {
    private static final CameraManager INSTANCE = new CameraManager();

    private final Map<String, CameraInfoEx> cameras = new LinkedHashMap<String, CameraInfoEx>();

    public static CameraManager getInstance() {
        return INSTANCE;
    }

    public synchronized CameraInfoEx getAddedCameraById(String cameraId) {
        return cameraId == null ? null : cameras.get(cameraId);
    }

    public synchronized List<CameraInfoEx> getAddedCameras() {
        return new ArrayList<CameraInfoEx>(cameras.values());
    }

    /** Replaces the list with a fresh answer of the cloud. */
    public synchronized void setAddedCameras(List<CameraInfoEx> list) {
        cameras.clear();
        for (CameraInfoEx c : list) {
            cameras.put(c.getCameraID(), c);
        }
    }
}
