/*
 * Lets page script in a WebView call loadOptions, which makes the page run its show function with
 * this object's JSON options.
 */
package com.fr.android.script;

import android.os.Handler;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

public class IFJSJavaScriptInterface {
    private WebView webView;
    private JSONObject options;
    /**
     * Created when the class loads, so it posts to that thread's looper. Bridge methods are
     * invoked off the WebView's thread, so loadOptions posts through it.
     */
    private static final Handler HAND = new Handler();

    public IFJSJavaScriptInterface(JSONObject options, WebView webView) {
        this.webView = webView;
        this.options = options;
    }

    @JavascriptInterface
    public void loadOptions() {
        HAND.post(new Runnable() {
            @Override
            public void run() {
                // The JSON's string form is inserted as a script object literal, e.g.
                // show({"a":1}).
                webView.loadUrl("javascript:show(" + options + ")");
            }
        });
    }

    @Override
    @JavascriptInterface
    public String toString() {
        return "injectedObject";
    }
}
