/*
 * Lets the user search ear tags by date range and by one of six date kinds, with paging, and
 * returns the chosen row to the caller. A search runs as soon as events are attached, and again on
 * the title's right button or on load-more. Each time, initParams rebuilds the shared params from
 * the date view, spinner, org and dorm, and the presenter requests "getOneNO". The reply arrives
 * in getDataFormServer: a first page replaces the list, later pages are appended, and the adapter
 * is built or refreshed to match. Tapping a row's button sends that row back with RESULT_OK and
 * closes the screen.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.ImmuneNoEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.implement.InterfaceSendHttpRequest;
import com.alrerel.listview.XListView;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDateView;
import com.zhy.view.MineTitleView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 搜索免疫耳标信息
 * 
 */
public class SearchImmuneNoActivity extends BaseProductionActivity implements InterfaceGetElement, InterfaceSendHttpRequest, XListView.IXListViewListener {

	protected PresenterInterface presenter = new PresenterInterface(this, this);

	/**
	 * Request code passed to the presenter for every "getOneNO" call.
	 */
	private static final int SERACH = 0X6C;

	public static final String INTENT_DATA_DORM = "dorm";

	private MineTitleView mineTitleView;

	private Spinner sp_immune_type;

	private MineDateView mineDateView;

	private XListView xListView;

	private TextView dateTextView;

	public static final String IMMUNE_NO = "immune_no";
	/**
	 * xListView对应的适配器
	 */
	private BaseAdapter adapter;
	/**
	 * 用来存储请求回来的数据
	 */
	private List<ImmuneNoEntity.ImmuneNoItem> itemList;

	/**
	 * Search kinds in spinner order. Their ids "1" to "6" are sent as the "method" parameter.
	 */
	private List<Dict> spList;

	@Override
	public void setLayout() {
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.search_immune_no);
	}

	@Override
	public void initViews() {

		mineTitleView = (MineTitleView) findViewById(R.id.mine_immune_title);

		sp_immune_type = (Spinner) findViewById(R.id.sp_immune_type);

		mineDateView = (MineDateView) findViewById(R.id.mine_immune_date);

		xListView = (XListView) findViewById(R.id.mine_lv_immune);
		
		dateTextView = (TextView) findViewById(R.id.textView2);
		
		xListView.setPullRefreshEnable(false);
		xListView.setXListViewListener(this);

	}

	@Override
	public void getData() {
		spList = new ArrayList<Dict>();
		spList.add(new Dict("1", "配种日期"));
		spList.add(new Dict("2", "预产日期"));
		spList.add(new Dict("3", "分娩日期"));
		spList.add(new Dict("4", "断奶日期"));
		spList.add(new Dict("5", "进栏日期"));
		spList.add(new Dict("6", "在场公猪"));
		// The dorm comes from the starting intent under INTENT_DATA_DORM and is sent as "z_dorm".
		dorm = getIntent().getStringExtra(INTENT_DATA_DORM);
	}

	@Override
	public void setData() {
		sp_immune_type.setAdapter(new ArrayAdapter(this, R.layout.simple_spinner_item, spList));
	}

	@Override
	public void addEvent() {
		// Runs the first search immediately, with the default dates and the spinner's default
		// selection.
		initParams();
		presenter.getObject("getOneNO", new ImmuneNoEntity(), params, SERACH);
		mineTitleView.addRightEvent(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				xListView.setPullLoadEnable(true);
				// Resets paging so that getDataFormServer replaces the list instead of appending
				// to it.
				start = 0;
				initParams();
				presenter.getObject("getOneNO", new ImmuneNoEntity(), params, SERACH);
			}
		});
		
		sp_immune_type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Remembered so that the header text matches the selected kind once results
				// arrive.
				mPosition = position;
				
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	private int mPosition;
	
	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		// Both branches add 19, one page of rows. Starting from 0 the offsets run 0, 19, 38.
		if (start == 1) {
			start += 19;
		} else {
			start += Integer.parseInt("19");
		}
		initParams();
		presenter.getObject("getOneNO", new ImmuneNoEntity(), params, SERACH);
		onLoad();
	}

	private void onLoad() {
		xListView.stopRefresh();
		xListView.stopLoadMore();
		xListView.setRefreshTime("刚刚");
	}

	@Override
	public void getDataFormServer(BaseEntity entity, int flag) {
		ImmuneNoEntity noEntity = (ImmuneNoEntity) entity;
		// A start of 0 or 1 means a first page, which replaces the list. Later pages are appended
		// when the reply has rows.
		if (start <= 1) {
			itemList = noEntity.info;
		} else if (noEntity.info != null) {
			itemList.addAll(noEntity.info);
		}
		// A reply with fewer than 19 rows, or none, is taken as the last page, so load-more is
		// turned off.
		if (noEntity.info == null || noEntity.info.size() < 19) {
			xListView.setPullLoadEnable(false);
		}
		
		dateTextView.setText(spList.get(mPosition).getText());
		// The sixth kind has no date of its own, so its header shows the fifth kind's text.
		if (spList.get(mPosition).getText().equals("在场公猪")) {
			dateTextView.setText("进栏日期");
		}
		
		// With no first-page rows there is nothing to show, so the adapter is left as it was.
		if (itemList == null) {
			return;
		}
		
		// A new adapter is built for a first page or when none exists yet. Otherwise the appended
		// rows are shown by refreshing the existing one.
		if (start <= 1 || adapter == null) {
			adapter = new CommonAdapter<ImmuneNoEntity.ImmuneNoItem>(this, R.layout.item_immune_no, itemList) {

				@Override
				public void convert(final ViewHolder holder, ImmuneNoEntity.ImmuneNoItem t) {
					holder.setText(R.id.item1, t.getZ_one_no());
					holder.setText(R.id.item2, t.getZ_date());
					holder.setOnClickListener(R.id.item3, new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							Intent intent = new Intent();
							Bundle data = new Bundle();
							// Uses the holder's current position to pick the row from itemList,
							// then returns it serialized under IMMUNE_NO.
							data.putSerializable(IMMUNE_NO, (Serializable) itemList.get(holder.getPosition()));
							intent.putExtras(data);
							intent.setClass(SearchImmuneNoActivity.this, MYZZNewActivity.class);
							setResult(RESULT_OK, intent);
							finish();
						}
					});

				}
			};
			xListView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	private int start = 0;
	
	private void initParams() {
		// The inherited params map is cleared first, so values from the previous request never
		// carry over.
		params.clear();
		params.put("begin_dt", mineDateView.getDt_start());
		params.put("end_dt", mineDateView.getEnd_start());
		// The page size of 19 must match the offset step in onLoadMore and the last-page check in
		// getDataFormServer.
		params.put("rcount", "19");
		params.put("start", String.valueOf(start));
		UserInfo info = func.getUserInfo();
		params.put("z_org_id", info == null ? "" : info.getZ_org_id());
		// Sends the selected Dict's id ("1" to "6"), not its text.
		params.put("method", ((Dict) sp_immune_type.getSelectedItem()).getId());
		params.put("z_dorm", dorm);
	}

	private String dorm = "";

	@Override
	public void getSavedFailedMsg() {

	}

	@Override
	public void sendHttpRequest(int flag) {

	}

}
