/*
 * Shows the detail of one selected warning. It reads the warning passed in the intent, posts its
 * org and warn ids to the warnInfoDt endpoint on a background thread, and hands the JSON reply to
 * a main-thread Handler. The handler groups the returned records by z_item_nm into groupList and
 * the parallel childList, then getList flattens them into showList, which backs the list adapter.
 * A drop-down popup lists an all entry plus every group name, and picking one rebuilds showList
 * for that choice, with each shown group followed by a subtotal row.
 */
package com.cyridor.AlreRel.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.adapter.yjxx_xxAdapter;
import com.alrerel.bean.yjxx_item;
import com.alrerel.bean.yjxx_xx_group;
import com.alrerel.bean.yjxx_xx_item;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class yjxx_xxActivity extends BaseActivity{
	/**
	 * groupList and childList are parallel: index i of childList holds the records of group i, and
	 * the handler always grows both together at the same index.
	 */
	private ArrayList<yjxx_xx_group> groupList = new ArrayList<yjxx_xx_group>();
	private List<List<yjxx_xx_item>> childList = new ArrayList<List<yjxx_xx_item>>();
	/**
	 * Rows actually shown. getList clears and refills this same list object, which is also the one
	 * passed to the adapter, so notifyDataSetChanged is enough to refresh.
	 */
	private List<yjxx_xx_item> showList = new ArrayList<yjxx_xx_item>();
	private TextView tv_content_title,tv_number_total,tv_dorm_nm;
	private ListView expandableListView;
	private PopupWindow popupwindow;
	public final static String Z_ORG_ID="z_org_id";
	/**
	 * Static, so it keeps the org id of the last warning opened, even after this activity ends;
	 * onCreate sets it from the intent extra.
	 */
	public static String z_org_id="";
	private ProgressDialog dialog;
	private Handler handler;
	private yjxx_item.yjxx_item1 yjxx;
	private yjxx_xxAdapter mAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.yjxx_xx);
		super.onCreate(savedInstanceState);
		ExitApplication.getInstance().addActivity(this);
		// Created on the main thread with no looper given, so handleMessage runs on the UI thread
		// and may touch views; the loader thread only sends messages here.
		handler=new Handler(){

			@SuppressLint("DefaultLocale")
			@Override
			public void handleMessage(Message msg) {
				// The progress dialog is dismissed for any message, before its type is checked.
				if (dialog!=null) {
					dialog.cancel();
				}
				if (msg.what==1) {
					String str=(String) msg.obj;
					// When func.showToast returns true for the reply, parsing stops here.
					if (func.showToast(yjxx_xxActivity.this, str)) {
						return;
					}
					DebugLog.out("json"+str);
					try {
						JSONObject js1=new JSONObject(str);
						str=js1.getString("flag");
						// A flag of "false" or "error" only shows a dialog; any other value is
						// treated as success and the info array is read.
						if (str.equalsIgnoreCase("false")) {
							new AlertDialog.Builder(yjxx_xxActivity.this).setTitle("提示").setMessage(R.string.get_data_failed).setPositiveButton("确定",null).show();
						}else if (str.equalsIgnoreCase("error")) {
							new AlertDialog.Builder(yjxx_xxActivity.this).setTitle("提示").setMessage("执行过程中遇到异常，执行失败!").setPositiveButton("确定",null).show();
						}else {
							JSONArray arr=js1.getJSONArray("info");
							JSONObject obj;
							for (int i = 0; i < arr.length(); i++) {
								obj=(JSONObject) arr.get(i);
								String z_zzda_id="";
								// Each key is read in its own try so a missing or mistyped key
								// leaves only that field at its default of "" (or 0 for z_sex)
								// instead of dropping the whole record.
								try {
									z_zzda_id=obj.getString("z_zzda_id");
								} catch (Exception e) {
								}
								String z_warn_content="";
								try {
									z_warn_content=obj.getString("z_warn_content");
								} catch (Exception e) {
								}
								String z_one_no="";
								try {
									z_one_no=obj.getString("z_one_no");
								} catch (Exception e) {
								}
								String z_warn_value="";
								try {
									z_warn_value=obj.getString("z_warn_value");
								} catch (Exception e) {
								}
								String z_value="";
								try {
									z_value=obj.getString("z_value");
								} catch (Exception e) {
								}
								String z_rem="";
								try {
									z_rem=obj.getString("z_rem");
								} catch (Exception e) {
								}
								String z_item_nm="";
								try {
									z_item_nm=obj.getString("z_item_nm");
								} catch (Exception e) {
								}
								int z_sex=0;
								try {
									z_sex=obj.getInt("z_sex");
								} catch (Exception e) {
								}
								String z_column_no="";
								try {
									z_column_no=obj.getString("z_column_no");
								} catch (Exception e) {
								} 
								
								// Linear search for a group whose name equals z_item_nm. position
								// ends at the matching index, or at groupList.size() when none
								// matches, so the add below appends. For names A, B, A the result
								// is groups A(2) and B(1), with children [a1, a3] and [b1].
								boolean flag=false;
								int position=0;
								yjxx_xx_item groupValue=new yjxx_xx_item(z_zzda_id, z_item_nm, z_one_no, z_value, z_rem, z_sex, z_column_no);
								if (groupList.size()>0) {
									for (yjxx_xx_group item : groupList) {
										if (item.getDorm().equals(z_item_nm)) {
											flag=true;
											break;
										}
										position++;
									}									
								}
								if (!flag) {
									yjxx_xx_group group=new yjxx_xx_group(z_item_nm, 1);
									groupList.add(position,group);
									List<yjxx_xx_item> childLists=new ArrayList<yjxx_xx_item>();
									childLists.add(groupValue);
									childList.add(position, childLists);
									
								}else if (flag) {
									// Existing group: bump its count and append the record to the
									// child list at the same index, keeping both lists aligned.
									groupList.get(position).setNum(groupList.get(position).getNum()+1);
									childList.get(position).add(groupValue);
									
								}
								
							}
							// mAdapter is still null on this first call, so getList skips the
							// notify; the adapter is then created from the already filled
							// showList.
							getList("全部");
							mAdapter=new yjxx_xxAdapter(yjxx_xxActivity.this,showList);
							expandableListView.setAdapter(mAdapter);
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		};
		Intent in=getIntent();
		// Expects the launching intent to carry a serializable yjxx_item1 under "select_warn";
		// getExtras() must not be null here.
		yjxx=(yjxx_item.yjxx_item1) in.getExtras().getSerializable("select_warn");
		expandableListView=(ListView)findViewById(R.id.edit_lt_yjxx_xx);
		tv_content_title=(TextView)findViewById(R.id.tv_content_title);
		tv_number_total=(TextView)findViewById(R.id.tv_number_total);
		if (yjxx!=null) {
			z_org_id=yjxx.getZ_org_id();
			tv_content_title.setText(yjxx.getZ_warn_content());
			tv_number_total.setText("总计："+yjxx.getZ_count()+"头");
		}
		dialog=new CustomProgressDialog(this, "正在加载数据…", R.anim.frame);
		dialog.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				// params is the inherited request map; clearing it first keeps keys from earlier
				// requests out of this one.
				params.clear();
				if (yjxx!=null) {
					params.put(Z_ORG_ID, z_org_id);
					params.put("z_warn_id", yjxx.getZ_warn_id());
					String str=func.sendPOSTRequest("warnInfoDt", params);
					DebugLog.out("json"+str);
					Message msg=Message.obtain();
					msg.obj=str;
					msg.what=1;
					handler.sendMessage(msg);		
				}
			}
		}).start();
		ImageView back=(ImageView)findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	@Override
	public void initViews() {
		tv_dorm_nm=(TextView)findViewById(R.id.tv_dorm_nm);
	}
	@Override
	public void addEvent() {
		tv_dorm_nm.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the selector toggles the popup: a visible popup is dismissed, otherwise
				// a new one is built and shown 5 px below this view.
				if (popupwindow != null) {
					if (popupwindow.isShowing()) {
						popupwindow.dismiss();
						return;
					}
				}
				initmPopupWindowView();
				popupwindow.showAsDropDown(v, 0, 5);			
			}
		});
	}
	public void initmPopupWindowView() {
		View customView = getLayoutInflater().inflate(R.layout.popview_item,null, false);
		// A fresh popup is built on each open, sized 80 by 250 dp.
		popupwindow=new PopupWindow(customView, func.dip2px(this, 80), func.dip2px(this, 250));
		customView.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the popup content dismisses it and drops the reference; returning
				// false lets the touch still reach the list rows.
				if (popupwindow != null && popupwindow.isShowing()) {
					popupwindow.dismiss();
					popupwindow=null;
				}
				return false;
			}
		});
		ListView lv_pw=(ListView)customView.findViewById(R.id.lv_pw);
		lv_pw.setAdapter(new BaseAdapter() {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView pop_tv=null;
				View vv;
				if (convertView == null) {
					pop_tv = new TextView(yjxx_xxActivity.this);
					// Rows are at least as wide as the selector TextView they drop down from.
					pop_tv.setMinWidth(tv_dorm_nm.getWidth());
					pop_tv.setMinHeight(func.dip2px(yjxx_xxActivity.this, 35));
					pop_tv.setGravity(Gravity.CENTER_VERTICAL);
					pop_tv.setBackgroundColor(Color.WHITE);
					pop_tv.setPadding(func.dip2px(yjxx_xxActivity.this, 10), 0, 0, 0);
					// The TextView is its own tag, so a recycled convertView is reused directly as
					// the row label.
					pop_tv.setTag(pop_tv);
					vv = pop_tv;
				} else {
					pop_tv = (TextView) convertView.getTag();
					vv = convertView;
				}
				if (position==0) {
					pop_tv.setText("全部");
				}else {
					pop_tv.setText(groupList.get(position-1).getDorm());
				}
				vv.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The row's own label text is the filter key for getList, so "全部" selects
						// all groups and any other text selects the group with that name.
						String str=((TextView)v).getText().toString();
						if (popupwindow != null) {
							if (popupwindow.isShowing()) {
								popupwindow.dismiss();
							}
						}
						tv_dorm_nm.setText(str);
						getList(str);
					}
				});
				return vv;
			}	
			
			@Override
			public long getItemId(int position) {
				return position;
			}
			
			@Override
			public Object getItem(int position) {
				if (position==0) {
					return new yjxx_xx_group("全部", 0);
				}
				// row 0 is the "all" entry, so groups are shifted by one
				return groupList.get(position-1);
			}
			
			@Override
			public int getCount() {
				return groupList.size()+1;
			}
		});
		
	}
	/**
	 * "全部" shows every group that has records; any other value shows only the group whose name
	 * equals str. Each shown group is followed by a subtotal row, a yjxx_xx_item whose fifth field
	 * holds the count text and whose other fields are empty. Example: group A with count 2 yields
	 * [a1, a3, subtotal 2].
	 */
	private void getList(String str) {
		int size=groupList.size();
		if ("全部".equals(str)) {
			showList.clear();
			for (int i = 0; i < size; i++) {
				if (childList.get(i).size()>0) {
					showList.addAll(childList.get(i));
					showList.add(new yjxx_xx_item("", "", "", "", "小计："+groupList.get(i).getNum()+"头", 0, ""));
				}
			}
			if (mAdapter != null) {
				
				mAdapter.notifyDataSetChanged();
			}
		} else {
			showList.clear();
			for (int i = 0; i < size; i++) {
				// Stops at the first match; names are unique because the handler merges records
				// with equal names into one group.
				if (str.equals(groupList.get(i).getDorm())) {
					showList.addAll(childList.get(i));
					showList.add(new yjxx_xx_item("", "", "", "", "小计："+groupList.get(i).getNum()+"头", 0, ""));
					if (mAdapter != null) {
						
						mAdapter.notifyDataSetChanged();
					}
					break;
				}
			}
		}
	}
	/**
	 * No-op: loading starts in onCreate and the handler drives the display.
	 */
	@Override
	public void getData() {
		
	}
	@Override
	public void setData() {
		
	}
}
