/*
 * Stacks a 50dp title bar that shows the given name above a WebView that takes the rest of the
 * height, in a vertical layout that fills its parent. The WebView client keeps link navigation
 * inside this view.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.fr.android.report.IFTopActionViewBar;
import com.fr.android.stable.IFHelper;

public class IFWebViewUI extends LinearLayout {

    private WebView webView;

    private IFTopActionViewBar homePageUITitle;

    public IFWebViewUI(Context context, String name) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        homePageUITitle = new IFTopActionViewBar(context, name);
        webView = new WebView(context);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, 50));

        LinearLayout.LayoutParams webViewParam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        homePageUITitle.setLayoutParams(titleParam);

        webView.setLayoutParams(webViewParam);
        // Loading the URL in the same view and returning true keeps every clicked link inside this
        // WebView.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        this.addView(homePageUITitle);
        this.addView(webView);
    }

    /**
     * Callers load content through the returned WebView.
     */
    public WebView getWebView() {
        return webView;
    }
}
