/*
 * Shows, for one chosen day, the death and elimination counts per farm and per pig type in a
 * single pie fragment. getJsonFromServer handles a day: it updates the header date, then either
 * replays a cached reply for that day or fetches queryYesterdayDie_New on a worker thread, and
 * hands the reply to the handler with what 10. The handler checks the flag and passes info to
 * showDieList, which merges rows by farm and by type through addRow and gives the result to
 * dieFragment. Both the title-bar calendar popup and mine_days_calendar, which calls back through
 * the interface, end in getJsonFromServer.
 */
package com.cyridor.AlreRel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.alrerel.activity.BasePieActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.MyFragmentPagerAdapter;
import com.alrerel.bean.PieListViewEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.fragment.PieFragment;
import com.alrerel.method.Constants;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.zhuok.alrerel.R;
import com.zhy.view.DaysCalendarView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Title: 昨日死淘
 * @Description：某一天各猪场按猪只类型的死亡、淘汰头数（queryYesterdayDie_New，z_kind 1 淘汰 / 2 死亡）
 */
public class zrstActivity extends BasePieActivity implements
		DaysCalendarView.GetJsonFromServer {
	private Handler handler;
	private PieFragment dieFragment;
	private List<PieListViewEntity> dieList = new ArrayList<PieListViewEntity>();
	private ProgressDialog dialog;
	/**
	 * Day currently shown. It starts as func.getNDaysBefore(1), the same value showDetailDate
	 * compares against to print 昨日.
	 */
	private String dieDate = func.getNDaysBefore(1);
	/**
	 * 按日期缓存的服务器返回
	 */
	private Map<String, String> jsonCache = new HashMap<String, String>();
	/**
	 * The user's farm ids and names are read from here, both for the request and for building the
	 * per-farm list.
	 */
	private UserInfo usrinfo = func.getUserInfo();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (null != dialog) {
					dialog.cancel();
				}
				// Only what 10 is handled. The dialog is cancelled for any message.
				if (msg.what != 10) {
					return;
				}
				try {
					String str = (String) msg.obj;
					// When func.showToast returns true for the reply, the reply is dropped.
					if (func.showToast(zrstActivity.this, str))
						return;
					JSONObject obj = new JSONObject(str);
					String string = obj.getString("flag");
					if (string.equals("false")) {
						new AlertDialog.Builder(zrstActivity.this).setTitle("提示")
								.setMessage(R.string.get_data_failed)
								.setPositiveButton("确定", null).show();
						return;
					} else if (string.equals("error")) {
						new AlertDialog.Builder(zrstActivity.this).setTitle("提示")
								.setMessage("执行过程中遇到异常，执行失败!")
								.setPositiveButton("确定", null).show();
						return;
					}
					// Any flag other than false or error is treated as success.
					showDieList(obj.getJSONArray("info"));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		dieFragment = new PieFragment();
		// 死淘列表：类型 / 死亡 / 淘汰
		dieFragment.setListFlag(1);
		fragmentList.add(dieFragment);
		fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		vp_pie.setAdapter(fragmentPagerAdapter);
		vp_pie.setCurrentItem(0);

		// Called once the handler exists and the fragment is attached to the pager, so the first
		// reply has somewhere to go.
		getJsonFromServer(dieDate);
	}

	@Override
	public void initViews() {
		super.initViews();
		pieFlag = 1;
		mineTitleView.setTitleGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		mineTitleView.setImageRes(R.drawable.calendar1);
		mineTitleView.addRightEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The calendar popup and this activity exchange the chosen day through
				// Constants.calDate: it is seeded with dieDate before the popup is created and
				// read back on dismiss.
				Constants.calDate = dieDate;
				currentTime = dieDate;
				new ShowCalendar(zrstActivity.this, mineTitleView)
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								currentTime = Constants.calDate;
								// Fetches on every dismiss. A day that has already been loaded is
								// served from jsonCache without a new request.
								getJsonFromServer(currentTime);
								mine_days_calendar.addMark(currentTime);
							}
						});
			}
		});
		// 标题栏右侧只留日历图标
		mineTitleView.findViewById(R.id.btn_search).setVisibility(View.GONE);
		mineTitleView.setOtherTVTxt("昨日");
		mine_days_calendar.setVisibility(View.VISIBLE);
		mine_days_calendar.setGetJsonFromServer(this);
	}

	@Override
	public void setData() {
		super.setData();
		mineTitleView.setTitleName("死淘");
	}

	/**
	 * 每个猪场一项：第一行为合计，其后每种猪只类型一行；多个猪场时最后加“总计”
	 */
	private void showDieList(JSONArray jsonarray) throws JSONException {
		// Rebuilt from scratch on every reply.
		dieList.clear();
		String[] orgIds = usrinfo.getVindicator().split(",");
		String[] orgNms = usrinfo.getVindicator_nm().split(",");
		// One entity per configured farm, in configured order, so farms with no rows still get an
		// entry.
		for (int i = 0; i < orgIds.length; i++) {
			PieListViewEntity entity = new PieListViewEntity();
			entity.z_org_id = orgIds[i];
			entity.z_org_nm = i < orgNms.length ? orgNms[i] : "";
			dieList.add(entity);
		}
		PieListViewEntity all = new PieListViewEntity();
		all.z_org_nm = "总计";
		for (int i = 0; i < jsonarray.length(); i++) {
			JSONObject row = jsonarray.getJSONObject(i);
			// z_count is passed twice: once as a string defaulting to 0, and once as an int.
			PieListViewEntity rowEntity = new PieListViewEntity(row.optString("z_org_id"), row.optString("z_org_nm"),
					row.optString("z_pig_type_nm"), row.optString("z_count", "0"), row.optString("z_kind"), "", row.optInt("z_count"));
			PieListViewEntity target = null;
			// Matches by z_org_id. If ids repeat, the last match wins.
			for (PieListViewEntity entity : dieList) {
				if (entity.z_org_id.equals(rowEntity.z_org_id)) {
					target = entity;
				}
			}
			// A farm that appears in the reply but not in the user's list gets its own entity,
			// named from the row.
			if (target == null) {
				target = new PieListViewEntity();
				target.z_org_id = rowEntity.z_org_id;
				target.z_org_nm = rowEntity.z_org_nm;
				target.info.clear();
				target.eliminationTotal = 0;
				target.dieTotal = 0;
				dieList.add(target);
			}
			addRow(target, rowEntity);
			// Every row is also merged into all, so all ends up holding the per-type sums across
			// every farm.
			addRow(all, rowEntity);
		}
		// all is added only when there are at least two entities, so a single farm is not listed
		// twice.
		if (dieList.size() > 1) {
			dieList.add(all);
		}
		// Example: dieTotal 4 and eliminationTotal 1 give total 5 and a 合计 item with 4 and 1. The
		// item is inserted at index 0 so it comes before the type rows.
		for (PieListViewEntity entity : dieList) {
			entity.total = entity.dieTotal + entity.eliminationTotal;
			entity.info.add(0, new PieListViewEntity().new PieListViewItem("合计",
					String.valueOf(entity.dieTotal), String.valueOf(entity.eliminationTotal), 0f, 0f));
		}
		showOrgName(dieList, dieFragment);
		// z_org_id is not declared here. When it is empty, the fragment shows the first entity,
		// which is the first configured farm, since split always yields at least one id.
		if (TextUtils.isEmpty(z_org_id)) {
			dieFragment.setPieList(dieList.get(0).info, pieFlag);
		}
	}

	/**
	 * 把一行（一种猪只类型的死亡或淘汰头数）加到猪场项中同类型的那一行
	 */
	private void addRow(PieListViewEntity target, PieListViewEntity row) {
		// Uses the first info item and the totals as the row entity's constructor set them.
		PieListViewEntity.PieListViewItem rowItem = row.info.get(0);
		PieListViewEntity.PieListViewItem item = null;
		for (PieListViewEntity.PieListViewItem it : target.info) {
			// Items are matched by type name. If names repeat, the last match wins.
			if (it.getType().equals(rowItem.getType())) {
				item = it;
			}
		}
		if (item == null) {
			// A new type starts at 0 and 0, so the sums below begin from zero.
			item = new PieListViewEntity().new PieListViewItem(rowItem.getType(), "0", "0", 0f, 0f);
			target.info.add(item);
		}
		// Counts are held as strings, so each one is converted with func.getInt, added, and
		// written back as a string.
		item.setDie_number(String.valueOf(func.getInt(item.getDie_number()) + func.getInt(rowItem.getDie_number())));
		item.setElimination_number(String.valueOf(func.getInt(item.getElimination_number())
				+ func.getInt(rowItem.getElimination_number())));
		// The farm-level totals grow alongside the per-type items; showDieList later derives total
		// and the 合计 item from them.
		target.dieTotal += row.dieTotal;
		target.eliminationTotal += row.eliminationTotal;
	}

	@Override
	public void getJsonFromServer(final String date) {
		// dieDate is updated before the cache lookup, so the next calendar click seeds
		// Constants.calDate with this day even while a request is still running.
		dieDate = date;
		showDetailDate(date);
		String json = jsonCache.get(date);
		// A cached reply takes the same handler path, with no dialog and no request.
		if (!TextUtils.isEmpty(json)) {
			Message msg = Message.obtain();
			msg.obj = json;
			msg.what = 10;
			handler.sendMessage(msg);
			return;
		}
		// One dialog is created and then reused. Because it is not cancelable, only the handler
		// closes it.
		if (null == dialog) {
			dialog = new CustomProgressDialog(this, "正在获取数据信息…", R.anim.frame);
		}
		dialog.setCancelable(false);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				Map<String, String> map = new HashMap<String, String>();
				// Sends the whole comma-separated farm list together with the day.
				map.put("z_org_id", usrinfo.getVindicator());
				map.put("z_date", date);
				String json = func.sendPOSTRequest("queryYesterdayDie_New", map);
				// Any non-null reply is cached for its day, whatever its flag. A null reply is
				// still posted to the handler but is not cached.
				if (null != json) {
					jsonCache.put(date, json);
				}
				Message msg = Message.obtain();
				msg.obj = json;
				msg.what = 10;
				handler.sendMessage(msg);
			}
		}).start();
	}

	private void showDetailDate(String currendDate) {
		if (TextUtils.isEmpty(currendDate)) {
			return;
		}
		currentTime = currendDate;
		// Yesterday shows 昨日. Other days show yy年MM月dd日, cut from fixed positions, which needs a
		// date string of at least ten characters laid out as year, month, day with one separator
		// character at positions 4 and 7.
		if (func.getNDaysBefore(1).equals(currendDate)) {
			mineTitleView.setOtherTVTxt("昨日");
		} else {
			mineTitleView.setOtherTVTxt((currendDate.substring(2, 4)) + "年"
					+ (currendDate.substring(5, 7)) + "月"
					+ (currendDate.substring(8, 10)) + "日");
		}
	}
}
