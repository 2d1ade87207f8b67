// Stand-in for the SMSSDK (not served by any registry): a code request asks the stand-in SMS service (stubs/server, http://sms.example:9980/smssdk/sendCode) to issue a 4-digit code for the phone, shows that code to the user as the arriving SMS (a toast), and reports the request as done (event 2, result -1) to the registered handlers; the app sends the typed code to its server, which refuses any code but the one issued.
package cn.smssdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SMSSDK {

    private static final String TAG = "SMSSDK";
    /** The stand-in SMS service that issues the codes (the app server's stand-in checks them). */
    private static final String SEND_CODE_URL = "http://sms.example:9980/smssdk/sendCode";
    /** Event number of a verification-code request (the app tests event == 2). */
    public static final int EVENT_GET_VERIFICATION_CODE = 2;
    /** Result of a finished event (the app tests result == -1). */
    public static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static String appKey;
    private static Context appContext;

    /**
     * The secret is ignored here. The real SMSSDK passes the key and secret on to its service.
     */
    public static void initSDK(Context context, String key, String secret) {
        appKey = key;
        appContext = context.getApplicationContext();
    }

    public static void registerEventHandler(EventHandler handler) {
        synchronized (handlers) {
            handlers.add(handler);
        }
    }

    public static void unregisterAllEventHandler() {
        synchronized (handlers) {
            handlers.clear();
        }
    }

    /**
     * Asks the SMS service for a code on a worker thread; the code is shown as the received SMS and the handlers hear
     * event 2 with result -1, or result 0 with the error when the service refuses or cannot be reached.
     */
    public static void getVerificationCode(final String country, final String phone) {
        if (TextUtils.isEmpty(phone)) {
            dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalArgumentException("empty phone number"));
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject reply = new JSONObject(post("zone=" + URLEncoder.encode(country, "UTF-8")
                            + "&phone=" + URLEncoder.encode(phone, "UTF-8") + "&appkey=" + URLEncoder.encode(String.valueOf(appKey), "UTF-8")));
                    if (!"true".equals(reply.optString("flag"))) {
                        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, new IllegalStateException(reply.optString("info")));
                        return;
                    }
                    final String code = reply.optString("info");
                    Log.d(TAG, "SMS stand-in: code " + code + " sent to +" + country + " " + phone);
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            if (appContext != null) {
                                Toast.makeText(appContext, "【短信】验证码 " + code + "，10分钟内有效", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                    dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, null);
                } catch (Exception e) {
                    Log.w(TAG, "SMS stand-in: no code for " + phone, e);
                    dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_ERROR, e);
                }
            }
        }).start();
    }

    private static String post(String form) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(SEND_CODE_URL).openConnection();
        conn.setConnectTimeout(5000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        byte[] body = form.getBytes("UTF-8");
        OutputStream out = conn.getOutputStream();
        out.write(body);
        out.close();
        InputStream in = conn.getInputStream();
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[1024];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        in.close();
        conn.disconnect();
        return buf.toString("UTF-8");
    }

    private static void dispatch(int event, int result, Object data) {
        List<EventHandler> copy;
        synchronized (handlers) {
            copy = new ArrayList<EventHandler>(handlers);
        }
        for (EventHandler handler : copy) {
            handler.afterEvent(event, result, data);
        }
    }
}
