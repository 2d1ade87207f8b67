/*
 * Shows two follow-up lists behind left and right tabs and fills them by keyword search against
 * the server. The search click starts a worker thread that posts a request and hands the JSON
 * reply to the Handler field as code 10 or 11, which replaces the tab's list and binds a new
 * adapter. Load-more sends code 12, which appends the next page to the zhuok list. Paging shares
 * func.start_index, reset to 1 by each search and advanced by 20 after each reply. Clicking a row
 * opens FollowInfoActivity for a result, and the returned tag updates that row's follow tag.
 */
package com.alrerel.communication;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.newFollowAdapter;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.follow_item;
import com.alrerel.listview.XListView;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Implementing the XListView listener lets the footer's pull-to-load gesture call onLoadMore; pull
 * refresh is switched off in onCreate, so onRefresh has no work.
 */
public class NewFollowActivity extends BaseActivity implements XListView.IXListViewListener {
	
	private  XListView mListView;
	private newFollowAdapter mAdapter;
	
	/**
	 * Cached rows for each tab; switching to a tab whose list is not empty shows this cache
	 * instead of querying again.
	 */
	private List<follow_item.follow_item_t> follows_zhuok = new ArrayList<follow_item.follow_item_t>();
	private List<follow_item.follow_item_t> follows_souzhu = new ArrayList<follow_item.follow_item_t>();
	
	private Handler Handler;
	private CustomProgressDialog dialog;
	private UserInfo userInfo;
	private String key_word = "";
	
	private LinearLayout ll_left,ll_right;
	private TextView tv_left,tv_right;
	/**
	 * The visible tab, "zhuok" or "souzhu"; it picks the endpoint, the handler code and the list
	 * that a returned follow tag edits.
	 */
	private String curList = "zhuok";

	/**
	 * Row count of follows_zhuok taken before a load-more request; if the list has the same size
	 * afterward, nothing was added and pull-to-load is turned off.
	 */
	private int curListSize = 0;	// 获取当前列表Item大小
	
	/**
	 * Request code matched in onActivityResult to recognise replies from FollowInfoActivity.
	 */
	public static final int FOLLOW_INFO 	= 0xEB;			// 跟进详情请求码
	private int pos = -1;
	private String tag = "";
	
	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.newfollow);

		// 返回的消息处理
		Handler = new Handler() {

			@Override
			public void handleMessage(Message msg) {

				// Any reply closes the progress dialog opened by the search click.
				if (dialog != null) {
					dialog.cancel();
				}
				// 主我跟进列表
				if (msg.what == 10) {
					// Code 10 is the first page of a zhuok search: the list is replaced, not
					// appended, and bound through a new adapter of type "1".
					String msgObj=(String)msg.obj;
					if(msgObj!=null){
						follow_item ff;
						// A parse failure is caught here and leaves the list unchanged with no
						// message shown.
						try {
							Gson gson = func.getGson();
							ff = gson.fromJson(msgObj,
									follow_item.class);
							if (ff != null
									&& "true".equals(ff.flag)) {
								follows_zhuok = ff.info;
								mAdapter = new newFollowAdapter(
										NewFollowActivity.this,
										android.R.layout.simple_list_item_1,
										follows_zhuok,"1");
								mListView.setAdapter(mAdapter);
								// A page under 20 rows means no more rows remain, so the footer is
								// disabled; start_index then moves from 1 to 21, the start of the
								// next page.
								if(follows_zhuok.size()<20){
									mListView.setPullLoadEnable(false);
								}
								func.start_index += 20;
							} else {
								Toast.makeText(NewFollowActivity.this,
										R.string.get_data_failed,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {

						}
					}
					else if (msgObj == null) {
						Toast.makeText(NewFollowActivity.this, R.string.connect_failed,
								Toast.LENGTH_LONG).show();
					}
				}

				// Code 11 mirrors code 10 for the souzhu tab, binding adapter type "2".
				if (msg.what == 11) {
					String msgObj=(String)msg.obj;
					if(msgObj!=null){
						follow_item ff;
						try {
							Gson gson = func.getGson();
							ff = gson.fromJson(msgObj,
									follow_item.class);
							if (ff != null
									&& "true".equals(ff.flag)) {// 获取数据成功
								follows_souzhu = ff.info;
								mAdapter = new newFollowAdapter(
										NewFollowActivity.this,
										android.R.layout.simple_list_item_1,
										follows_souzhu,"2");
								mListView.setAdapter(mAdapter);
								if(follows_souzhu.size()<20){
									mListView.setPullLoadEnable(false);
								}
								
								func.start_index += 20;
							} else {
								Toast.makeText(NewFollowActivity.this,
										R.string.get_data_failed,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {

						}
					}
					else if (msgObj == null) {
						Toast.makeText(NewFollowActivity.this, R.string.connect_failed,
								Toast.LENGTH_LONG).show();
					}
				}

				// Code 12 is a load-more reply: rows are appended to follows_zhuok and the
				// existing adapter is only notified, not replaced.
				if (msg.what == 12) {
					String msgObj=(String)msg.obj;
					if(msgObj!=null){
						follow_item ff;
						try {
							Gson gson = func.getGson();
							ff = gson.fromJson(msgObj,
									follow_item.class);
							if ("true".equals(ff.flag)) {// 获取数据成功
								follows_zhuok.addAll(ff.info);
							} else {
								Toast.makeText(NewFollowActivity.this,
										R.string.get_data_failed,
										Toast.LENGTH_LONG).show();
							}
						} catch (Exception e) {

						}
					}
					else if (msgObj == null) {
						Toast.makeText(NewFollowActivity.this, R.string.connect_failed,
								Toast.LENGTH_LONG).show();
					}
					
					// For example, 20 rows before the request and 20 after means the page was
					// empty, so the footer stops offering more.
					if(curListSize == follows_zhuok.size()){
						mListView.setPullLoadEnable(false);
					}
					mAdapter.notifyDataSetChanged();
					func.start_index += 20;
					// onLoad runs whether or not the request succeeded, so the footer's loading
					// state always ends.
					onLoad();
				}

			}

		};

		mListView = (XListView) findViewById(R.id.lv_category);

		// 设置加载更多和刷新
		mListView.setPullLoadEnable(true);
		// Only the bottom load-more gesture is active; pull-down refresh is off.
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		
		ExitApplication.getInstance().addActivity(this);
		
		// ListView监听
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position,
					long arg3) {
				
				// position counts the list's header row, so one is subtracted to get the adapter
				// index; that index is sent along and comes back in onActivityResult to find the
				// row to update.
				Intent intent = new Intent(NewFollowActivity.this, FollowInfoActivity.class);
				// 传递followVO参数
				intent.putExtra("followVO",
						mAdapter.getItem(position - 1));
				intent.putExtra("position", position - 1);
				setResult(RESULT_OK,intent);
				startActivityForResult(intent, FOLLOW_INFO);
			}
		});
		// 搜索框
		final EditText ed_word = (EditText) findViewById(R.id.ed_search);
		// 软键盘搜索
		ed_word.setOnEditorActionListener(new TextView.OnEditorActionListener() {

			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				// Both the keyboard's send action and a hardware Enter key-down go through the
				// search icon's click handler, so there is a single search path.
				if (actionId == EditorInfo.IME_ACTION_SEND
						|| (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
								&& event.getAction() == KeyEvent.ACTION_DOWN)) {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);  

					if (imm.isActive()) {  

					    //强制隐藏键盘  

					       imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0); 

					} 
					ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
					iv_search.performClick();

					return true;
				}
				return false;
			}
		});
		
		final ImageView iv_search = (ImageView) findViewById(R.id.iv_search);
		// 点击查询
		iv_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				key_word = ed_word.getText().toString();
				// An empty keyword stops the search with a toast, before any dialog or request.
				if(key_word.equals("")){
					Toast.makeText(NewFollowActivity.this, "请输入搜索关键字",
							Toast.LENGTH_LONG).show();
					return;
				}

				dialog = new CustomProgressDialog(NewFollowActivity.this
						, "正在加载…"
						, R.anim.frame);
				dialog.show();
				// A new search re-enables load-more, which a short earlier page may have disabled.
				mListView.setPullLoadEnable(true);
				userInfo = func.getUserInfo();
				// 拼接参数：获取跟进列表

				if ("zhuok".equals(curList)) {
					// Old rows are cleared and the adapter notified at once, so stale items vanish
					// while the request runs.
					follows_zhuok.clear();
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					new Thread(new Runnable() {
						// 异步加载参数
						@SuppressLint("DefaultLocale")
						@Override
						public void run() {
							//强制隐藏键盘
							hideSoftInput();	
							
							//初始化
							func.start_index=1;
							
							// params is rebuilt from scratch here; geneItems later reuses these
							// entries and replaces only index_start.
							params.clear();
							// Without a logged-in user the organization id is sent as an empty
							// string.
							params.put("z_org_id", userInfo == null ? ""
									: userInfo.getZ_org_id());
							params.put("keyword", key_word);
							params.put("index_start",
									String.valueOf(func.start_index));
							// Asks for 20 rows, the page the handler expects and moves the cursor
							// by.
							params.put("rcount", "20");
							// The request runs on this worker thread; its reply string reaches the
							// UI thread as code 10, and a null reply is shown there as a
							// connection failure.
							String json = func.sendPOSTRequest("getZOKFollowInfo",
									params);
							Message msg = Message.obtain();
							msg.what = 10;
							msg.obj = json;
							Handler.sendMessage(msg);
						}
					}).start();
				} else if ("souzhu".equals(curList)) {
					follows_souzhu.clear();
					if (mAdapter != null) {
						mAdapter.notifyDataSetChanged();
					}
					new Thread(new Runnable() {
						// 异步加载参数
						@SuppressLint("DefaultLocale")
						@Override
						public void run() {
							//强制隐藏键盘
							hideSoftInput();	
							
							//初始化
							func.start_index=1;
							
							params.clear();
							params.put("z_org_id", userInfo == null ? ""
									: userInfo.getZ_org_id());
							params.put("keyword", key_word);
							params.put("index_start",
									String.valueOf(func.start_index));
							params.put("rcount", "20");
							// Same request shape as the zhuok search, but against the souzhu
							// endpoint and delivered as code 11.
							String json = func.sendPOSTRequest("getSZFollowInfo",
									params);
							DebugLog.out("json" + json);
							Message msg = Message.obtain();
							msg.what = 11;
							msg.obj = json;
							Handler.sendMessage(msg);
						}
					}).start();

				}

			}
		});
		
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		if (func.isNewApp) {
			ll_back.setBackgroundColor(getResources().getColor(R.color.tab_sel));
		}

		// 返回
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_left = (TextView) findViewById(R.id.tv_left);
		ll_left = (LinearLayout) findViewById(R.id.ll_left);
		
		// 我的主我列表切换
		ll_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Acts only when switching away from souzhu; with no cached rows it reruns the
				// search for the current keyword, which shows a toast instead if the box is empty.
				if ("souzhu".equals(curList)) {
					curList = "zhuok";
					ll_left.setBackgroundResource(R.drawable.left_off);
					ll_right.setBackgroundResource(R.drawable.right_on);

					tv_left.setTextColor(Color.parseColor("#5CC3E6"));
					tv_right.setTextColor(Color.parseColor("#FFFFFF"));

					if (follows_zhuok.size() > 0) {

						mAdapter = new newFollowAdapter(
								NewFollowActivity.this,
								android.R.layout.simple_list_item_1,
								follows_zhuok,"1");
						mListView.setAdapter(mAdapter);

					} else {
						iv_search.performClick();
					}
				}

			}

		});
		
		tv_right = (TextView) findViewById(R.id.tv_right);
		ll_right = (LinearLayout) findViewById(R.id.ll_right);
		
		// 我的搜主列表切换
		ll_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Mirrors the left tab: acts only when leaving zhuok, and searches again if the
				// souzhu cache is empty.
				if ("zhuok".equals(curList)) {
					curList = "souzhu";
					ll_left.setBackgroundResource(R.drawable.left_on);
					ll_right.setBackgroundResource(R.drawable.right_off);

					tv_left.setTextColor(Color.parseColor("#FFFFFF"));
					tv_right.setTextColor(Color.parseColor("#5CC3E6"));

					if (follows_souzhu.size() > 0) {

						mAdapter = new newFollowAdapter(
								NewFollowActivity.this,
								android.R.layout.simple_list_item_1,
								follows_souzhu,"2");
						mListView.setAdapter(mAdapter);

					} else {
						iv_search.performClick();
					}

				}

			}

		});   

		super.onCreate(savedInstanceState);
	}

	/**
	 * 获取更多数据
	 */
	private void geneItems() {

		// Only index_start is overwritten, so keyword, organization and rcount stay from the last
		// search, and the zhuok endpoint is used whichever tab is shown.
		params.put("index_start", String.valueOf(func.start_index));
		String json = func.sendPOSTRequest("getZOKFollowInfo", params);
		DebugLog.out("json" + json);
		Message msg = Message.obtain();
		msg.what = 12;
		msg.obj = json;
		Handler.sendMessage(msg);
	}

	/**
	 * 通知加载完成
	 */
	private void onLoad() {

		// Ends both the refresh and load-more animations and stamps the refresh time.
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
	// 加载更多
	@Override
	public void onLoadMore() {
		// The request runs off the UI thread; the size snapshot is taken just before it so the
		// code 12 branch can tell whether rows were added.
		new Thread(new Runnable() {

			@Override
			public void run() {
				curListSize = follows_zhuok.size();
				geneItems();
			}
		}).start();
	}
	// 刷新---未实现
	@Override
	public void onRefresh() {
			
	}
	
	 @Override 
	 protected void onActivityResult(int requestCode, int resultCode,
	 Intent data) { 
	 super.onActivityResult(requestCode, resultCode, data); 
	 if (requestCode == FOLLOW_INFO && resultCode == RESULT_OK ) {
		// position is the adapter index sent by the item click; -1 means it was absent, and
		// nothing is changed.
		pos = data.getExtras().getInt("position", -1);
		tag = data.getExtras().getString("tag");
		// 修改前面参数
		if (pos != -1) {
			if ("zhuok".equals(curList)) {
				// A tag of "0" is kept, and any other value, null included, becomes "1"; the edit
				// goes to the adapter of whichever tab is current.
				if ("0".equals(tag))
					mAdapter.getItem(pos).setFollow_tag("0");
				else
					mAdapter.getItem(pos).setFollow_tag("1");
			} else if ("souzhu".equals(curList)) {
				if ("0".equals(tag))
					mAdapter.getItem(pos).setFollow_tag("0");
				else
					mAdapter.getItem(pos).setFollow_tag("1");
			}
			mAdapter.notifyDataSetChanged();
		}
	 }
	}
	/**
	 * These BaseActivity hooks stay empty; all setup happens in onCreate.
	 */
	@Override
	public void setData() {
		
	}
	@Override
	public void initViews() {
		
	}
	@Override
	public void getData() {
		
	}

	@Override
	public void addEvent() {
		
	} 
}
