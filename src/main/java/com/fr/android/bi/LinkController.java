/*
 * Shows one navigation node's link in a full-screen WebView. onCreate parses the JSON passed as
 * the "node" intent extra, titles the action bar with its "text", builds the target URL from its
 * "type", copies the current server's cookie for that URL through synCookies and then loads it. A
 * progress overlay stays up until the page reports full progress, and both the up button and back
 * leave with a slide-right transition.
 */
package com.fr.android.bi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.fr.android.bi.utils.FineBIHelper;
import com.fr.android.bi.widget.FRHudView;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class LinkController extends Activity {

    private WebView webView;
    private FRHudView hud;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cookie sync manager has to exist before synCookies calls
        // CookieSyncManager.getInstance(), which throws if createInstance was never called.
        CookieSyncManager.createInstance(this);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        setContentView(IFResourceUtil.getLayoutId(this, "link"));
        hud = (FRHudView) findViewById(IFResourceUtil.getId(this, "hud"));
        webView = (WebView)findViewById(IFResourceUtil.getId(this, "webview"));
        webView.getSettings().setJavaScriptEnabled(true);//识别Javascript
        webView.setWebViewClient(new WebViewClient() //控制链接用webview打开
                                 {
                                     @Override
                                     public boolean shouldOverrideUrlLoading(WebView view, String url) {
                                         // Every link tapped in the page loads in this same
                                         // WebView; returning true tells the WebView the
                                         // navigation was handled here.
                                         view.loadUrl(url);

                                         return true;
                                     }
                                 }
        );
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The overlay is hidden only at 100, so a page that never finishes leaves it
                // showing.
                if (newProgress == PROGRESS) {
                    hud.setVisibility(View.GONE);
                }
            }
        });

        // A missing or mistyped key, or an extra that is not valid JSON, is logged and nothing is
        // loaded, so the overlay stays visible.
        try {
            String node = getIntent().getStringExtra("node");
            JSONObject nodeInformation = new JSONObject(node);
            getActionBar().setTitle(nodeInformation.getString("text"));
            String url;
            // Type 2 opens a report entry by id, e.g. id "abc" gives
            // "?op=fs_main&cmd=entry_report&id=abc" appended to the current server URL; every
            // other type, 3 included, uses the node's own "url".
            if (nodeInformation.getInt("type") == FINE_BI_SUB_NODE_TYPE_FR) {
                url = "?op=fs_main&cmd=entry_report&id=" + nodeInformation.getString("id");

                url = FineBIHelper.appendUrlToCurrentServerUrl(url);
            } else {
                url = nodeInformation.getString("url");
                if (!url.toUpperCase().startsWith("HTTP")) {
                    if (url.startsWith("?")) {
                        url = FineBIHelper.appendUrlToCurrentServerUrl(url);
                    } else {
                        url = "http://" + url;
                    }
                }
            }
            // The cookie is set before loadUrl so the first request already carries it.
            synCookies(this, url);
            webView.loadUrl(url);
        }catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up goes through onBackPressed so it closes the screen with the same slide animation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Copies the current server's cookie into the WebView only when the url starts with the server
     * base url, so other hosts never receive it. A null url does nothing.
     */
    public static void synCookies(Context context, String url) {
        // The base is whatever appendUrlToCurrentServerUrl returns for an empty suffix, so only
        // URLs built on the current server match.
        if (url == null || !url.startsWith(FineBIHelper.appendUrlToCurrentServerUrl(""))) {
            return;
        }
        CookieManager cookieManager = android.webkit.CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(url, FineBIHelper.currentServerInfor().getCookie());
        android.webkit.CookieSyncManager.getInstance().sync();
    }

    public final static int FINE_BI_SUB_NODE_TYPE_FR = 2;
    public final static int FINE_BI_SUB_NODE_TYPE_URL = 3;

    public final static int PROGRESS = 100;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(IFResourceUtil.getAnimId(this, "push_right_in"), IFResourceUtil.getAnimId(this, "push_right_out"));
    }
}
