/*
 * Shows the fattening-house main screen: a grid of nine tiles that open report pages, condition
 * screens, an alert list or the camera list. onCreate sets the layout, handler, click listeners
 * and camera SDK instance before calling super.onCreate; the overridden initViews, getData,
 * setData and addEvent then fill and wire the grid. getData starts a background request whose
 * batch result lands in the static pEntity, which the tile clicks read later. flagCondition,
 * toggled by two text views, picks between a direct report and the condition screen for some
 * tiles.
 */
package com.cyridor.AlreRel.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.alrerel.activity.BaseActivity;
import com.alrerel.bean.CreditInfo;
import com.alrerel.bean.InformationItem;
import com.alrerel.bean.PCYFEntity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.xcc.utils.Tools;
import com.cynovia.widget.DebugLog;
import com.videogo.androidpn.AndroidpnUtils;
import com.videogo.openapi.EZOpenSDK;
import com.videogo.ui.cameralist.EZCameraListActivity;
import com.zhuok.alrerel.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 育肥舍主界面
 */

public class FatteningActivity extends BaseActivity{
	
	/**
	 * Static, so it is shared by every instance; getData resets it to null and a background thread
	 * fills it, so a tap can arrive while it is still null.
	 */
	public static PCYFEntity pEntity;
	
	private GridView gv_info;
	/**
	 * Tile order matters: the grid position used by the click switch is the index into this list.
	 */
	private List<InformationItem> formList = new ArrayList<InformationItem>();

	private int flagCredit = 1;
	private CreditInfo entity = new CreditInfo();
	private TextView tv_default;
	private TextView tv_condition;
	/**
	 * 0 means the default view (tv_default), 1 the condition view (tv_condition); read by the tile
	 * click branches.
	 */
	private int flagCondition = 0;
	private EZOpenSDK mEZOpenSDK = null;
	/**
	 * Read once when the activity object is constructed, not refreshed later.
	 */
	private UserInfo usrinfo = func.getUserInfo();
    private Handler handler;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fattening);
		ExitApplication.getInstance().addActivity(this);
		// Created on the main thread, so the camera-token result posted from the worker thread is
		// handled on the UI thread.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				if(msg.what == 512){
					String str = (String) msg.obj;
					// Stays empty when the flag is false or error, the response is empty, or
					// parsing throws.
					String session = "";
					try {
						if(!func.isEmpty(str)){
							JSONObject obj = new JSONObject(str);
							String tflag = obj.getString("flag");
							if("false".equals(tflag)){
								Toast.makeText(FatteningActivity.this, "获取token失败", Toast.LENGTH_LONG).show();
							}else if("error".equals(tflag)){
								Toast.makeText(FatteningActivity.this, "获取token异常", Toast.LENGTH_LONG).show();
							}else if("true".equals(tflag)){
								JSONObject jsonobj = obj.getJSONObject("info");
								session = jsonobj.getString("accessToken");
							}
						}else{
							Toast.makeText(FatteningActivity.this, R.string.net_failed, Toast.LENGTH_LONG).show();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					// Runs after every branch, including failures, so the camera list opens even
					// with an empty token.
					mEZOpenSDK.setAccessToken(session);
					
					Intent intent = new Intent(FatteningActivity.this, EZCameraListActivity.class);
			        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			        startActivity(intent);
			        // 开启推送
			        AndroidpnUtils.startPushServer(FatteningActivity.this);
				}
			}
		};
		Tools.setNewBarColor(findViewById(R.id.ll_back), FatteningActivity.this);
		Tools.setNewBarColor(findViewById(R.id.layout_content), FatteningActivity.this);
		tv_default = (TextView) findViewById(R.id.tv_default);
		tv_condition = (TextView) findViewById(R.id.tv_condition);
		tv_default.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flagCondition = 0;
			}
		});
		tv_condition.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				flagCondition = 1;
			}
		});
		ImageView iv_back = (ImageView) findViewById(R.id.back);
		iv_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		 // 获取OpenSDK服务类
        mEZOpenSDK = EZOpenSDK.getInstance();
		// Called last, after the layout, handler, listeners and SDK instance are already in place.
		super.onCreate(savedInstanceState);
	}
	@Override
	public void initViews() {
		gv_info = (GridView) findViewById(R.id.gv_statistics);
	}

	@Override
	public void getData() {
		formList.add(new InformationItem("整体概况", R.drawable.yufei_icon_1));
		formList.add(new InformationItem("料肉比", R.drawable.yufei_icon_2));
		formList.add(new InformationItem("预警信息", R.drawable.yufei_icon_3));
		formList.add(new InformationItem("猪舍信息", R.drawable.yufei_icon_4));
		formList.add(new InformationItem("猪只信息", R.drawable.yufei_icon_5));
		formList.add(new InformationItem("效益分析", R.drawable.yufei_icon_6));
		formList.add(new InformationItem("体温分布", R.drawable.yufei_twfb));
		formList.add(new InformationItem("体重分布", R.drawable.yufei_tzfb));
		formList.add(new InformationItem("实时监控", R.drawable.yufei_spjk));
		// Cleared because the field is static and may hold a batch from an earlier instance.
		pEntity = null;
		
		// params is an inherited map; clearing it makes the org id the only key sent.
		params.clear();
		params.put("z_org_id", usrinfo.getZ_org_id());
		
		// The request runs off the main thread and writes straight to pEntity with no callback;
		// tiles fall back to the condition screen until a batch is present.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String resultPihao;
				resultPihao = func.sendPOSTRequestDev("searchBatch", params);
				if (resultPihao != null) {
					// A null response leaves pEntity null, which the click handlers treat as no
					// batch.
					pEntity = func.getGson().fromJson(resultPihao, PCYFEntity.class);
				}
			}
		}).start();
	}

	@Override
	public void setData() {
		gv_info.setAdapter(new MyAdapter());
	}

	@Override
	public void addEvent() {
		gv_info.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 5 (效益分析) has no case and falls to default, so tapping it does nothing.
				switch (position) {
				//整体概况==============================================================
				case 0:
					initIntentActivity(position, 0);
					break;
				//料肉比==============================================================
				case 1:
					// In default mode the feed-to-meat report opens only when at least one batch
					// exists; otherwise, and in condition mode, the condition screen opens with
					// flag 1.
					if(flagCondition == 0){
						if(pEntity == null || pEntity.info == null
								|| pEntity.info.size() == 0){
							initIntentActivity(position, 1);
						}else {
							// Uses the first batch's id_key and a window from ten days ago to now.
							String url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/fat/APP_fcr.frm&org_id="
									+ usrinfo.getZ_org_id()
									+"&date_start=" + func.getNDaysBefore(10)
									+"&date_end=" + func.getCurTime()
									+ "&p_pihao=" + pEntity.info.get(0).getId_key();
							DebugLog.out("url"+url);
							intentActivity(url, "料肉比");
						}
					}else if(1 == flagCondition){
						initIntentActivity(position, 1);
					}
					break;
				//预警信息==============================================================
				case 2:
					if(flagCondition == 0){
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
						// 7 * 24 * 3600 * 1000 = 604,800,000 ms, which fits in an int (max
						// 2,147,483,647), so the start is seven days before now.
						String dt_start = sdf.format(new Date(System.currentTimeMillis() - 7 * 24 * 3600 * 1000));
						String dt_end = sdf.format(new Date());
						String z_org_id = usrinfo.getZ_org_id();
						Intent intent = new Intent(FatteningActivity.this, AlterMsgActivity.class);
						intent.putExtra("z_org_id", z_org_id);
						intent.putExtra("dt_start", dt_start);
						intent.putExtra("dt_end", dt_end);
						startActivity(intent);
					}else if(1 == flagCondition){
						initIntentActivity(position, 2);
					}
					break;
				//猪舍信息==============================================================
				case 3:
					// The batch check comes before the mode check, so with no batch the condition
					// screen opens in either mode; initpigfarm is reached only with a non-empty
					// batch list.
					if(pEntity == null || pEntity.info == null 
							|| pEntity.info.size() == 0){
						initIntentActivity(position, 3);
					}
					else
					if(flagCondition == 0){
						initpigfarm(position);
					}else if(1 == flagCondition){
						initIntentActivity(position, 3);
					}
					break;
				//猪只信息=============================================================
				case 4:
					initIntentActivity(position, 4);
					break;
				//体温分布==============================================================
				case 6:
					initIntentActivity(position, 6);
					break;
				//体重分布============================================================
				case 7:
					initIntentActivity(position, 7);
					break;
				//实时监控=====================================================
				case 8:
					// Fetches the camera token off the main thread and posts the result, possibly
					// null, with what 0x200 (512), the value the handler checks.
					new Thread(new Runnable() {
						
						@Override
						public void run() {
							Map<String, String> params = new HashMap<String, String>();
							params.put("session_key", func.getToken());
							params.put("phone", "13800000000");
							String result = null;
							result = func.sendPOSTRequestDev("getCamToken", params);
							Message msg = Message.obtain();
							msg.what = 0x200;
							msg.obj = result;
							handler.sendMessage(msg);
						}
					}).start();
					break;
				default:
					break;
				}
				
			}
		});
	}
	
	/**
	 * Appends the cache and session parameters with '&', so the given url must already carry a
	 * query string.
	 */
	private void intentActivity(String url,String title){
		Intent intent=new Intent();
		intent.setClass(this, LoadAppFromURLActivity.class);
		url += "&cached=app";
		url += "&session=" + func.getToken();
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		DebugLog.out("alrerel" + url);
		startActivity(intent);
	}
	/**
	 * Offers two reports for the first batch; both read pEntity.info.get(0), relying on the
	 * caller's non-empty check.
	 */
	private void initpigfarm(final int position){
		CharSequence[] items = {"日平均增重", "日平均环境状况"};
			new AlertDialog.Builder(FatteningActivity.this)
			.setTitle(formList.get(position).getInfoName())
			.setItems(items, new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (which == 0) {
						// 日平均增重
						String url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/fat/APP_rpjzz.frm&org_id="
								+ usrinfo.getZ_org_id()
								+ "&p_pihao="
								+ pEntity.info.get(0).getId_key()
								+ "&date_start="
								+ func.getNDaysBefore(10)
								+ "&date_end=" + func.getCurTime();
						DebugLog.out("url"+url);
						intentActivity(url, "日平均增重");
					}
					if (which == 1) {
						// 日平均环境状况
						String url = "http://reports.example:9982/FindReport/ReportServer?formlet=analyze/app/fat/APP_wsfa.frm&org_id="
								+ usrinfo.getZ_org_id()
								+ "&p_pihao="
								+ pEntity.info.get(0).getId_key()
								+ "&date_start="
								+ func.getNDaysBefore(10)
								+ "&date_end=" + func.getCurTime();
						DebugLog.out("url"+url);
						intentActivity(url, "日平均环境状况");
					}
				}
			}).create().show();
		
	}
	/**
	 * Every caller passes a flag equal to the tile position, so the condition screen receives both
	 * the tile name and its index.
	 */
	private void initIntentActivity(int position,int imageFlag){
		Intent intent = new Intent(FatteningActivity.this,
				FatteningConditionActivity.class);
		intent.putExtra("imageName", formList.get(position).getInfoName());
		intent.putExtra("imageFlag", imageFlag);
		startActivity(intent);
	}
	
	/**
	 * Backs the grid directly with formList, so the tile count and content follow that list.
	 */
	class MyAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return formList.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself as the item, not the InformationItem.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder = null;
			// Reuses a recycled row when given one and only inflates and looks up child views for
			// new rows, caching them in the tag.
			if (convertView == null)
			{
				LayoutInflater inflater = (LayoutInflater) FatteningActivity.this
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// Inflated with no parent, so the item layout's root layout parameters are not
				// applied from a parent.
				convertView = inflater.inflate(R.layout.item_statistics, null);
				holder = new ViewHolder();
				holder.img_statistics = (ImageView) convertView
						.findViewById(R.id.img_statistics);
				holder.tv_statistics = (TextView) convertView
						.findViewById(R.id.tv_statistics);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}
			holder.img_statistics.setImageResource(formList.get(position)
					.getInfoImage());
			holder.tv_statistics.setText(formList.get(position).getInfoName());
			
			return convertView;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		class ViewHolder
		{
			ImageView img_statistics;
			TextView tv_statistics;
		}
	}
}
