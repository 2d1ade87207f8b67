/*
 * Lists material or pig records fetched from a server, filtered by province, date range and a type
 * picked in a search panel; the search_what extra picks which kind, request path and parameter
 * names. A province click or the OK button runs initParams on a worker thread, which resets paging
 * and posts the reply as a first load. Pulling up runs geneItems, which reuses the same parameters
 * with the next index_start and posts a load-more. The handler, on the main thread, closes the
 * loading dialog and rebuilds the list via refreshListViewByJson, reading the reply the worker
 * left in jsonStr.
 */
package com.alrerel.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.materialAdapter;
import com.alrerel.bean.ProviceItem;
import com.alrerel.bean.material_item;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.listview.XListView;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;
import com.zhy.view.ProviceSelect;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 物料信息Fragment
 * 
 */
public class MaterialFragment extends BaseFragment implements
		XListView.IXListViewListener, ProviceSelect.OnProviceItemClickLinstener {
	/**
	 * Message codes for the handler: a first load replaces the list, a load-more appends to it.
	 */
	private static final int MSG_LOAD_FRIST = 3;
	private static final int MSG_LOAD_MORE = 4;

	private View view;
	private XListView mListView;
	private materialAdapter mAdapter;
	private CustomProgressDialog dialog;

	/** 开始日期、结束日期 */
	private String dt_end, dt_start;

	/** 物资名称 */
	private String material_nm = "";

	private ProviceSelect provinceSelectView;
	/**
	 * Province index from the last province click; until one, initParams uses its default
	 * province.
	 */
	private int position;
	private List<ProviceItem> mItems;
	private List<material_item.material_item_t> materials = new ArrayList<material_item.material_item_t>();

	/**
	 * Raw reply of the latest request, written by the worker thread just before it posts to the
	 * handler, and read there.
	 */
	private String jsonStr;

	/**
	 * Index of the next row to request; every handled reply adds 10. Example: a first load sends
	 * 1, then load-mores send 11, 21, 31.
	 */
	private int start = 1;

	private TextView ed_dt_start, ed_dt_end;// 开始日期结束日期
	private LinearLayout linearLayout;// 搜索条件
	private String dict_id = "";
	private String dict_text = "";
	private int interFlag;// 1是猪只信息，0是物资信息

	/**
	 * Read from the same extra as interFlag, so both hold the same value; this one drives requests
	 * and parsing, interFlag the search panel.
	 */
	private int intentFlag;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		interFlag = getActivity().getIntent().getIntExtra("search_what", 0);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		Date date = new Date(System.currentTimeMillis());
		dt_start = func.getNDaysBefore(3);
		dt_end = sdf.format(date);

		intentFlag = getActivity().getIntent().getIntExtra("search_what", 0);
		// Created on the main thread, so handleMessage runs there and can touch views the worker
		// threads must not.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);

				if (dialog != null) {
					dialog.cancel();
				}

				// Any parse or list error is swallowed here, so a bad reply leaves the list
				// unchanged apart from closing the dialog and ending the load-more.
				try {
					refreshListViewByJson(jsonStr, msg.what);
				} catch (Exception e) {
				}
				onLoad();
			}
		};

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.material_fragment, null);
		linearLayout = (LinearLayout) view
				.findViewById(R.id.search_conditions);
		setSearchConditions();
		provinceSelectView = (ProviceSelect) view
				.findViewById(R.id.provice_select);
		provinceSelectView.setOnProviceItemClickLinstener(this);
		mListView = (XListView) view.findViewById(R.id.xlv_category);
		mListView.setPullLoadEnable(true);
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		return view;

	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {

		// The dialog field keeps only the newest dialog, and that is the one the handler cancels.
		dialog = new CustomProgressDialog(getActivity(), "正在加载…",
				R.anim.frame);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				geneItems();

			}
		}).start();
	}

	// 异步加载新数据
	private void geneItems() {
		// Only index_start changes; the filters set by the last initParams stay in params, so a
		// load-more continues that search.
		params.put("index_start", String.valueOf(start));
		if (intentFlag == 0) {
			jsonStr = func.sendPOSTRequest("materialInfo", params);
		}
		if (intentFlag == 1) {
			jsonStr = func.sendPOSTRequest("pigInfo", params);
		}

		DebugLog.out("jsonStr" + jsonStr);
		handler.sendEmptyMessage(MSG_LOAD_MORE);
	}

	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");

	}

	/**
	 * 刷新列表
	 */
	private void refreshListViewByJson(String json, int msgFrist) {
		// A null reply counts as a connection failure and leaves the list as it is.
		if (json == null) {
			Toast.makeText(getActivity(), R.string.connect_failed,
					Toast.LENGTH_LONG).show();
			return;
		}
		material_item info = null;
		Gson gsonM = func.getGson();
		info = gsonM.fromJson(json, material_item.class);
		if (info != null) {
			if (!"true".equals(info.flag)) {
				Toast.makeText(getActivity(),
						R.string.get_data_failed,
						Toast.LENGTH_LONG).show();
				return;
			}
		}
		// Fewer than 10 rows means the server has no more, so pull-to-load is turned off.
		if (MSG_LOAD_FRIST == msgFrist) {
			materials.clear();
			// Material rows come mapped by Gson; pig rows are parsed by hand from jsonStr in
			// getPigList.
			if (intentFlag == 0) {
				materials = info.info;
			}
			if (intentFlag == 1) {
				getPigList();
			}
			if (materials.size() < 10) {
				mListView.setPullLoadEnable(false);

			} else if (materials.size() >= 10) {
				mListView.setPullLoadEnable(true);

			}
			if (materials.size() == 0) {
				Toast.makeText(getActivity(), R.string.no_data,
						Toast.LENGTH_LONG).show();

			}
			// A first load restarts start at 1, and the increment at the end of this method moves
			// it to 11.
			start = 1;

		}
		if (MSG_LOAD_MORE == msgFrist) {
			if (intentFlag == 0) {
				if (info.info.size() < 10) {
					mListView.setPullLoadEnable(false);
				}
				materials.addAll(info.info);
			}

			if (intentFlag == 1) {
				getPigList();
				// Pig pages are judged by the running total: after 20 rows, a page of 7 gives 27,
				// 27 % 10 is 7, and loading more is turned off.
				if (materials.size() % 10 != 0) {
					mListView.setPullLoadEnable(false);
				}
			}

		}
		// A new adapter is set on every reply, so setSelection moves back near the first new row.
		// Example: on the first load-more start is 11 and row 1 is selected; on the next it is 21
		// and row 11.
		mAdapter = new materialAdapter(getActivity(),
				android.R.layout.simple_list_item_1, materials, intentFlag);
		mListView.setAdapter(mAdapter);
		if (this.start > 10) {
			mListView.setSelection(this.start - 10);
			mAdapter.notifyDataSetInvalidated();
		}
		start = start + 10;
		onLoad();
	}

	/**
	 * Appends one row per entry of the info array in jsonStr, reading four fields by name. A key
	 * found nowhere in the reply is not read, so that field keeps the previous entry's value, or
	 * empty for the first entry. A JSONException ends parsing and keeps the rows already added; an
	 * empty array turns pull-to-load off.
	 */
	private void getPigList() {
		try {
			JSONObject jsonObject = new JSONObject(jsonStr);
			JSONArray jsonArray = jsonObject.getJSONArray("info");
			String pigTypeMaterial = "";
			String pigCodeMaterial = "";
			String pigDieMaterial = "";
			String pigEliMaterial = "";
			JSONObject mObject;
			int length = jsonArray.length();
			if(length == 0){
				mListView.setPullLoadEnable(false);
			}else if (jsonArray.length() > 0) {
				for (int i = 0; i < jsonArray.length(); i++) {
					mObject = jsonArray.getJSONObject(i);
					if (jsonStr.contains("cd_nm")) {
						pigTypeMaterial = mObject.getString("cd_nm");
					}
					if (jsonStr.contains("s_pig_nm")) {
						pigCodeMaterial = mObject.getString("s_pig_nm");
					}
					if (jsonStr.contains("s_money")) {
						pigDieMaterial = mObject.getString("s_money");
					}
					if (jsonStr.contains("s_date")) {
						pigEliMaterial = mObject.getString("s_date");
					}
					material_item mi = new material_item();
					material_item.material_item_t pigs = mi.new material_item_t(
							pigTypeMaterial, pigCodeMaterial, pigDieMaterial,
							pigEliMaterial);
					this.materials.add(pigs);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onProviceItemClick(List<ProviceItem> mItems, int position) {
		this.mItems = mItems;
		this.position = position;
		dialog = new CustomProgressDialog(getActivity(), "正在加载…",
				R.anim.frame);
		dialog.show();
		new Thread(new Runnable() {

			@Override
			public void run() {
				switch (intentFlag) {
				case 0:
					initParams(MaterialFragment.this.position, "materialInfo");
					break;
				case 1:
					initParams(MaterialFragment.this.position, "pigInfo");
					break;

				}
			}
		}).start();
	}

	/**
	 * Runs on a worker thread: clears params, restarts paging at 1, fills the filters, sends the
	 * POST and waits for it, then posts a first-load message. The province comes from mItems at
	 * the given position, or the defaults below when no province list has been clicked yet.
	 */
	public void initParams(int position, String path) {
		params.clear();
		start = 1;

		String pro_id = "100156";
		String pro_nm = "福建省";
		if (this.mItems != null) {
			pro_id = this.mItems.get(position).getProviceId();
			pro_nm = this.mItems.get(position).getmTitle();
		}
		// Material searches filter by region name and material_nm, pig searches by region id and
		// pig_nm.
		if (intentFlag == 0) {
			// 物料
			params.put("region_nm", pro_nm);
			params.put("material_nm", material_nm);
		}
		if (intentFlag == 1) {
			// 猪只
			params.put("region_id", pro_id);
			params.put("pig_nm", material_nm);
		}
		params.put("dt_start", this.dt_start);
		params.put("dt_end", this.dt_end);
		params.put("index_start", String.valueOf(start));
		// Asks for 10 rows per request, matching the paging checks above.
		params.put("rcount", String.valueOf(10));
		jsonStr = func.sendPOSTRequest(path, params);
		handler.sendEmptyMessage(MSG_LOAD_FRIST);
	}

	private void setSearchConditions() {
		ed_dt_start = (TextView) linearLayout
				.findViewById(R.id.dt_date_start);
		ed_dt_start.setText(dt_start);
		ed_dt_start.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Constants.calDate is shared with ShowCalendar: it carries the current date in
				// and the chosen date back out, read on dismiss.
				Constants.calDate = dt_start;
				ShowCalendar showCalendar = new ShowCalendar(
						getActivity(), ed_dt_start);
				showCalendar.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						dt_start = Constants.calDate;
						ed_dt_start.setText(dt_start);
					}
				});
			}
		});
		ed_dt_end = (TextView) linearLayout
				.findViewById(R.id.dt_date_end);
		ed_dt_end.setText(dt_end);
		ed_dt_end.setText(dt_end);
		ed_dt_end.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Constants.calDate = dt_end;
				ShowCalendar showCalendar = new ShowCalendar(
						getActivity(), ed_dt_end);
				showCalendar.setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						dt_end = Constants.calDate;
						ed_dt_end.setText(dt_end);
					}
				});
			}
		});
		List<Dict> dc_types = new ArrayList<Dict>();
		final Spinner sp_material = (Spinner) linearLayout
				.findViewById(R.id.sp_material);
		// Material types come from Constants.DICT_MATERIAL in the map's key iteration order.
		if(interFlag == 0){
			Iterator<String> dg = Constants.DICT_MATERIAL.keySet().iterator();
			while (dg.hasNext()) {

				dict_id = dg.next();
				dict_text = Constants.DICT_MATERIAL
						.get(dict_id);
				Dict dict = new Dict(dict_id, dict_text);

				dc_types.add(dict);
			}
		}
		if (interFlag == 1) {
			TextView textView = (TextView) linearLayout.findViewById(R.id.tv_title_material);
			textView.setText("猪只类型");
			// Pig types have empty ids; only their text is sent, as the name filter.
			dc_types.add(new Dict("", "全部"));
			dc_types.add(new Dict("", "外三元"));
			dc_types.add(new Dict("", "内三元"));
			dc_types.add(new Dict("", "土杂猪"));
		}

		ArrayAdapter aa = new ArrayAdapter(getActivity(),R.layout.simple_spinner_textcolor,dc_types);

		sp_material.setAdapter(aa);
		sp_material
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					// Shows the selected type's text in white.
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						((TextView) view).setTextColor(Color.WHITE);
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		Button btn_ok = (Button) linearLayout
				.findViewById(R.id.btn_sure);
		btn_ok.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("SetJavaScriptEnabled")
			@Override
			public void onClick(View arg0) {
				// The search uses the text now shown in the date fields.
				dt_start = ed_dt_start.getText().toString();
				dt_end = ed_dt_end.getText().toString();
				material_nm = ((Dict) sp_material
						.getSelectedItem()).getText();
				// 全部 means all types, so it is sent as an empty name.
				if("全部".equals(material_nm)){
					material_nm = "";
				}
				// interFlag equals intentFlag, so the path chosen here matches the parameter names
				// initParams picks.
				new Thread(new Runnable() {

					@Override
					public void run() {
						if (interFlag == 1) {
							// 猪只
							initParams(MaterialFragment.this.position, "pigInfo");
						}
						if (interFlag == 0) {
							// 物料
							initParams(MaterialFragment.this.position, "materialInfo");
						}

					}
				}).start();

			}
		});
	}

	public void setSearchConditionVisible(Boolean visible) {
		if (visible) {
			linearLayout.setVisibility(View.VISIBLE);
		} else {
			linearLayout.setVisibility(View.GONE);
		}
	}

	public Boolean isSearchConditionVisible() {
		return linearLayout.getVisibility() == View.VISIBLE;
	}
}
