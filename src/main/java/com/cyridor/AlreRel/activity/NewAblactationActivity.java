/*
 * Drives a form for adding or editing one ablactation record: openType 1 adds a record and
 * openType 2 edits the record passed in the intent. A scanned id triggers a lookup that prefills
 * the form, and picking an ear number through one_noActivity does the same. saveCheckValidity
 * copies the views into the select_ fields, and addSaving or updateSaving then build a JSON string
 * from those fields on a worker thread. initSaveData posts that JSON and hands the reply to the
 * main-thread handler, keyed by the message code. On success a follow-up ReferOrUnReferRecord call
 * goes through presenter, whose replies getDataFormServer handles by the same codes.
 */
package com.cyridor.AlreRel.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomDialog;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.activity.one_noActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.SaveLocalEntity;
import com.alrerel.bean.ablactation_item;
import com.alrerel.bean.one_no_item;
import com.alrerel.calendar.ShowCalendar;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.OutputUtil;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.alrerel.service.PushMessageService;
import com.alrerel.xcc.utils.Tools;
import com.alrerel.xcc.view.AddSubView;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;
import com.zhy.view.MineDormView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements InterfaceGetElement so that presenter, built with this activity as both context and
 * listener, reports its results through getDataFormServer.
 */
public class NewAblactationActivity extends BaseActivity implements InterfaceGetElement{
	
	// 断奶仔猪新增页面
	private Handler handler;
	private EditText ed_sum_zz,ed_ablactation_wz,ed_jr,ed_jc,ed_dq_status,ed_birth_num,ed_backfat;
	private TextView ed_one_no,ed_ablactation_date,save_and_add_btn,tv_ablactation_save;
	private ImageView iv_back;
	private Spinner sp_duannai_dorm,sp_duannai_dorm_r;
	/**
	 * Holds the parsed reply to an update (message 11). It stays null when that reply is not valid
	 * JSON.
	 */
	private MyBaseEntity entity;
	private CustomDialog.Builder builder;//弹出窗口
	private CustomProgressDialog dialogLoad;
	/**
	 * The request codes passed to getObject (11 or 9) are the type values that getDataFormServer
	 * switches on.
	 */
	private PresenterInterface presenter = new PresenterInterface(this,this);//解析接口请求数据获取元素
	/**
	 * dorm and dorm_r each start with a placeholder entry whose id is empty, so index 0 means
	 * "nothing chosen" in the spinners.
	 */
	private ArrayList<Dict>dorm,dorm_r,duannaiWayList;//栏舍，转入栏舍，断奶方式
	
	
	/**
	 * Filled only in edit mode from the passed record. addSaving and updateSaving both send
	 * select_note_id as id_key, so in add mode it goes out empty.
	 */
	private String select_note_id="",select_note_l_id="";//记录ID
	
	
	/**
	 * Keeps its default unless bindData picks one of its two ids from the edited record's way
	 * name. Nothing else on this screen changes it.
	 */
	private String select_ablactation_way = "500259",//断奶方式
			select_zzda_id="",select_birth_id="",select_birth_num="",select_one_no = "",select_dq_status="",
			select_dorm="",select_dorm_nm="",select_dorm_r="",select_dorm_r_nm="",
			select_breed_record_num ="",select_ablactation_date="",select_breed_l_id="",
			select_sum_zz="",select_ablactation_wz="",select_jr="",select_jc="",select_backfat="";
	private String dict_text,dict_id;
	// 修改前的原始值，更新时一并提交
	private String select_zzda_id_ori = "",select_birth_num_ori="",select_birth_id_ori="",
			select_ablactation_date_ori="";
	private String className;
	private MineDormView mine_dorm,mine_dorm_r;

	private String scanner_zzda_id = "";//二维码扫描返回的new_zzda_id

	/**
	 * 1 means add, 2 means edit, and -1 means the intent carried no value, in which case neither
	 * save button sends anything.
	 */
	private int openType = -1;

	
	
	/**
	 * Request code for the ear-number picker. onActivityResult uses it to recognise that reply.
	 */
	private static final int ONE_NO_SEARCH = 1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		setContentView(R.layout.newablactation);
		// openType is assigned before super.onCreate. initViews and the save listeners branch on
		// it.
		openType = getIntent().getIntExtra("openType",-1);
		
		super.onCreate(savedInstanceState);
		
		dorm = new ArrayList<Dict>();
		dorm_r = new ArrayList<Dict>();
		// The empty id is what saveCheckValidity tests to reject a save with no dorm chosen.
		this.dorm.add(new Dict("","\u8bf7\u9009\u62e9\u820d\u680f"));
		this.dorm_r.add(new Dict("","\u8bf7\u9009\u62e9\u820d\u680f"));
		
		
		// 加载消息机制；
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				
				// Every reply dismisses the loading dialog first, skipped only while the activity
				// is finishing.
				if(!isFinishing() && dialogLoad != null ){
					dialogLoad.cancel();
				}
				
				// 扫码获取的猪只信息
				if(msg.what == 12){
					String jsonString = (String)msg.obj;
					String flag = "";
					JSONArray sourceJsonArray = null;
					JSONObject jsonObj = null;
					if(jsonString == null){
						Toast.makeText(NewAblactationActivity.this, R.string.net_failed, Toast.LENGTH_LONG).show();
						return;
					}
					
					// If "info" is a plain message rather than an array, getJSONArray throws after
					// flag has already been read, so the flag branches below still run. If the
					// whole string fails to parse, flag stays "" and sourceJsonArray stays null,
					// so nothing is filled.
					try {
						jsonObj = new JSONObject(jsonString);
						flag = jsonObj.getString("flag");
						sourceJsonArray = jsonObj.getJSONArray("info");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					// In this branch "info" is read again as a string and shown in the dialog.
					if(flag.equals("false")){
						builder=new CustomDialog.Builder(NewAblactationActivity.this);
						try {
							builder.setMessage(jsonObj.getString("info"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
						builder.setTitle("\u63d0\u793a\u4fe1\u606f");
						builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						        dialog.dismiss();
						    }
						});
						builder.create().show();
					} else if (flag.equals("error")) {
						builder=new CustomDialog.Builder(NewAblactationActivity.this);
						builder.setMessage("\u670d\u52a1\u5668\u5f02\u5e38");
						builder.setTitle("\u63d0\u793a\u4fe1\u606f");
						builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						        dialog.dismiss();
						    }
						});
						builder.create().show();
					} else {
						// An empty or missing array leaves the form unchanged.
						if (sourceJsonArray != null && sourceJsonArray.length()>0){
							try {
								JSONObject temp = sourceJsonArray.getJSONObject(0);
								String jsonStr = temp.toString();
								//获取猪只档案ID
								if(jsonStr.contains("z_zzda_id")){
									select_zzda_id = temp.getString("z_zzda_id");
								}
								// 获取育种id
								if(jsonStr.contains("z_breed_id")){
									select_breed_l_id = temp.getString("z_breed_id");
								}
								// 获取出生记录id
								if(jsonStr.contains("z_birth_id")){
									select_birth_id = temp.getString("z_birth_id");
								}
								
								//一耳号
								select_one_no = temp.getString("z_one_no");
								if (select_one_no != null && !"".equals(select_one_no)) {
									ed_one_no.setText(select_one_no);
								}
								
								// 获取出生窝仔数
								if(jsonStr.contains("z_birth_num")){
									select_birth_num = temp.getString("z_birth_num");
								}
								if (select_birth_num != null && !"".equals(select_birth_num)) {
									ed_birth_num.setText(select_birth_num);
								}
								// 获取分娩记录number
								if(jsonStr.contains("z_breed_num")){
									select_breed_record_num = temp.getString("z_breed_num");
								}
								
								// 获取去向状态
								if(jsonStr.contains("z_dq_status_nm")){
									select_dq_status = temp.getString("z_dq_status_nm");
								}
								
								if (select_dq_status != null && !"".equals(select_dq_status)) {
									ed_dq_status.setText(select_dq_status);
								}
								
								
								// 当前栏舍；
								if(jsonStr.contains("z_dq_dorm")){
									select_dorm = temp.getString("z_dq_dorm");
								}
								
								if(jsonStr.contains("z_dq_dorm_nm")){
									select_dorm_nm = temp.getString("z_dq_dorm_nm");
								}
								
								// Selects the spinner row whose id equals the pig's current dorm.
								// With no match, the spinner keeps its current selection.
								for (int i = 0; i < dorm.size(); i++) {
									if (dorm.get(i).getId().equals(select_dorm)) {
									    sp_duannai_dorm.setSelection(i, true);
										break;
									}
								}
								
								//获取二栏舍
								mine_dorm.setDormId(select_dorm);
								mine_dorm.setText(select_dorm_nm);
								
							} catch (JSONException e) {
								e.printStackTrace();
							}
						}
					}
				}
				
				
				// A null obj means initSaveData got no reply. In that case the request parameters
				// were already written locally by saveFailedMsg.
				if(msg.what == 11){
					String jsonStr = (String)msg.obj;
					
					if(jsonStr == null){
						Toast.makeText(NewAblactationActivity.this, R.string.connect_failed, Toast.LENGTH_SHORT).show();
						return;
					}
					if(jsonStr != null){
						// Code 11 is the reply to updateSaving. A null reply means the request
						// failed, and the toast for that case is shown above.
						try {
							entity = func.getGson().fromJson(jsonStr, MyBaseEntity.class);
						} catch (Exception e) {
							entity = null;
						}
						if(entity == null){
							Toast.makeText(NewAblactationActivity.this, R.string.connect_failed, Toast.LENGTH_SHORT).show();
							return;
						}
						String flag = entity.flag;

						// Success shows a dialog, and the list record is updated only after the
						// user confirms it.
						if("true".equals(flag)){
							builder=new CustomDialog.Builder(NewAblactationActivity.this);
							builder.setMessage("\u4fdd\u5b58\u6210\u529f\uff01");
							builder.setTitle("\u63d0\u793a\u4fe1\u606f");
							builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int which) {
							        dialog.dismiss();
							        
							        
							        // 提交成功后更新表
							        Intent intent = getIntent();
					    			Bundle bundle = intent.getExtras();
					    			
					    			ablactation_item duannaiVO = bundle.getParcelable("duannaiVO");
					    			int position = bundle.getInt("position");
					    			
					    			// The record is present only when the screen was opened for
					    			// editing with "duannaiVO" in the intent. Without it, the
					    			// result carries just the position.
					    			if(duannaiVO != null){
					    				Map<String, String> params = new HashMap<String, String>();
										params.put("idkey", duannaiVO.getVou_id());
										params.put("type", "4");
										params.put("source", "1");
										
										// Code 11 routes the reply to getDataFormServer case 11,
										// which also sets RESULT_OK and finishes.
										presenter.getObject("ReferOrUnReferRecord", new BaseEntity(),params,11);
					    				
					    				// Copies the values just saved back into the list item so
					    				// the caller can refresh its row from "newDuannaiVO"
					    				// without reloading.
					    				duannaiVO.setZ_dorm(select_dorm);
					    				duannaiVO.setZ_dorm_zr(select_dorm_r);
					    				duannaiVO.setZ_dorm_zr_nm(select_dorm_r_nm);
					    				duannaiVO.setZ_dorm_nm(select_dorm_nm);
					    				duannaiVO.setZ_ablactation_date(select_ablactation_date);
					    				duannaiVO.setZ_ablactation_way_nm(select_ablactation_way);
					    				duannaiVO.setZ_breed_id(select_breed_l_id);
					    				duannaiVO.setZ_birth_num(select_birth_num);
					    				duannaiVO.setZ_dn_sm(select_sum_zz);
					    				duannaiVO.setZ_jr_num(select_jr);
					    				duannaiVO.setZ_jc_num(select_jc);
					    				duannaiVO.setZ_dn_nest_kg(select_ablactation_wz);
					    				duannaiVO.setZ_birth_id(select_birth_id);
					    				duannaiVO.setZ_one_no(select_one_no);
					    				duannaiVO.setZ_zzda_id(select_zzda_id);
					    				duannaiVO.setZ_backfat(select_backfat);
					    				// 保存提交成功后，更新对象；
					    				bundle.putParcelable("newDuannaiVO",duannaiVO);
					    			}
					    			
					    			bundle.putInt("position", position);
					    			// Intent.getExtras returns a copy, so the edited bundle has to
					    			// be put back for the caller to see "newDuannaiVO".
					    			intent.putExtras(bundle);
					    			
									setResult(RESULT_OK,intent);
									finish();
							    }
							});
							builder.create().show();
						} else if ("false".equals(flag)) {
							builder=new CustomDialog.Builder(NewAblactationActivity.this);
							builder.setMessage(entity.info);
							builder.setTitle("\u63d0\u793a\u4fe1\u606f");
							builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int which) {
							        dialog.dismiss();
							    }
							});
							builder.create().show();
						} else if ("error".equals(flag)) {
							builder=new CustomDialog.Builder(NewAblactationActivity.this);
							builder.setMessage("\u670d\u52a1\u5668\u5f02\u5e38\uff01");
							builder.setTitle("\u63d0\u793a\u4fe1\u606f");
							builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int which) {
							        dialog.dismiss();
							    }
							});
							builder.create().show();
						}
					}
					
				}
				// Reply to the plain save in add mode. It submits with code 11 so
				// getDataFormServer closes the screen afterwards.
				if(msg.what == 10){
					String jsonStr = (String)msg.obj;
					saveSuccessAndSubmit(jsonStr, 11);
				}
				
				// Reply to save-and-add. It submits with code 9, which only shows a toast, and
				// saveSuccessAndSubmit clears the form for the next entry.
				if(msg.what == 9){
					String jsonStr = (String)msg.obj;
					saveSuccessAndSubmit(jsonStr, msg.what);
				}
			
			}
		};
		
		
		/**
		 * 初始化栏号
		 */
		func.initDormMap("500286", dorm);
		// The two lists are filled from different codes, one for the ablactation dorm and one for
		// the transfer-in dorm.
		func.initDormMap("531179", dorm_r);
		/**
		 * 初始断奶方式
		 */
		duannaiWayList = new ArrayList<Dict>();
		Iterator<String> ways = Constants.DICT_ABLACTATION_WAY.keySet().iterator();
		while (ways.hasNext()) {
			dict_id = ways.next();
			dict_text = Constants.DICT_ABLACTATION_WAY.get(dict_id);
			duannaiWayList.add(new Dict(dict_id, dict_text));
		}
		
		/** 
		 * 创建ArrayAdapter对象用来适配Data和Spinner 
		 */
		if (dorm != null && dorm.size() > 1) {
			// Adapters are attached only when dorm holds more than its placeholder. Otherwise
			// getSelectedItem returns null and saveCheckValidity leaves select_dorm as it was.
			ArrayAdapter<Dict>  adapter = new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, dorm);
	        // 为Spinner设置Adapter  
	        sp_duannai_dorm.setAdapter(adapter);  	        
	        ArrayAdapter<Dict>  adapter_r = new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, dorm_r);
	        // 为Spinner设置Adapter  
	        sp_duannai_dorm_r.setAdapter(adapter_r);
		}
		ArrayAdapter<Dict>  adapter_ablactationWay = new ArrayAdapter<Dict>(this, R.layout.simple_spinner_item, duannaiWayList);
		
		// 二栏舍的
		secondDorm();
		
		// Runs after the dorm lists are loaded so that edit mode can match the saved dorm ids to
		// spinner rows.
		bindData();
		
		
		Intent intent = this.getIntent();
		
		
		//扫描二维码返回的new_zzda_id
		try{
			// getExtras is null when the intent has no extras. The resulting exception is caught
			// and treated as "no scan".
			scanner_zzda_id = intent.getExtras().getString("new_zzda_id");
		}catch (Exception e) {
			scanner_zzda_id = "";
		}
		
		//如果new_zzda_id不为空，
		//需要把扫描得到的设置给select_zzda_id，
		//目的是为了在下面执行获取该猪只的信息
		if (scanner_zzda_id != null && !"".equals(scanner_zzda_id)) {
			
			// Copying the scanned id into select_zzda_id means that a later save sends it even if
			// the lookup fails.
			select_zzda_id = scanner_zzda_id;
			
			dialogLoad = new CustomProgressDialog(this,"\u6b63\u5728\u52a0\u8f7d\u2026", R.anim.frame);
			dialogLoad.show();
			
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					
					// The shared params map is cleared first so that no keys from an earlier
					// request are sent with this lookup.
					NewAblactationActivity.this.params.clear();
					NewAblactationActivity.this.params.put("z_zzda_id", select_zzda_id);
					
					// Runs off the main thread because sendPOSTRequest blocks. The result, which
					// may be null, goes back to the handler as message 12.
					String result = func.sendPOSTRequest("ablactationInfoAddById", NewAblactationActivity.this.params);
					Message msg = Message.obtain();
					msg.what = 12;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}).start();
		}
		
	}
	
	
	/**
	 * 清除数据
	 */
	private void clearData(){
		// Only the views are reset. The select_ fields are overwritten from the views on the next
		// saveCheckValidity, but ids taken from the lookup, such as select_zzda_id and
		// select_breed_record_num, keep their old values until another pig is chosen.
		ed_one_no.setText("");
		ed_dq_status.setText("");
		ed_birth_num.setText("");
		sp_duannai_dorm.setSelection(0, true);
		sp_duannai_dorm_r.setSelection(0, true);
		ed_sum_zz.setText("");
		ed_ablactation_wz.setText("");
		ed_jr.setText("");
		ed_jc.setText("");
		ed_backfat.setText("");
		//二栏舍也要清空
		mine_dorm.setText("");
		mine_dorm_r.setText("");
	}
	
	
	/**
	 * When PushMessageService.IS_HAVE_SECOND is set, the MineDormView pickers replace both spinner
	 * rows, and saveCheckValidity then reads the dorms from these pickers.
	 */
	private void secondDorm(){
		mine_dorm = (MineDormView) findViewById(R.id.mine_dorm);
		mine_dorm_r = (MineDormView) findViewById(R.id.mine_dorm_r);
		
		if(PushMessageService.IS_HAVE_SECOND){
			mine_dorm.setVisibility(View.VISIBLE);
			mine_dorm_r.setVisibility(View.VISIBLE);
			
			mine_dorm.setTvText("\u65ad\u5976\u820d\u680f\uff1a");
			mine_dorm_r.setTvText("\u8f6c\u5165\u820d\u680f\uff1a");
			
			mine_dorm.getListDorm("500286");
			mine_dorm_r.getListDorm("531179");
			
			// The spinner rows are hidden but stay populated, so handlers that still set their
			// selection keep working.
			findViewById(R.id.duannai_dorm_linearlayout).setVisibility(View.GONE);
			findViewById(R.id.duannai_dorm_r_linearlayout).setVisibility(View.GONE);
		}
		
	}
	
	
	
	/**
	 * Does nothing unless openType is 2. In that case the record passed as "duannaiVO" fills both
	 * the fields and the views.
	 */
	private void bindData(){
		
		switch (openType) {
			case 2:
				ed_dq_status.setVisibility(View.GONE);//当前状态不显示
				Intent intent = this.getIntent();
				Bundle bundle = intent.getExtras();
				ablactation_item duannaiVO = bundle.getParcelable("duannaiVO");
				// vou id and id key identify the record that updateSaving sends as Z_VOU_ID and
				// Z_ID_KEY.
				select_note_id = duannaiVO.getVou_id();
				select_note_l_id = duannaiVO.getId_key();
				select_breed_l_id = duannaiVO.getZ_breed_id();
				select_birth_id = duannaiVO.getZ_birth_id();
				// The _ori copies keep the values as loaded. updateSaving sends them next to the
				// edited values, even if the user picks a different pig.
				select_birth_id_ori = select_birth_id;
				select_breed_record_num = duannaiVO.getZ_breed_num();
				select_one_no = duannaiVO.getZ_one_no();
				if (select_one_no != null && !"".equals(select_one_no)) {
					ed_one_no.setText(select_one_no);
				}
				select_zzda_id_ori = duannaiVO.getZ_zzda_id();
				select_zzda_id = select_zzda_id_ori;
				select_dorm = duannaiVO.getZ_dorm();
				select_dorm_nm = duannaiVO.getZ_dorm_nm();
				//获取断奶栏舍的值，并全选中，给一栏舍
				
				for (int i = 0; i < dorm.size(); i++) {
					if (dorm.get(i).getId().equals(select_dorm)) {
					    sp_duannai_dorm.setSelection(i, true);
						break;
					}
				}
				
				select_dorm_r = duannaiVO.getZ_dorm_zr();
				select_dorm_r_nm = duannaiVO.getZ_dorm_zr_nm();
				for (int i = 0; i < dorm_r.size(); i++) {
					if (dorm_r.get(i).getId().equals(select_dorm_r)) {
					    sp_duannai_dorm_r.setSelection(i, true);
						break;
					}
				}
				
				select_birth_num_ori = duannaiVO.getZ_birth_num();
				select_birth_num = select_birth_num_ori;
				if (select_birth_num_ori != null && !"".equals(select_birth_num_ori)) {
					ed_birth_num.setText(select_birth_num_ori);
				}
				select_ablactation_date = duannaiVO.getZ_ablactation_date();
				select_ablactation_date_ori = select_ablactation_date;
				if (select_ablactation_date != null && !"".equals(select_ablactation_date)) {
					ed_ablactation_date.setText(select_ablactation_date);
				}
				// The way name is compared with one fixed text. An exact match selects the first
				// id, and any other name selects the second.
				if (duannaiVO.getZ_ablactation_way_nm().equals("\u6bcd\u4ed4\u540c\u65f6\u65ad\u5976")) {
					select_ablactation_way = "500259";
				}
				else{
					select_ablactation_way = "500260";
				}
				select_sum_zz = duannaiVO.getZ_dn_sm();
				if (select_sum_zz != null && !"".equals(select_sum_zz)) {
					ed_sum_zz.setText(select_sum_zz);
				}
				select_ablactation_wz = duannaiVO.getZ_dn_nest_kg();
				if (select_ablactation_wz != null && !"".equals(select_ablactation_wz)) {
					ed_ablactation_wz.setText(select_ablactation_wz);
				}
				
				select_jr = duannaiVO.getZ_jr_num();
				if (select_jr != null && !"".equals(select_jr)) {
					ed_jr.setText(select_jr);
				}
				select_jc = duannaiVO.getZ_jc_num();		
				if (select_jc != null && !"".equals(select_jc)) {
					ed_jc.setText(select_jc);
				}
				
				select_backfat = duannaiVO.getZ_backfat();
				if (select_backfat != null && !"".equals(select_backfat)) {
					ed_backfat.setText(select_backfat);
				}
				
				//获取二栏舍
				if(PushMessageService.IS_HAVE_SECOND){
					// Mirrors the spinner selections into the second-dorm pickers so that
					// saveCheckValidity reads the loaded dorms when those pickers are in use.
					mine_dorm.setText(select_dorm_nm);
					mine_dorm_r.setText(select_dorm_r_nm);
					
					mine_dorm.setDormId(select_dorm);
					mine_dorm_r.setDormId(select_dorm_r);
				}
			break;
		}
	}

	
	
	
	/**
	 * 添加事件监听
	 */
	@Override
	public void addEvent() {
		// Opens the ear-number picker with viewType 4 and waits for its result under
		// ONE_NO_SEARCH.
		ed_one_no.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(NewAblactationActivity.this,one_noActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("viewType", 4);
				intent.putExtras(bundle);
				
				startActivityForResult(intent,ONE_NO_SEARCH);
				
			}
		});
		
		/**
		 * 断奶日期默认是当前日期；
		 */
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// Only an empty date gets today's date in yyyy-MM-dd, so a date already set on the field
		// is kept.
		if ("".equals(select_ablactation_date)) {
			select_ablactation_date = sdf.format(new Date());
		}
		
		ed_ablactation_date.setText(select_ablactation_date);
		ed_ablactation_date.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// ShowCalendar exchanges the date through the static Constants.calDate. It is
				// seeded here with the current value and read back when the popup closes.
				Constants.calDate = select_ablactation_date;
				new ShowCalendar(NewAblactationActivity.this, ed_ablactation_date).setOnDismissListener(new PopupWindow.OnDismissListener() {

					@Override
					public void onDismiss() {
						// Also read when the popup is closed without picking a date, which then
						// restores the seeded value.
						select_ablactation_date = Constants.calDate;
						ed_ablactation_date.setText(select_ablactation_date);
					}
				});
			}
		});
		
		
		
		
     // 断奶窝重须小于1000的判断；
		
		
		ed_ablactation_wz.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Any entry whose func.getInt value is 1000 or more triggers a warning and clears
				// the field. For example, typing "1200" empties it.
				if (func.getInt(ed_ablactation_wz.getText().toString()) >= 1000) {
					builder=new CustomDialog.Builder(NewAblactationActivity.this);
					builder.setMessage("\u8bf7\u8f93\u51651-1000\u5185\u6574\u6570\u6216\u5c0f\u6570\uff01");
					builder.setTitle("\u63d0\u793a\u4fe1\u606f");
					builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
					    public void onClick(DialogInterface dialog, int which) {
					        dialog.dismiss();
					    }
					});
					builder.create().show();
					// Clearing the text calls afterTextChanged again. An empty field does not
					// reach 1000, so this does not loop.
					ed_ablactation_wz.setText("");
				}
			}
		});
		
		save_and_add_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Save-and-add acts only in add mode. Edit mode hides its row in initViews.
				if (saveCheckValidity()) {
					if(1 == openType){
						addSaving(9);
					}
				}
			}
		});
		
		tv_ablactation_save.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				if (saveCheckValidity()) {
					// The request code chosen here decides how the handler reacts to the reply: 10
					// saves and closes, 11 updates and closes.
					if(1 == openType){//新增断奶记录
						addSaving(10);
					}else if(2 == openType){ //修改断奶记录
						updateSaving(11);
					}
					
				}
			}
		});
		
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
	}

	
	/**
	 * Copies the view values into the select_ fields and checks them in order: user id, dorm, ear
	 * number, farrowing record, date, total, weight. The first failure shows a dialog and returns
	 * false. jr, jc and backfat may be empty.
	 */
	private boolean saveCheckValidity() {
		boolean flag = true;
		// This user id key is refused before anything else is read.
		if(func.sInfo.getUsrinfo().getId_key().equals("907904")){
			builder=new CustomDialog.Builder(this);
			builder.setMessage("\u60a8\u662f\u6d4b\u8bd5\u5e10\u53f7\uff0c\u4e0d\u5141\u8bb8\u6570\u636e\u64cd\u4f5c\uff01");
			builder.setTitle("\u63d0\u793a\u4fe1\u606f");
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        dialog.dismiss();
			    }
			});
			builder.create().show();
			return !flag;
		}
		// Spinner values are read first. When second dorms are enabled, they are then overwritten
		// by the MineDormView values.
		if(sp_duannai_dorm.getSelectedItem() != null){
			select_dorm = ((Dict)sp_duannai_dorm.getSelectedItem()).getId();
			select_dorm_nm = ((Dict)sp_duannai_dorm.getSelectedItem()).getText();
		}
		if(sp_duannai_dorm_r.getSelectedItem() != null){
			select_dorm_r = ((Dict)sp_duannai_dorm_r.getSelectedItem()).getId();
			select_dorm_r_nm = ((Dict)sp_duannai_dorm_r.getSelectedItem()).getText();
		}
		//启用二栏舍时以二栏舍为准
    	if(PushMessageService.IS_HAVE_SECOND){
    		select_dorm = mine_dorm.getDormId();
    		select_dorm_nm = mine_dorm.getDormName();
    		
    		select_dorm_r = mine_dorm_r.getDormId();
    		select_dorm_r_nm = mine_dorm_r.getDormName();
    	}
    	
    	
		// An empty id means the placeholder row is selected or no dorm has been picked in the
		// second-dorm view.
		if("".equals(select_dorm)){
			builder=new CustomDialog.Builder(this);
			builder.setMessage("\u8bf7\u9009\u62e9\u65ad\u5976\u820d\u680f\uff01");
			builder.setTitle("\u63d0\u793a\u4fe1\u606f");
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        dialog.dismiss();
			    }
			});
			builder.create().show();
			return !flag;
		}

		// The ear number must be set, and select_breed_record_num must have come from a lookup,
		// the picker or the edited record. Typing an ear number alone is not possible because the
		// field only opens the picker.
		select_one_no = ed_one_no.getText().toString();
		if ("".equals(select_one_no)) {
			builder=new CustomDialog.Builder(this);
			builder.setMessage("\u8bf7\u9009\u62e9\u4e2a\u4f53\u53f7\uff01");
			builder.setTitle("\u63d0\u793a\u4fe1\u606f");
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        dialog.dismiss();
			    }
			});
			builder.create().show();
			return !flag;
		}else if(TextUtils.isEmpty(select_breed_record_num)){
			builder=new CustomDialog.Builder(this);
			builder.setMessage("\u8be5\u732a\u53ea\u672a\u505a\u5206\u5a29\u8bb0\u5f55");
			builder.setTitle("\u63d0\u793a\u4fe1\u606f");
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        dialog.dismiss();
			    }
			});
			builder.create().show();
			return !flag;
		}
		
		// Re-read from the view so that a date changed through the calendar is the one that gets
		// sent.
		select_ablactation_date = ed_ablactation_date.getText().toString();
		if (select_ablactation_date.equals("")) {
			builder=new CustomDialog.Builder(this);
			builder.setMessage("\u8bf7\u9009\u62e9\u65ad\u5976\u65e5\u671f\uff01");
			builder.setTitle("\u63d0\u793a\u4fe1\u606f");
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        dialog.dismiss();
			    }
			});
			builder.create().show();
			return !flag;
		}
		
		select_sum_zz = ed_sum_zz.getText().toString();
		if (select_sum_zz.equals("")) {
			builder=new CustomDialog.Builder(this);
			builder.setMessage("\u8bf7\u8f93\u5165\u65ad\u5976\u4ed4\u732a\u603b\u6570\uff01");
			builder.setTitle("\u63d0\u793a\u4fe1\u606f");
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        dialog.dismiss();
			    }
			});
			builder.create().show();
			return !flag;
		}
		
		// Read without any check, so an empty count is sent as "".
		select_jr = ed_jr.getText().toString();
		select_jc = ed_jc.getText().toString();
		select_ablactation_wz = ed_ablactation_wz.getText().toString();
		if (select_ablactation_wz.equals("")) {
			builder=new CustomDialog.Builder(this);
			builder.setMessage("\u8bf7\u8f93\u5165\u65ad\u5976\u7a9d\u91cd\uff01");
			builder.setTitle("\u63d0\u793a\u4fe1\u606f");
			builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {
			        dialog.dismiss();
			    }
			});
			builder.create().show();
			return !flag;
		}
		
		// Backfat is optional, and an empty value is sent as "".
		select_backfat = ed_backfat.getText().toString();
		
		
		// flag is never set to false on this path. Each failure returns !flag directly.
		return flag;
	}
	
	/**
	 * funCode becomes the handler message code: 9 for save-and-add, 10 for save. It depends on
	 * saveCheckValidity having just filled the select_ fields.
	 */
	private void addSaving(final int funCode) {
		dialogLoad = new CustomProgressDialog(this,"\u6b63\u5728\u4fdd\u5b58\u2026", R.anim.frame);
		dialogLoad.show();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				NewAblactationActivity.this.hideSoftInput();
				// The JSON is built by concatenation, so each value is placed as-is between
				// quotes. Z_SOURCE is fixed to "1", and user id and org fields come from the
				// logged-in user info.
				String para_json = "{" +
						"\"M_ORG_ID\":\"" + func.sInfo.getUsrinfo().getM_org_id() + "\"," + 
						"\"Z_ORG_ID\":\"" + func.sInfo.getUsrinfo().getZ_org_id() + "\"," +
						"\"Z_DQ_JC\":\"" + func.sInfo.getUsrinfo().getZ_dj_jc() + "\"," +
						"\"Z_ZZDA_ID\":\"" + select_zzda_id + "\"," +
						"\"Z_ONE_NO\":\"" + select_one_no + "\"," +
						"\"Z_DORM\":\"" + select_dorm + "\"," +
						"\"Z_DORM_R\":\"" + select_dorm_r + "\"," +
						"\"Z_ABLACTATION_DATE\":\"" + select_ablactation_date + "\"," +
						"\"Z_ABLACTATION_WAY\":\"" + select_ablactation_way + "\"," +
						"\"Z_BIRTH_NUM\":\"" + select_birth_num + "\"," +
						"\"Z_BREED_ID\":\"" + select_breed_l_id + "\"," +
						"\"Z_BIRTH_ID\":\"" + select_birth_id + "\"," +
						"\"Z_SUM_ZZ\":\"" + select_sum_zz + "\"," +
						"\"Z_JR\":\"" + select_jr + "\"," +
						"\"Z_JC\":\"" + select_jc + "\"," +
						"\"Z_ABLACTATION_WZ\":\"" + select_ablactation_wz + "\"," +
						"\"Z_BACKFAT\":\"" + select_backfat + "\"," +
						"\"Z_ENTERING_STAFF\":\"" + func.sInfo.getUsrinfo().getId_key() + "\"," +
						"\"Z_SOURCE\":\"1\"}";
				// Sends the request and posts the reply on this worker thread.
				initSaveData("AddAblactation", para_json, funCode);
			}
		}).start();
	}
	
	
	/**
	 * 选择旧的断奶记录后更新
	 */
	private void updateSaving(final int SaveType){
		
		// Sends the edited values together with the _ori values kept by bindData and the record's
		// vou id and id key. SaveType is 11.
		dialogLoad = new CustomProgressDialog(this,"\u6b63\u5728\u4fdd\u5b58\u2026", R.anim.frame);
		dialogLoad.show();
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// A null transfer-in dorm is replaced with "" because string concatenation would
				// otherwise write the text null into the JSON.
				NewAblactationActivity.this.hideSoftInput();
				//转入栏舍为空时传空字符串
				if (select_dorm_r ==null) {
					select_dorm_r = "";
				}
				String para_json = "{" +
						"\"P_Z_BIRTH_ID_ORI\":\"" + select_birth_id_ori + "\"," + 
						"\"P_Z_ABLACTATION_DATE_ORI\":\"" + select_ablactation_date_ori + "\"," +
						"\"P_Z_ZZDA_ID_ORI\":\"" + select_zzda_id_ori + "\"," +
						"\"P_Z_BIRTH_NUM_ORI\":\"" + select_birth_num_ori + "\"," +
						"\"Z_VOU_ID\":\"" + select_note_id + "\"," + 
						"\"Z_ID_KEY\":\"" + select_note_l_id + "\"," +
						
						"\"Z_ZZDA_ID\":\"" + select_zzda_id + "\"," +
						"\"Z_ONE_NO\":\"" + select_one_no + "\"," +
						"\"Z_DORM\":\"" + select_dorm + "\"," +
						"\"Z_DORM_R\":\"" + select_dorm_r + "\"," +
						"\"Z_ABLACTATION_DATE\":\"" + select_ablactation_date + "\"," +
						"\"Z_ABLACTATION_WAY\":\"" + select_ablactation_way + "\"," +
						"\"Z_BIRTH_NUM\":\"" + select_birth_num + "\"," +
						"\"Z_BREED_ID\":\"" + select_breed_l_id + "\"," +
						"\"Z_BIRTH_ID\":\"" + select_birth_id + "\"," +
						"\"Z_SUM_ZZ\":\"" + select_sum_zz + "\"," +
						"\"Z_JR\":\"" + select_jr + "\"," +
						"\"Z_JC\":\"" + select_jc + "\"," +
						"\"Z_ABLACTATION_WZ\":\"" + select_ablactation_wz + "\"," +
					    "\"Z_BACKFAT\":\"" + select_backfat + "\"," +
						"\"Z_SOURCE\":\"1\"}";
				F.out("para_json" +para_json);
				// The reply arrives as message 11, which shows the result dialog and returns the
				// updated item to the caller.
				initSaveData("UpdateAblactation", para_json, SaveType);
			}
		}).start();
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		
		// Only the ear-number picker result is handled. A cancelled pick leaves the form
		// unchanged.
		switch (requestCode) {
		case ONE_NO_SEARCH:
			if(resultCode == RESULT_OK){
				// On RESULT_OK the picker puts the chosen pig under "one_noVO".
				Bundle bundle = data.getExtras();
				one_no_item one_no = bundle.getParcelable("one_noVO");
				
				select_one_no = one_no.getZ_one_no();
				
				if(select_one_no != null && !"".equals(select_one_no)){
					ed_one_no.setText(select_one_no);
				}
					
				// The ids are copied as returned, including null, unlike the text views, which are
				// set only for non-empty values.
				select_zzda_id = one_no.getZ_zzda_id();
				select_birth_id = one_no.getZ_birth_id();
				select_birth_num = one_no.getZ_birth_num();
				if (select_birth_num != null && !"".equals(select_birth_num)) {
					ed_birth_num.setText(select_birth_num);
				}
				select_dq_status = one_no.getZ_dq_status_nm();
				if (select_dq_status != null && !"".equals(select_dq_status)) {
					ed_dq_status.setText(select_dq_status);
				}
				select_dorm = one_no.getZ_dq_dorm();
				select_dorm_nm = one_no.getZ_dq_dorm_nm();
				
				for (int i = 0; i < dorm.size(); i++) {

					if (dorm.get(i).getId().equals(select_dorm)) {
					    sp_duannai_dorm.setSelection(i, true);
						break;
					}
				}
				
				mine_dorm.setDormId(select_dorm);
				mine_dorm.setText(select_dorm_nm);
				
				// select_breed_record_num must be non-empty for saveCheckValidity to pass, so a
				// pig without a farrowing record cannot be saved.
				select_breed_l_id = one_no.getZ_breed_id();
				select_breed_record_num = one_no.getZ_breed_num();
			}
			
			break;

		default:
			break;
		}
	}

	
	@Override
	public void initViews() {
		
		//titlebar
				Tools.setNewBarColor(findViewById(R.id.bar), this);
				// The number fields are the EditTexts inside AddSubView widgets. Weight and
				// backfat get setEditType with their units "Kg" and "mm".
				ed_sum_zz = ((AddSubView)findViewById(R.id.zzzs_addsubview)).getEditText();//仔猪总数

				AddSubView view = (AddSubView) findViewById(R.id.dnwz_addsubview);
				ed_ablactation_wz = view.getEditText();//断奶窝重
				view.setEditType(8, true, "Kg");

				ed_jr = ((AddSubView)findViewById(R.id.jrs_addsubview)).getEditText();
				ed_jc = ((AddSubView)findViewById(R.id.jcs_addsubview)).getEditText();
				AddSubView view2 = (AddSubView)findViewById(R.id.bb_addsubview);
				ed_backfat = view2.getEditText();//背膘
				view2.setEditType(8, true, "mm");
				
				ed_one_no = (TextView)findViewById(R.id.e_one_no);
				ed_dq_status = (EditText)findViewById(R.id.e_dq_status);//去向状态
				ed_birth_num = (EditText)findViewById(R.id.e_birth_num);//出生窝仔数
				
				// 断奶栏舍去向
				sp_duannai_dorm = (Spinner)findViewById(R.id.duannai_dorm);
				sp_duannai_dorm_r = (Spinner)findViewById(R.id.duannai_dorm_r);
				
				
				ed_ablactation_date = (TextView)findViewById(R.id.e_dt_duannai);
				
				save_and_add_btn = (TextView)findViewById(R.id.save_and_add_btn);
				
				tv_ablactation_save = (TextView)findViewById(R.id.breed_save);//保存
				
				iv_back =(ImageView)findViewById(R.id.back);
				
				LinearLayout save_add_add_ll = (LinearLayout)findViewById(R.id.save_add_add_ll);
				
				// In edit mode the save-and-add row is hidden, so only the plain save can be used.
				if(2 == openType){//修改断奶记录时保存并新增隐藏
					save_add_add_ll.setVisibility(View.GONE);
				}
				
	}
	@Override
	public void getData() {
		
	}
	@Override
	public void setData() {
		
	}

	/**
	 * Runs on a worker thread. It performs the blocking POST and posts the reply, or null, to the
	 * handler under saveType. Nothing is sent and no message is posted when Paras is empty.
	 */
	private void initSaveData(String url,String Paras,int saveType){
		Map<String, String> params = new HashMap<String, String>();
		
		if (!TextUtils.isEmpty(Paras)) {
			params.put("para_json",Paras);
			// id_key carries select_note_id, which is empty in add mode.
			params.put("id_key",select_note_id);
			// A null result means no reply. The request is then stored locally and the null is
			// still posted so the handler can show the connection toast.
			String result = func.sendPOSTRequest(url, params);
			
			if (result == null) {
				// 保存本地
				saveFailedMsg(params, url);
			}
			
			Message msg = Message.obtain();
			msg.what = saveType;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}



	/**
	 * Writes the URL and parameters to a local file named after this class plus the user's org id.
	 * Each failed save therefore overwrites the previous one for that org.
	 */
	public void saveFailedMsg(Object params,String url) {
		className = this.getClass().getName();//获取本类的名字
		OutputUtil<SaveLocalEntity> output = new OutputUtil<SaveLocalEntity>();
		// The file name built here is the one saveSuccessAndSubmit deletes after a later
		// successful save.
		output.writeObjectIntoLocal(this,className +func.sInfo.getUsrinfo().getZ_org_id(),new SaveLocalEntity(url, (Map<String, String>) params));
	}
	
	
	/**
	 * 处理新增保存的返回结果，成功后提交记录
	 * @param jsonString
	 */
	private void saveSuccessAndSubmit(String jsonString,int msgWhat){
		
		// Any exception, including a null entity from an unparseable reply, is caught and ignored,
		// so such replies show nothing.
		try {
			MyBaseEntity entity = null;
			if (jsonString == null) {
				Toast.makeText(NewAblactationActivity.this, R.string.connect_failed, Toast.LENGTH_SHORT).show();
				return;
			}
			entity = func.getGson().fromJson(jsonString, MyBaseEntity.class);
			// Only "true" is treated as success. Every other flag shows entity.info in a dialog.
			if("true".equals(entity.flag)){
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("idkey", entity.id_key);
				params.put("type", "4");
				params.put("source", "1");
				// The saved record's id_key from the reply is submitted with the same type and
				// source as in the edit path. msgWhat picks the follow-up in getDataFormServer.
				presenter.getObject("ReferOrUnReferRecord", new MyBaseEntity(), params, msgWhat);
				
				Toast.makeText(NewAblactationActivity.this, "\u4fdd\u5b58\u6210\u529f", Toast.LENGTH_SHORT).show();
				// 删除本地保存的失败记录
				NewAblactationActivity.this.deleteFile(className +
						func.sInfo.getUsrinfo().getZ_org_id());
				// Resets the form so another pig can be entered. With msgWhat 11,
				// getDataFormServer later closes the screen anyway.
				clearData();
			} else {
				// entity.info carries the server's reason for the failure.
				builder=new CustomDialog.Builder(NewAblactationActivity.this);
				builder.setMessage(entity.info);
				builder.setTitle("\u63d0\u793a\u4fe1\u606f");
				builder.setPositiveButton("\u786e\u5b9a", new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				        dialog.dismiss();
				    }
				});
				builder.create().show();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Receives presenter replies from the follow-up submit. The type is the code passed to
	 * getObject.
	 */
	@Override
	public void getDataFormServer(BaseEntity entity, int type) {
		
		switch (type) {
		// 保存后提交记录的返回
		case 11:
			// After a save or an update, the submit reply closes the screen with RESULT_OK and the
			// original intent.
			MyBaseEntity obj = (MyBaseEntity)entity;
			Toast.makeText(NewAblactationActivity.this, obj.info, Toast.LENGTH_SHORT).show();
			NewAblactationActivity.this.setResult(RESULT_OK,NewAblactationActivity.this.getIntent()); //作为请求被POP的回应
			NewAblactationActivity.this.finish();
			break;
			// 保存并新增
		case 9:
			// Save-and-add keeps the screen open, so only the server message is shown.
			MyBaseEntity entitySave = (MyBaseEntity)entity;
			Toast.makeText(this, entitySave.info, Toast.LENGTH_SHORT).show();
			break;
		default:
			break;
		}
		
	}
	
	
	
	
	
	
}
