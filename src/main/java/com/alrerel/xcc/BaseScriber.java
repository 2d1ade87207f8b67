/*
 * Base RxJava Subscriber for network calls: completion and each item do nothing, and errors are
 * only logged. parseResponseBody turns a ResponseBody into text. The cache is keyed on the last
 * body object, so a repeat call with the same body returns the stored string instead of reading
 * the consumed body again.
 */
package com.alrerel.xcc;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

import okhttp3.ResponseBody;

import rx.Subscriber;

/**
 * Retrofit 请求的订阅者基类：子类在 onNext 中用 parseResponseBody 取返回文字。
 * 同一个 ResponseBody 只能读一次，读出的文字会缓存，可以多次取。
 */
public class BaseScriber<T> extends Subscriber<T> {

    private static final String TAG = "BaseScriber";

    protected Context context;
    private ResponseBody parsedBody;
    private String parsedText;

    public BaseScriber(Context context) {
        this.context = context;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        Log.e(TAG, "onError: " + e);
    }

    @Override
    public void onNext(T t) {
    }

    /**
     * 返回内容的文字；读取失败时为空串
     */
    public String parseResponseBody(ResponseBody responseBody) {
        if (responseBody == null) {
            return "";
        }
        // The check is by identity and keeps only the most recent body. Passing a different body
        // replaces the cache.
        if (responseBody == parsedBody) {
            return parsedText;
        }
        try {
            // string() reads the whole body into memory and closes it, which is why it can be read
            // only once.
            parsedText = responseBody.string();
        } catch (IOException e) {
            Log.e(TAG, "parseResponseBody: " + e);
            // The failed body is cached as an empty string, so later calls with it return ""
            // without reading again.
            parsedText = "";
        }
        parsedBody = responseBody;
        return parsedText;
    }
}
