/*
 * Works through BaseActivity's hooks. initViews finds the WebView and the progress bar, and
 * getData reads the type extra. setData needs both of them to configure settings and to choose the
 * title and URL. addEvent attaches the clients that drive the progress bar and keep navigation
 * inside the view. The Activity is also registered with ExitApplication's shared instance when it
 * is created.
 */
package com.alrerel.news;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.alrerel.activity.BaseActivity;
import com.alrerel.method.ExitApplication;
import com.zhuok.alrerel.R;

/**
 * 资讯网页：按 info_type 打开资讯站的栏目（1 行业动态、2 猪病防治、3 OK社区、6 猪病诊断、7 OK论坛），
 * 页面里的链接在本页打开，返回键先退回上一页，没有上一页时关闭
 */
public class InformationWebViewActivity extends BaseActivity {
	/**
	 * 资讯的类型
	 */
	public static final String INFO_TYPE = "info_type";
	/**
	 * These codes are the values callers put under INFO_TYPE. Codes 4 and 5, like any other
	 * unlisted value, have no page of their own and fall to the default branch.
	 */
	public static final int HYDT = 1;
	private static final String HYDT_URL = "http://www.pig-news.example/mobile.php?mod=apiurl_newslists&typeid=70&moduleid=21";
	public static final int ZBFZ = 2;
	private static final String ZBFZ_URL = "http://www.pig-news.example/mobile.php?mod=apiurl_newslists&typeid=80&moduleid=21";
	public static final int OKSQ = 3;
	private static final String OKSQ_URL = "http://www.pig-news.example/mobile.php?mod=apiurl_newslists&typeid=90&moduleid=31";
	public static final int ZBZD = 6;
	private static final String ZBZD_URL = "http://www.pig-news.example/mobile.php?mod=apiurl_newslists&typeid=81&moduleid=21";
	public static final int OKLT = 7;
	private static final String OKLT_URL = "http://www.pig-news.example/mobile.php?mod=apiurl_newslists&typeid=91&moduleid=31";

	private int infoType;
	private WebView webView;
	private ProgressBar mProgressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_information_webview);
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public void initViews() {
		webView = (WebView) findViewById(R.id.information_webview);
		mProgressBar = (ProgressBar) findViewById(R.id.WebViewProgress);
	}

	@Override
	public void getData() {
		// A missing extra reads as HYDT.
		infoType = getIntent().getIntExtra(INFO_TYPE, HYDT);
	}

	@Override
	public void setData() {
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		// The wide viewport together with built-in zoom lets full-width pages be pinched and
		// panned.
		webSettings.setUseWideViewPort(true);
		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings.setDomStorageEnabled(true);
		// LOAD_DEFAULT uses cached copies as the HTTP cache headers allow.
		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		// 未知的类型按行业动态打开
		switch (infoType) {
		case ZBFZ:
			setTitleName("猪病防治");
			webView.loadUrl(ZBFZ_URL);
			break;
		case OKSQ:
			setTitleName("OK社区");
			webView.loadUrl(OKSQ_URL);
			break;
		case ZBZD:
			setTitleName("猪病诊断");
			webView.loadUrl(ZBZD_URL);
			break;
		case OKLT:
			setTitleName("OK论坛");
			webView.loadUrl(OKLT_URL);
			break;
		// Reached for HYDT itself and for every other value, such as 0 or 4.
		default:
			setTitleName("行业动态");
			webView.loadUrl(HYDT_URL);
			break;
		}
	}

	@Override
	public void addEvent() {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 链接在本页打开，留在返回历史里
				view.loadUrl(url);
				// Returning true marks the URL as handled, so only the explicit loadUrl above
				// loads it.
				return true;
			}
		});
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// On completion the bar is reset to 0 and hidden, so the next page starts from an
				// empty bar.
				if (newProgress == 100) {
					mProgressBar.setProgress(0);
					mProgressBar.setVisibility(View.GONE);
				} else {
					// Shown again as soon as a new page starts reporting progress.
					if (mProgressBar.getVisibility() == View.GONE)
						mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(newProgress);
				}
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back goes back through the WebView history while there is any. Other keys, and Back on
		// the first page, fall through to the base handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
