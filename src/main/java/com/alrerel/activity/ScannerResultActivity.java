/*
 * Shows what can be done with a scanned animal and offers the matching record screens. onCreate
 * reads the scanned id, rejects 'D'- or 'B'-prefixed or non-digit codes with a message, and
 * otherwise posts "getPigStatus" on a worker thread. The reply comes back as message 10 to a
 * handler created on the main thread. The handler upper-cases the JSON keys, checks FLAG, takes
 * the first INFO record and compares its farm with the logged-in user's. Sex or status then
 * decides the message and which action buttons become visible, and each button opens its record
 * screen with the scanned id.
 */
package com.alrerel.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alrerel.bean.UserInfo;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.F;
import com.utils.dialog.CustomDialogUtils;
import com.cyridor.AlreRel.activity.NewAblactationActivity;
import com.cyridor.AlreRel.activity.NewBirthActivity;
import com.cyridor.AlreRel.activity.NewBreedActivity;
import com.cyridor.AlreRel.activity.NewCheckActivity;
import com.zhuok.alrerel.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScannerResultActivity extends BaseActivity{
	
	public static final String MAIN_SCAN_STRING = "main_scan";
	public static final int MAIN_SCAN = 1;
	
	private RelativeLayout newBreed,newCheck,newBirth,newAblaction,newGather,
							newTransfer,newEliminate,newDie;			//操作按钮
	private TextView tv_info;		//提示信息
	/**
	 * Created in onCreate on the main thread, so handleMessage may change views; the worker thread
	 * only posts to it.
	 */
	private Handler handler;
	/**
	 * Only set when a request is sent; the handler closes it on every message, hence the null
	 * check there.
	 */
	private CustomProgressDialog dialogLoad;
	
	/**
	 * All start empty; a reply without Z_SEX or Z_DQ_STATUS_NM leaves sex or state_result empty,
	 * which falls through to the generic status message.
	 */
	private String z_org_id = "";		//所属场id
	private String z_org_nm = "";		//所属场名
	private String sex = "";			//性别
	private String state_result = "";	//猪当前状态
	private String z_one_no = "";		//个体号
	private String zzda_id = "";		//扫码结果
	
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scanner_result);
		ExitApplication.getInstance().addActivity(this);
		
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (dialogLoad != null) {
					dialogLoad.cancel();
				}
				if (msg.what == 10) {
					String json = (String) msg.obj;
					
					if (func.showToast(ScannerResultActivity.this, json)) {
						return;
					}
					
					// Keys are upper-cased so the lookups below can use upper-case names whatever
					// case the server sends; values keep their case, hence equalsIgnoreCase on
					// FLAG.
					json = changeJsonToCapital(json);
					
					F.out("json" + json);
					try {
						JSONObject jb = new JSONObject(json);
						String state = jb.getString("FLAG");
						if ("FALSE".equalsIgnoreCase(state)) {// FALSE
							CustomDialogUtils.getInstance().CostomDialog(ScannerResultActivity.this, R.string.get_data_failed);
							return;
						}
						if ("ERROR".equalsIgnoreCase(state)) {
							// Sending what 0 re-enters this handler, which then only cancels the
							// dialog again because only message 10 is processed.
							handler.sendEmptyMessage(0);
							CustomDialogUtils.getInstance().CostomDialog(ScannerResultActivity.this, "服务器异常！");
							return;
						}
						JSONArray dataArray = jb.getJSONArray("INFO");
						// Only the first INFO entry is read; an empty array throws JSONException,
						// which is caught below.
						JSONObject dataJson = dataArray.getJSONObject(0);// 获取INFO数据
						
						z_org_id = dataJson.getString("Z_ORG_ID");
						z_org_nm = dataJson.getString("Z_ORG_NM");
						// Presence is tested on the whole upper-cased reply text, so an absent key
						// leaves the field empty instead of throwing.
						if (json.contains("Z_SEX")) {
							sex = dataJson.getString("Z_SEX");
						}
						if (json.contains("Z_DQ_STATUS_NM")) {
							state_result = dataJson.getString("Z_DQ_STATUS_NM");
						}
						z_one_no = dataJson.getString("Z_ONE_NO");
					} catch (JSONException e1) {
						e1.printStackTrace();
					}
					
					UserInfo indexUserInfo = func.getUserInfo();
					String orgId = indexUserInfo == null ? "" : indexUserInfo
							.getZ_org_id();
					
					// A record from another farm is only named to users whose comma-separated
					// vindicator list contains that farm, who are asked to switch farms; everyone
					// else gets a no-permission message. No buttons appear in either case.
					if(!z_org_id.equals(orgId)){
						//不是所属场
						String vindicator = func.getVindicator();
						if(vindicator != null){
							int length = vindicator.split(",").length;
							for(int i=0;i<length;i++){
								if(vindicator.split(",")[i].equals(z_org_id)){
									tv_info.setText("该猪只在" + z_org_nm + "，请先切换猪场！");
									return;
								}
							}
						}
						tv_info.setText("您没有权限查看该猪只！");
						return;
					}
					
					// Sex "1" is checked first, so such an animal gets the gather button whatever
					// its status; statuses are compared exactly, and an unknown or empty one only
					// prints the status with no buttons.
					if("1".equals(sex)){
						//公猪
						tv_info.setText("该猪只为公猪，可新增采精记录");
						newGather.setVisibility(View.VISIBLE);
						isVisibility();
					}else if ("哺乳".equals(state_result)){
						//哺乳状态
						tv_info.setText("查询的种猪个体号：" + z_one_no + "\n查询结果：当前处于哺乳状态，可选择新增断奶记录");
						newAblaction.setVisibility(View.VISIBLE);
						isVisibility();
					}
					else if("怀孕".equals(state_result)){
						//怀孕状态
						tv_info.setText("查询的种猪个体号：" + z_one_no + "\n查询结果：当前处于怀孕状态，可选择新增分娩记录、新增配种记录或者新增妊检记录");
						newCheck.setVisibility(View.VISIBLE);
						newBirth.setVisibility(View.VISIBLE);
						newBreed.setVisibility(View.VISIBLE);
						isVisibility();
					}
					else if("断奶".equals(state_result)){
						//断奶状态
						tv_info.setText("查询的种猪个体号：" + z_one_no + "\n查询结果：当前处于断奶状态，可选择新增配种记录");
						newBreed.setVisibility(View.VISIBLE);
						isVisibility();
					}
					else if("后备".equals(state_result)){
						//后备状态
						tv_info.setText("查询的种猪个体号：" + z_one_no + "\n查询结果：当前处于后备状态，可选择新增配种记录");
						// This branch shows only the breed button, without the transfer, eliminate
						// and death buttons that isVisibility adds in the other branches.
						newBreed.setVisibility(View.VISIBLE);
					}
					else if("空怀".equals(state_result)){
						//空怀状态
						tv_info.setText("查询的种猪个体号：" + z_one_no + "\n查询结果：当前处于空怀状态，可选择新增配种记录");
						newBreed.setVisibility(View.VISIBLE);
						isVisibility();
					}
					else{
						tv_info.setText("查询的种猪个体号：" + z_one_no + "\n查询结果：当前处于" + state_result + "状态");
					}
					
				}
			}
		};
		
		ImageView backImg = (ImageView) findViewById(R.id.back);
		backImg.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_info = (TextView)findViewById(R.id.tv_info);
		newBreed = (RelativeLayout)findViewById(R.id.new_breed);
		newCheck = (RelativeLayout)findViewById(R.id.new_check);
		newBirth = (RelativeLayout)findViewById(R.id.new_birth);
		newAblaction = (RelativeLayout)findViewById(R.id.new_ablaction);
		newGather = (RelativeLayout)findViewById(R.id.new_gather);
		newTransfer = (RelativeLayout)findViewById(R.id.new_transfer);
		newEliminate = (RelativeLayout)findViewById(R.id.new_eliminate);
		newDie = (RelativeLayout)findViewById(R.id.new_die);
		
		Intent intent = getIntent();
		try{
			// A missing extra or an empty string makes charAt throw; the catch turns both into an
			// empty id, so no request is sent. Example: "D15" stops with its own message, "00123"
			// goes on to the request, and "12-3" shows a scan error.
			zzda_id = intent.getExtras().getString(ScanCodeActivity.SCAN_RESULT);
			if(zzda_id.charAt(0)=='D'){
				tv_info.setText("该二维码是舍栏二维码");
				return;
			}
			if(zzda_id.charAt(0)=='B'){
				tv_info.setText("该二维码是批次编号二维码");
				return;
			}
			if(!isNumeric(zzda_id)){
				tv_info.setText("扫码错误");
				return;
			}
		}catch(Exception e){
			zzda_id = "";
		}
		if(!TextUtils.isEmpty(zzda_id)){
			dialogLoad = new CustomProgressDialog(this, "正在加载…", R.anim.frame);
			dialogLoad.show();
			// The POST runs off the main thread, and its raw reply string is handed to the handler
			// as message 10.
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					params.put("id_key", zzda_id);
					String result = func.sendPOSTRequest("getPigStatus", params);
					Message msg = Message.obtain();
					msg.what = 10;
					msg.obj = result;
					handler.sendMessage(msg);
				}
			}).start();
		}
		
		// Listeners are attached whatever the reply is; the handler only decides which buttons are
		// visible.
		newBreed.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScannerResultActivity.this,NewBreedActivity.class);
				intent.putExtra("openType", 1);
				intent.putExtra("new_zzda_id", zzda_id);
				startActivity(intent);
			}
		});
		newCheck.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScannerResultActivity.this,NewCheckActivity.class);
				intent.putExtra("openType", 1);
				intent.putExtra("new_zzda_id", zzda_id);
				startActivity(intent);
			}
		});
		newBirth.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScannerResultActivity.this,NewBirthActivity.class);
				intent.putExtra("openType", 1);
				intent.putExtra("new_zzda_id", zzda_id);
				startActivity(intent);
			}
		});
		newAblaction.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScannerResultActivity.this,NewAblactationActivity.class);
				intent.putExtra("openType", 1);
				intent.putExtra("new_zzda_id", zzda_id);
				startActivity(intent);
			}
		});
		// The breed, check, birth and weaning screens get the id as "new_zzda_id", while this one
		// and the transfer, eliminate and death screens get it under the SCAN_RESULT key plus a
		// submitIntface name.
		newGather.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScannerResultActivity.this,NewCaiJingActivity.class);
				intent.putExtra("openType", 1);
				intent.putExtra("scanner_zzda_id", zzda_id);
				intent.putExtra(MAIN_SCAN_STRING, MAIN_SCAN);
				intent.putExtra("submitIntface", "referGather");
				startActivity(intent);
			}
		});
		newTransfer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScannerResultActivity.this,ZZNewRecordActivity.class);
				intent.putExtra("openType", 1);
				intent.putExtra("submitIntface", "referBoarGroup");
				intent.putExtra(ScanCodeActivity.SCAN_RESULT, zzda_id);
				startActivity(intent);
			}
		});
		newEliminate.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScannerResultActivity.this,TTZZNewRecordActivity.class);
				intent.putExtra("openType", 1);
				intent.putExtra("submitIntface", "referBoarElimi");
				intent.putExtra(ScanCodeActivity.SCAN_RESULT, zzda_id);
				startActivity(intent);
			}
		});
		newDie.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ScannerResultActivity.this,DeathZZNewRecordActivity.class);
				intent.putExtra("openType", 1);
				intent.putExtra("submitIntface", "dieRecordRefer");
				intent.putExtra(ScanCodeActivity.SCAN_RESULT, zzda_id);
				startActivity(intent);
			}
		});
		
	}
	
	/**
	 * Adds the transfer, eliminate and death buttons, which go with every status branch except the
	 * reserve one and the unknown-status case.
	 */
	private void isVisibility(){
		newTransfer.setVisibility(View.VISIBLE);
		newEliminate.setVisibility(View.VISIBLE);
		newDie.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Upper-cases every JSON key by walking back from each colon to the quoted name before it.
	 * Example: in {"flag":"true"} the colon is at index 7; the scan back finds the quote at 6,
	 * turns letters 5 to 2 into FLAG and stops at the quote at 1, giving {"FLAG":"true"}. Only a
	 * to z are shifted by 32, so digits, underscores and non-ASCII text stay as they are.
	 */
	private String changeJsonToCapital(String json) {
		char[] chars = new char[json.length()];
		for (int i = 0; i < json.length(); i++) {
			chars[i] = json.charAt(i);
		}

		for (int i = 2; i < chars.length - 3; i++) {
			if (chars[i] == ':') {
				// 找前一个引号
				int j = i;
				for (; j >= 0; j--) {
					if (chars[j] == '"') {
						j = j - 1;
						// 变大写直到遇到引号结束
						for (; j >= 0; j--) {
							if ((chars[j] >= 'a') && (chars[j] <= 'z')) {
								chars[j] = (char) (chars[j] - 32);
							}
							if (chars[j] == '"') {
								break;
							}
						}
						break;
					}
				}
			}

		}

		return new String(chars);
	}
	
	/**
	* 判断是否是数字
	* @param str
	* @return 是则返回true，否则返回false。
	*/
	public boolean isNumeric(String str){
	   // The star allows zero digits, so an empty string counts as numeric.
	   Pattern pattern = Pattern.compile("[0-9]*"); 
	   Matcher isNum = pattern.matcher(str);
	   if( !isNum.matches() ){
	       return false; 
	   } 
	   return true; 
	}

	/**
	 * BaseActivity hooks left empty; all setup happens in onCreate.
	 */
	@Override
	public void setData() {

	}

	@Override
	public void getData() {

	}

	@Override
	public void initViews() {

	}

	@Override
	public void addEvent() {

	}

}
