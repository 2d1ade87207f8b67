// Stand-in for the FineReport mobile SDK's IFWebPageLoader (the SDK is not served by any registry): a web page inside a form ("iframe"), loaded from its "src".
package com.fr.android.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fr.android.app.utils.IFUrlHelper;
import com.fr.android.ifbase.IFStringUtils;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFWebPageLoader extends IFWidget {

    private WebView webView;
    private String src;

    public IFWebPageLoader(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject config, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, config, sessionID, entryInfoID);
    }

    @Override
    protected View createRenderer(Context context, org.mozilla.javascript.Context jsCx, JSONObject config) {
        if (webView == null) {
            widgetName = config.optString("widgetName");
            webView = new WebView(context);
            webView.setWebViewClient(new WebViewClient());
            webView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setValue(config.optString("src"));
        }
        return webView;
    }

    /**
     * The value is the page's address.
     */
    @Override
    public void setValue(String value) {
        src = value;
        if (IFStringUtils.isNotEmpty(value)) {
            webView.loadUrl(IFUrlHelper.dealUrl(IFUrlHelper.dealWithUrlBySpecialChart(value)));
        }
    }

    @Override
    public String getValue() {
        return src;
    }

    @Override
    public String getText() {
        return src;
    }
}
