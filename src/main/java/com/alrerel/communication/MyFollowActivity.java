/*
 * Shows the user's two followed lists, organisations under "zhuok" and staff under "souzhu", as
 * one pinyin-sorted list with a tab for each, a letter side bar and a search box. initZhuOkData
 * and initSouZhuData post a request on a worker thread and send the JSON reply to Handler as
 * message 10 or 11. The handler parses the reply, caches the entries in func's static lists, turns
 * them into SortModel rows, sorts them and installs a new SortAdapter. curList records the active
 * tab and decides which list the refresh button, the filter and removals act on. Tapping a row
 * opens FollowInfoActivity, and its result can drop that row.
 */
package com.alrerel.communication;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.list.frame.PinYinKit;
import com.list.frame.PinyinComparator;
import com.list.frame.SearchEditText;
import com.list.frame.SideBar;
import com.list.frame.SortAdapter;
import com.list.frame.SortModel;
import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.UserInfo;
import com.alrerel.bean.follow_item;
import com.alrerel.bean.my_souzhu_follow;
import com.alrerel.bean.my_zhuok_follow;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 我关注的人
 */
public class MyFollowActivity extends BaseActivity {

	// 界面控件
	public static final int FOLLOW_INFO = 0xEA;
	/**
	 * Letter index at the side of the list; touching a letter scrolls to the first row filed under
	 * it.
	 */
	private SideBar sideBar;
	private TextView dialogTxt;
	private SearchEditText mSearchEditText;
	private TextView userListNumTxt;
	private TextView tv_souzhu;
	private TextView tv_zhuok;

	private ListView sortListView;
	/**
	 * Rows for the staff tab, rebuilt from func.my_souzhu_follows on each load or tab switch.
	 */
	private List<SortModel> sortModelList_souzhu;
	/**
	 * Rows for the organisation tab, rebuilt from func.my_zhuok_follows on each load or tab
	 * switch.
	 */
	private List<SortModel> sortModelList_zhuok;
	/**
	 * One adapter serves both tabs; each load or tab switch replaces it, and filerData swaps its
	 * contents. It stays null until the first list is shown.
	 */
	private SortAdapter adapter;

	/** 进度条 */
	private CustomProgressDialog dialog;

	/**
	 * 按拼音排序的比较器
	 */
	public PinyinComparator comparator = new PinyinComparator();
	/**
	 * Built in onCreate on the main thread, so messages sent from the worker threads are handled
	 * on the UI thread, where the views may be changed.
	 */
	private Handler Handler;
	/**
	 * Row position returned by the detail screen, or -1 when it sends none.
	 */
	private int pos = -1;
	/**
	 * Extra "tag" returned by the detail screen; a value of "0" makes onActivityResult remove the
	 * row.
	 */
	private String tag = "";
	/**
	 * Either "zhuok" or "souzhu". The tab clicks set it, and so do the worker threads in
	 * initZhuOkData and initSouZhuData.
	 */
	private String curList = "zhuok";

	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.follow);
		ExitApplication.getInstance().addActivity(this);

		// Messages arrive only after onCreate has returned, so mSearchEditText, userListNumTxt and
		// sortListView are assigned by the time they are read here.
		this.Handler = new Handler() {
			public void handleMessage(Message msg) {
				// The progress dialog is closed for either reply, including a failed one.
				if (dialog != null)
					dialog.cancel();
				// Message 10 carries the organisation reply from initZhuOkData. A null reply means
				// the request failed, and the connect_failed toast is shown.
				if (10 == msg.what) {
					String resultJson = (String) msg.obj;
					if (resultJson != null) {
						my_zhuok_follow follow = null;
						try {
							follow = func.getGson().fromJson(resultJson,
									my_zhuok_follow.class);
							// A reply counts as good only when it parses and its flag equals
							// "true". Otherwise the toast is shown and the previous list and count
							// stay on screen.
							if (follow == null || !"true".equals(follow.flag)) {
								Toast.makeText(MyFollowActivity.this,
										R.string.get_data_failed,
										Toast.LENGTH_LONG).show();
								return;
							}
							// Kept in func's static field, so a later tab switch, or a new
							// instance of this screen, can reuse the list without another request.
							func.my_zhuok_follows = follow.info;
							sortModelList_zhuok = filledZhuOkData();
							// The list is rebuilt even when empty, resetting the count to zero.
							if (func.my_zhuok_follows != null) {
								if (sortModelList_zhuok == null) {
									userListNumTxt.setText("全部：	" + 0 + "个关注");
								} else {
									userListNumTxt.setText("全部：	"
											+ sortModelList_zhuok.size()
											+ "个关注");
									Collections.sort(sortModelList_zhuok,
											comparator);
									adapter = new SortAdapter(
											getApplicationContext(),
											sortModelList_zhuok);
									sortListView.setAdapter(adapter);
								}
							}
							// Reapplies any text already in the search box, so the new list opens
							// already filtered.
							String filterStr = mSearchEditText.getText()
									.toString().trim();
							if (filterStr != null && filterStr != "") {
								filerData(filterStr);
							}
						} catch (Exception e) {
						}
					} else if (resultJson == null) {
						Toast.makeText(MyFollowActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
					}
				}
				// Message 11 carries the staff reply from initSouZhuData and is handled just like
				// message 10.
				if (11 == msg.what) {
					String resultJson = (String) msg.obj;
					if (resultJson != null) {
						my_souzhu_follow follow = null;
						try {
							follow = func.getGson().fromJson(resultJson,
									my_souzhu_follow.class);
							if (follow == null || !"true".equals(follow.flag)) {
								Toast.makeText(MyFollowActivity.this,
										R.string.get_data_failed,
										Toast.LENGTH_LONG).show();
								return;
							}
							func.my_souzhu_follows = follow.info;
							sortModelList_souzhu = filledSouZhuData();
							// Like the organisation branch, the staff list is rebuilt even when
							// empty, resetting the count to zero.
							if (sortModelList_souzhu == null) {
								userListNumTxt.setText("全部：	" + 0 + "个关注");
							} else {
								userListNumTxt.setText("全部：	"
										+ sortModelList_souzhu.size() + "个关注");
								Collections.sort(sortModelList_souzhu,
										comparator);
								adapter = new SortAdapter(
										getApplicationContext(),
										sortModelList_souzhu);
								sortListView.setAdapter(adapter);
							}
							String filterStr = mSearchEditText.getText()
									.toString().trim();
							if (filterStr != null && filterStr != "") {
								filerData(filterStr);
							}
						} catch (Exception e) {
						}
					} else if (resultJson == null) {
						Toast.makeText(MyFollowActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
					}
				}

			}

		};

		// 返回
		((ImageView) findViewById(R.id.back))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						finish();
					}
				});

		// 刷新
		((Button) findViewById(R.id.btn_refresh))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Reloads only the tab that is showing.
						if ("zhuok".equals(curList)) {
							initZhuOkData();
						} else if ("souzhu".equals(curList)) {
							initSouZhuData();
						}
					}
				});
		// 关注的组织
		tv_zhuok = (TextView) findViewById(R.id.tv_zhuok);
		tv_zhuok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Acts only when switching away from the staff tab; tapping the active tab does
				// nothing. The blue underline and colour move to this tab.
				if ("souzhu".equals(curList)) {
					curList = "zhuok";
					tv_souzhu.setCompoundDrawables(null, null, null, null);
					tv_souzhu.setTextColor(Color.BLACK);
					Drawable nav_up = getResources().getDrawable(
							R.drawable.line_blue);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					tv_zhuok.setCompoundDrawables(null, null, null, nav_up);
					tv_zhuok.setTextColor(Color.parseColor("#0861B1"));

					// A cached, non-empty list is shown at once. An empty cache starts a network
					// load instead.
					if (func.my_zhuok_follows.size() > 0) {
						sortModelList_zhuok = filledZhuOkData();
						if (sortModelList_zhuok == null) {
							userListNumTxt.setText("全部：	" + 0 + "个关注");
						} else {
							userListNumTxt.setText("全部：	"
									+ sortModelList_zhuok.size() + "个关注");
							Collections.sort(sortModelList_zhuok, comparator);
							adapter = new SortAdapter(getApplicationContext(),
									sortModelList_zhuok);
							sortListView.setAdapter(adapter);
						}
						// Unlike the handler, this path does not trim the search text before
						// filtering.
						String filterStr = mSearchEditText.getText()
								.toString();
						if (filterStr != null && filterStr != "") {
							filerData(filterStr);
						}
					} else {
						initZhuOkData();
					}
				}
			}
		});
		// 关注的人员
		tv_souzhu = (TextView) findViewById(R.id.tv_souzhu);
		tv_souzhu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Mirror of the organisation tab handler: switches to staff, moves the underline
				// and uses the cache or loads.
				if ("zhuok".equals(curList)) {
					curList = "souzhu";
					tv_zhuok.setCompoundDrawables(null, null, null, null);
					tv_zhuok.setTextColor(Color.BLACK);
					Drawable nav_up = getResources().getDrawable(
							R.drawable.line_blue);
					nav_up.setBounds(0, 0, nav_up.getMinimumWidth(),
							nav_up.getMinimumHeight());
					tv_souzhu.setCompoundDrawables(null, null, null, nav_up);
					tv_souzhu.setTextColor(Color.parseColor("#0861B1"));

					if (func.my_souzhu_follows.size() > 0) {
						sortModelList_souzhu = filledSouZhuData();
						if (sortModelList_souzhu == null) {
							userListNumTxt.setText("全部：	" + 0 + "个关注");
						} else {
							userListNumTxt.setText("全部：	"
									+ sortModelList_souzhu.size() + "个关注");
							Collections.sort(sortModelList_souzhu, comparator);
							adapter = new SortAdapter(getApplicationContext(),
									sortModelList_souzhu);
							sortListView.setAdapter(adapter);
						}
						String filterStr = mSearchEditText.getText()
								.toString();
						if (filterStr != null && filterStr != "") {
							filerData(filterStr);
						}
					} else {
						initSouZhuData();
					}
				}
			}
		});

		// 新建
		((Button) findViewById(R.id.btn_new))
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyFollowActivity.this,
								NewFollowActivity.class);
						startActivity(intent);
					}
				});

		// Must be looked up before the initial load below, which writes the count into it.
		userListNumTxt = (TextView) this
				.findViewById(R.id.txt_user_list_user_num);
		LinearLayout ll_back = (LinearLayout) findViewById(R.id.ll_back);
		// The func.isNewApp flag switches the header background to the tab_sel colour.
		if (func.isNewApp) {
			ll_back.setBackgroundColor(getResources()
					.getColor(R.color.tab_sel));
		}
		sideBar = (SideBar) this.findViewById(R.id.sild_bar);
		dialogTxt = (TextView) this.findViewById(R.id.txt_dialog);
		sideBar.setmTextDialog(dialogTxt);

		// 设置右侧触摸监听
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Before any list has been loaded there is nothing to scroll.
				if (adapter == null) {
					return;
				}
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				if (position != -1) {
					sortListView.setSelection(position);
				}
			}
		});

		sortListView = (ListView) this.findViewById(R.id.list_view_user_list);
		// Transparent selector, so a pressed row shows no highlight.
		sortListView.setSelector(new ColorDrawable(0));
		sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MyFollowActivity.this,
						FollowInfoActivity.class);
				// follow_item_t is an inner class, so it needs an enclosing follow_item instance
				// to be created.
				follow_item.follow_item_t followVO = (new follow_item()).new follow_item_t();
				followVO.setId_key(((SortModel) adapter.getItem(position))
						.getId());
				followVO.setCommunicateTag(((SortModel) adapter.getItem(position))
						.getCommunicateTag());
				followVO.setTitle(((SortModel) adapter.getItem(position))
						.getName());
				followVO.setInfo(((SortModel) adapter.getItem(position))
						.getInfo());
				// The detail screen is opened with follow_tag "1".
				followVO.setFollow_tag("1");
				intent.putExtra("followVO", followVO);
				// The adapter position goes along so the detail screen can send it back, and
				// onActivityResult uses it to find the row.
				intent.putExtra("position", position);
				// Sets this activity's own result, which its caller receives when this screen
				// finishes.
				setResult(RESULT_OK, intent);
				startActivityForResult(intent, FOLLOW_INFO);
			}
		});

		// The organisation tab is the default. It loads from the network only when the cache is
		// empty; otherwise it builds rows from the cache.
		if (func.my_zhuok_follows.size() == 0) {
			this.initZhuOkData();
		} else {
			sortModelList_zhuok = filledZhuOkData();
			if (sortModelList_zhuok == null) {
				userListNumTxt.setText("全部：	" + 0 + "个关注");
			} else {
				userListNumTxt.setText("全部：	" + sortModelList_zhuok.size()
						+ "个关注");
				// 根据a-z进行排序源数据
				Collections.sort(sortModelList_zhuok, comparator);
				adapter = new SortAdapter(getApplicationContext(),
						sortModelList_zhuok);
				sortListView.setAdapter(adapter);
			}
		}

		mSearchEditText = (SearchEditText) this
				.findViewById(R.id.txt_filter_edit);
		// Filters on every keystroke. Exceptions are caught, for example when no adapter exists
		// yet.
		mSearchEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				try {
					filerData(s.toString());
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		super.onCreate(savedInstanceState);
	}

	/**
	 * Empty BaseActivity hook; all set-up happens in onCreate.
	 */
	@Override
	public void getData() {

	}

	@Override
	public void setData() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void addEvent() {

	}

	/**
	 * 获取我关注的组织
	 */
	private void initZhuOkData() {
		// dialog进度条
		dialog = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
		// Shown here and closed by the handler when message 10 arrives.
		dialog.show();
		new Thread(new Runnable() {
			@SuppressLint("DefaultLocale")
			@Override
			public void run() {
				String resultJson = "";
				UserInfo userInfo = func.getUserInfo();
				// Set on the worker thread as well as by the tab click, so the handler and filter
				// treat the organisation list as current.
				curList = "zhuok";
				params.clear();
				// The user's z_org_id is sent as z_my_id, or an empty string when func has no user
				// info.
				params.put("z_my_id",
						userInfo == null ? "" : userInfo.getZ_org_id());
				// Blocking network call, which is why it runs off the UI thread. Its reply,
				// possibly null, is handed to Handler.
				resultJson = func.sendPOSTRequest("getMyZOKFollow", params);
				DebugLog.out("json" + resultJson);
				Message message = Message.obtain();
				// 10 tells the handler to parse the reply as my_zhuok_follow.
				message.what = 10;
				message.obj = resultJson;
				Handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 获取我关注的人员
	 */
	private void initSouZhuData() {
		// dialog进度条
		dialog = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
		dialog.show();
		new Thread(new Runnable() {
			@SuppressLint("DefaultLocale")
			@Override
			public void run() {
				String resultJson = "";
				// Marks the staff list as current, as initZhuOkData does for organisations.
				curList = "souzhu";
				params.clear();
				UserInfo userInfo = func.getUserInfo();
				params.put("z_my_id",
						userInfo == null ? "" : userInfo.getZ_org_id());
				// Same parameters as the organisation request, but the getMySZFollow action.
				resultJson = func.sendPOSTRequest("getMySZFollow", params);
				DebugLog.out("json" + resultJson);
				Message message = Message.obtain();
				// 11 tells the handler to parse the reply as my_souzhu_follow.
				message.what = 11;
				message.obj = resultJson;
				Handler.sendMessage(message);
			}
		}).start();
	}

	/**
	 * 为ListView填充关注的组织
	 */
	private List<SortModel> filledZhuOkData() {
		// Each cached organisation becomes one row. Its name is z_org_nm, id and communicate tag
		// are both z_org_id, and the subtitle is m_org_nm.
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < func.my_zhuok_follows.size(); i++) {
			SortModel sortModel = new SortModel();
			sortModel.setName(func.my_zhuok_follows.get(i).getZ_org_nm());
			sortModel.setCommunicateTag(func.my_zhuok_follows.get(i).getZ_org_id());
			sortModel.setId(func.my_zhuok_follows.get(i).getZ_org_id());
			sortModel.setInfo(func.my_zhuok_follows.get(i).getM_org_nm());
			// 汉字转换成拼音
			String pinyin = PinYinKit.trans2PinYin(func.my_zhuok_follows.get(i)
					.getZ_org_nm());
			// The sort letter is the first pinyin character, upper-cased, when it is A–Z; anything
			// else, or empty pinyin, files the row under "#". For example, pinyin "wang" gives "W"
			// and "3d" gives "#".
			String sortString = "#";
			if (!TextUtils.isEmpty(pinyin))
				sortString = pinyin.substring(0, 1);
			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Za-z]")) {
				sortModel.setSortLetters(sortString.toUpperCase());
			} else {
				sortModel.setSortLetters("#");
			}
			mSortList.add(sortModel);
		}
		return mSortList;
	}

	/**
	 * 为ListView填充关注的人员
	 */
	private List<SortModel> filledSouZhuData() {
		// Staff rows take their name from z_staff_nm, communicate tag from z_user, id from
		// z_user_id and subtitle from z_nickname.
		List<SortModel> mSortList = new ArrayList<SortModel>();
		for (int i = 0; i < func.my_souzhu_follows.size(); i++) {
			// Null entries in the cached list are skipped, so the row count can be lower than the
			// cache size.
			if (func.my_souzhu_follows.get(i) != null) {
				SortModel sortModel = new SortModel();
				sortModel.setName(func.my_souzhu_follows.get(i).getZ_staff_nm());
				sortModel.setCommunicateTag(func.my_souzhu_follows.get(i).getZ_user());
				sortModel.setId(func.my_souzhu_follows.get(i).getZ_user_id());
				sortModel
						.setInfo(func.my_souzhu_follows.get(i).getZ_nickname());
				// 汉字转换成拼音
				String pinyin = PinYinKit.trans2PinYin(func.my_souzhu_follows
						.get(i).getZ_staff_nm());
				// An empty string fails the letter test below, so a name with no pinyin goes under
				// "#".
				String sortString = "";
				if (!TextUtils.isEmpty(pinyin)) {
					sortString = pinyin.substring(0, 1);
				}
				// 正则表达式，判断首字母是否是英文字母
				if (sortString.matches("[A-Za-z]")) {
					sortModel.setSortLetters(sortString.toUpperCase());
				} else {
					sortModel.setSortLetters("#");
				}
				mSortList.add(sortModel);
			}
		}
		return mSortList;
	}

	/**
	 * A row stays if its name contains the filter, or its pinyin starts with the filter as typed
	 * or upper-cased. For example, the filter "li" keeps a row whose pinyin begins "li" or "LI".
	 */
	private void filerData(String filterStr) {
		List<SortModel> filterDateList = new ArrayList<SortModel>();
		if ("zhuok".equals(curList)) {
			if (TextUtils.isEmpty(filterStr)) {
				// With no filter the full list itself is shown, not a copy, so the sort below
				// reorders the stored list.
				filterDateList = sortModelList_zhuok;
			} else {
				filterDateList.clear();
				for (SortModel sortModel : sortModelList_zhuok) {
					String name = sortModel.getName();
					// Rows without a name are matched as "#".
					if (TextUtils.isEmpty(name)) {
						name = "#";
					}
					if (name.indexOf(filterStr.toString()) != -1
							|| PinYinKit.trans2PinYin(name).startsWith(
									filterStr.toString())
							|| PinYinKit.trans2PinYin(name).startsWith(
									filterStr.toUpperCase().toString())) {
						filterDateList.add(sortModel);
					}
				}
			}
		} else if ("souzhu".equals(curList)) {
			if (TextUtils.isEmpty(filterStr)) {
				filterDateList = sortModelList_souzhu;
			} else {
				filterDateList.clear();
				for (SortModel sortModel : sortModelList_souzhu) {
					String name = sortModel.getName();
					if (TextUtils.isEmpty(name)) {
						name = "#";
					}
					if (name.indexOf(filterStr.toString()) != -1
							|| PinYinKit.trans2PinYin(name).startsWith(
									filterStr.toString())
							|| PinYinKit.trans2PinYin(name).startsWith(
									filterStr.toUpperCase().toString())) {
						filterDateList.add(sortModel);
					}
				}
			}
		}
		// 根据a-z进行排序
		if (filterDateList != null) {
			Collections.sort(filterDateList, comparator);
		} else {
			filterDateList = new ArrayList<SortModel>();
		}
		// Requires an adapter, so filtering before the first list has been loaded throws.
		adapter.updateListView(filterDateList);
	}

	/**
	 * 更新数量显示并刷新列表
	 * 
	 * @param data
	 * @param city
	 */
	public void changeDatas(List<SortModel> data, String city) {
		// The label begins with the given city text instead of "全部". The data list is sorted in
		// place before it goes to the adapter.
		userListNumTxt.setText(city + "：	" + data.size() + "个关注");

		Collections.sort(data, comparator);
		adapter.updateListView(data);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case FOLLOW_INFO:
			if (resultCode == RESULT_OK) {
				// The returned position indexes the adapter's current list, so the item is looked
				// up there and removed from the full list.
				this.pos = data.getExtras().getInt("position", -1);
				this.tag = data.getExtras().getString("tag");
				// The row is removed only when the detail screen returns tag "0" along with a
				// position.
				if ("0".equals(tag) && this.pos != -1) {
					SortModel removed = (SortModel) adapter.getItem(this.pos);
					if ("zhuok".equals(curList)) {
						this.sortModelList_zhuok.remove(removed);
					} else if ("souzhu".equals(curList)) {
						this.sortModelList_souzhu.remove(removed);
					}
					// Rebuilds the shown list from the shortened full list with the current search
					// text, so the removed row disappears and the filter stays.
					filerData(mSearchEditText.getText().toString());
					adapter.notifyDataSetChanged();
				}
			}
			break;
		}
	}
}
