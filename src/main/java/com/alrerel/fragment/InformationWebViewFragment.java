/*
 * Shows a news list page as a stack of WebViews inside a ViewPager, one page per opened link.
 * onCreateView builds the first WebView and loads the URL picked by the info_type argument. Each
 * link tapped in any page opens in a new WebView at the position after the current one, replacing
 * any pages beyond it. history holds the shown page index, kept in step by link opening, back()
 * and swipes, and webViewList is the adapter's only data. The one progress bar follows whichever
 * page last reported progress.
 */
package com.alrerel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

public class InformationWebViewFragment extends BaseFragment {

	/**
	 * 资讯的类型
	 */
	public static final String INFO_TYPE = "info_type";

	/**
	 * Value of info_type that selects ZJHQ_URL; with YLHQ these are the only types onCreateView
	 * loads, and any other value leaves the first page blank.
	 */
	public static final int ZJHQ = 4;

	private static final String ZJHQ_URL = "http://www.pig-news.example/mobile.php?mod=apiurl_newslists&typeid=74&moduleid=13";

	public static final int YLHQ = 5;

	private static final String YLHQ_URL = "http://www.pig-news.example/mobile.php?mod=apiurl_newslists&typeid=76&moduleid=13";

	/**
	 * 资讯的类型
	 */
	private int infoType;

	private ViewPager viewPager;

	/**
	 * Pages in stack order, which is also the pager's page order; index 0 is the start page.
	 */
	private List<WebView> webViewList = new ArrayList<WebView>();

	private ProgressBar mProgressBar;

	private MyPagerAdapter adapter;

	private View view;

	/**
	 * Index of the shown page; at 0, back() finishes the activity instead of removing a page.
	 */
	private int history = 0;

	/**
	 * Creates the webview fragment.
	 * 
	 * @param type
	 *            info type, {@link #ZJHQ} or {@link #YLHQ}.
	 * @return the fragment.
	 */
	public static InformationWebViewFragment newInstance(int type) {
		// The type travels in the arguments so onCreate can read it back when the system recreates
		// the fragment.
		InformationWebViewFragment myFragment = new InformationWebViewFragment();
		Bundle bundle = new Bundle();
		bundle.putInt(INFO_TYPE, type);
		myFragment.setArguments(bundle);
		return myFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null) {
			infoType = getArguments().getInt(INFO_TYPE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.webview_fragment_layout, null);

		mProgressBar = (ProgressBar) view.findViewById(R.id.WebViewProgress);

		viewPager = (ViewPager) view.findViewById(R.id.information_viewpager);

		adapter = new MyPagerAdapter();

		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new MyChangeListener());

		WebView webView = new WebView(getContext());
		configWebView(webView);

		// The start page must sit at index 0 before any link can add pages after it.
		webViewList.add(0, webView);
		adapter.notifyDataSetChanged();

		switch (infoType) {
		case ZJHQ:
			webViewList.get(0).loadUrl(ZJHQ_URL);
			break;
		case YLHQ:
			webViewList.get(0).loadUrl(YLHQ_URL);
			break;
		}
		// Every page needs its own clients so its link taps and progress reach this fragment.
		overrideUrlLoading(webViewList.get(0));
		onProgressChanged(webViewList.get(0));
		return view;
	}

	private void configWebView(WebView webView) {

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(false);

		webSettings.setSaveFormData(true);

		webSettings.setSupportZoom(true);
		webSettings.setBuiltInZoomControls(true);
		webSettings
				.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);

		webSettings.setGeolocationDatabasePath("/data/data/org.itri.html5webview/databases/");

		webSettings.setSupportMultipleWindows(false);

		// HTML5 API flags
		webSettings.setAppCacheEnabled(true);
		webSettings.setDatabaseEnabled(true);
		webSettings.setDomStorageEnabled(true);

		webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

		webView.setHorizontalScrollBarEnabled(true);
		webView.setVerticalScrollBarEnabled(false);
	}

	/**
	 * Removes the shown page and every page after it, then shows the one before. Example: [A, B,
	 * C] with history 1 after a swipe leaves [A] showing A. At history 0 the host is finished,
	 * which needs getContext() to be an Activity.
	 */
	public void back() {
		if (history != 0) {
			int size = webViewList.size();
			for (int i = history; i < size; i++) {
				webViewList.remove(history);
			}
			history--;
			adapter.notifyDataSetChanged();
			viewPager.setCurrentItem(history);
		} else {
			((Activity) getContext()).finish();
		}

	}

	/**
	 * 页面加载监听
	 */
	private void overrideUrlLoading(WebView webView) {
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links open in a new WebView rather than navigating this one, so each visited
				// page stays a pager page. Example: [A, B, C] showing B gives history 2, C is
				// dropped and the new page takes index 2.
				WebView webView = new WebView(getContext());
				configWebView(webView);
				overrideUrlLoading(webView);
				webView.loadUrl(url);
				onProgressChanged(webView);

				history++;

				// 移除当前位置及其后的页面，再把新页面放到当前位置
				int size = webViewList.size();
				for (int i = history; i < size; i++) {
					webViewList.remove(history);
				}

				webViewList.add(history, webView);
				adapter.notifyDataSetChanged();

				viewPager.setCurrentItem(history);
				// True stops this WebView loading the URL itself, since the new page already does.
				return true;
			}

		});
	}

	/**
	 * 进度条变化监听
	 */
	private void onProgressChanged(WebView webView) {
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// 100 resets and hides the bar; any lower value shows it again, so a load in any
				// page brings it back.
				if (newProgress == 100) {
					mProgressBar.setProgress(0);
					mProgressBar.setVisibility(View.GONE);
				} else {
					if (mProgressBar.getVisibility() == View.GONE)
						mProgressBar.setVisibility(View.VISIBLE);
					mProgressBar.setProgress(newProgress);
				}
			}
		});
	}

	private class MyPagerAdapter extends PagerAdapter {

		private int mChildCount = 0;

		@Override
		public int getCount() {

			return webViewList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(webViewList.get(position));
			return webViewList.get(position);

		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object obj) {
			container.removeView((WebView) obj);

		}

		@Override
		public void notifyDataSetChanged() {
			mChildCount = getCount();
			super.notifyDataSetChanged();
		}

		/**
		 * Answering POSITION_NONE for the first getCount() calls after each notify makes the
		 * ViewPager rebuild every page, so inserted or removed WebViews appear at their new
		 * indexes; later calls fall back to the default.
		 */
		@Override
		public int getItemPosition(Object object) {
			if (mChildCount > 0) {
				mChildCount--;
				return POSITION_NONE;
			}

			return super.getItemPosition(object);
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}
	}

	private class MyChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int position) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// Swiping moves the current page, so the next link or back() acts from the swiped-to
			// position.
			history = position;
		}

	}

}
