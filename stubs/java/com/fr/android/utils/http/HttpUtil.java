// Stand-in for the FineReport mobile SDK's HttpUtil (the SDK is not served by any registry): the report client's HTTP transport (form POST, JSESSIONID cookie, replies on the main thread).
package com.fr.android.utils.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.fr.android.stable.IFLogger;

import org.apache.http.client.CookieStore;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class HttpUtil {

    /**
     * The browser the report server expects; it serves the mobile pages to this agent.
     */
    private static final String USER_AGENT = "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-cn) AppleWebKit/534.30 (KHTML, like Gecko) Version/4.0 Mobile Safari/534.30";
    private static final int TIMEOUT = 30000;

    private static CookieManager cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final ExecutorService POOL = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "fr-http");
            t.setDaemon(true);
            return t;
        }
    });
    private static final List<Request> RUNNING = Collections.synchronizedList(new ArrayList<Request>());

    /**
     * Outcome of one request, delivered on the main thread.
     */
    public interface ResponseListener {
        void onSuccess(byte[] body, String charset);

        void onFailure(Throwable e);

        void onCancel();
    }

    /**
     * One request in flight; sendCancelMessage stops it and reports the cancel instead of the
     * reply.
     */
    public static class Request implements Runnable {
        private final Context context;
        private final String url;
        private final Map<String, String> params;
        private final ResponseListener listener;
        private volatile boolean cancelled;
        private volatile boolean done;
        private volatile HttpURLConnection connection;

        Request(Context context, String url, Map<String, String> params, ResponseListener listener) {
            this.context = context;
            this.url = url;
            this.params = params;
            this.listener = listener;
        }

        public void sendCancelMessage() {
            if (cancelled || done) {
                return;
            }
            cancelled = true;
            HttpURLConnection c = connection;
            if (c != null) {
                c.disconnect();
            }
            RUNNING.remove(this);
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onCancel();
                    }
                }
            });
        }

        @Override
        public void run() {
            byte[] body = null;
            String charset = "UTF-8";
            Throwable error = null;
            try {
                URL u = new URL(url);
                HttpURLConnection c = (HttpURLConnection) u.openConnection();
                connection = c;
                c.setConnectTimeout(TIMEOUT);
                c.setReadTimeout(TIMEOUT);
                c.setRequestMethod("POST");
                c.setDoOutput(true);
                c.setRequestProperty("User-Agent", USER_AGENT);
                c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                URI uri = u.toURI();
                Map<String, List<String>> cookieHeaders = cookies.get(uri, new HashMap<String, List<String>>());
                for (Map.Entry<String, List<String>> e : cookieHeaders.entrySet()) {
                    for (String v : e.getValue()) {
                        c.addRequestProperty(e.getKey(), v);
                    }
                }
                byte[] form = encodeForm(params).getBytes("UTF-8");
                OutputStream out = c.getOutputStream();
                out.write(form);
                out.close();
                int code = c.getResponseCode();
                cookies.put(uri, c.getHeaderFields());
                String type = c.getContentType();
                if (type != null && type.toLowerCase().contains("charset=")) {
                    charset = type.substring(type.toLowerCase().indexOf("charset=") + 8).trim();
                }
                InputStream in = code >= 400 ? c.getErrorStream() : c.getInputStream();
                body = in == null ? new byte[0] : readAll(in);
                if (code >= 400) {
                    error = new java.io.IOException("HTTP " + code + " for " + url);
                }
                c.disconnect();
            } catch (Throwable e) {
                error = e;
            }
            RUNNING.remove(this);
            if (cancelled) {
                return;
            }
            done = true;
            final byte[] result = body;
            final String cs = charset;
            final Throwable failure = error;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (cancelled || listener == null) {
                        return;
                    }
                    if (failure != null) {
                        IFLogger.error("Request failed: " + url + " " + failure.getMessage());
                        listener.onFailure(failure);
                    } else {
                        listener.onSuccess(result, cs);
                    }
                }
            });
        }
    }

    /**
     * Sends params as an urlencoded UTF-8 form to url (its own query is kept) and reports the
     * reply to listener on the main thread.
     */
    public static Request post(Context context, String url, Map<String, String> params, ResponseListener listener) {
        Request r = new Request(context, url, params, listener);
        RUNNING.add(r);
        POOL.execute(r);
        return r;
    }

    private static String encodeForm(Map<String, String> params) throws java.io.UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() == null) {
                    continue;
                }
                if (sb.length() > 0) {
                    sb.append('&');
                }
                sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=');
                sb.append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
            }
        }
        return sb.toString();
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toByteArray();
    }

    /**
     * Stops every request started for the context (all of them for a null context).
     */
    public static void cancelRequests(Context context) {
        List<Request> copy;
        synchronized (RUNNING) {
            copy = new ArrayList<Request>(RUNNING);
        }
        for (Iterator<Request> it = copy.iterator(); it.hasNext(); ) {
            Request r = it.next();
            if (context == null || r.context == context) {
                r.sendCancelMessage();
            }
        }
    }

    /**
     * A new login starts a new server session: the cookies of the old one are dropped.
     */
    public static void resetNewBasicCookieStore(CookieStore store) {
        cookies = new CookieManager(null, CookiePolicy.ACCEPT_ALL);
    }
}
