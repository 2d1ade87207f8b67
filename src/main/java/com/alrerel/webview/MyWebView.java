/*
 * Hosts one web page inside a ViewFlipper. initView inflates the layout and makes it the flipper's
 * only child. It then loads the start address and wires up back-key history, link handling and a
 * progress bar. The address goes through UrlUtils first, so plain words become a search.
 * mCurrentWebView stays null until initView runs, so call it before anything touches the web view.
 */
package com.alrerel.webview;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.zhuok.alrerel.R;

public class MyWebView {

    private CustomWebView mCurrentWebView;
    private Context context;
    private String url;
    private ViewFlipper mViewFlipper;
    private ProgressBar mProgressBar;
    private LayoutInflater mInflater;
    /**
     * Inflated the first time the chrome client asks for it, then reused, so each instance creates
     * at most one video loading view.
     */
    private View mVideoProgressView = null;

    public MyWebView(Context context, String url, ViewFlipper mViewFlipper,ProgressBar mProgressBar) {
        this.context = context;
        this.url = url;
        this.mViewFlipper = mViewFlipper;
        this.mProgressBar=mProgressBar;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void initView() {
        RelativeLayout v = (RelativeLayout) mInflater.inflate(R.layout.webview, mViewFlipper, false);
        mCurrentWebView = (CustomWebView) v.findViewById(R.id.webview);
        // Clearing first keeps the flipper to a single page, so a repeated initView replaces the
        // old view instead of stacking on top of it.
        mViewFlipper.removeAllViews();
        mViewFlipper.addView(v);
        navigateToUrl(url);
        mCurrentWebView.initializeOptions();
        initializeCurrentWebView();
    }

    private void initializeCurrentWebView() {
        mCurrentWebView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back is consumed only on key-down, and only when there is history to return to.
                // Otherwise returning false lets the key reach the host, which can then close the
                // screen.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)
                        && mCurrentWebView.canGoBack()) {
                    // 返回到历史网页。
                    mCurrentWebView.goBack();
                    return true;
                }
                return false;
            }
        });
        mCurrentWebView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(CustomWebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
        WebChromeClient webChromeClient = new WebChromeClient() {
            public View getVideoLoadingProgressView() {
                if (mVideoProgressView == null) {
                    LayoutInflater inflater = LayoutInflater.from(context);
                    mVideoProgressView = inflater.inflate(R.layout.video_loading_progress, null);
                }
                return mVideoProgressView;
            }

            // The bar appears on any progress report and hides once it reaches its maximum. With
            // max 100, a report of 100 resets it to 0 and sets it to GONE, ready to reappear on
            // the next load.
            public void onProgressChanged(WebView view, int progress) {
                if (mProgressBar.getVisibility() == View.GONE) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }
                CustomWebView abc = (CustomWebView) view;
                abc.setProgress(progress); // 设置当前进度。
                mProgressBar.setProgress(mCurrentWebView.getProgress());
                if (mProgressBar.getVisibility() == View.VISIBLE
                        && mProgressBar.getProgress() == mProgressBar.getMax()) {
                    mProgressBar.setProgress(0);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        };
        mCurrentWebView.setWebChromeClient(webChromeClient);
    }


    private void navigateToUrl(String url) {
        if (null != url && url.length() > 0) {
            if (UrlUtils.isUrl(url)) {
                url = UrlUtils.checkUrl(url);
            } else {
                url = UrlUtils.getSearchUrl(context, url);
            }
            mCurrentWebView.loadUrl(url);
        }
    }
}
