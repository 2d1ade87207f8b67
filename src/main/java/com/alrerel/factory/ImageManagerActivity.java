/*
 * Shows a paged list of picture records fetched by the "getPictureInfo" POST request, filtered by
 * a date range and an organisation id chosen in a dialog. getData resets to the first page and
 * calls initData(0), while onLoadMore advances the shared func.start_index by 10 and calls
 * initData(1). The worker thread posts the JSON to the handler as code 10 or 11. The handler then
 * either replaces imgList and builds a new adapter, or appends to imgList and notifies the
 * existing adapter. Results from the date picker, the new-image screen and request code 201 update
 * the filter fields or imgList in place.
 */
package com.alrerel.factory;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.ImageManagerAdapter;
import com.alrerel.bean.ImageManager;
import com.alrerel.bean.UserInfo;
import com.alrerel.listview.XListView;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.Tools;
import com.cynovia.widget.DebugLog;
import com.cyridor.AlreRel.activity.DateSelectActivity;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

// 图片管理
public class ImageManagerActivity extends BaseActivity implements
		XListView.IXListViewListener {

	/**
	 * Request code for NewImageActivity; an OK result with this code puts the returned items at
	 * the top of the list.
	 */
	public static final int NEW_IMAGE_CODE = 0x391;

	private XListView mListView;
	private CustomProgressDialog dialog;

	protected ImageManagerAdapter mAdapter;

	/**
	 * Filter values sent with every request; setData fills the dates and the confirm button of the
	 * filter dialog replaces them, while z_use_tag is not changed anywhere in this class.
	 */
	private String dt_start = "", dt_end = "", z_use_tag = "", z_org_id;

	private Handler handler;

	private EditText ed_dt_start, ed_dt_end;
	/**
	 * Request codes for DateSelectActivity; the date goes to and comes back from the picker
	 * through the static Constants.calDate.
	 */
	private static final int DT_START = 1;
	private static final int DT_END = 2;

	/**
	 * Every page loaded so far: a first-page response replaces it and later pages are appended.
	 */
	private List<ImageManager.ImageManagerItem> imgList = new ArrayList<ImageManager.ImageManagerItem>();

	private UserInfo userInfo;
	private Button btn_select, btn_new;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		userInfo=func.getUserInfo();
		// With no logged-in user the organisation filter falls back to an empty string.
		z_org_id=userInfo==null?"":userInfo.getZ_org_id();
		setContentView(R.layout.image_manager);

		// Created on the main thread, so handleMessage runs there and may touch views and the
		// adapter.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (dialog != null)
					dialog.cancel();

				// initData only sends 10 (first page) and 11 (load more); the progress dialog is
				// dismissed before any message is handled.
				if (msg.what>=10) {
					String json = (String) msg.obj;
					if (json != null) {
						try{
							ImageManager vo = func.getGson().fromJson(
									json, ImageManager.class);
							if (vo != null && "true".equals(vo.flag)) {
								if (null!=vo.info) {
									// start_index 1 means a fresh query, so the list is replaced;
									// above 1 the page is appended, e.g. after two onLoadMore
									// calls the index is 21 and the third page is added.
									if (imgList!=null && func.start_index==1){
										imgList = vo.info;
									}else if (imgList!=null && func.start_index>1){
										imgList.addAll(vo.info);
									}
								}

								// A first page needs a new adapter because imgList may now be a
								// different list object.
								if (msg.what==10){
									mAdapter = new ImageManagerAdapter(ImageManagerActivity.this, imgList);
									mListView.setAdapter(mAdapter);
								}

								// Fewer items than the page size of 10 means this was the last
								// page, so pull-up loading is turned off until getData turns it
								// back on.
								if (vo.info.size()<10){
									mListView.setPullLoadEnable(false);
								}

								// Load-more mutated the list in place, so the adapter is notified
								// and the footer's loading state is stopped.
								if (msg.what==11){
									if (mAdapter!=null){
										mAdapter.notifyDataSetChanged();
									}
									onLoad();
								}
								return;
							} else {
								// Anything other than flag "true" counts as a failed load and
								// rolls back the page index.
								Toast.makeText(ImageManagerActivity.this,
										R.string.get_data_failed, Toast.LENGTH_LONG)
										.show();
								onLoadFailed(msg.what);
								return;
							}

						}catch(Exception e){
							Toast.makeText(ImageManagerActivity.this,
									R.string.get_data_failed, Toast.LENGTH_LONG)
									.show();
							onLoadFailed(msg.what);
						}

					} else if (json == null) {
						// A null response is reported as a connection failure rather than a data
						// failure.
						Toast.makeText(ImageManagerActivity.this,
								R.string.connect_failed, Toast.LENGTH_LONG)
								.show();
						onLoadFailed(msg.what);
						return;
					}

				}

			};
		};

		super.onCreate(savedInstanceState);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	@Override
	public void initViews() {
		mListView = (XListView) findViewById(R.id.lv_category);
		// Only pull-up paging is used; pull-down refresh is off and onRefresh does nothing.
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		btn_select = (Button) findViewById(R.id.select);
		btn_new = (Button) findViewById(R.id.btn_new);
		Tools.setNewBarColor(findViewById(R.id.layout_top), this);
	}

	@Override
	public void getData() {
		// Back to the first record, with paging re-enabled and old parameters cleared before the
		// request is rebuilt.
		func.start_index=1;
		mListView.setPullLoadEnable(true);
		params.clear();
		dialog = new CustomProgressDialog(this, "正在加载…",
				R.anim.frame);
		dialog.show();
		initData(0);
	}

	@Override
	public void setData() {
		String sysdate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Default range is the first day of the current month to today, both as yyyy-MM-dd.
		dt_start = func.getCurMonthFirstDay();
		dt_end = sysdate;

	}
	@Override
	public void addEvent() {
		btn_select.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {

				// The dialog is rebuilt on each click, and the ed_dt_* fields are rebound to its
				// EditTexts so onActivityResult writes picked dates into the open dialog.
				final AlertDialog ad = new AlertDialog.Builder(
						ImageManagerActivity.this).create();
				LayoutInflater factory = LayoutInflater
						.from(ImageManagerActivity.this);
				View view = factory.inflate(R.layout.saleprice_select, null);
				ad.setView(view);
				ed_dt_start = (EditText) view.findViewById(R.id.dt_date_start);
				ed_dt_start.setText(dt_start);
				ed_dt_start.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Constants.calDate=dt_start;
						Intent intent = new Intent(ImageManagerActivity.this,
								DateSelectActivity.class);
						startActivityForResult(intent, DT_START);
					}
				});
				ed_dt_end = (EditText) view.findViewById(R.id.dt_date_end);
				ed_dt_end.setText(dt_end);
				ed_dt_end.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						Constants.calDate=dt_end;
						Intent intent = new Intent(ImageManagerActivity.this,
								DateSelectActivity.class);
						startActivityForResult(intent, DT_END);
					}
				});

				// 所属公司
				ArrayList<Dict> al_vindi = new ArrayList<Dict>();
				final Spinner sp_org = (Spinner) view.findViewById(R.id.sp_org);
				UserInfo userInfo = func.getUserInfo();
				if (null != userInfo) {
					// Ids and names are two comma-separated lists paired by position, e.g. "a,b"
					// with "A,B" gives two entries; the name list needs at least as many entries
					// as the id list.
					for (int i = 0; i < userInfo.getVindicator().split(",").length; i++) {
						Dict hd = new Dict(userInfo.getVindicator().split(",")[i],
								userInfo.getVindicator_nm().split(",")[i]);
						al_vindi.add(hd);
					}
				}
				sp_org.setAdapter(new ArrayAdapter<Dict>(
						ImageManagerActivity.this,
						R.layout.simple_spinner_textcolor, al_vindi));

				sp_org.setOnItemSelectedListener(new OnItemSelectedListener() {
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						((TextView) view).setTextColor(Color.WHITE);
					}

					public void onNothingSelected(AdapterView<?> parent) {
					}
				});

				Button btn_sure = (Button) view.findViewById(R.id.btn_sure);
				Button btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
				btn_sure.setOnClickListener(new OnClickListener() {
					@SuppressLint("SetJavaScriptEnabled")
					public void onClick(View v) {
						// Confirming copies the edited dates and the chosen organisation id, then
						// reloads from the first page.
						dt_start = ImageManagerActivity.this.ed_dt_start
								.getText().toString();
						dt_end = ImageManagerActivity.this.ed_dt_end.getText()
								.toString();
						z_org_id=((Dict)sp_org.getSelectedItem()).getId();
						getData();
						ad.cancel();
					}
				});
				btn_cancel.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						ad.cancel();
					}
				});


				ad.getWindow().setGravity(Gravity.CENTER);
				ad.show();
			}
		});
		// 新建图片
		btn_new.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(ImageManagerActivity.this, NewImageActivity.class);
				// Besides starting the new-image screen, this also sets this activity's own result
				// to OK with the same intent.
				setResult(RESULT_OK, intent);
				startActivityForResult(intent, NEW_IMAGE_CODE);
			}
		});

		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				ImageManagerActivity.this.finish();
			}
		});

		// 滚动监听，快速滑动时通知adapter正在滚动
		mListView.setOnScrollListener(new OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The adapter is told it is scrolling only while the list flings, and every
				// scroll-state change makes it redraw.
				if (mAdapter == null) {
					return;
				}
				switch (scrollState) {
				// 当不滚动时
				case OnScrollListener.SCROLL_STATE_IDLE:
					mAdapter.setScroll(false);
					break;
				// 正在滚动时
				case OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
					mAdapter.setScroll(false);
					break;
				// 手指抬起用，但是还是滚动的时候
				case OnScrollListener.SCROLL_STATE_FLING:
					mAdapter.setScroll(true);
					break;
				}
				mAdapter.notifyDataSetChanged();
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
			}
		});

	}

	/*
	 * 获取数据，并传给adapter
	 */
	private void initData(final int change) {

		// The request runs off the main thread; the parameters go into the shared params map from
		// this worker thread.
		new Thread(new Runnable() {
			public void run() {
				UserInfo userInfo=func.getUserInfo();
				params.put("m_org_id",userInfo==null?"":userInfo.getM_org_id());//动户ID
				params.put("z_org_id",z_org_id);//小组ID
				params.put("dt_start",dt_start);//时间
				// index_start is a 1-based record index that moves in steps of 10, matching
				// rcount.
				params.put("index_start",String.valueOf(func.start_index));//起始索引
				params.put("z_use_tag",z_use_tag);
				params.put("dt_end",dt_end);//时间
				params.put("rcount", String.valueOf(10));//每页数量
				String json = func.sendPOSTRequest("getPictureInfo", params);
				DebugLog.out("json"+json);
				Message msg = Message.obtain();
				// The change flag picks the message code: 0 becomes 10, 1 becomes 11.
				if (change==0){
					msg.what = 10;
				}else if (change==1){
					msg.what = 11;		//加载更多
				}

				msg.obj = json;
				handler.sendMessage(msg);

			}
		}).start();
	}

	@Override
	public void onRefresh() {

	}

	private void onLoad() {
		mListView.stopLoadMore();
	}

	private void onLoadFailed(int what) {
		// Only a failed load-more undoes the +10 advance, so the same page is asked for again next
		// time.
		if (what == 11) {
			func.start_index = func.start_index - 10;
			onLoad();
		}
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page of 10, e.g. from 1 to 11.
		func.start_index=func.start_index+10;
		initData(1);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case DT_START:
				if (resultCode == RESULT_OK) {
					// The picker leaves its chosen date in Constants.calDate.
					dt_start = Constants.calDate;
					ed_dt_start.setText(dt_start);
				}
				break;
			case DT_END:
				if (resultCode == RESULT_OK) {
					dt_end = Constants.calDate;
					ed_dt_end.setText(dt_end);
				}
				break;
			// 新建图片返回
			case NEW_IMAGE_CODE:
				if (resultCode==RESULT_OK) {
					ImageManager retVal = (ImageManager) data.getSerializableExtra("imagesVO");
					if (retVal!=null){
						for (int i=0;i<retVal.info.size();i++){
							// Each returned item is inserted at index 0, so they end up on top in
							// reverse order: items x, y give a list starting y, x.
							imgList.add(0,retVal.info.get(i));
						}
						mListView.setAdapter(mAdapter);
					}
				}
				break;
			case 201:
				if (resultCode == RESULT_OK) {
					// The result carries a position and a replacement item; a position of -1
					// leaves the list unchanged, and the adapter is rebuilt either way.
					int position = data.getIntExtra("position", -1);
					if (-1 != position) {
						ImageManager.ImageManagerItem vo = (ImageManager.ImageManagerItem) data
								.getSerializableExtra("imageVO");
						imgList.set(position, vo);
					}
					mAdapter = new ImageManagerAdapter(ImageManagerActivity.this, imgList);
					mListView.setAdapter(mAdapter);

				}
				break;
			default:
				break;
		}
	}

}
