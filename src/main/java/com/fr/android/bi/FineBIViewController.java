/*
 * Loads a BI report description from a server, turns its JSON into statistics widgets and
 * parameter controls, and shows one widget per page in a ViewPager with a page indicator and a
 * drawer fragment for the controls. onCreate binds the views and then calls populate, which
 * resolves a URL from the intent and starts doMakeConfig; its asynchronous callback fills controls
 * and posts MESSAGE_REFRESH_DATA before the reset message, so doCase builds the widgets before the
 * pager adapter reads them. The widgets and controls lists are shared by the handler, the page
 * listeners and the delegate callbacks, and reportCache keeps widget data keyed by the current
 * controls. Menu actions lay an annotation CanvasView over the body and share a JPEG screenshot of
 * it.
 */
package com.fr.android.bi;

import android.app.ActionBar;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.fr.android.app.utils.IFFileDealer;
import com.fr.android.base.IFEntryNode;
import com.fr.android.bi.model.BIDetailStatisticsWidget;
import com.fr.android.bi.model.BIStatisticsControl;
import com.fr.android.bi.model.BIStatisticsWidget;
import com.fr.android.bi.model.BIStatisticsWidgetDelegate;
import com.fr.android.bi.utils.FineBIUtils;
import com.fr.android.bi.widget.CanvasView;
import com.fr.android.bi.widget.FRHudView;
import com.fr.android.bi.widget.FRPagerIndicator;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.report.IFTopActionViewBar;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;
import com.fr.android.utils.IFNetworkHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FineBIViewController extends FragmentActivity implements ViewPager.OnPageChangeListener, BIControlViewController.BIControllerDrawerCallbacks,
		 BIStatisticsWidgetDelegate {

	protected IFTopActionViewBar titleBar;
	private RelativeLayout body;
	private BIControlViewController controllerFragment;
	/**
	 * Message codes for the handler; each message also hides the progress HUD before its case
	 * runs.
	 */
	private static final int MESSAGE_DO_NOTHING = -1;
	private static final int MESSAGE_RESET_VIEW = 0;
	private static final int MESSAGE_REFRESH_DATA = 1;
	private static final int MESSAGE_SESSION_TIME_OUT = 2;
	private static final int MESSAGE_CONNECTION_FAILURE = 3;
	private static final int MESSAGE_RELOAD_CURRENT_WIDGET = 4;
	/**
	 * Used as a character limit on the error text, not as a delay: longer server responses are
	 * replaced by the localized session message.
	 */
	public static final int TIME_OUT_DELAY = 100;
	public static final int TYPE = 7;

	private FRHudView progressBar;
	private FRPagerIndicator indicator;
	private ViewPager viewPager;

	/**
	 * Per-widget data cache, created fresh by populate; its keys come from widgetDataSave and
	 * widgetDataForKey.
	 */
	private JSONObject reportCache;
	// 组件集合
	private List<BIStatisticsWidget> widgets = new ArrayList<BIStatisticsWidget>();
	// 参数集合
	private List<BIStatisticsControl> controls = new ArrayList<BIStatisticsControl>();
	private String sessionOvertimeLoginAgain;
	private String internetConnectionFailed;

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {

			// Skips messages that arrive before onCreate has bound the views.
			if (progressBar == null) {
				return;
			}
			// Runs for every message, including MESSAGE_DO_NOTHING, which is how a control submit
			// with no change still clears the HUD it showed.
			progressBar.setVisibility(View.GONE);
			switch (msg.what) {
				case MESSAGE_RESET_VIEW:
					// A report with a single widget needs no page dots.
					if (widgets.size() == 1) {
						indicator.setVisibility(View.GONE);
					} else {
						indicator.setVisibility(View.VISIBLE);
						indicator.setPage(widgets.size(), viewPager.getCurrentItem());
					}
					// A new adapter is built on each reset over the live widgets list, so getCount
					// and getItem always reflect the list's current contents.
					FragmentPagerAdapter adapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
						@Override
						public int getCount() {
							return widgets.size();
						}

						@Override
						public Fragment getItem(int position) {
							return widgets.get(position);
						}

						// The empty body replaces FragmentPagerAdapter's default detach, so widget
						// fragments stay attached when paged off screen.
						@Override
						public void destroyItem(ViewGroup container, int position, Object object) {

						}

					};

					viewPager.setAdapter(adapter);
					// setAdapter does not report the initial page through onPageSelected, so it is
					// called here to refresh and title the current widget.
					onPageSelected(viewPager.getCurrentItem());
					break;
				case MESSAGE_REFRESH_DATA:
					doCase(msg);
					break;
				case MESSAGE_SESSION_TIME_OUT:
					String err = msg.obj.toString();
					// Example: a 250-character response body is too long to toast, so the
					// localized session text is shown instead.
					if (err.length() > TIME_OUT_DELAY) {
						err = sessionOvertimeLoginAgain;
					}
					Toast.makeText(FineBIViewController.this, err, Toast.LENGTH_SHORT).show();
					break;
				case MESSAGE_CONNECTION_FAILURE:
					Toast.makeText(FineBIViewController.this, internetConnectionFailed, Toast.LENGTH_SHORT).show();
					break;
				case MESSAGE_DO_NOTHING:
					break;
				case MESSAGE_RELOAD_CURRENT_WIDGET:
					// Every widget is reset after a control change, but only the visible one is
					// refreshed now; the others refresh when they are selected.
					for (BIStatisticsWidget w : widgets) {
						w.reset(true);
					}
					onPageSelected(viewPager.getCurrentItem());
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Ensures onPauseed activity writes its cover only once, though onPause can run many times.
	 */
	private boolean hasThumb = false;

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// The menu is chosen by whether the annotation canvas is attached to the body;
		// invalidatePanelMenu calls make this run again after each toggle.
		if (csv != null && csv.getParent() != null) {
			getMenuInflater().inflate(IFResourceUtil.getMenuId(this, "bi_comment_controller"), menu);
		} else {
			getMenuInflater().inflate(IFResourceUtil.getMenuId(this, "bi_controller"), menu);
		}
		return true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		generateThumb();
	}

	public View getTitleBar() {
		return titleBar;
	}

	public void generateThumb() {
		Intent intent = getIntent();
		IFEntryNode node = intent.getParcelableExtra("node");
		if (node != null && !hasThumb) {
			// The cover key is the current server string followed directly by the node id.
			String key = String.valueOf(node.getId()); //服务器地址+nodeid作为key值
			generateCover(IFContextManager.getCurrentServer() + key);
			hasThumb = true;
		}
	}

	protected void initTitle() {
		titleBar = new IFTopActionViewBar(this, "");
		titleBar.setClickable(true);
		titleBar.setOnBackListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				FineBIViewController.this.onBackPressed();
			}
		});
	}

	protected static final float MAX_WIDHT = 500f;
	protected static final float H_W_RATIO = 0.7f;

	/**
	 * Draws the first widget's view into a bitmap whose width is the shorter screen side and whose
	 * height is 0.7 of it, then scales it down to 500 pixels wide if wider. Example: a 1080x1920
	 * screen gives a 1080x756 bitmap and scale 500/1080, about 0.46, so roughly 500x350 is stored;
	 * on a 480-wide screen the scale exceeds 1 and the original bitmap is stored. Both bitmaps are
	 * recycled after writing.
	 */
	protected void generateCover(String key) {
		if (widgets == null || widgets.isEmpty()) {
			return;
		}
		BIStatisticsWidget widget = widgets.get(0);
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		//取屏幕宽高中的最小值
		int minWidth = Math.min(metrics.widthPixels, metrics.heightPixels);
		int height = (int) (H_W_RATIO * minWidth); // cover与内容区域保持一定比例
		Bitmap bitmap = Bitmap.createBitmap(minWidth, height, Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		widget.getView().draw(canvas);

		//宽度超过MAX_WIDHT时按比例缩小
		float scale = MAX_WIDHT / minWidth;
		Matrix matrix = new Matrix();
		matrix.postScale(scale, scale);
		Bitmap newBitmap = null;
		if (scale < 1 ){
			newBitmap = Bitmap.createBitmap(bitmap, 0, 0, minWidth, height, matrix, true);
		}

		if (newBitmap != null) {
			IFFileDealer.createCoverFile(this, newBitmap, key);
			newBitmap.recycle();
		} else {
			IFFileDealer.createCoverFile(this, bitmap, key);
		}
		bitmap.recycle();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item != null) {
			int id = item.getItemId();
			if (id == android.R.id.home) {
				onBackPressed();
			} else if (id == IFResourceUtil.getId(this, "action_share")) {
				doShare();
			} else if (id == IFResourceUtil.getId(this, "action_submit")) {
				doShare();
			} else if (id == IFResourceUtil.getId(this, "action_comment")) {
				// The annotation canvas is created once and reused; reset is called before each
				// time it is added back over the body.
				if (csv == null) {
					csv = new CanvasView(this);
					android.widget.RelativeLayout.LayoutParams lp = new android.widget.RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					csv.setLayoutParams(lp);
				}
				csv.reset();
				body.addView(csv);
				// menu切换为退出批注形式
				getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
			} else if (id == IFResourceUtil.getId(this, "action_canel")) {
				if (csv != null) {
					body.removeView(csv);
					// menu切换为批注形式
					getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
				}
			}
		}
		return super.onOptionsItemSelected(item);
	};

	/**
	 * 截图分享，首先将当前页面截图并保存,最后分享图片
	 */
	private void doShare() {
		body.setDrawingCacheEnabled(true);
		body.buildDrawingCache();
		Bitmap bitmap = body.getDrawingCache();
		String path = FineBIUtils.getSharePicPath() + "/" + UUID.randomUUID().toString() + ".jpg";
		File file = new File(path);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			Uri imageUri = Uri.fromFile(file);
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/jpg");
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(shareIntent, "报表分享:"));
		} catch (FileNotFoundException e) {
			IFLogger.error(e.getMessage());
		} finally {
			bitmap.recycle();
			body.destroyDrawingCache();
			if (csv != null) {
				body.removeView(csv);
				// menu切换为批注形式
				getWindow().invalidatePanelMenu(Window.FEATURE_OPTIONS_PANEL);
			}
			try {
				if (out != null) {
					out.close();
				}
			} catch (IOException e) {
				IFLogger.error(e.getMessage());
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Pager views are removed before the activity finishes.
		if (viewPager != null) {
			viewPager.removeAllViews();
		}
		super.onBackPressed();
	}

	// BIStatisticsWidgetDelegate 的实现
	// 组件链接
	@Override
	public void widgetLink(BIStatisticsWidget widget, List<BIStatisticsWidget> linkWidgets) {
		if (linkWidgets != null && !linkWidgets.isEmpty()) {
			// Only the first linked widget is shown; the pager scrolls to its position in widgets
			// with animation.
			BIStatisticsWidget linkWidget = linkWidgets.get(0);
			int index = widgets.indexOf(linkWidget);
			viewPager.setCurrentItem(index, true);
		}
	}
	// 重置上下文菜单状态
	@Override
	public void resetWidgetContextMenuState() {
		for (BIStatisticsWidget widget : widgets) {
			widget.setShowContextMenu(false);
		}
	}

	// 缓存相关！
	@Override
	public JSONObject widgetDataForKey(long identifier) {
		// The key is the sum of the current controls' hash codes plus the widget identifier, cast
		// to int, so changing any control value points at a different cache entry. Example:
		// control hashes 10 and 20 with identifier 5 give the key "35". widgetDataSave must
		// compute the key the same way.
		int key = 0;
		for (BIStatisticsControl bsc : controls) {
			key += bsc.hashCode();
		}
		String keyStr = String.valueOf((int) (key + identifier));
		return reportCache.optJSONObject(keyStr);
	}

	@Override
	public void widgetDataSave(JSONObject data, long identifier) {
		int key = 0;
		for (BIStatisticsControl bsc : controls) {
			key += bsc.hashCode();
		}
		key = (int) (key + identifier);
		try {
			reportCache.put(String.valueOf(key), data);
		} catch (JSONException e) {
			IFLogger.error(e.getMessage());
		}
	}

	// 被回调函数
	@Override
	public void submitControlAndRefreshCurrentWidgets(List<BIStatisticsControl> cs) {
		progressBar.setVisibility(View.VISIBLE);
		// Sizes are compared before controls is replaced by the submitted list.
		boolean sameSize = controls.size() == cs.size();
		controls.clear();
		controls.addAll(cs);
		boolean needRefresh = !sameSize;
		// submit() is evaluated first, so every control is submitted; once needRefresh becomes
		// true it stays true for the remaining controls. Example: equal sizes, first control
		// unchanged, second control submit() true gives false then true, so the widgets reload.
		for (BIStatisticsControl bsc : controls) {
			if (bsc.submit() || needRefresh || bsc.isEditedSinceLastCheck()) {
				needRefresh = true;
			} else {
				needRefresh = false;
			}
		}
		// Either message hides the HUD shown above; only the reload resets widgets.
		if (needRefresh) {
			handler.sendEmptyMessage(MESSAGE_RELOAD_CURRENT_WIDGET);
		} else {
			handler.sendEmptyMessage(MESSAGE_DO_NOTHING);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pending handler messages are dropped and the lists are only cleared, so a callback
		// arriving after destroy finds empty lists.
		handler.removeCallbacksAndMessages(null);
		widgets.clear();
		controls.clear();
		System.gc();
	}

	private void adjustWidgetsOrder(List<JSONObject> widgets){
		// Orders widgets top to bottom by bounds y, then left to right by x within a row, with
		// null entries first. Example: entries at (x300,y0), (x0,y0) and (x0,y200) sort to (0,0),
		// (300,0), (0,200).
		Collections.sort(widgets, new Comparator<JSONObject>() {

			@Override
			public int compare(JSONObject lhs, JSONObject rhs) {
				if (lhs == null && rhs == null) {
					return 0;
				}
				if (lhs == null) {
					return -1;
				}
				if (rhs == null) {
					return 1;
				}

				JSONObject leftBound = lhs.optJSONObject("widget").optJSONObject("bounds");
				JSONObject rightBound = rhs.optJSONObject("widget").optJSONObject("bounds");

				int leftY = leftBound.optInt("y");
				int rightY = rightBound.optInt("y");
				if (leftY == rightY) {
					//X排序：当同一行显示多个组件时就需要根据X排序
					return leftBound.optInt("x") - rightBound.optInt("x");
				}
				// Y排序：描述每列上面的
				return leftY - rightY;
			}
		});
	}

	/**
	 * 初始化View，然后请求数据
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		initStrings();
		// Registers a BI usage feature with the monitor.
		IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("BI", "BI"));
		try {
			ActionBar actionbar = getActionBar();
			if (actionbar != null) {
				initTitle();
				actionbar.setDisplayShowCustomEnabled(true);
				actionbar.setBackgroundDrawable(null);
				actionbar.setDisplayShowHomeEnabled(false);
				actionbar.setDisplayShowTitleEnabled(false);
				ActionBar.LayoutParams lp = new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
				actionbar.setCustomView(titleBar, lp);
				actionbar.show();
			}
		} catch (Exception e) {
			IFLogger.error(e.getMessage());
		}
		setContentView(IFResourceUtil.getLayoutId(this, "bi_report"));
		body = (RelativeLayout) findViewById(IFResourceUtil.getId(this, "report_body"));
		progressBar = (FRHudView) findViewById(IFResourceUtil.getId(this, "hud_bi"));
		progressBar.setVisibility(View.GONE);
		indicator = (FRPagerIndicator) findViewById(IFResourceUtil.getId(this, "indicator_bi"));
		viewPager = (ViewPager) findViewById(IFResourceUtil.getId(this, "content_bi"));
		viewPager.setOnPageChangeListener(this);
		controllerFragment = (BIControlViewController) getFragmentManager().findFragmentById(
				IFResourceUtil.getId(this, "controller_bi"));
		// The control fragment is bound to the drawer before populate, because doCase later hands
		// it the widgets and controls.
		controllerFragment.setUp((DrawerLayout) findViewById(IFResourceUtil.getId(this, "drawer_layout")));
		// Loading starts last, after every view the handler touches has been bound.
		populate();
	}

	/**
	 * 初始化国际化字符串
	 */
	private void initStrings() {
		sessionOvertimeLoginAgain = getString(IFResourceUtil.getStringId(this, "fr_session_overtime_login_again"));
		internetConnectionFailed = getString(IFResourceUtil.getStringId(this, "fr_internet_connection_failed"));
	}

	// ***************************具体实现方法***************************
	private CanvasView csv;

	/**
	 * 入口函数
	 */
	private void populate() {
		Intent intent = getIntent();
		IFEntryNode node = intent.getParcelableExtra("node");
		String url = intent.getStringExtra("url");
		// 首先判定是通过Node还是通过URL直接启动
		if (node != null) {
			String json = null;
			if (node != null) {
				json = node.getNodeJSON();
			}
			JSONObject jo;
			try {
				if (json != null) {
					jo = new JSONObject(json);
				} else {
					jo = new JSONObject();
				}
			} catch (JSONException e) {
				jo = new JSONObject();
				IFLogger.error(e.getMessage());
			}
			url = jo.has("url") ? jo.optString("url") : jo.optString("bilink");
		} else if (url == null) {
			return;
		}
		reportCache = new JSONObject();
		doMakeConfig(url);
	}

	/**
	 * 请求数据，并发送消息放入handler队列
	 * 
	 * @param _url
	 */
	private void doMakeConfig(String _url) {
		// The resolved URL is kept final so the callback can record it as the base server URL.
		final String url = caseURL(_url);
		IFNetworkHelper.loadJSONDataAsyncWithWaitDialog(url, null, null, null,
				new Callback<JSONObject>() {

					@Override
					public void load(JSONObject jo) {
						type(jo);
					}

					@Override
					public void loadFail() {
						String err = getString(IFResourceUtil.getStringId(FineBIViewController.this, "fr_internet_connection_failed"));
						IFUIMessager.toast(FineBIViewController.this, err, 1000);
					}

					private void type(JSONObject jo) {
						if (jo == null) {
							String err = getString(IFResourceUtil.getStringId(FineBIViewController.this, "fr_internet_connection_failed"));
							IFUIMessager.toast(FineBIViewController.this, err, 1000);
						} else {
							// Message.obtain starts with what 0, which equals MESSAGE_RESET_VIEW,
							// so the finally block sends a reset even when popConfig is absent.
							Message msg = Message.obtain();
							try {
								IFContextManager.setBaseServerURL(url);
								IFContextManager.bisessionID = jo.optString("sessionID");
								JSONObject popConfig = jo.optJSONObject("popConfig");
								if (popConfig != null) {
									// 取出参数
									JSONArray controlArray = popConfig.optJSONArray("control");
									// Controls are appended to the shared list and submitted once
									// so they hold their default values before any widget requests
									// data.
									for (int i = 0; i < controlArray.length(); i++) {
										JSONObject controlJo = controlArray.getJSONObject(i);
										int type = controlJo.getInt("type");
										// 只处理类型不大于7或为12的参数
										if (type <= 7 || type == 12) {
											BIStatisticsControl mc = new BIStatisticsControl(controlJo);
											controls.add(mc);
											// 初始提交一次参数条件，为取默认参数服务
											mc.submit();
										}
									}
									// This refresh message is queued before the reset message sent
									// in finally, so widgets exist when the adapter is installed.
									Message m1 = Message.obtain();
									m1.what = MESSAGE_REFRESH_DATA;
									m1.obj = popConfig;
									handler.sendMessage(m1);
									msg.what = MESSAGE_RESET_VIEW;
								}
							} catch (Exception e) {
								IFLogger.error(e.getMessage());
								msg.what = MESSAGE_SESSION_TIME_OUT;
								msg.obj = jo.toString();
							} finally {
								handler.sendMessage(msg);
							}
						}
					}
				}, this);
	}

	/**
	 * Relative URLs are rebased onto the stored base server URL, keeping only their query part;
	 * any URL starting with "http", including https, is kept as is. Example:
	 * "/webroot/decision?viewlet=Region.cpt" becomes base plus "?viewlet=Region.cpt", and "a=b"
	 * becomes base plus "?a=b". All '#' characters are then removed.
	 */
	private String caseURL(String url) {
		if (!url.startsWith("http")) {
			String baseServerURL = IFContextManager.getBaseServerURL();
			if (url.contains("?")) { // 如果url形如  /webroot/decision?viewlet=Region.cpt&format=biplatform
				url = baseServerURL + url.subSequence(url.indexOf("?"), url.length());
			} else {
				url = baseServerURL + "?" + url;
			}
		}
		return url.replace("#", "");
	}

	/**
	 * 通知组件和参数刷新自己
	 * 
	 * @param msg
	 */
	private void doCase(Message msg) {
		// Each plain and detail widget is wrapped with a type tag so both kinds can be sorted
		// together by position and then built as the matching model class.
		JSONObject jsonObject = (JSONObject) msg.obj;
		JSONArray arrayW = jsonObject.optJSONArray("widget");
		JSONArray arrayD = jsonObject.optJSONArray("detail");
		List<JSONObject> array = new ArrayList<JSONObject>();
		// 取出并合并组件列表
		if (arrayW != null) {
			for (int i = 0, len = arrayW.length(); i < len; i ++) {
				JSONObject json = new JSONObject();
				try {
					json.put("type", "widget");
					json.put("widget", arrayW.optJSONObject(i));
					array.add(json);
				} catch (JSONException e) {
					IFLogger.error(e.getMessage());
				}
			}
		}
		if (arrayD != null) {
			for (int i = 0, len = arrayD.length(); i < len; i ++) {
				JSONObject json = new JSONObject();
				try {
					json.put("type", "detail");
					json.put("widget", arrayD.optJSONObject(i));
					array.add(json);
				} catch (JSONException e) {
					IFLogger.error(e.getMessage());
				}
			}
		}
		adjustWidgetsOrder(array);

		// 进行widget和detail的解析
		for (JSONObject json : array) {
			if (IFComparatorUtils.equals(json.optString("type"), "widget")) {
				BIStatisticsWidget w = new BIStatisticsWidget();
				w.parseJSON(json.optJSONObject("widget"));
				widgets.add(w);
			} else if (IFComparatorUtils.equals(json.optString("type"), "detail")) {
				BIDetailStatisticsWidget dw = new BIDetailStatisticsWidget();
				dw.parseJSON(json.optJSONObject("widget"));
				widgets.add(dw);
			}
		}

		// Every widget gets the full list so it can resolve its parent widgets.
		for (BIStatisticsWidget w : widgets) {
			w.initParentWidget(widgets);
		}
		// 将组件和参数集合传给参数界面
		controllerFragment.setControls(widgets, controls);
	}

	/**
	 * 页面滑动时，将滑动状态传给组件，方便组件用于控制是否刷新数据
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		// An offset of 0 means the page has settled, so only that widget's scrolling flag is
		// cleared; any movement flags every widget as scrolling.
		if (positionOffset == 0 && !widgets.isEmpty()) {
			widgets.get(position).setOnScrolling(false);
		} else {
			for (BIStatisticsWidget w : widgets) {
				w.setOnScrolling(true);
			}
		}
	}

	@Override
	public void onPageSelected(int position) {
		if (!widgets.isEmpty()) {
			// Selection updates the dots, refreshes the selected widget and puts its name, padded
			// with leading spaces, in the title.
			indicator.setPage(widgets.size(), position);
			BIStatisticsWidget w = widgets.get(position);
			w.refresh();
			titleBar.setTitle("             " + w.name);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * This callback and widgetZoomin have empty bodies, so widget set and zoom requests leave the
	 * pager unchanged.
	 */
	@Override
	public void widgetSet(int index, BIStatisticsWidget widget) {
	}

	@Override
	public void widgetZoomin(BIStatisticsWidget widget) {
	}

}
