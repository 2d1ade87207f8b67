// Stand-in for the Hikvision RTSP client library (not served by any registry): the stand-in camera's stream over the relay.
// startRtspProc asks the relay named in the URL (the device server stand-in, POST /equipment/getCamList with the session's
// accessToken) whether that camera belongs to the account and is online, then streams a text header and one time-stamped
// frame packet every 500 ms to the callback (read by the stand-in PlayM4 player) until stopRtspProc. No real RTSP/video.
package com.hik.RtspClient;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class RtspClient {
    /** getLastError codes (the SDK adds 340000). */
    public static final int ERR_PARAM = 6;
    public static final int ERR_TOKEN = 401;
    public static final int ERR_NOT_FOUND = 404;
    public static final int ERR_OFFLINE = 410;
    public static final int ERR_CONNECT = 491;
    public static final int ERR_NO_RECORD = 544;

    private static final long FRAME_INTERVAL_MS = 500;
    private static final RtspClient INSTANCE = new RtspClient();

    private final Map<Integer, Engine> engines = new HashMap<Integer, Engine>();
    private int nextIndex = 0;
    private volatile int lastError = 0;

    private static class Engine {
        final RtspClientCallback callback;
        final long[] times = new long[10];
        volatile Thread stream;
        volatile boolean paused;

        Engine(RtspClientCallback callback) {
            this.callback = callback;
        }
    }

    public static RtspClient getInstance() {
        return INSTANCE;
    }

    public int getLastError() {
        return lastError;
    }

    public synchronized int createRtspClientEngine(RtspClientCallback callback, int type) {
        if (callback == null) {
            lastError = ERR_PARAM;
            return -1;
        }
        int index = nextIndex++;
        engines.put(index, new Engine(callback));
        lastError = 0;
        return index;
    }

    public boolean releaseRtspClientEngineer(int index) {
        stopRtspProc(index);
        synchronized (this) {
            return engines.remove(index) != null;
        }
    }

    /** url: rtsp://relayHost:relayPort/hcnp://serial:channel:streamType:...?accessToken:vtduToken:isp:2 */
    public boolean startRtspProc(int index, String url) {
        Engine engine = engine(index);
        if (engine == null || url == null || !url.startsWith("rtsp://")) {
            lastError = ERR_PARAM;
            return false;
        }
        engine.times[0] = System.currentTimeMillis();
        String rest = url.substring("rtsp://".length());
        int slash = rest.indexOf('/');
        int proto = rest.indexOf("://");
        int query = rest.indexOf('?');
        if (slash <= 0 || proto < slash || query < proto) {
            lastError = ERR_PARAM;
            return false;
        }
        String relay = rest.substring(0, slash);
        String[] target = rest.substring(proto + 3, query).split(":");
        String token = rest.substring(query + 1).split(":")[0];
        if (target.length < 3 || token.length() == 0) {
            lastError = ERR_PARAM;
            return false;
        }
        String serial = target[0];
        int channel = toInt(target[1]);
        int streamType = toInt(target[2]);
        engine.times[1] = System.currentTimeMillis();
        JSONObject camera = askRelay(relay, token, serial, channel);
        engine.times[2] = System.currentTimeMillis();
        if (camera == null) {
            return false;
        }
        engine.times[3] = System.currentTimeMillis();
        int width = streamType == 2 ? 640 : 1280;
        int height = streamType == 2 ? 360 : 720;
        String header = "HKSTANDIN serial=" + serial + ";channel=" + channel + ";width=" + width + ";height=" + height
                + ";name=" + camera.optString("cameraName", serial);
        startStream(index, engine, header.getBytes(StandardCharsets.UTF_8));
        engine.times[5] = System.currentTimeMillis();
        lastError = 0;
        return true;
    }

    /** The stand-in camera keeps no recordings. */
    public boolean playbackByTime(int index, String url, String user, String password, ABS_TIME start, ABS_TIME stop) {
        if (engine(index) == null || url == null || start == null || stop == null) {
            lastError = ERR_PARAM;
            return false;
        }
        lastError = ERR_NO_RECORD;
        return false;
    }

    public boolean pause(int index) {
        Engine engine = engine(index);
        if (engine == null || engine.stream == null) {
            lastError = ERR_PARAM;
            return false;
        }
        engine.paused = true;
        return true;
    }

    public boolean resume(int index) {
        Engine engine = engine(index);
        if (engine == null || engine.stream == null) {
            lastError = ERR_PARAM;
            return false;
        }
        engine.paused = false;
        return true;
    }

    public boolean stopRtspProc(int index) {
        Engine engine = engine(index);
        if (engine == null) {
            lastError = ERR_PARAM;
            return false;
        }
        Thread t = engine.stream;
        engine.stream = null;
        if (t != null) {
            t.interrupt();
            if (t != Thread.currentThread()) {
                try {
                    t.join(2000);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
            }
        }
        return true;
    }

    /** The stand-in relay never redirects. */
    public String getRedirectUrl(int index) {
        return null;
    }

    public boolean getTimes(int index, long[] times) {
        Engine engine = engine(index);
        if (engine == null || times == null) {
            return false;
        }
        System.arraycopy(engine.times, 0, times, 0, Math.min(times.length, engine.times.length));
        return true;
    }

    private synchronized Engine engine(int index) {
        return engines.get(index);
    }

    private void startStream(final int index, final Engine engine, final byte[] header) {
        Thread t = new Thread("stand-in-camera-" + index) {
            @Override
            public void run() {
                engine.callback.onDataCallBack(index, 1, header, header.length, 0, 0, 0);
                long seq = 0;
                while (engine.stream == this) {
                    if (!engine.paused) {
                        long now = System.currentTimeMillis();
                        byte[] frame = ("FRAME seq=" + (seq++) + ";time=" + now).getBytes(StandardCharsets.UTF_8);
                        engine.callback.onDataCallBack(index, 2, frame, frame.length, 1, (int) (now / 1000), 0);
                    }
                    try {
                        Thread.sleep(FRAME_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        };
        t.setDaemon(true);
        engine.stream = t;
        t.start();
    }

    /** Returns the camera row from the relay, or null with lastError set. */
    private JSONObject askRelay(String relay, String token, String serial, int channel) {
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL("http://" + relay + "/equipment/getCamList").openConnection();
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(10000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            byte[] form = ("accessToken=" + URLEncoder.encode(token, "UTF-8")).getBytes(StandardCharsets.UTF_8);
            OutputStream out = conn.getOutputStream();
            out.write(form);
            out.close();
            if (conn.getResponseCode() != 200) {
                lastError = ERR_CONNECT;
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            for (int n; (n = in.read(b)) > 0; ) {
                buf.write(b, 0, n);
            }
            in.close();
            body = new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            lastError = ERR_CONNECT;
            return null;
        }
        try {
            JSONObject reply = new JSONObject(body);
            if (!"true".equals(reply.optString("flag"))) {
                lastError = ERR_TOKEN;
                return null;
            }
            JSONArray cams = reply.optJSONArray("info");
            for (int i = 0; cams != null && i < cams.length(); i++) {
                JSONObject cam = cams.getJSONObject(i);
                if (serial.equals(cam.optString("deviceSerial")) && channel == cam.optInt("channelNo", 1)) {
                    if (cam.optInt("status", 0) != 1) {
                        lastError = ERR_OFFLINE;
                        return null;
                    }
                    return cam;
                }
            }
            lastError = ERR_NOT_FOUND;
            return null;
        } catch (Exception e) {
            lastError = ERR_CONNECT;
            return null;
        }
    }

    private static int toInt(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return -1;
        }
    }
}
