// Stand-in for the Hikvision PlayM4 native player (not served by any registry): decodes the stand-in camera's stream
// (a text header and time-stamped frame packets) into a placeholder picture drawn on the surface; no real video decoding.
package org.MediaPlayer.PlayM4;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.SurfaceHolder;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class Player {

    public static class MPInteger {
        public int value;
    }

    public static class MPRect {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }

    public static class MPSystemTime {
        public int year;
        public int month;
        public int day;
        public int hour;
        public int min;
        public int sec;
        public int ms;
    }

    /** Error codes of getLastError. */
    private static final int ERR_PARA = 2;
    private static final int ERR_ORDER = 3;
    private static final int ERR_BUF_OVER = 11;
    private static final int ERR_STREAM_HEADER = 29;
    private static final int ERR_PORT = 32;

    private static final int MAX_PORT = 16;
    private static final String HEADER_TAG = "HKSTANDIN ";
    private static final String FRAME_TAG = "FRAME ";

    private static final Player INSTANCE = new Player();

    private final Port[] ports = new Port[MAX_PORT];
    private final int[] lastErrors = new int[MAX_PORT];
    private int soundPort = -1;

    private static class Port {
        boolean opened;
        boolean playing;
        boolean paused;
        int openMode;
        byte[] secretKey;
        SurfaceHolder surface;
        PlayerCallBack.PlayerDisplayCB displayCB;
        MPRect region;
        int width;
        int height;
        String title = "";
        int channel;
        long frameTime;
        long frames;
    }

    public static Player getInstance() {
        return INSTANCE;
    }

    public synchronized int getPort() {
        for (int i = 0; i < MAX_PORT; i++) {
            if (ports[i] == null) {
                ports[i] = new Port();
                lastErrors[i] = 0;
                return i;
            }
        }
        return -1;
    }

    public synchronized boolean freePort(int port) {
        if (!valid(port)) {
            return false;
        }
        if (soundPort == port) {
            soundPort = -1;
        }
        ports[port] = null;
        return true;
    }

    public synchronized int getLastError(int port) {
        return port >= 0 && port < MAX_PORT ? lastErrors[port] : ERR_PORT;
    }

    /**
     * keyType is ignored and the stored key is never read, so this stub decrypts nothing, while
     * PlayM4 uses the key to decrypt an encrypted stream.
     */
    public synchronized boolean setSecretKey(int port, int keyType, byte[] key, int keyBits) {
        if (!valid(port)) {
            return false;
        }
        if (key == null || keyBits <= 0 || keyBits > key.length * 8) {
            return fail(port, ERR_PARA);
        }
        ports[port].secretKey = key.clone();
        return true;
    }

    /**
     * The mode is stored but nothing reads it, so real-time and file stream modes behave the same
     * in this stub, unlike PlayM4.
     */
    public synchronized boolean setStreamOpenMode(int port, int mode) {
        if (!valid(port)) {
            return false;
        }
        if (ports[port].opened) {
            return fail(port, ERR_ORDER);
        }
        ports[port].openMode = mode;
        return true;
    }

    /** Reads the stream header: "HKSTANDIN serial=..;channel=..;width=..;height=..;name=..". */
    public synchronized boolean openStream(int port, byte[] header, int headerLen, int bufSize) {
        if (!valid(port)) {
            return false;
        }
        if (header == null || headerLen <= 0 || headerLen > header.length || bufSize <= 0) {
            return fail(port, ERR_PARA);
        }
        String text = new String(header, 0, headerLen, StandardCharsets.UTF_8);
        if (!text.startsWith(HEADER_TAG)) {
            return fail(port, ERR_STREAM_HEADER);
        }
        Map<String, String> fields = fields(text.substring(HEADER_TAG.length()));
        Port p = ports[port];
        p.width = toInt(fields.get("width"), 0);
        p.height = toInt(fields.get("height"), 0);
        if (p.width <= 0 || p.height <= 0) {
            return fail(port, ERR_STREAM_HEADER);
        }
        p.channel = toInt(fields.get("channel"), 1);
        String name = fields.get("name");
        p.title = name == null || name.isEmpty() ? String.valueOf(fields.get("serial")) : name;
        p.opened = true;
        return true;
    }

    public synchronized boolean closeStream(int port) {
        if (!valid(port)) {
            return false;
        }
        Port p = ports[port];
        p.opened = false;
        p.playing = false;
        return true;
    }

    public synchronized boolean setDisplayCB(int port, PlayerCallBack.PlayerDisplayCB cb) {
        if (!valid(port)) {
            return false;
        }
        ports[port].displayCB = cb;
        return true;
    }

    public synchronized boolean play(int port, SurfaceHolder holder) {
        if (!valid(port)) {
            return false;
        }
        if (!ports[port].opened) {
            return fail(port, ERR_ORDER);
        }
        ports[port].surface = holder;
        ports[port].playing = true;
        ports[port].paused = false;
        return true;
    }

    public synchronized boolean pause(int port, int pause) {
        if (!valid(port)) {
            return false;
        }
        if (!ports[port].playing) {
            return fail(port, ERR_ORDER);
        }
        ports[port].paused = pause != 0;
        return true;
    }

    /**
     * regionNum is ignored in this stub.
     */
    public synchronized boolean setVideoWindow(int port, int regionNum, SurfaceHolder holder) {
        if (!valid(port)) {
            return false;
        }
        ports[port].surface = holder;
        return true;
    }

    /**
     * regionNum is ignored, and the region only places the drawn rectangle of the placeholder,
     * where PlayM4 shows that part of the decoded picture.
     */
    public synchronized boolean setDisplayRegion(int port, int regionNum, MPRect rect, SurfaceHolder holder, int enable) {
        if (!valid(port)) {
            return false;
        }
        ports[port].region = enable != 0 ? rect : null;
        if (holder != null) {
            ports[port].surface = holder;
        }
        return true;
    }

    /** Takes one frame packet ("FRAME seq=..;time=<ms>"), draws the picture and reports the display. */
    public boolean inputData(int port, byte[] data, int dataLen) {
        PlayerCallBack.PlayerDisplayCB cb;
        SurfaceHolder holder;
        int width;
        int height;
        long time;
        synchronized (this) {
            if (!valid(port)) {
                return false;
            }
            Port p = ports[port];
            if (!p.opened) {
                return fail(port, ERR_ORDER);
            }
            if (data == null || dataLen <= 0 || dataLen > data.length) {
                return fail(port, ERR_PARA);
            }
            // Each call must carry exactly one tagged frame packet of at most 64 KiB in this stub,
            // whereas PlayM4 takes any chunk of a raw stream.
            if (dataLen > 64 * 1024) {
                return fail(port, ERR_BUF_OVER);
            }
            String text = new String(data, 0, dataLen, StandardCharsets.UTF_8);
            if (!text.startsWith(FRAME_TAG)) {
                return fail(port, ERR_PARA);
            }
            Map<String, String> fields = fields(text.substring(FRAME_TAG.length()));
            p.frameTime = toLong(fields.get("time"), System.currentTimeMillis());
            p.frames++;
            if (!p.playing || p.paused) {
                return true;
            }
            cb = p.displayCB;
            holder = p.surface;
            width = p.width;
            height = p.height;
            time = p.frameTime;
            drawOnSurface(p, holder);
        }
        if (cb != null) {
            // The callback gets a null buffer and size 0 here, where PlayM4 passes the decoded
            // frame.
            cb.onDisplay(port, null, 0, width, height, 0, (int) (time / 1000), 0);
        }
        return true;
    }

    public synchronized boolean getPictureSize(int port, MPInteger width, MPInteger height) {
        if (!valid(port)) {
            return false;
        }
        Port p = ports[port];
        if (!p.opened || p.frames == 0) {
            return fail(port, ERR_ORDER);
        }
        width.value = p.width;
        height.value = p.height;
        return true;
    }

    /** Encodes the current picture as JPEG into buf; size gets the number of bytes written. */
    public synchronized boolean getJPEG(int port, byte[] buf, int bufSize, MPInteger size) {
        if (!valid(port)) {
            return false;
        }
        Port p = ports[port];
        if (!p.opened || p.frames == 0) {
            return fail(port, ERR_ORDER);
        }
        Bitmap bitmap = Bitmap.createBitmap(p.width, p.height, Bitmap.Config.ARGB_8888);
        drawPicture(new Canvas(bitmap), p, p.width, p.height);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
        bitmap.recycle();
        byte[] jpeg = out.toByteArray();
        if (buf == null || jpeg.length > bufSize || jpeg.length > buf.length) {
            return fail(port, ERR_BUF_OVER);
        }
        System.arraycopy(jpeg, 0, buf, 0, jpeg.length);
        size.value = jpeg.length;
        return true;
    }

    /** OSD time of the frame on show. */
    public synchronized boolean getSystemTime(int port, MPSystemTime time) {
        if (!valid(port)) {
            return false;
        }
        Port p = ports[port];
        if (!p.opened || p.frames == 0) {
            return fail(port, ERR_ORDER);
        }
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(p.frameTime);
        time.year = c.get(Calendar.YEAR);
        time.month = c.get(Calendar.MONTH) + 1;
        time.day = c.get(Calendar.DAY_OF_MONTH);
        time.hour = c.get(Calendar.HOUR_OF_DAY);
        time.min = c.get(Calendar.MINUTE);
        time.sec = c.get(Calendar.SECOND);
        time.ms = c.get(Calendar.MILLISECOND);
        return true;
    }

    /** The stand-in camera sends no audio, so sound only follows the port it was turned on for. */
    public synchronized boolean playSound(int port) {
        if (!valid(port)) {
            return false;
        }
        soundPort = port;
        return true;
    }

    public synchronized boolean stopSound() {
        soundPort = -1;
        return true;
    }

    private boolean valid(int port) {
        return port >= 0 && port < MAX_PORT && ports[port] != null;
    }

    private boolean fail(int port, int error) {
        lastErrors[port] = error;
        return false;
    }

    private static void drawOnSurface(Port p, SurfaceHolder holder) {
        if (holder == null) {
            return;
        }
        Canvas canvas = null;
        try {
            canvas = holder.lockCanvas();
            if (canvas != null) {
                drawPicture(canvas, p, canvas.getWidth(), canvas.getHeight());
            }
        } catch (RuntimeException e) {
            // the surface is gone or not ready yet: the next frame draws again
        } finally {
            if (canvas != null) {
                try {
                    holder.unlockCanvasAndPost(canvas);
                } catch (RuntimeException e) {
                    // surface released meanwhile
                }
            }
        }
    }

    /** The placeholder picture: a plain field with the camera's name, channel and the frame's time. */
    private static void drawPicture(Canvas canvas, Port p, int width, int height) {
        canvas.drawColor(Color.rgb(0x26, 0x32, 0x38));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.rgb(0x37, 0x47, 0x4f));
        int pad = Math.min(width, height) / 10;
        Rect frame = new Rect(pad, pad, width - pad, height - pad);
        if (p.region != null) {
            frame = new Rect(p.region.left, p.region.top, p.region.right, p.region.bottom);
        }
        canvas.drawRect(frame, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(Math.max(12, height / 12f));
        canvas.drawText(p.title + "  通道" + p.channel, width / 2f, height / 2f - paint.getTextSize(), paint);
        paint.setTextSize(Math.max(10, height / 16f));
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(p.frameTime));
        canvas.drawText(time, width / 2f, height / 2f + paint.getTextSize(), paint);
        paint.setColor(Color.rgb(0xff, 0xc1, 0x07));
        canvas.drawText("模拟画面", width / 2f, height / 2f + paint.getTextSize() * 3, paint);
    }

    private static Map<String, String> fields(String text) {
        Map<String, String> map = new HashMap<String, String>();
        for (String part : text.split(";")) {
            int eq = part.indexOf('=');
            if (eq > 0) {
                map.put(part.substring(0, eq).trim(), part.substring(eq + 1));
            }
        }
        return map;
    }

    private static int toInt(String v, int def) {
        try {
            return Integer.parseInt(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }

    private static long toLong(String v, long def) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            return def;
        }
    }
}
