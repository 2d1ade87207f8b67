/*
 * WebView that turns on JavaScript and exposes the given options to the page under the name
 * "MyContent". It then loads the bundled ChartTemplate.html asset.
 */
package com.fr.android.chart;

import android.content.Context;
import android.webkit.WebView;

import com.fr.android.script.IFJSJavaScriptInterface;

import org.json.JSONObject;

public class IFChartWebView extends WebView {
    public IFChartWebView(Context context){
        this(context, null);
    }
    public IFChartWebView(Context context, JSONObject options){
        super(context);

        loadJSON(options);
    }

    private void loadJSON(JSONObject options){
        // The interface is registered before loadUrl, so the page's scripts can reach it as soon
        // as they run.
        IFJSJavaScriptInterface jsInterface = new IFJSJavaScriptInterface(options, this);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(jsInterface, "MyContent");

        loadUrl("file:///android_asset/fr/ChartTemplate.html");
    }
}
