// Stand-in for the Hikvision CAS client library (not served by any registry): the stand-in camera's command channel.
// It hands out operation codes and keeps pan/tilt, picture-flip, switch and fill-light settings in memory; the stand-in
// camera sends no stream over CAS, so stream requests fail with ERR_STREAM_UNAVAILABLE and the SDK code falls back to RTSP.
package com.hik.CASClient;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CASClient {
    /** getLastError codes (the SDK adds 380000). */
    public static final int ERR_PARAM = 1;
    public static final int ERR_SESSION = 5;
    public static final int ERR_STREAM_UNAVAILABLE = 2;
    public static final int ERR_OPERATION_CODE = 42;

    private static final CASClient INSTANCE = new CASClient();

    private int lastError = 0;
    private int nextSession = 1;
    private final Set<Integer> sessions = new HashSet<Integer>();
    /** device serial + channel -> last command/value the device accepted. */
    private final Map<String, String> settings = new HashMap<String, String>();
    private final Map<String, Integer> lights = new HashMap<String, Integer>();

    public static CASClient getInstance() {
        return INSTANCE;
    }

    public synchronized int getLastError() {
        return lastError;
    }

    public synchronized boolean getDevOperationCodeEx(ST_SERVER_INFO server, String sessionId, String hardwareCode,
            String[] serials, int count, List<ST_DEV_INFO> result) {
        if (server == null || empty(sessionId) || serials == null || count <= 0 || count > serials.length || result == null) {
            return fail(ERR_PARAM);
        }
        result.clear();
        for (int i = 0; i < count; i++) {
            ST_DEV_INFO dev = new ST_DEV_INFO();
            dev.szDevSerial = serials[i];
            dev.szOperationCode = operationCode(sessionId, serials[i]);
            dev.szKey = operationCode(dev.szOperationCode, hardwareCode == null ? "" : hardwareCode).substring(0, 16);
            dev.enEncryptType = 0;
            result.add(dev);
        }
        lastError = 0;
        return true;
    }

    public synchronized int createSession(CASClientCallback callback) {
        if (callback == null) {
            fail(ERR_PARAM);
            return -1;
        }
        int handle = nextSession++;
        sessions.add(handle);
        lastError = 0;
        return handle;
    }

    public synchronized boolean destroySession(int session) {
        return sessions.remove(session) || fail(ERR_SESSION);
    }

    public synchronized boolean start(int session, ST_STREAM_INFO stream, int streamMode) {
        return streamRequest(session, stream != null);
    }

    public synchronized boolean stop(int session) {
        return sessions.contains(session) || fail(ERR_SESSION);
    }

    public synchronized boolean playbackStart(int session, ST_STREAM_INFO stream, String beginTime, String endTime) {
        return streamRequest(session, stream != null && !empty(beginTime) && !empty(endTime));
    }

    public synchronized boolean playbackStop(int session) {
        return sessions.contains(session) || fail(ERR_SESSION);
    }

    public synchronized boolean playbackPause(int session) {
        return sessions.contains(session) || fail(ERR_SESSION);
    }

    public synchronized boolean playbackResume(int session) {
        return sessions.contains(session) || fail(ERR_SESSION);
    }

    public synchronized boolean cloudReplayStart(int session, ST_SERVER_INFO server, ST_CLOUDREPLAY_INFO info) {
        return streamRequest(session, server != null && info != null);
    }

    public synchronized boolean ptzCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_PTZ_INFO ptz, boolean viaNet) {
        if (!checkDevice(sessionId, dev) || ptz == null || empty(ptz.szCommand)) {
            return lastError != 0 ? false : fail(ERR_PARAM);
        }
        settings.put(dev.szDevSerial + "/" + ptz.iChannel + "/ptz", ptz.szCommand + " " + ptz.szAction + " " + ptz.iPresetIndex);
        return true;
    }

    public synchronized boolean displayCtrl(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, ST_DISPLAY_INFO display,
            boolean viaNet) {
        if (!checkDevice(sessionId, dev) || display == null || empty(display.szCommand)) {
            return lastError != 0 ? false : fail(ERR_PARAM);
        }
        settings.put(dev.szDevSerial + "/" + display.iChannel + "/display", display.szCommand);
        return true;
    }

    public synchronized boolean setSwitchEnable(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev, int channel,
            int switchType, int enable, boolean viaNet) {
        if (!checkDevice(sessionId, dev)) {
            return false;
        }
        settings.put(dev.szDevSerial + "/" + channel + "/switch" + switchType, String.valueOf(enable));
        return true;
    }

    public synchronized boolean queryGlintLight(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev,
            List<ST_CHAN_GLINTLIGHT_INFO> result, boolean viaNet) {
        if (!checkDevice(sessionId, dev) || result == null) {
            return lastError != 0 ? false : fail(ERR_PARAM);
        }
        result.clear();
        for (Map.Entry<String, Integer> e : lights.entrySet()) {
            if (e.getKey().startsWith(dev.szDevSerial + "/")) {
                ST_CHAN_GLINTLIGHT_INFO info = new ST_CHAN_GLINTLIGHT_INFO();
                info.iChannelIndex = Integer.parseInt(e.getKey().substring(dev.szDevSerial.length() + 1));
                info.iLightValue = e.getValue();
                info.szRes = "";
                result.add(info);
            }
        }
        return true;
    }

    public synchronized boolean setGlintLight(String sessionId, ST_SERVER_INFO server, ST_DEV_INFO dev,
            ST_CHAN_GLINTLIGHT_INFO[] infos, int count, boolean viaNet) {
        if (!checkDevice(sessionId, dev) || infos == null || count <= 0 || count > infos.length) {
            return lastError != 0 ? false : fail(ERR_PARAM);
        }
        for (int i = 0; i < count; i++) {
            lights.put(dev.szDevSerial + "/" + infos[i].iChannelIndex, infos[i].iLightValue);
        }
        return true;
    }

    private boolean streamRequest(int session, boolean argsOk) {
        if (!sessions.contains(session)) {
            return fail(ERR_SESSION);
        }
        return fail(argsOk ? ERR_STREAM_UNAVAILABLE : ERR_PARAM);
    }

    /** A device accepts a command only with the operation code it would hand out for this session. */
    private boolean checkDevice(String sessionId, ST_DEV_INFO dev) {
        if (empty(sessionId) || dev == null || empty(dev.szDevSerial)) {
            return fail(ERR_PARAM);
        }
        if (!operationCode(sessionId, dev.szDevSerial).equals(dev.szOperationCode)) {
            return fail(ERR_OPERATION_CODE);
        }
        lastError = 0;
        return true;
    }

    private boolean fail(int error) {
        lastError = error;
        return false;
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    private static String operationCode(String a, String b) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest((a + "#" + b).getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte x : d) {
                sb.append(String.format("%02x", x));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
