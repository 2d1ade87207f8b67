// Stand-in for the FineReport mobile SDK's IFNetworkHelper (the SDK is not served by any registry): the report server requests (op/cmd + parameters) and their JSON/text replies.
package com.fr.android.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.fr.android.base.IFDialogListener;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.Callback;
import com.fr.android.ui.CallbackWithCancel;
import com.fr.android.ui.CallbackWithCancelFailString;
import com.fr.android.ui.FinishCallBack;
import com.fr.android.utils.http.HttpUtil;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class IFNetworkHelper {

    /**
     * Charset of the report server; Base64 format strings in chart JSON are decoded with it.
     */
    public static String SERVER_ENCODE = "UTF-8";

    public static void setNetServerEncoding(String encoding) {
        if (IFStringUtils.isNotEmpty(encoding)) {
            SERVER_ENCODE = encoding;
        }
    }

    private interface Parser<T> {
        T parse(String text) throws Exception;
    }

    private static final Parser<JSONObject> JSON_OBJECT = new Parser<JSONObject>() {
        @Override
        public JSONObject parse(String text) throws Exception {
            return new JSONObject(text.trim());
        }
    };

    private static final Parser<JSONArray> JSON_ARRAY = new Parser<JSONArray>() {
        @Override
        public JSONArray parse(String text) throws Exception {
            return new JSONArray(text.trim());
        }
    };

    private static final Parser<String> TEXT = new Parser<String>() {
        @Override
        public String parse(String text) {
            return text;
        }
    };

    /**
     * The request's form: op and cmd (when given) plus the parameters, whose values are written
     * in the server's [hex] escaping of non-ASCII characters.
     */
    private static Map<String, String> buildParams(String op, String cmd, Map<String, String> params) {
        Map<String, String> form = new HashMap<String, String>();
        if (IFStringUtils.isNotEmpty(op)) {
            form.put("op", op);
        }
        if (IFStringUtils.isNotEmpty(cmd)) {
            form.put("cmd", cmd);
        }
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getKey() != null) {
                    form.put(e.getKey(), IFCodeUtils.cjkEncode(e.getValue()));
                }
            }
        }
        return form;
    }

    private static <T> void request(String url, String op, String cmd, Map<String, String> params,
                                    final Callback<T> callback, final Parser<T> parser, Context waitContext) {
        if (IFStringUtils.isEmpty(url)) {
            IFLogger.error("No server url for op=" + op + " cmd=" + cmd);
            if (callback != null) {
                callback.loadFail();
            }
            return;
        }
        final IFDialogListener dialog = waitContext instanceof IFDialogListener ? (IFDialogListener) waitContext : null;
        if (dialog != null) {
            dialog.showWaitingDialog();
        }
        Context owner = waitContext != null ? waitContext : IFContextManager.getDeviceContext();
        HttpUtil.Request r = HttpUtil.post(owner, url, buildParams(op, cmd, params), new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(byte[] body, String charset) {
                if (dialog != null) {
                    dialog.hideWaitingDialog();
                }
                if (callback == null) {
                    return;
                }
                T value;
                try {
                    value = parser.parse(new String(body, charset));
                } catch (Exception e) {
                    IFLogger.error("Reply is not in the expected form: " + e.getMessage());
                    fail(callback, e);
                    return;
                }
                callback.load(value);
            }

            @Override
            public void onFailure(Throwable e) {
                if (dialog != null) {
                    dialog.hideWaitingDialog();
                }
                if (callback != null) {
                    fail(callback, e);
                }
            }

            @Override
            public void onCancel() {
                if (dialog != null) {
                    dialog.hideWaitingDialog();
                }
                if (callback instanceof CallbackWithCancel) {
                    ((CallbackWithCancel<T>) callback).loadCancel();
                }
            }
        });
        if (dialog != null) {
            IFContextManager.setResponseHandler(r);
        }
    }

    private static void fail(Callback<?> callback, Throwable e) {
        if (callback instanceof FinishCallBack) {
            ((FinishCallBack<?>) callback).loadFail(e.getMessage(), e);
        } else {
            callback.loadFail();
        }
    }

    public static void loadJSONDataAsync(String url, String op, String cmd, Map<String, String> params, Callback<JSONObject> callback) {
        request(url, op, cmd, params, callback, JSON_OBJECT, null);
    }

    public static void loadJSONDataAsyncWithWaitDialog(String url, String op, String cmd, Map<String, String> params, Callback<JSONObject> callback, Context context) {
        request(url, op, cmd, params, callback, JSON_OBJECT, context);
    }

    /**
     * For callers whose failure takes the message (the login).
     */
    public static void loadJSONDataAsyncWithWaitDialog(String url, String op, String cmd, Map<String, String> params,
                                                       final CallbackWithCancelFailString<JSONObject> callback, Context context) {
        request(url, op, cmd, params, new FailStringCallback(callback), JSON_OBJECT, context);
    }

    private static class FailStringCallback implements CallbackWithCancel<JSONObject>, FinishCallBack<JSONObject> {
        private final CallbackWithCancelFailString<JSONObject> callback;

        FailStringCallback(CallbackWithCancelFailString<JSONObject> callback) {
            this.callback = callback;
        }

        @Override
        public void load(JSONObject o) {
            callback.load(o);
        }

        @Override
        public void loadFail() {
            callback.loadFail(null);
        }

        @Override
        public void loadFail(String message, Throwable e) {
            callback.loadFail(message);
        }

        @Override
        public void loadCancel() {
            callback.loadCancel();
        }
    }

    public static void loadJSONArrayAsync(String url, String op, String cmd, Map<String, String> params, Callback<JSONArray> callback) {
        request(url, op, cmd, params, callback, JSON_ARRAY, null);
    }

    public static void loadJSONArrayAsyncWithWaitDialog(String url, String op, String cmd, Map<String, String> params, Callback<JSONArray> callback, Context context) {
        request(url, op, cmd, params, callback, JSON_ARRAY, context);
    }

    public static void loadTextString(String url, String op, String cmd, Map<String, String> params, Callback<String> callback) {
        request(url, op, cmd, params, callback, TEXT, null);
    }

    public static void loadTextStringWithWaitDailog(String url, String op, String cmd, Map<String, String> params, Callback<String> callback, Context context) {
        request(url, op, cmd, params, callback, TEXT, context);
    }

    public static void loadTextStringWithWaitingDailog(String url, String op, String cmd, Map<String, String> params, Callback<String> callback, Context context) {
        request(url, op, cmd, params, callback, TEXT, context);
    }

    /**
     * The callback may be null when the reply does not matter (closing a session).
     */
    public static void getStringData(String url, String op, String cmd, Map<String, String> params, Callback<String> callback) {
        request(url, op, cmd, params, callback, TEXT, null);
    }

    /**
     * FR.ajax from report scripts; failures carry the message to the script's error handler.
     */
    public static void loadTextStringWithAjax(String url, String op, String cmd, HashMap<String, String> params, FinishCallBack<String> callback) {
        request(url, op, cmd, params, callback, TEXT, null);
    }

    /**
     * Loads an image from the report server into the view's callback.
     */
    public static void loadBitmap(final ImageView view, final String url, String op, String cmd, Map<String, String> params,
                                  final BitmapLoadCallBack<ImageView> callback, Context context) {
        HttpUtil.post(context, url, buildParams(op, cmd, params), new HttpUtil.ResponseListener() {
            @Override
            public void onSuccess(byte[] body, String charset) {
                Bitmap bitmap = BitmapFactory.decodeByteArray(body, 0, body.length);
                if (bitmap == null) {
                    callback.onLoadFailed(view, url, null);
                } else {
                    callback.onLoadCompleted(view, url, bitmap, new BitmapDisplayConfig(), BitmapLoadFrom.URI);
                }
            }

            @Override
            public void onFailure(Throwable e) {
                callback.onLoadFailed(view, url, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }
}
