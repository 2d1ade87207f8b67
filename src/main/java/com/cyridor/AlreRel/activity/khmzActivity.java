/*
 * Lists the sows returned by the khSowCount service for the user's farms, one farm at a time.
 * getData splits the comma-separated farm ids and names, shows a progress dialog, and posts the
 * server reply from a worker thread to the handler with what 10. The handler groups the returned
 * rows by z_org_id into sowMap and redraws the farm held in position. setData builds one clickable
 * label per farm, and each click calls showFarm, which fills showList and the total line from
 * sowMap.
 */
package com.cyridor.AlreRel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.listview.abslistview.CommonAdapter;
import com.alrerel.listview.abslistview.ViewHolder;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.MineTitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 空怀母猪
 * @Description：按猪场统计并列出空怀（含断奶待配）母猪（khSowCount），点猪场名切换
 */
public class khmzActivity extends BaseActivity {
	private MineTitleView mineTitleView;
	private LinearLayout zc_list_ll;
	private TextView tv_khmz_total;
	private ListView lv_khmz;
	private ProgressDialog dialog;
	private Handler handler;
	/**
	 * Parallel arrays: index i of orgIds is taken to match index i of orgNms. The two lengths can
	 * differ, and showFarm checks each array separately.
	 */
	private String[] orgIds, orgNms;
	/**
	 * 各猪场的空怀母猪，键为 z_org_id
	 */
	private Map<String, List<JSONObject>> sowMap = new HashMap<String, List<JSONObject>>();
	/**
	 * Backing list of the adapter. showFarm clears and refills it in place, then notifies the
	 * adapter.
	 */
	private List<JSONObject> showList = new ArrayList<JSONObject>();
	private CommonAdapter<JSONObject> adapter;
	/**
	 * Index of the selected farm. It is kept so that a reply arriving after a click redraws that
	 * farm instead of the first one.
	 */
	private int position = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.khmz);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dialog != null) {
					dialog.cancel();
				}
				// Only what 10, the reply posted by getData, is handled. The progress dialog is
				// cancelled for any message.
				if (msg.what != 10) {
					return;
				}
				String json = (String) msg.obj;
				// When func.showToast returns true for the reply, nothing else is done with it.
				if (func.showToast(khmzActivity.this, json)) {
					return;
				}
				try {
					JSONObject obj = new JSONObject(json);
					String flag = obj.getString("flag");
					// Any flag other than false or error falls through and is treated as success.
					if (flag.equals("false")) {
						new AlertDialog.Builder(khmzActivity.this).setTitle("提示")
								.setMessage(R.string.get_data_failed)
								.setPositiveButton("确定", null).show();
						return;
					} else if (flag.equals("error")) {
						new AlertDialog.Builder(khmzActivity.this).setTitle("提示")
								.setMessage("执行过程中遇到异常，执行失败!")
								.setPositiveButton("确定", null).show();
						return;
					}
					// The map is cleared first so that a repeated reply does not add to the
					// previous grouping. For example, rows with z_org_id A, A, B give A with two
					// rows and B with one. Rows without z_org_id share a single key.
					sowMap.clear();
					JSONArray info = obj.getJSONArray("info");
					for (int i = 0; i < info.length(); i++) {
						JSONObject sow = info.getJSONObject(i);
						String org = sow.optString("z_org_id");
						if (sowMap.get(org) == null) {
							sowMap.put(org, new ArrayList<JSONObject>());
						}
						sowMap.get(org).add(sow);
					}
					showFarm(position);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
	}

	@Override
	public void initViews() {
		mineTitleView = (MineTitleView) findViewById(R.id.mine_title);
		zc_list_ll = (LinearLayout) findViewById(R.id.zc_list_ll);
		tv_khmz_total = (TextView) findViewById(R.id.tv_khmz_total);
		lv_khmz = (ListView) findViewById(R.id.lv_khmz);
		adapter = new CommonAdapter<JSONObject>(this, R.layout.item_khmz, showList) {
			@Override
			public void convert(ViewHolder holder, JSONObject sow) {
				holder.setText(R.id.tv_one_no, sow.optString("z_one_no"));
				holder.setText(R.id.tv_dorm_nm, sow.optString("z_dq_dorm_nm"));
				holder.setText(R.id.tv_status, sow.optString("z_dq_status_nm"));
				holder.setText(R.id.tv_days, sow.optString("z_days") + "天");
			}
		};
		lv_khmz.setAdapter(adapter);
	}

	@Override
	public void getData() {
		orgIds = func.getVindicator().split(",");
		orgNms = func.getVindicator_nm().split(",");
		dialog = new CustomProgressDialog(this, "正在获取数据信息…", R.anim.frame);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// params is not declared here. The whole comma-separated id list is sent, so one
				// request covers every farm.
				params.put("z_org_id", func.getVindicator());
				String json = func.sendPOSTRequest("khSowCount", params);
				Message msg = Message.obtain();
				msg.what = 10;
				msg.obj = json;
				// handler was created in onCreate, so sending to it brings the reply from this
				// worker thread back to the thread that created it.
				handler.sendMessage(msg);
			}
		}).start();
	}

	@Override
	public void setData() {
		mineTitleView.setTitleName(getString(R.string.overview_khmz_title));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.gravity = Gravity.CENTER;
		// One LayoutParams instance is shared by every farm label added below.
		layoutParams.setMargins(func.dip2px(this, 5), 0, func.dip2px(this, 5), 0);
		for (int i = 0; i < orgNms.length; i++) {
			final int index = i;
			TextView textView = new TextView(this);
			textView.setText(orgNms[i]);
			textView.setLayoutParams(layoutParams);
			textView.setTextSize(14);
			textView.setPadding(func.dip2px(this, 5), func.dip2px(this, 3), func.dip2px(this, 5), func.dip2px(this, 3));
			textView.setTextColor(getResources().getColor(R.color.white));
			textView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// index is a final copy of i, so each listener keeps its own farm.
					showFarm(index);
				}
			});
			zc_list_ll.addView(textView);
		}
		// Selects the first farm at once. Until the reply arrives sowMap is empty, so this shows
		// only the farm name and the none text.
		showFarm(0);
	}

	@Override
	public void addEvent() {
	}

	/**
	 * 选中第 index 个猪场：标出猪场名，显示其空怀母猪头数和列表
	 */
	private void showFarm(int index) {
		position = index;
		for (int j = 0; j < zc_list_ll.getChildCount(); j++) {
			// The selected label gets the item background; all other labels get the light green
			// colour.
			zc_list_ll.getChildAt(j).setBackgroundResource(j == index ? R.drawable.zc_list_item_background : R.color.yj_light_green);
		}
		// An index with no matching id, or a farm with no rows in sowMap, leaves the list empty.
		List<JSONObject> sows = index < orgIds.length ? sowMap.get(orgIds[index]) : null;
		showList.clear();
		if (sows != null) {
			showList.addAll(sows);
		}
		adapter.notifyDataSetChanged();
		String name = index < orgNms.length ? orgNms[index] : "";
		// Example: a farm with 3 sows shows its name followed by 合计：3头. A farm with zero sows
		// shows its name and the overview_khmz_none string.
		tv_khmz_total.setText(showList.size() == 0 ? name + "：" + getString(R.string.overview_khmz_none)
				: name + " 合计：" + showList.size() + "头");
	}
}
