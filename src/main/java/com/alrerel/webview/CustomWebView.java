/*
 * WebView subclass whose initializeOptions applies one fixed set of WebSettings after
 * construction. It also replaces the platform's progress value with a field set from outside.
 * getProgress returns only what setProgress last stored, so it follows page loading only if the
 * WebChromeClient forwards its progress here.
 */
package com.alrerel.webview;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * 应用内浏览器用的WebView：统一设置选项，并记下WebChromeClient报来的加载进度。
 */
public class CustomWebView extends WebView {

    /**
     * Starts at 100, so a view that has never loaded reads as complete.
     */
    private int mProgress = 100;

    public CustomWebView(Context context) {
        super(context);
    }

    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 启用脚本、本地存储、缩放，页面按屏幕宽度显示
     */
    public void initializeOptions() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setUseWideViewPort(true);
        // Combined with the wide viewport, this zooms out until the page's full width fits on
        // screen.
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(true);
        settings.setBuiltInZoomControls(true);
        // Pinch zoom stays on, but the on-screen zoom buttons are hidden.
        settings.setDisplayZoomControls(false);
        settings.setDefaultTextEncodingName("UTF-8");
        setScrollBarStyle(SCROLLBARS_INSIDE_OVERLAY);
    }

    /** 当前页面的加载进度 0-100 */
    public void setProgress(int progress) {
        mProgress = progress;
    }

    /**
     * Overrides WebView's own value, so callers see only the stored field.
     */
    @Override
    public int getProgress() {
        return mProgress;
    }
}
