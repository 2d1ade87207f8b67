/*
 * Shows breeding-pig statistics as pie charts on a two-page pager, with sows on page 0 and boars
 * on page 1. onCreate posts the "sowPigCount" request on a worker thread and hands the raw JSON to
 * a main-thread handler. The handler turns each organization's counts into a PieListViewEntity,
 * giving each category its share of that organization's total. It then appends a summary entity
 * and passes the whole list to the sow fragment. The two header text views and the pager's
 * page-change listener share currentIndex to keep the highlighted tab in step with the visible
 * page.
 */
package com.cyridor.AlreRel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alrerel.activity.BasePieActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.MyFragmentPagerAdapter;
import com.alrerel.bean.PieListViewEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.fragment.BaseFragment;
import com.alrerel.fragment.ZZXXFragment;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Sowherds extends BasePieActivity {
	
	private ProgressDialog dialog;
	private Handler handler;

	public static final int num = 2;
	/**
	 * Index of the page last selected in vp_pie. onPageSelected compares the new page with it to
	 * decide whether the tab backgrounds need swapping, then overwrites it.
	 */
	private int currentIndex = 0;
	private MyFragmentPagerAdapter fragmentPagerAdapter;
	private ArrayList<BaseFragment> fragmentList;
	private ZZXXFragment gongzhuFragment;
	private ZZXXFragment muzhuFragment;

	/**
	 * Pie entities given to the sow fragment: one for each organization with a positive total,
	 * followed by the summary entity.
	 */
	private List<PieListViewEntity> mzcl_zcs = new ArrayList<PieListViewEntity>();

	/**
	 * Read once when the activity object is built. Its vindicator string decides whether the
	 * per-organization entries or only the summary are shown.
	 */
	private UserInfo usrinfo = func.getUserInfo();

	private TextView tvGongzhu;
	private TextView tvMuzhu;
	private TextView tv_yesterday_weaning;

	/**
	 * 饼状图界面重写
	 * 
	 */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Handler() binds to the thread running onCreate, which is the main thread. So
		// handleMessage runs on the UI thread, and only after onCreate has returned.
		handler = new Handler() {

			public void handleMessage(Message msg) {
				// The progress dialog is cancelled for every message, before any check, so it
				// closes even when the response is rejected.
				if (dialog != null) {
					dialog.cancel();
				}
				if (msg.what == 10) {
					String json = (String) msg.obj;
					// When func.showToast returns true, the response is not parsed further.
					if (func.showToast(Sowherds.this, json)) {
						return;
					}
					JSONObject ob = null;
					try {
						ob = new JSONObject(json);
						String s = ob.getString("flag");
						if (s.equals("false")) {
							new AlertDialog.Builder(Sowherds.this).setTitle("提示")
									.setMessage(R.string.get_data_failed)
									.setPositiveButton("确定", null).show();
							return;
						} else if (s.equals("error")) {
							new AlertDialog.Builder(Sowherds.this).setTitle("提示")
									.setMessage("执行过程中遇到异常，执行失败!")
									.setPositiveButton("确定", null).show();
							return;
						} else if (!ob.toString().contains("info")) {
							return;
						}
						JSONArray jsonArray = ob.getJSONArray("info");
						PieListViewEntity pieListViewEntity = null;
						JSONObject jsonObject = null;
						int totall_PL = 0;
						int totall_HB = 0;
						int totall_KF = 0;
						int totall_ZC = 0;
						int totall_FB = 0;
						int heji = 0;
						for (int i = 0; i < jsonArray.length(); i++) {
							jsonObject = jsonArray.getJSONObject(i);
							pieListViewEntity = new PieListViewEntity();
							// Key presence here and below is checked against the whole response
							// text, not against this record.
							if (json.contains("z_org_nm")) {
								pieListViewEntity.z_org_nm = jsonObject
										.getString("z_org_nm");
							}
							if (json.contains("z_org_id")) {
								pieListViewEntity.z_org_id = jsonObject
										.getString("z_org_id");
							}
							// A missing or non-integer heji counts as 0, and the record is then
							// dropped below.
							try {
								heji = jsonObject.getInt("heji");
							} catch (JSONException e) {
								heji = 0;
							}
							int kf = 0;
							// Each share is the count divided by heji as floats; for example,
							// nonpregnancy 1 with heji 10 gives 0.1. A zero count adds no slice.
							if (json.contains("nonpregnancy")) {
								kf = jsonObject.getInt("nonpregnancy");
								if (kf > 0) {
									pieListViewEntity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"空怀", String.valueOf(kf),
													(float) kf / (float) heji));
								}

							}
							int zc = 0;
							if (json.contains("bepresent")) {
								zc = jsonObject.getInt("bepresent");
								if (zc > 0) {
									pieListViewEntity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"在场", String.valueOf(zc),
													(float) zc / (float) heji));
								}

							}
							// Only records with a positive heji are added to the list and to the
							// running totals. Slices already added for a rejected record are
							// discarded with its entity.
							if (heji > 0) {
								int pl = 0;
								if (json.contains("lactation")) {
									pl = jsonObject.getInt("lactation");
									// Unlike the other categories, lactation is added even when
									// its count is 0.
									pieListViewEntity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"哺乳", String.valueOf(pl),
													(float) pl / (float) heji));
								}
								int hb = 0;
								if (json.contains("pregnant")) {
									hb = jsonObject.getInt("pregnant");
									if (hb > 0) {
										pieListViewEntity.info
												.add(new PieListViewEntity().new PieListViewItem(
														"怀孕",
														String.valueOf(hb),
														(float) hb
																/ (float) heji));
									}
								}
								int fb = 0;
								if (json.contains("reserve")) {
									fb = jsonObject.getInt("reserve");
									if (fb > 0) {
										pieListViewEntity.info
												.add(new PieListViewEntity().new PieListViewItem(
														"后备",
														String.valueOf(fb),
														(float) fb
																/ (float) heji));
									}
								}
								pieListViewEntity.total = heji;
								// The 小计 row carries the organization total with share 0, so it
								// adds nothing to the pie proportions.
								pieListViewEntity.info
										.add(new PieListViewEntity().new PieListViewItem(
												"小计", String.valueOf(heji),
												0F));
								mzcl_zcs.add(pieListViewEntity);
								totall_PL += pl;
								totall_FB += fb;
								totall_HB += hb;
								totall_KF += kf;
								totall_ZC += zc;
							}
						}
						pieListViewEntity = new PieListViewEntity();
						// The summary denominator is the sum of the category counts, not of heji,
						// so the summary shares always add up to 1. For example, totals 4, 2, 3,
						// 1, 0 give allHeji 10 and shares 0.4, 0.2, 0.3, 0.1, 0.
						int allHeji = totall_FB + totall_HB + totall_KF
								+ totall_PL + totall_ZC;

						if (allHeji > 0) {
							pieListViewEntity.info.add(new PieListViewEntity().new PieListViewItem(
									"哺乳",
									String.valueOf(totall_PL),
									(float) totall_PL / (float) allHeji));
							pieListViewEntity.info.add(new PieListViewEntity().new PieListViewItem(
									"后备",
									String.valueOf(totall_FB),
									(float) totall_FB / (float) allHeji));
							pieListViewEntity.info.add(new PieListViewEntity().new PieListViewItem(
									"怀孕",
									String.valueOf(totall_HB),
									(float) totall_HB / (float) allHeji));
							pieListViewEntity.info.add(new PieListViewEntity().new PieListViewItem(
									"空怀",
									String.valueOf(totall_KF),
									(float) totall_KF / (float) allHeji));
							pieListViewEntity.info.add(new PieListViewEntity().new PieListViewItem(
									"在场",
									String.valueOf(totall_ZC),
									(float) totall_ZC / (float) allHeji));
							pieListViewEntity.info.add(new PieListViewEntity().new PieListViewItem("小计",
									String.valueOf(allHeji), 0F));
							// The summary entity, labelled 汇总, goes after the per-organization
							// entries, and only if at least one organization was kept.
							if (mzcl_zcs.size() >= 1) {
								pieListViewEntity.total = allHeji;
								pieListViewEntity.z_org_nm = "汇总";
								mzcl_zcs.add(pieListViewEntity);
							}

							// When the vindicator string holds a single comma-separated entry, the
							// per-organization entries are dropped. The summary alone is then
							// shown under the user's own organization name and id.
							if (usrinfo.getVindicator().split(",").length == 1) {
								mzcl_zcs.clear();
								pieListViewEntity.z_org_nm = usrinfo
										.getZ_org_nm();
								pieListViewEntity.z_org_id = usrinfo
										.getZ_org_id();
								mzcl_zcs.add(pieListViewEntity);
							}

							if (mzcl_zcs.size() > 0) {
								for (int j = 0; j < mzcl_zcs.size(); j++) {
								}
								// Only the sow fragment receives data here.
								muzhuFragment.setPieList(mzcl_zcs);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		
		dialog = new CustomProgressDialog(this, "正在获取数据信息…", R.anim.frame);
		dialog.show();
		// The POST runs off the main thread. Whatever string func.sendPOSTRequest returns is sent
		// to the handler as message 10.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String json = func.sendPOSTRequest("sowPigCount",
						params);
				DebugLog.out("json" + json);
				Message msg = Message.obtain();
				msg.what = 10;
				msg.obj = json;
				handler.sendMessage(msg);
			}
		}).start();
		super.onCreate(savedInstanceState);

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Instance state is deliberately not saved.
	}

	@Override
	public void getData() {

	}

	/**
	 * Reuses the base layout's product header as a two-tab bar. The birth view becomes 公猪 (page
	 * 1), the breed view becomes 母猪 (page 0), and the weaning view is hidden.
	 */
	@Override
	public void initViews() {
		super.initViews();

		LinearLayout ll_pie_parent = (LinearLayout) findViewById(R.id.ll_pie_parent);
		ll_pie_parent.setBackgroundColor(Color.WHITE);

		LinearLayout ll_yesterday_product = (LinearLayout) findViewById(R.id.ll_yesterday_product);
		ll_yesterday_product.setVisibility(View.VISIBLE);
		tvGongzhu = (TextView) findViewById(R.id.tv_yesterday_birth);
		tvGongzhu.setText("公猪");
		tvMuzhu = (TextView) findViewById(R.id.tv_yesterday_breed);
		tvMuzhu.setText("母猪");
		tv_yesterday_weaning = (TextView) findViewById(R.id.tv_yesterday_weaning);
		tv_yesterday_weaning.setVisibility(View.GONE);
		
		initViewPager();

	}

	@Override
	public void setData() {
		setTitleName("种猪信息");
	}

	@Override
	public void addEvent() {
		// Page 0 highlights 母猪, while page 1 highlights 公猪 and hides yjxx_zc_list. Backgrounds
		// change only when the previous page was the other one.
		vp_pie.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
			}
			@Override
			public void onPageSelected(int postion) {
				switch (postion) {
				case 0:
					if (currentIndex == 1) {
						tvGongzhu
								.setBackgroundResource(R.drawable.yj_title_no_click_bg);
						tvMuzhu.setBackgroundResource(R.drawable.yj_title_click_bg);
					}
					break;
				case 1:
					if (currentIndex == 0) {
						tvMuzhu.setBackgroundResource(R.drawable.yj_title_no_click_bg);
						tvGongzhu
								.setBackgroundResource(R.drawable.yj_title_click_bg);
						yjxx_zc_list.setVisibility(View.GONE);
					}
				default:
					break;
				}
				// Recorded after the switch so that the next selection is compared against this
				// page.
				currentIndex = postion;
			}
		});
	}

	/**
	 * The sow fragment is added first, making it page 0, and the boar fragment, marked with
	 * setFlag(1), becomes page 1. This order must match the tab mapping in addEvent and onClick.
	 */
	public void initViewPager() {
		fragmentList = new ArrayList<BaseFragment>();
		gongzhuFragment = new ZZXXFragment();
		gongzhuFragment.setFlag(1);
		muzhuFragment  = new ZZXXFragment();
		fragmentList.add(muzhuFragment);
		fragmentList.add(gongzhuFragment);
		fragmentPagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager(), fragmentList);
		vp_pie.setAdapter(fragmentPagerAdapter);
		vp_pie.setCurrentItem(0);
	}


	@Override
	public void onClick(View view) {
		super.onClick(view);
		// Tapping a tab only moves the pager. onPageSelected then updates the tab backgrounds.
		switch (view.getId()) {
		case R.id.tv_yesterday_birth:
			vp_pie.setCurrentItem(1);
			break;
		case R.id.tv_yesterday_breed:
			vp_pie.setCurrentItem(0);
			break;
		default:
			break;
		}
	}
}
