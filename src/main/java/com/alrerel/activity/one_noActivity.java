/*
 * Searches records of one kind, chosen by the viewType extra, by keyword, and lists them ten at a
 * time with pull-up loading. A tap on search starts a worker thread that builds params, posts them
 * to a service named after viewType, and parses the reply with Gson into oneNoItem. Handler then
 * runs on the main thread: code 10 rebuilds the adapter for a new search, 11 appends a page, and
 * -1 marks a failure. The thread and Handler share start, params, oneNoItem and one_nos. Load-more
 * reuses the params from the last search, so a search must run first.
 */
package com.alrerel.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.DigitsKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.alrerel.adapter.one_noAdapter;
import com.alrerel.bean.OneNoItem;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.one_no_item;
import com.alrerel.listview.XListView;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.Tools;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class one_noActivity extends BaseActivity implements XListView.IXListViewListener {

	private List<one_no_item> one_nos = new ArrayList<one_no_item>();
	private EditText ed_word;
	private XListView mListView;
	private Handler Handler;
	/**
	 * 1-based offset of the next row to request; it goes up by 10 after each page that loads.
	 */
	private int start = 1;
	private OneNoItem oneNoItem;
	private Map<String, String> params;
	private one_noAdapter mAdapter;
	private String key_word = "";
	private CustomProgressDialog dialog;
	private int viewType;
	private TextView tv_days;

	private String ret = "";

	public static final int PEIZHONG_ONE = 1;
	public static final int RENJIAN_ONE = 2;
	public static final int FENMIAN_ONE = 3;
	public static final int DUANNAI_ONE = 4;
	public static final int ZHONGZHU_ONE = 5;
	public static final int GATHER_GONGZHU = 6;

	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.one_no_search);
		ExitApplication.getInstance().addActivity(this);
		Tools.setNewBarColor(findViewById(R.id.ll_back), this);
		// 在handler中更新UI
		Handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!one_noActivity.this.isFinishing()) {
					if (dialog != null) {
						dialog.cancel();
					}
				}
				// The failure code -1 skips every list update; only the dialog is closed.
				if (msg.what > 9) {
					if (oneNoItem != null) {
						ret = oneNoItem.flag;
						// Only a fresh search arrives with start at 1, so its rows replace the
						// list; later pages are appended with addAll.
						if (start == 1) {
							one_nos = oneNoItem.info;
						} else {
							one_nos.addAll(oneNoItem.info);
						}
						// A short page turns off pull-up loading. The cutoff is 10 rows for most
						// types and 9 for FENMIAN_ONE, ZHONGZHU_ONE and GATHER_GONGZHU; for
						// example, 9 rows stop RENJIAN_ONE but not FENMIAN_ONE.
						if (oneNoItem.info.size() < Integer.parseInt("10") && viewType != FENMIAN_ONE && viewType != ZHONGZHU_ONE && viewType != GATHER_GONGZHU) {
							mListView.setPullLoadEnable(false);
						} else if (viewType == FENMIAN_ONE && oneNoItem.info.size() < 9) {
							mListView.setPullLoadEnable(false);
						} else if (oneNoItem.info.size() < 9) {
							mListView.setPullLoadEnable(false);
						}
					}
					if (viewType != FENMIAN_ONE) {
						if (msg.what == 10) {
							// The adapter's last argument is 1 for these three types and 2 for
							// every other type.
							if (viewType == RENJIAN_ONE || viewType == ZHONGZHU_ONE || viewType == GATHER_GONGZHU) {
								mAdapter = new one_noAdapter(one_noActivity.this,
										android.R.layout.simple_list_item_1, one_nos, 1);
							} else {
								mAdapter = new one_noAdapter(one_noActivity.this,
										android.R.layout.simple_list_item_1, one_nos, 2);
							}
							mListView.setAdapter(mAdapter);
						}
						else {
							if (mAdapter != null)
								mAdapter.notifyDataSetChanged();
						}
						// Checks the running total, not just this page, against the same per-type
						// cutoff.
						if (viewType == ZHONGZHU_ONE || viewType == GATHER_GONGZHU) {
							if (one_nos.size() < 9) {
								mListView.setPullLoadEnable(false);
							}
						} else {
							if (one_nos.size() < Integer.parseInt("10")) {
								mListView.setPullLoadEnable(false);
							}
						}
					} else if (viewType == FENMIAN_ONE) {
						if (msg.what == 10) {
							mAdapter = new one_noAdapter(one_noActivity.this,
									android.R.layout.simple_list_item_1, one_nos, 2);
							mListView.setAdapter(mAdapter);
						}
						else {
							if (mAdapter != null)
								mAdapter.notifyDataSetChanged();
						}

						if (one_nos.size() < 9) {
							mListView.setPullLoadEnable(false);
						}
					}
					// Example: a new search asks for start 1, then moves it to 11; each later page
					// adds 10 more, to 21, 31 and so on.
					if (msg.what == 10) {
						start += 10;
					}
					// 上拉加载
					else if (msg.what == 11) {
						start += Integer.parseInt("10");
						// Stops the list's loading indicators after an appended page.
						onLoad();
					}
				}
			}
		};
		viewType = getIntent().getIntExtra("viewType", -1);
		mListView = (XListView) findViewById(R.id.lv_one_no);
		mListView.setPullLoadEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		ImageView back=(ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ed_word = (EditText) findViewById(R.id.ed_search_operate);
		ed_word.setKeyListener(DigitsKeyListener.getInstance("0123456789abcdefghigklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ\\-——-_-−!@#$%^&*()_+={}<>?/|[].`~\\–"));
		ed_word.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// The send action or Enter runs the same code as tapping the search button.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER && event
								.getAction() == KeyEvent.ACTION_DOWN)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					}
					((TextView) findViewById(R.id.tv_search)).performClick();
					return true;
				}
				return false;
			}
		});
		tv_days = (TextView) findViewById(R.id.tv_days);
		TextView tv = (TextView) findViewById(R.id.tv_search);
		GradientDrawable gd = (GradientDrawable) tv.getBackground();
		if (gd != null) {
			// mutate keeps the colour change from reaching other views that share this background.
			gd = (GradientDrawable) gd.mutate();
			gd.setColor(getResources().getColor(R.color.bg_search_btn));
		}
		tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog = new CustomProgressDialog(one_noActivity.this, "正在加载…",
						R.anim.frame);
				dialog.show();
				// pull to load has been cancel by others,here we reset it
				mListView.setPullLoadEnable(true);
				// Each type picks its service name, and some also label the days column. Any other
				// viewType, including the default of -1, shows the dialog but sends no request.
				if (PEIZHONG_ONE == viewType) {
					tv_days.setVisibility(View.VISIBLE);
					tv_days.setText("失配天数");
					search("breedInfoByKey");
				} else if (RENJIAN_ONE == viewType) {
					search("checkInfoByKey");
				} else if (FENMIAN_ONE == viewType) {
					tv_days.setVisibility(View.VISIBLE);
					tv_days.setText("怀孕天数");
					search("birthInfoByKey");
				} else if (DUANNAI_ONE == viewType) {
					tv_days.setVisibility(View.VISIBLE);
					tv_days.setText("哺乳天数");
					search("ablactationInfoByKey");
				} else if (ZHONGZHU_ONE == viewType) {
					search("getGroupBoarNo");
				} else if(GATHER_GONGZHU == viewType){
					search("getGatherOne");
				}
			}
		});
		// Runs a search with the empty keyword as soon as the screen opens.
		tv.performClick();
	}
	private void search(final String url){
		new Thread(new Runnable() {
			@Override
			public void run() {
				hideSoftInput();
				// Resetting start makes Handler treat the reply as a new list.
				start = 1;
				key_word = ed_word.getText().toString();
				getOneNo(url);
			}
		}).start();
	}
	
	private void geneItems() {
			if (PEIZHONG_ONE == viewType) {
				geneItems("breedInfoByKey");
			} else if (RENJIAN_ONE == viewType) {
				geneItems("checkInfoByKey");
			} else if (FENMIAN_ONE == viewType) {
				geneItems("birthInfoByKey");
			} else if (DUANNAI_ONE == viewType) {
				geneItems("ablactationInfoByKey");
			} else if (ZHONGZHU_ONE == viewType) {
				geneItems("getGroupBoarNo");
			} else if(GATHER_GONGZHU == viewType){
				geneItems("getGatherOne");
			}
		}
	/**
	 * Only start changes here; the keyword and org id stay those of the last search.
	 */
	private void geneItems(String service) {
		params.put("start", String.valueOf(start));
		getItem(service, 1);
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * Pull-to-refresh is turned off in onCreate, so this only shows the dialog.
	 */
	@Override
	public void onRefresh() {
		dialog = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
		dialog.show();
	}
	// 上拉请求数据
	@Override
	public void onLoadMore() {
		dialog = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				geneItems();
			}
		}).start();
		// The indicators are stopped at once, without waiting for the worker thread.
		onLoad();
	}

	private void getOneNo(String service) {
		params = new HashMap<String, String>();
		UserInfo user = func.getUserInfo();
		params.put("z_org_id", user == null ? "" : user.getZ_org_id());
		params.put("key", key_word);
		params.put("start", String.valueOf(start));
		// Page size is 10 rows, which matches the steps of start.
		params.put("rcount", "10");
		getItem(service, 0);
	}

	/**
	 * A fanhuizhi of 0 sends code 10 and 1 sends code 11; any exception, including a failed parse,
	 * sends -1.
	 */
	private void getItem(String service, int fanhuizhi) {
		try {
			String json = func.sendPOSTRequest(service, params);
			Gson gson = func.getGson();
			oneNoItem = gson.fromJson(json, OneNoItem.class);
			ret = oneNoItem.flag;
			if (fanhuizhi == 0) {
				Handler.sendEmptyMessage(10);
			}
			if (1 == fanhuizhi) {
				Handler.sendEmptyMessage(11);
			}
		} catch (Exception e) {
			Handler.sendEmptyMessage(-1);
		}
	}

	@Override
	public void initViews() {
	}

	@Override
	public void setData() {
	}

	@Override
	public void getData() {
	}

	@Override
	public void addEvent() {
	}
}
