/*
 * Loads a list of breeding or birth records for one z_zzda_id taken from the intent and shows it
 * in an XListView. onCreate shows a progress dialog and calls geneItems, which picks a request by
 * viewType. That request runs on a worker thread, posts z_zzda_id to getBreedSelectable (viewType
 * 1) or getBirthSelectable (viewType 2), upper-cases the reply and hands it to the main-thread
 * Handler as message 10 or 11. The Handler dismisses the dialog, checks FLAG, turns each INFO
 * entry into a record_num_item and installs a new record_numAdapter over record_nums. The paging
 * and refresh callbacks are empty, so one request fills the whole list.
 */
package com.alrerel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.alrerel.adapter.record_numAdapter;
import com.alrerel.bean.record_num_item;
import com.alrerel.listview.XListView;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class record_numActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private XListView mListView;
	private Handler mHandler;
	/**
	 * Created in onCreate before geneItems runs, because the worker threads post to it. It acts on
	 * what 10 and 11; any other code only cancels the dialog.
	 */
	private Handler Handler;
	private ArrayList<record_num_item> record_nums = new ArrayList<record_num_item>();
	private record_numAdapter mAdapter;
	private CustomProgressDialog dialog;
	private int viewType;
	/**
	 * Sent as the only request parameter; onCreate turns a missing or empty intent value into "".
	 */
	private String z_zzda_id ="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.record_num_search);
		ExitApplication.getInstance().addActivity(this);
		Handler = new Handler() {
			public void handleMessage(Message msg) {
				// Runs for every message, including the empty message 0 that each branch sends
				// itself at the end, so the dialog is also cancelled on the error returns below.
				if (dialog != null) {dialog.cancel();}
				// 11 is posted for viewType 2 after the getBirthSelectable request.
				if (msg.what == 11) {
					String str = (String) msg.obj;
					if (func.showToast( record_numActivity.this, str)) {
						// 返回数据有误
						return;
					}
					JSONObject jsonObject=null;
					String strFlag="";
					try {
						jsonObject = new JSONObject(str);
						// Keys are upper case because getJsonString upper-cases the whole reply,
						// values included. If the text is not JSON, jsonObject stays null and
						// strFlag stays "", and the null check below handles it.
						strFlag=jsonObject.getString("FLAG");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}	
	  				 if("FALSE".equals(strFlag)){
			  				CustomDialogUtils.getInstance().CostomDialog(record_numActivity.this, R.string.get_data_failed);
	  				    	return;		  					  				    	
	  				 }
	  				 else if ("ERROR".equals(strFlag)) {
	  					CustomDialogUtils.getInstance().CostomDialog(record_numActivity.this, "服务器异常！");
						return;
					}
	
					// A reply that parses but has no FLAG key throws at getString after jsonObject
					// is set, so it passes this check with an empty flag and its INFO is still
					// read.
					if (jsonObject == null) {
						CustomDialogUtils.getInstance().CostomDialog(record_numActivity.this, R.string.get_data_failed);
						return;
					}
					JSONArray jsonArray = new JSONArray();
					try {
						jsonArray = jsonObject.getJSONArray("INFO");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String Z_BREED_ID = "";
					String Z_YC_DATE = "";
					String Z_RECORD_NUM = "";
					String Z_BREED_DATE = "";
					String Z_BIRTH_NUM = "";
					String Z_BREED_GZ_NM = "";
					String ID_KEY = "";
					// If FLAG is neither "FALSE" nor "ERROR" but INFO is missing or not an array,
					// jsonArray stays empty here and no records are added.
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject object = (JSONObject) jsonArray.get(i);
							// The check runs against the whole response text, not this object, so
							// it passes whenever any record has the key. A record that lacks the
							// key then gets an empty string from optString.
							if (str.contains("Z_BREED_ID")) {
								Z_BREED_ID = object.optString("Z_BREED_ID");
							}
							if (str.contains("Z_RECORD_NUM")) {
								Z_RECORD_NUM = object.optString("Z_RECORD_NUM");
							}
							if (str.contains("Z_BREED_DATE")) {
								Z_BREED_DATE = object.optString("Z_BREED_DATE");
							}
							if (str.contains("Z_YC_DATE")) {
								Z_YC_DATE = object.optString("Z_YC_DATE");
							}
							if (str.contains("Z_BIRTH_NUM")) {
								Z_BIRTH_NUM = object.optString("Z_BIRTH_NUM");
							}
							if (str.contains("Z_BREED_GZ_NM")) {
								Z_BREED_GZ_NM = object.optString("Z_BREED_GZ_NM");
							}
							if (str.contains("ID_KEY")) {
								ID_KEY = object.optString("ID_KEY");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Here ID_KEY goes to the birth id key and Z_BREED_ID to the breed id key.
						// Branch 10 below maps ID_KEY to the breed id key instead and sets no
						// birth id key.
						record_num_item list = new record_num_item();
						list.setBreed_l_id_key( Z_BREED_ID);
						list.setRecord_num( Z_RECORD_NUM);
						list.setBreed_date( Z_BREED_DATE);
						list.setZ_yc_date( Z_YC_DATE);
						list.setBreed_gz_nm( Z_BREED_GZ_NM);
						list.setBirth_id_key( ID_KEY);
						list.setBirth_num( Z_BIRTH_NUM);
						record_nums.add(list);
					}
					// A new adapter replaces any earlier one each time a reply arrives; both
					// branches build it the same way.
					mAdapter = new record_numAdapter(record_numActivity.this,android.R.layout.simple_list_item_1,record_nums,1);
					mListView.setAdapter(mAdapter);
					// All records arrive in one reply, so load-more, which onCreate enabled, is
					// turned off once the list is shown.
					mListView.setPullLoadEnable(false);
					// Message 0 matches neither branch, so it only re-runs the dialog cancel at
					// the top of handleMessage.
					record_numActivity.this.Handler.sendEmptyMessage(0);
				}
				
				// 10 is posted for viewType 1 after getBreedSelectable. It is parsed like branch
				// 11 except for the id key mapping noted there.
				if (msg.what == 10) {
					String str = (String) msg.obj;
					if (func.showToast( record_numActivity.this, str)) {
						// 返回数据有误
						return;
					}
					JSONObject jsonObject=null;
					String strFlag="";
					try {
						jsonObject = new JSONObject(str);
						strFlag=jsonObject.getString("FLAG");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}	
	  				 if("FALSE".equals(strFlag)){
			  				CustomDialogUtils.getInstance().CostomDialog(record_numActivity.this, R.string.get_data_failed);
	  				    	return;		  					  				    	
	  				 }
	  				 else if ("ERROR".equals(strFlag)) {
	  					CustomDialogUtils.getInstance().CostomDialog(record_numActivity.this, "服务器异常！");
						return;
					}
	
					if (jsonObject == null) {
						CustomDialogUtils.getInstance().CostomDialog(record_numActivity.this, R.string.get_data_failed);
						return;
					}
					JSONArray jsonArray = new JSONArray();
					try {
						jsonArray = jsonObject.getJSONArray("INFO");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					String Z_BREED_ID = "";
					String Z_YC_DATE = "";
					String Z_RECORD_NUM = "";
					String Z_BREED_DATE = "";
					String Z_BIRTH_NUM = "";
					String Z_BREED_GZ_NM = "";
					for (int i = 0; i < jsonArray.length(); i++) {
						try {
							JSONObject object = (JSONObject) jsonArray.get(i);
							if (str.contains("ID_KEY")) {
								Z_BREED_ID = object.optString("ID_KEY");
							}
							if (str.contains("Z_RECORD_NUM")) {
								Z_RECORD_NUM = object.optString("Z_RECORD_NUM");
							}
							if (str.contains("Z_BREED_DATE")) {
								Z_BREED_DATE = object.optString("Z_BREED_DATE");
							}
							if (str.contains("Z_YC_DATE")) {
								Z_YC_DATE = object.optString("Z_YC_DATE");
							}
							if (str.contains("Z_BREED_GZ_NM")) {
								Z_BREED_GZ_NM = object.optString("Z_BREED_GZ_NM");
							}
							if (str.contains("Z_BIRTH_NUM")) {
								Z_BIRTH_NUM = object.optString("Z_BIRTH_NUM");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						record_num_item list = new record_num_item();
						list.setBreed_l_id_key( Z_BREED_ID);
						list.setRecord_num( Z_RECORD_NUM);
						list.setBreed_date( Z_BREED_DATE);
						list.setZ_yc_date( Z_YC_DATE);
						list.setBreed_gz_nm( Z_BREED_GZ_NM);
						list.setBirth_num( Z_BIRTH_NUM);
						record_nums.add(list);
					}
					mAdapter = new record_numAdapter(record_numActivity.this,android.R.layout.simple_list_item_1,record_nums,1);
					mListView.setAdapter(mAdapter);
					mListView.setPullLoadEnable(false);
					record_numActivity.this.Handler.sendEmptyMessage(0);
				}
			}

		};
		Intent intent=getIntent();
		// Defaults to -1 when absent. geneItems starts no request for values other than 1 and 2,
		// so no message reaches Handler and the progress dialog shown below is not cancelled.
		viewType=intent.getIntExtra("viewType", -1);
		z_zzda_id=intent.getStringExtra("z_zzda_id");
		if(func.isEmpty(z_zzda_id)){
			z_zzda_id="";
		}
		mListView = (XListView) findViewById(R.id.lv_record_num);
		mListView.setPullLoadEnable(true);
		// Refresh is off and onRefresh is empty; load-more stays on only until the first reply
		// disables it.
		mListView.setPullRefreshEnable(false);
		mListView.setXListViewListener(this);
		mHandler = new Handler();
		ImageView img_Back = (ImageView) findViewById(R.id.back);
		img_Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				record_numActivity.this.finish();
			}
		});
		dialog=new CustomProgressDialog(this, "正在加载…", R.anim.frame);
		dialog.show();
		geneItems();
	}

	/**
	 * record_nums is cleared on the worker thread just before the request, while records are added
	 * later on the main thread inside Handler.
	 */
	private void geneItems() {
		if (1==viewType) {
			new Thread(new Runnable() {
				public void run() {
					record_nums.clear();
					String json=getJsonString("getBreedSelectable");
					DebugLog.out("jspn"+json);
				    Message msg = Message.obtain();
					msg.what = 10;
					msg.obj = json;
					Handler.sendMessage(msg);
				}
			}).start();
		}else if(2==viewType){
				new Thread(new Runnable() {
					@Override
					public void run() {
						record_nums.clear();
						String json=getJsonString("getBirthSelectable");
						DebugLog.out("json"+json);
					    Message msg = Message.obtain();
						msg.what = 11;
						msg.obj = json;
						Handler.sendMessage(msg);
					}
				}).start();
		}
	}

	
	@SuppressLint("DefaultLocale")
	public String getJsonString(String typeString) {
		// The shared params map is cleared first, so z_zzda_id is the only parameter sent.
		params.clear();
		params.put("z_zzda_id",z_zzda_id);
		String string = func.sendPOSTRequest(typeString, params);
        if (string!=null) {
			// Upper-casing lets Handler look up FLAG, INFO and the record keys in upper case, but
			// every value shown in the list is upper-cased too. A null reply is returned
			// unchanged.
			string=string.toUpperCase();//数据强制转成大写
		}
		return string;
	}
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

	@Override
	public void onRefresh() {
		
		
	}

	/**
	 * Left empty because one request in onCreate fills the list and load-more is disabled after
	 * it.
	 */
	@Override
	public void onLoadMore() {
		
		
	}

}
