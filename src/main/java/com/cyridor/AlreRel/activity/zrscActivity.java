/*
 * Shows one day's production figures (breeding, farrowing and weaning) as three pie-chart pages in
 * a ViewPager, starting with yesterday. getJsonFromServer either replays a cached JSON reply or
 * starts worker threads that post three server queries. Each reply reaches the main thread as a
 * Handler message with code 10, 11 or 12. The handler turns the reply into one entity per
 * organisation plus a total, then gives the first entity to that page's PieFragment. The shared
 * flag counter and the progress dialog tie the three replies together, so the pager adapter is
 * built only after three replies have arrived. Tab clicks, the calendar popup and the day strip
 * change the page or the date, and currentIndex together with the per-page dates decides which
 * query runs again.
 */
package com.cyridor.AlreRel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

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
 * @Title: 昨日生产
 * @Description：昨日生产
 */
public class zrscActivity extends BasePieActivity implements
		DaysCalendarView.GetJsonFromServer {
	/**
	 * Main-thread handler that receives every server reply and every cached replay; worker threads
	 * only post messages to it and never touch views or lists directly.
	 */
	private Handler handler;

	private LinearLayout ll_yesterday_product;
	/**
	 * Tab labels above the pager; addEvent swaps their backgrounds so only the selected page's
	 * label uses the clicked drawable.
	 */
	private TextView tv_yesterday_breed, tv_yesterday_birth,
			tv_yesterday_weaning;
	/**
	 * Created lazily, either in the handler branch for that category or in its finally block, so
	 * any of them can still be null before the first round of replies completes.
	 */
	private PieFragment breedFragment, birthFragment, weaningFragment;
	/**
	 * JSON key read for each row's display name; onCreate sets it from how many comma-separated
	 * ids the user's vindicator holds, before the first request is made.
	 */
	private String farmOrDormKey = "";
	/**
	 * 用于标示是否获取数据完成
	 */
	private int flag = 3;
	/**
	 * Breeding page entries, one per organisation with a positive subtotal, possibly followed by a
	 * total; cleared on the main thread before each fetch or replay of this category so results do
	 * not pile up.
	 */
	private List<PieListViewEntity> breedList = new ArrayList<PieListViewEntity>();
	private List<PieListViewEntity> birthList = new ArrayList<PieListViewEntity>();
	private List<PieListViewEntity> weaningList = new ArrayList<PieListViewEntity>();
	/**
	 * 当前位置：0：配种；1：分娩；2：断奶
	 */
	private int currentIndex = 0;
	/**
	 * Created on the first fetch and reused afterwards; the handler cancels it once the third
	 * reply of the round is in.
	 */
	private ProgressDialog dialog;

	/**
	 * Date last requested for each page, all starting at yesterday; switchMethod uses them to
	 * restore the calendar mark and the title date when the user changes page.
	 */
	private String breedDate = func.getNDaysBefore(1),
			birthDate = func.getNDaysBefore(1),
			weaningDate = func.getNDaysBefore(1);
	/**
	 * Raw JSON replies keyed by the page digit followed by the date, for example "1" plus the date
	 * for farrowing; a null reply is never stored, so that request runs again the next time the
	 * date is chosen.
	 */
	private Map<String, String> jsonCache = new HashMap<String, String>();


	/**
	 * Read once when the activity object is built; its vindicator string, split on commas, decides
	 * both the name key and whether each list collapses to a single total entry.
	 */
	private UserInfo usrinfo=func.getUserInfo();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				// Checked before this message decrements flag: starting from 3, the first two
				// replies leave the dialog up, and the third (flag 1, then 0) cancels it; any
				// later reply cancels it at once because flag stays at or below 0.
				if (null != dialog && flag <= 1) {
					dialog.cancel();
				}
				try {
				if (msg.what == 12) {// 断奶
					// Counted before any parsing, so a reply that is rejected, malformed or empty
					// still counts toward the three that the finally block waits for.
					flag--;

					try {
						String str=(String) msg.obj;
						// When func.showToast reports it has handled the reply, the branch returns
						// early; the finally block still runs.
						if(func.showToast(zrscActivity.this, str))
							return;
						JSONObject obj = new JSONObject(str);
						String string = obj.getString("flag");
						// "false" and "error" each show an alert and return without filling the
						// list, so the page keeps the empty list it was given before the request.
						if (string.equals("false")) {
							new AlertDialog.Builder(zrscActivity.this).setTitle("提示")
									.setMessage(R.string.get_data_failed)
									.setPositiveButton("确定", null).show();
							return;
						} else if (string.equals("error")) {
							new AlertDialog.Builder(zrscActivity.this).setTitle("提示")
									.setMessage("执行过程中遇到异常，执行失败!")
									.setPositiveButton("确定", null).show();
							return;
						} else {
							JSONArray jsonarray = obj.getJSONArray("info");
							PieListViewEntity entity = null;
							// Running totals over all rows for the total entity; the per-row
							// values are reset at the top of each iteration so a missing field in
							// one row does not reuse the previous row's number.
							float z_dn_nest_kg_sum = 0, z_dn_nest_kg = 0;
							int z_dn_count_sum = 0, z_dn_sum_total = 0, z_dn_sum = 0, z_dn_count = 0;
							// 给断奶集合赋值
							for (int i = 0; i < jsonarray.length(); i++) {
								z_dn_count = 0; z_dn_sum = 0; z_dn_nest_kg = 0;
								JSONObject jsonObject = jsonarray
										.getJSONObject(i);
								String jsonStr = jsonObject.toString();
								entity = new PieListViewEntity();
								// Presence is tested on the row's JSON text, so an absent field
								// keeps its default of 0, or a null name, instead of making
								// getString or getInt throw.
								if (jsonStr.contains(farmOrDormKey)) {
									entity.z_org_nm = jsonObject
											.getString(farmOrDormKey);
								}
								if (jsonStr.contains("z_org_id")) {
									entity.z_org_id = jsonObject
											.getString("z_org_id");
								}
								if (jsonStr.contains("z_dn_count")) {
									z_dn_count = jsonObject.getInt("z_dn_count");
								}
								if (jsonStr.contains("z_dn_sum")) {
									z_dn_sum = jsonObject.getInt("z_dn_sum");
								}
								if (jsonStr.contains("z_dn_nest_kg")) {
									// The weight arrives as text and goes through
									// Float.parseFloat; a non-numeric value throws
									// NumberFormatException, which the JSONException catch does
									// not handle, though the finally block still runs.
									z_dn_nest_kg = Float.parseFloat(jsonObject
											.getString("z_dn_nest_kg"));
								}
								// Totals take in every row, including rows that are not listed
								// below.
								z_dn_count_sum += z_dn_count;
								z_dn_sum_total += z_dn_sum;
								z_dn_nest_kg_sum += z_dn_nest_kg;
								// An organisation is listed only when this sum is positive; rows
								// that fail the test add nothing to the page but still feed the
								// totals above.
								if (z_dn_count + z_dn_sum + z_dn_sum > 0) {
									String z_dn_nest_kg_display = func
											.get2Float(z_dn_nest_kg);
									// A two-decimal result of "0.00" is shown as plain "0".
									if ("0.00".equals(z_dn_nest_kg_display)) {
										z_dn_nest_kg_display = "0";
									}
									entity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"断奶窝数",
													String.valueOf(z_dn_count)
															+ "窝#", 0));
									entity.info.add(new PieListViewEntity().new PieListViewItem(
											"断奶仔数",
											String.valueOf(z_dn_sum), 0));
									entity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"断奶窝重",
													z_dn_nest_kg_display + "KG#",
													0));
									weaningList.add(entity);
								}
							}
							// Total entity for this category, built every time even when every
							// total is zero.
							entity = new PieListViewEntity();

							String z_dn_nest_kg_display_total = func
									.get2Float(z_dn_nest_kg_sum);
							if ("0.00".equals(z_dn_nest_kg_display_total)) {
								z_dn_nest_kg_display_total = "0";
							}
							entity.info.add(new PieListViewEntity().new PieListViewItem("断奶窝数",
									String.valueOf(z_dn_count_sum) + "窝#", 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem("断奶仔数",
									String.valueOf(z_dn_sum_total), 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem("断奶窝重",
									z_dn_nest_kg_display_total + "KG#", 0));
							// The total is appended only when at least two organisations were
							// listed, so a lone organisation is not shown twice.
							if (weaningList.size() > 1) {
								entity.z_org_nm = "总计";
								weaningList.add(entity);
							}
							// With a single id in the vindicator, the list is replaced by the
							// total entity renamed to the user's own organisation, so the page
							// shows one combined entry instead of per-row entries.
							if (usrinfo.getVindicator().split(",").length==1) {
								weaningList.clear();
								entity.z_org_nm = usrinfo.getZ_org_nm();
								entity.z_org_id = usrinfo.getZ_org_id();
								weaningList.add(entity);
							}
							if (null == weaningFragment) {
								weaningFragment = new PieFragment();
							}
							// After the names are shown, the fragment receives the first entity's
							// items, or null when nothing was listed.
							showOrgName(weaningList, weaningFragment);
							if (weaningList.size() > 0) {
								weaningFragment.setPieList(
										weaningList.get(0).info, 1);
							} else {
								weaningFragment.setPieList(null, 1);
							}
							// Once the three-page list exists, this page's slot (index 2 for
							// weaning) is overwritten with the same fragment; before that, the
							// finally block fills the list.
							if (fragmentList.size() == 3) {

								fragmentList.set(2, weaningFragment);
							}
						}

					} catch (JSONException e) {
						// JSON errors are only logged; the page keeps whatever was added before
						// the exception, and the finally block still runs.
						e.printStackTrace();
					}
				} else if (msg.what == 11) {// 分娩
					flag--;
					try {
						String str =(String) msg.obj;
						if(func.showToast(zrscActivity.this, str))
							return;
						JSONObject obj = new JSONObject(str);
						String string = obj.getString("flag");
						if (string.equals("false")) {
							new AlertDialog.Builder(zrscActivity.this).setTitle("提示")
									.setMessage(R.string.get_data_failed)
									.setPositiveButton("确定", null).show();
							return;
						} else if (string.equals("error")) {
							new AlertDialog.Builder(zrscActivity.this).setTitle("提示")
									.setMessage("执行过程中遇到异常，执行失败!")
									.setPositiveButton("确定", null).show();
							return;
						} else {
							JSONArray jsonarray = obj.getJSONArray("info");
							PieListViewEntity entity = null;
							int z_birth_count_sum = 0, z_live_zz_sum = 0, z_qualified_sum = 0, z_weak_zz_sum = 0, z_deformity_sum = 0, z_die_sum = 0, z_mummy_sum = 0, z_sum_zz_sum = 0, z_yc_count_sum = 0;
							for (int i = 0; i < jsonarray.length(); i++) {
								// Per-row counters are declared inside the loop, so every row
								// starts from zero.
								int z_birth_count = 0, z_live_zz = 0, z_qualified = 0, z_weak_zz = 0, z_deformity = 0, z_die = 0, z_mummy = 0, z_sum_zz = 0, z_yc_count = 0;
								JSONObject jsonObject = jsonarray
										.getJSONObject(i);
								String jsonStr = jsonObject.toString();
								entity = new PieListViewEntity();
								if (jsonStr.contains(farmOrDormKey)) {
									entity.z_org_nm = jsonObject
											.getString(farmOrDormKey);
								}
								if (jsonStr.contains("z_org_id")) {
									entity.z_org_id = jsonObject
											.getString("z_org_id");
								}
								if (jsonStr.contains("z_birth_count")) {
									z_birth_count = jsonObject
											.getInt("z_birth_count");
								}
								if (jsonStr.contains("z_live_zz")) {
									z_live_zz = jsonObject.getInt("z_live_zz");
								}
								if (jsonStr.contains("z_qualified")) {
									z_qualified = jsonObject
											.getInt("z_qualified");
								}
								if (jsonStr.contains("z_weak_zz")) {
									z_weak_zz = jsonObject.getInt("z_weak_zz");
								}
								if (jsonStr.contains("z_deformity")) {
									z_deformity = jsonObject
											.getInt("z_deformity");
								}
								if (jsonStr.contains("z_die")) {
									z_die = jsonObject.getInt("z_die");
								}
								if (jsonStr.contains("z_mummy")) {
									z_mummy = jsonObject.getInt("z_mummy");
								}
								if (jsonStr.contains("z_sum_zz")) {
									z_sum_zz = jsonObject.getInt("z_sum_zz");
								}
								if (jsonStr.contains("z_yc_count")) {
									z_yc_count = jsonObject
											.getInt("z_yc_count");
								}
								z_birth_count_sum += z_birth_count;
								z_live_zz_sum += z_live_zz;
								z_qualified_sum += z_qualified;
								z_weak_zz_sum += z_weak_zz;
								z_deformity_sum += z_deformity;
								z_die_sum += z_die;
								z_mummy_sum += z_mummy;
								z_sum_zz_sum += z_sum_zz;
								z_yc_count_sum += z_yc_count;
								
								//不显示小计都是0的数据
								if(z_birth_count+z_live_zz+z_qualified+z_weak_zz+z_deformity+z_die+z_mummy+z_sum_zz+z_yc_count<=0){
									continue;
								}
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"分娩窝数", String.valueOf(z_birth_count)
												+ "窝#", 0));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"活仔", String.valueOf(z_live_zz), 0));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"健仔", String.valueOf(z_qualified), 0));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"弱仔", String.valueOf(z_weak_zz), 0));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"畸形数", String.valueOf(z_deformity), 0));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"死胎", String.valueOf(z_die), 0));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"木乃伊", String.valueOf(z_mummy), 0));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"总仔数", String.valueOf(z_sum_zz), 0));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"今日预产窝数",
										String.valueOf(z_yc_count) + "窝#", 0));
								birthList.add(entity);
							}

							// The farrowing total always carries nine items, in the same order as
							// the per-row items.
							entity = new PieListViewEntity();

							entity.info.add(new PieListViewEntity().new PieListViewItem("分娩窝数",
									String.valueOf(z_birth_count_sum) + "窝#", 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem("活仔",
									String.valueOf(z_live_zz_sum), 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem("健仔",
									String.valueOf(z_qualified_sum), 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem("弱仔",
									String.valueOf(z_weak_zz_sum), 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem("畸形数",
									String.valueOf(z_deformity_sum), 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem("死胎",
									String.valueOf(z_die_sum), 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem("木乃伊",
									String.valueOf(z_mummy_sum), 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem("总仔数",
									String.valueOf(z_sum_zz_sum), 0));
							entity.info.add(new PieListViewEntity().new PieListViewItem(
									"今日预产窝数", String.valueOf(z_yc_count_sum)
											+ "窝#", 0));
							// Same total and single-organisation rules as the weaning branch.
							if (birthList.size() > 1) {
								entity.z_org_nm = "总计";
								birthList.add(entity);
							}
							if (usrinfo.getVindicator().split(",").length==1) {
								birthList.clear();
								entity.z_org_nm = usrinfo.getZ_org_nm();
								entity.z_org_id = usrinfo.getZ_org_id();
								birthList.add(entity);
							}
							if (null == birthFragment) {
								birthFragment = new PieFragment();
							}
							showOrgName(birthList, birthFragment);
							if (birthList.size() > 0) {
								birthFragment.setPieList(
										birthList.get(0).info, 1);
							} else {
								birthFragment.setPieList(null, 1);
							}
							if (fragmentList.size() == 3) {

								fragmentList.set(1, birthFragment);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				} else if (msg.what == 10) {// 配种
					flag--;
					try {
						String str = (String) msg.obj;
						
						if(func.showToast(zrscActivity.this, str))
							return;
						JSONObject obj = new JSONObject(str);
						String string = obj.getString("flag");
						if (string.equals("false")) {
							new AlertDialog.Builder(zrscActivity.this).setTitle("提示")
									.setMessage(R.string.get_data_failed)
									.setPositiveButton("确定", null).show();
							return;
						} else if (string.equals("error")) {
							new AlertDialog.Builder(zrscActivity.this).setTitle("提示")
									.setMessage("执行过程中遇到异常，执行失败!")
									.setPositiveButton("确定", null).show();
							return;
						} else {
							JSONArray jsonarray = obj.getJSONArray("info");
							PieListViewEntity entity = null;
							int z_hb_breed_total = 0, z_fj_breed_total = 0, z_a_breed_total = 0, z_b_breed_total = 0, z_c_breed_total = 0, z_breed_tj_total = 0;
							for (int i = 0; i < jsonarray.length(); i++) {
								// Holds the row's z_breed_tj subtotal, which is the denominator
								// for every share below.
								int count = 0;
								int z_hb_breed = 0, z_fj_breed = 0, z_a_breed = 0, z_b_breed = 0, z_c_breed = 0;
								JSONObject jsonObject = jsonarray
										.getJSONObject(i);
								String jsonStr = jsonObject.toString();
								entity = new PieListViewEntity();
								if (jsonStr.contains(farmOrDormKey)) {
									entity.z_org_nm = jsonObject
											.getString(farmOrDormKey);
								}
								if (jsonStr.contains("z_org_id")) {
									entity.z_org_id = jsonObject
											.getString("z_org_id");
								}
								if (jsonStr.contains("z_hb_breed")) {
									z_hb_breed = jsonObject
											.getInt("z_hb_breed");
								}
								if (jsonStr.contains("z_fj_breed")) {
									z_fj_breed = jsonObject
											.getInt("z_fj_breed");
								}
								if (jsonStr.contains("z_a_breed")) {
									z_a_breed = jsonObject.getInt("z_a_breed");
								}
								if (jsonStr.contains("z_b_breed")) {
									z_b_breed = jsonObject.getInt("z_b_breed");
								}
								if (jsonStr.contains("z_c_breed")) {
									z_c_breed = jsonObject.getInt("z_c_breed");
								}
								if (jsonStr.contains("z_breed_tj")) {
									count = jsonObject.getInt("z_breed_tj");
								}
								z_hb_breed_total += z_hb_breed;
								z_fj_breed_total += z_fj_breed;
								z_a_breed_total += z_a_breed;
								z_b_breed_total += z_b_breed;
								z_c_breed_total += z_c_breed;
								z_breed_tj_total += count;
								// Only rows with a positive subtotal are listed, which also keeps
								// the divisions below from dividing by zero; for example, 3
								// return-to-heat services out of a subtotal of 12 give a share of
								// 0.25.
								if (count > 0) {
									entity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"后备",
													String.valueOf(z_hb_breed),
													(float) z_hb_breed / count));
									entity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"返情",
													String.valueOf(z_fj_breed),
													(float) z_fj_breed / count));
									entity.info
											.add(new PieListViewEntity().new PieListViewItem("7天",
													String.valueOf(z_a_breed),
													(float) z_a_breed / count));
									entity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"7-15天",
													String.valueOf(z_b_breed),
													(float) z_b_breed / count));
									entity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"15天以上",
													String.valueOf(z_c_breed),
													(float) z_c_breed / count));
									// The subtotal item carries 0 as its share, and every other
									// breeding item carries its fraction of count.
									entity.info
											.add(new PieListViewEntity().new PieListViewItem(
													"小计",
													String.valueOf(count), 0));
									breedList.add(entity);
								}
							}

							// Unlike the other two categories, the total entity and the
							// single-organisation replacement are built only when the grand
							// subtotal is positive, so the divisions by z_breed_tj_total never see
							// zero.
							if (z_breed_tj_total > 0) {
								entity = new PieListViewEntity();
								entity.info
										.add(new PieListViewEntity().new PieListViewItem("后备",
												String.valueOf(z_hb_breed_total),
												(float) (z_hb_breed_total)
														/ z_breed_tj_total));
								entity.info
										.add(new PieListViewEntity().new PieListViewItem("返情",
												String.valueOf(z_fj_breed_total),
												(float) (z_fj_breed_total)
														/ z_breed_tj_total));
								entity.info
										.add(new PieListViewEntity().new PieListViewItem("7天",
												String.valueOf(z_a_breed_total),
												(float) (z_a_breed_total)
														/ z_breed_tj_total));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"7-15天",
										String.valueOf(z_b_breed_total),
										(float) (z_b_breed_total)
												/ z_breed_tj_total));
								entity.info.add(new PieListViewEntity().new PieListViewItem(
										"15天以上",
										String.valueOf(z_c_breed_total),
										(float) (z_c_breed_total)
												/ z_breed_tj_total));
								entity.info
										.add(new PieListViewEntity().new PieListViewItem("小计",
												String.valueOf(z_breed_tj_total),
												0));
								if (breedList.size() > 1) {
									entity.z_org_nm = "总计";
									breedList.add(entity);
								}
								if (usrinfo.getVindicator().split(",").length==1) {
									breedList.clear();
									entity.z_org_nm = usrinfo.getZ_org_nm();
									entity.z_org_id =  usrinfo.getZ_org_id();
									breedList.add(entity);
								}
							}
							
							if (null == breedFragment) {
								breedFragment = new PieFragment();
							}
							showOrgName(breedList, breedFragment);
							if (breedList.size() > 0) {
								// Breeding passes 0 as the second argument, while farrowing and
								// weaning pass 1, which matches the pieFlag values set in
								// addEvent.
								breedFragment.setPieList(
										breedList.get(0).info, 0);
							} else {
								breedFragment.setPieList(null, 0);
							}
							if (fragmentList.size() == 3) {

								fragmentList.set(0, breedFragment);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}

				}
				} finally {
				// Runs after every message once flag has reached 0, including after early returns;
				// it creates any missing fragment so the pager always gets three pages.
				if (flag <= 0) {
					if (null == breedFragment) {
						breedFragment = new PieFragment();
					}
					if (null == birthFragment) {
						birthFragment = new PieFragment();
					}
					if (null == weaningFragment) {
						weaningFragment = new PieFragment();
					}
					// Filled only once, in the order breeding, farrowing, weaning, which matches
					// page indices 0 to 2, currentIndex and the message codes 10 to 12.
					if (fragmentList.size() == 0) {
						fragmentList.add(breedFragment);
						fragmentList.add(birthFragment);
						fragmentList.add(weaningFragment);
					}
					// The adapter is built on the first completed round and the pager is moved to
					// page 0; later rounds only call notifyDataSetChanged.
					if (null == fragmentPagerAdapter) {
						fragmentPagerAdapter = new MyFragmentPagerAdapter(
								getSupportFragmentManager(), fragmentList);
						vp_pie.setAdapter(fragmentPagerAdapter);
						vp_pie.setCurrentItem(0);
					} else {
						fragmentPagerAdapter.notifyDataSetChanged();
					}
				}
				}
			}
		};
		// Must run before getJsonFromServer, because the handler reads farmOrDormKey while parsing
		// rows.
		if (1 == usrinfo.getVindicator().split(",").length) {
			farmOrDormKey = "z_breed_dorm_nm";
		} else if (usrinfo.getVindicator().split(",").length > 1) {
			farmOrDormKey = "z_org_nm";
		}

		// First load asks for yesterday; with an empty cache, all three categories are fetched.
		getJsonFromServer(func.getNDaysBefore(1));
	}

	@Override
	public void initViews() {
		super.initViews();
		mineTitleView.setTitleGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
		mineTitleView.setImageRes(R.drawable.calendar1);
		mineTitleView.addRightEvent(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Puts the current page's date into the shared Constants.calDate before the popup
				// is created, so the calendar opens on that date.
				switch (currentIndex) {
				case 0:
					Constants.calDate = breedDate;
					currentTime = breedDate;
					break;
				case 1:
					Constants.calDate = birthDate;
					currentTime = birthDate;
					break;
				case 2:
					Constants.calDate = weaningDate;
					currentTime = weaningDate;
					break;
				default:
					break;
				}
				new ShowCalendar(zrscActivity.this, mineTitleView)
						.setOnDismissListener(new PopupWindow.OnDismissListener() {

							@Override
							public void onDismiss() {
								// On dismissal the chosen date is read back from
								// Constants.calDate, fetched for the current page and marked on
								// the day strip.
								currentTime = Constants.calDate;
								getJsonFromServer(currentTime);
								mine_days_calendar.addMark(currentTime);
							}
						});
			}
		});
		mineTitleView.setOtherTVTxt("昨日");
		ll_yesterday_product = (LinearLayout) findViewById(R.id.ll_yesterday_product);
		ll_yesterday_product.setVisibility(View.VISIBLE);
		tv_yesterday_breed = (TextView) findViewById(R.id.tv_yesterday_breed);
		tv_yesterday_birth = (TextView) findViewById(R.id.tv_yesterday_birth);
		tv_yesterday_weaning = (TextView) findViewById(R.id.tv_yesterday_weaning);

		mine_days_calendar.setVisibility(View.VISIBLE);
		// Registers this activity as the day strip's GetJsonFromServer callback, which leads into
		// getJsonFromServer.
		mine_days_calendar.setGetJsonFromServer(this);
	}

	@Override
	public void getData() {
		super.getData();
	}

	@Override
	public void setData() {
		super.setData();
		mineTitleView.setTitleName("生产");
	}

	@Override
	public void addEvent() {
		super.addEvent();
		vp_pie.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int index) {
				// Each case highlights its own tab, sets pieFlag (0 for breeding, 1 otherwise) and
				// restores that page's list and date.
				switch (index) {
				case 0:
					// 配种
					pieFlag = 0;
					tv_yesterday_breed
							.setBackgroundResource(R.drawable.yj_title_click_bg);
					tv_yesterday_birth
							.setBackgroundResource(R.drawable.yj_title_no_click_bg);
					tv_yesterday_weaning
							.setBackgroundResource(R.drawable.yj_title_no_click_bg);
					switchMethod(breedList, breedFragment, breedDate);
					break;
				case 1:
					// 分娩
					pieFlag = 1;
					tv_yesterday_breed
							.setBackgroundResource(R.drawable.yj_title_no_click_bg);
					tv_yesterday_birth
							.setBackgroundResource(R.drawable.yj_title_click_bg);
					tv_yesterday_weaning
							.setBackgroundResource(R.drawable.yj_title_no_click_bg);
					switchMethod(birthList, birthFragment, birthDate);
					break;
				case 2:
					// 断奶
					pieFlag = 1;
					tv_yesterday_breed
							.setBackgroundResource(R.drawable.yj_title_no_click_bg);
					tv_yesterday_birth
							.setBackgroundResource(R.drawable.yj_title_no_click_bg);
					tv_yesterday_weaning
							.setBackgroundResource(R.drawable.yj_title_click_bg);
					switchMethod(weaningList, weaningFragment, weaningDate);
					break;

				default:
					break;
				}
				// currentIndex changes only after switchMethod, so showDetailDate inside it still
				// sees the old index; it sets currentTime the same way for every index, so the
				// order does not change the result.
				currentIndex = index;
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {

			}

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

		});
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_yesterday_breed:
			// 配种
			vp_pie.setCurrentItem(0);
			break;

		case R.id.tv_yesterday_birth:
			// 分娩
			vp_pie.setCurrentItem(1);
			break;

		case R.id.tv_yesterday_weaning:
			// 断奶
			vp_pie.setCurrentItem(2);
			break;

		default:
			break;
		}
	}


	
	@Override
	public void getJsonFromServer(final String date) {
		// Title and currentTime follow the requested date before any data arrives.
		showDetailDate(date);

		// The cache key uses currentIndex, while a replay below uses vp_pie.getCurrentItem() for
		// the message code.
		String json_yesterday = jsonCache.get(currentIndex + date);
		if (TextUtils.isEmpty(json_yesterday)) {
			if (null == dialog) {
				dialog = new CustomProgressDialog(this, "正在获取数据信息…",
						R.anim.frame);
			}
			dialog.setCancelable(false);
			dialog.show();
			// Until the cache holds three replies, every category is requested, as on first load
			// or after failed requests; after that only the current page's category is fetched.
			// For example, once yesterday's three replies are cached, picking another date on the
			// farrowing page starts only the birth thread.
			if (jsonCache.size() < 3 || currentIndex == 0) {
				// Cleared on the main thread before the worker starts, so the handler rebuilds
				// this list from empty.
				breedList.clear();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Runs off the main thread and only posts the result; the message is sent
						// even when json is null, so flag still counts down.
						params.put("z_org_id", usrinfo.getVindicator());
						params.put("z_date", date);
						String json = func.sendPOSTRequest(
								"queryYesterdayBreed_New", params);
						if (null != json) {
							jsonCache.put("0" + date, json);
						}
						Message msg = Message.obtain();
						msg.obj = json;
						msg.what = 10;
						handler.sendMessage(msg);
					}
				}).start();
			}
			if (jsonCache.size() < 3 || currentIndex == 1) {
				birthList.clear();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Same request pattern as breeding, cached under "1" and delivered with
						// code 11.
						params.put("z_org_id", usrinfo.getVindicator());
						params.put("z_date", date);
						String json = func.sendPOSTRequest(
								"queryYesterdayBirth_New", params);
						if (null != json) {
							jsonCache.put("1" + date, json);
						}
						Message msg = Message.obtain();
						msg.what = 11;
						msg.obj = json;
						handler.sendMessage(msg);
					}
				}).start();
			}
			if (jsonCache.size() < 3 || currentIndex == 2) {
				weaningList.clear();
				new Thread(new Runnable() {
					@Override
					public void run() {
						// Same request pattern, cached under "2" and delivered with code 12.
						params.put("z_org_id", usrinfo.getVindicator());
						params.put("z_date", date);
						String json = func.sendPOSTRequest(
								"queryYesterdayDN_New", params);
						if (null != json) {
							jsonCache.put("2" + date, json);
						}
						Message msg = Message.obtain();
						msg.obj = json;
						msg.what = 12;
						handler.sendMessage(msg);
					}
				}).start();
			}
		} else {
			(vp_pie.getCurrentItem() == 0 ? breedList
					: vp_pie.getCurrentItem() == 1 ? birthList : weaningList).clear();
			// On a cache hit, the current page's list is cleared and the stored JSON is replayed
			// through the handler with code 10 plus the page index, so it is parsed like a fresh
			// reply; no dialog is shown in this path.
			Message msg = Message.obtain();
			msg.obj = json_yesterday;
			msg.what = vp_pie.getCurrentItem() + 10;
			handler.sendMessage(msg);
		}

		// Remembers the date for the current page only, so each page keeps its own date.
		switch (currentIndex) {
		case 0:
			breedDate = date;
			break;
		case 1:
			birthDate = date;
			break;
		case 2:
			weaningDate = date;
			break;
		default:
			break;
		}
	}

	/**
	 * Re-shows the page's organisation names, marks its remembered date on the day strip and
	 * updates the title to that date.
	 */
	private void switchMethod(List<PieListViewEntity> list,
			PieFragment pieFragment, String date) {
		showOrgName(list, pieFragment);
		mine_days_calendar.addMark(date);
		showDetailDate(date);
	}

	/**
	 * Empty dates are ignored; yesterday shows as "昨日", and any other date is shown from its
	 * characters 2–3, 5–6 and 8–9 as a two-digit year, month and day, so the value must be at
	 * least ten characters in year-month-day layout.
	 */
	private void showDetailDate(String currendDate) {
		if (TextUtils.isEmpty(currendDate)) {
			return;
		}
		if (func.getNDaysBefore(1).equals(currendDate)) {

			mineTitleView.setOtherTVTxt("昨日");
		} else {
			mineTitleView.setOtherTVTxt((currendDate.substring(2, 4)) + "年" + 
					(currendDate.substring(5, 7)) + "月"
							+ (currendDate.substring(8, 10)) + "日");
		}
		// Indices 0 to 2 all set currentTime to this date; any other index leaves it unchanged.
		switch (currentIndex) {
		case 0:
			currentTime = currendDate;
			break;
		case 1:
			currentTime = currendDate;
			break;
		case 2:
			currentTime = currendDate;
			break;
		default:
			break;
		}
	}
}
