/*
 * Collects company, farm, account, password, phone, edition and province for a new account,
 * requests an SMS verification code through SMSSDK, and posts the registration as JSON to the
 * appRegister endpoint via func.sendPOSTRequest. A tap on the register label hides it, and each
 * validation failure and each handler message shows it again through setTextViewEnabled. The
 * network call runs on a worker thread that stores the parsed MyBaseEntity in the shared entity
 * field, then sends message 11 to a main-thread Handler that reads that field. SMS SDK callbacks
 * reach the same Handler as messages with the SDK event in arg1. On success the entered account
 * name goes back to the caller with RESULT_CODE_OK.
 */
package com.cyridor.AlreRel.activity;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.method.Constants;
import com.alrerel.method.Dict;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.RegularValid;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.zhuok.alrerel.R;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RegisterActivity extends BaseActivity {
	/**
	 * Public request code for starting this screen for a result; RESULT_CODE_OK and
	 * INTENT_KEY_USERNAME describe the result it returns.
	 */
	public static final int REQUEST_CODE_REGISTER_USER = 1821;
	public static final String INTENT_KEY_USERNAME = "userName";
	public static final int RESULT_CODE_OK = 1;
	private EditText ed_m_org;
	private EditText ed_z_org;
	private EditText ed_admin;
	private EditText ed_pass;
	private EditText ed_repass;
	private EditText ed_tell;
	private EditText ed_validcode;
	private Spinner sp_version;
	private Spinner sp_province;
	private CustomProgressDialog dialogLoad;
	private Button btn_send;
	/**
	 * Countdown that locks the send-code button after a code is requested.
	 */
	private TimeCount time;
	private TextView tv_register;
	private String m_org_nm;
	private String z_org_nm;
	private String z_admin;
	private String z_pass;
	private String z_repass;
	private String z_tell;
	private String validcode;
	private String z_mod_id;
	private String z_province;
	private MyBaseEntity entity;
	private String dict_id;
	private String dict_text;
	/**
	 * Spinner backing lists; index 0 is a placeholder Dict with an empty id, which the register
	 * checks treat as nothing chosen.
	 */
	private ArrayList<Dict> version=new ArrayList<Dict>();
	private ArrayList<Dict> province=new ArrayList<Dict>();
	private Handler handler;
	@SuppressLint({ "HandlerLeak", "SimpleDateFormat" })
	@Override
	protected void onCreate(Bundle savedInstanceState) {		
		setContentView(R.layout.register);
		// 注册SMSSDK
		SMSSDK.initSDK(this, "YOUR_SMS_APP_KEY", "YOUR_SMS_APP_SECRET");
		super.onCreate(savedInstanceState);	
		//将该Activity 压入栈中	
		ExitApplication.getInstance().addActivity(this);
		// Created on the main thread, so the toasts and view changes below run on the UI thread
		// whether the message came from the SMS callback or the registration thread.
		handler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
           	    // Every message dismisses the dialog, including SMS events; dialogLoad stays null
           	    // until a register attempt first passes validation.
           	    if(dialogLoad!=null){
					 dialogLoad.cancel();
					}	  
           	    // Registration results are sent with sendEmptyMessage, so their arg1 is 0 and
           	    // never matches this SMS event check.
           	    if (msg != null) {
           			if (msg.arg1==2) {
           				// 提示用户验证码发送成功
           				Toast.makeText(getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();           				
           				}
				}
					// Message 11 comes only from the registration thread; entity is null when
					// parsing threw or produced nothing.
					if(msg.what==11){
					if(entity==null){
						Toast.makeText(RegisterActivity.this,"网络异常", Toast.LENGTH_LONG).show();
						setTextViewEnabled();
						return;
					}
					// A flag other than true, false or error shows no toast and only restores the
					// register label below.
					String flag=entity.flag;
					if("true".equals(flag)){	
						Toast.makeText(RegisterActivity.this,"注册成功", Toast.LENGTH_LONG).show();
						DebugLog.out("z_admin"+z_admin);
						// The username is put into this activity's own launch intent, which is
						// then handed back as the result data.
						getIntent().putExtra(INTENT_KEY_USERNAME, z_admin);
						setResult(RESULT_CODE_OK, getIntent());
						finish();						
					}
					else if("false".equals(flag)){
						setTextViewEnabled();
						Toast.makeText(RegisterActivity.this,entity.info,Toast.LENGTH_LONG).show();
					}
					else if("error".equals(flag)){
						setTextViewEnabled();
						Toast.makeText(RegisterActivity.this,entity.info,Toast.LENGTH_LONG).show();
					}	
					}
					// Runs for every message, so after a failure reply or an SMS event the
					// register label is shown again if it was hidden.
					setTextViewEnabled();
            }    
	 };
     // The SDK callback fields are copied into a Message: event to arg1, result to arg2, payload
     // to obj, while what stays 0.
     SMSSDK.registerEventHandler(new EventHandler() {
       @Override
       public void afterEvent(int event, int result, Object data) {
    	  Message msg=new Message();
   		  msg.arg1=event;
   		  msg.arg2=result;
   		  msg.obj=data;
   		  handler.sendMessage(msg);
       }
     });
		// 60000 ms in total with a tick every 1000 ms, so the button label counts down in whole
		// seconds from about 60.
		time = new TimeCount(60000, 1000);
		ed_m_org = (EditText) findViewById(R.id.ed_m_org);
		ed_z_org = (EditText) findViewById(R.id.ed_z_org);
		ed_admin = (EditText) findViewById(R.id.ed_admin);
		ed_pass= (EditText) findViewById(R.id.ed_pass);
		ed_repass = (EditText) findViewById(R.id.ed_repass);
		ed_tell = (EditText) findViewById(R.id.ed_tel);
		ed_validcode = (EditText) findViewById(R.id.ed_validate);
		sp_version = (Spinner) findViewById(R.id.sp_version_name);
		sp_province = (Spinner) findViewById(R.id.sp_provice_name);
		version.add(new Dict("","-请选择-"));
		// Entries follow the key iteration order of Constants.DICT_VERSION, after the placeholder
		// row.
		for (Iterator iterator = Constants.DICT_VERSION.keySet().iterator(); iterator.hasNext();) {
			  dict_id=(String) iterator.next();
			  dict_text=Constants.DICT_VERSION.get(dict_id);
			  version.add(new Dict(dict_id,dict_text)); 
		}
		ArrayAdapter<Dict> adapter = new ArrayAdapter<Dict>(this, 
				R.layout.simple_spinner_textcolor, version);
		
		sp_version.setAdapter(adapter);
		province.add(new Dict("","-请选择-"));
		for (Iterator iterator = Constants.DICT_PROVICE.keySet().iterator(); iterator.hasNext();) {
			   dict_id=(String) iterator.next();
			   dict_text=Constants.DICT_PROVICE.get(dict_id);
			   province.add(new Dict(dict_id,dict_text)); 
		}
		ArrayAdapter<Dict> adapterBrn = new ArrayAdapter<Dict>(this, 
		R.layout.simple_spinner_textcolor, province);
		sp_province.setAdapter(adapterBrn);
		btn_send=(Button) findViewById(R.id.btn_send);
		btn_send.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View view) {
				// An empty phone number or one rejected by RegularValid.isMobileNO gets a toast,
				// and no code is requested and no countdown starts.
				z_tell=  ed_tell.getText().toString().trim();
				if(z_tell.equals("")){
					Toast.makeText(RegisterActivity.this,"请输入手机号", Toast.LENGTH_LONG).show();
					return;
				}
				if(!RegularValid.isMobileNO(z_tell)){
					Toast.makeText(RegisterActivity.this,"请输入正确的手机号", Toast.LENGTH_LONG).show();
					return;
				}
				// Uses country code 86; the countdown starts at once, without waiting for the
				// SDK's reply.
				SMSSDK.getVerificationCode("86", z_tell);
				time.start();				
			}
		});
		tv_register = (TextView) findViewById(R.id.tv_register);
		tv_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Hiding the label blocks repeat taps while validating and posting; each early
				// return below restores it through getEditTextRequestFocus or setTextViewEnabled.
				tv_register.setVisibility(View.INVISIBLE);
				m_org_nm=ed_m_org.getText().toString().trim();
				if(m_org_nm.equals("")){
					getEditTextRequestFocus(ed_m_org,"请输入公司名称");					
					return;
				}
				z_org_nm=ed_z_org.getText().toString().trim();
				if(z_org_nm.equals("")){				
					getEditTextRequestFocus(ed_z_org,"请输入猪场名称");	
					return;
				}
				z_admin=ed_admin.getText().toString().trim();
				if(z_admin.equals("")){
					getEditTextRequestFocus(ed_admin,"请输入管理账号");						
					return;
				}
				z_pass=ed_pass.getText().toString().trim();
				z_repass=ed_repass.getText().toString().trim();
				// Trimmed length under 6 is rejected, e.g. abc12 (5 characters); exactly 6 passes
				// unless it is 123456.
				if(z_pass !=null && z_pass.length()<6){
					getEditTextRequestFocus(ed_pass,"密码长度不能低于6位");					
					return;
				}
				if(z_pass.equals("123456")){
					getEditTextRequestFocus(ed_pass,"密码太简单，请重新设置");					
					return;
				}
				if(!z_pass.equals(z_repass)){
					getEditTextRequestFocus(ed_repass,"密码不一致");						
					return;
				}
				// The placeholder row has an empty id, so leaving the spinner on its first entry
				// stops here.
				z_mod_id= ((Dict)sp_version.getSelectedItem()).getId();
				if(z_mod_id.equals("")){
					setTextViewEnabled();
					Toast.makeText(RegisterActivity.this,"请选择版本号", Toast.LENGTH_LONG).show();					
					return;
				}
				z_province= ((Dict)sp_province.getSelectedItem()).getId();
				if(z_province.equals("")){
					setTextViewEnabled();
					Toast.makeText(RegisterActivity.this,"请选择省份", Toast.LENGTH_LONG).show();					
					return;
				}				
				// The phone is read again because it may have been edited after the code was sent.
				z_tell=  ed_tell.getText().toString().trim();
				if(z_tell.equals("")){
					getEditTextRequestFocus(ed_tell,"请输入手机号");						
					return;
				}
				if(!RegularValid.isMobileNO(z_tell)){
					getEditTextRequestFocus(ed_tell,"请输入手机号");						
					return;
				}	
				
				validcode =ed_validcode.getText().toString().trim();				
				// Only the length is checked; the code itself is sent in the JSON as validcode.
				if(validcode.length()!=4){
					getEditTextRequestFocus(ed_validcode,"请输入验证码");	
					return;
				}
				
				dialogLoad = new CustomProgressDialog(RegisterActivity.this,
						"正在注册…", R.anim.frame);
				dialogLoad.show();
				// Network work runs off the main thread; results reach the UI only through the
				// shared entity field and message 11.
				new Thread(new Runnable() {
		            public void run() {
		            	Map<String, String> paramsPost = new HashMap<String, String>();
		            	// Every user value passes through escapeJson, so quotes or backslashes are
		            	// escaped inside the string literals; the company name fills both
		            	// org_info.z_org_nm and zc_info.child_org, and the farm name becomes the
		            	// single factory's zc_nm.
		            	String j_str="{\"org_info\":{\"id_key\":\"\",\"z_name\":\""
		            			+escapeJson(z_admin)+"\",\"z_pass\":\""
		            			+escapeJson(z_pass) +"\",\"z_org_nm\":\"" 
								+escapeJson(m_org_nm)+"\",\"z_zc_type\":\"\",\"z_tell\":\"" 
		            			+escapeJson(z_tell)+"\",\"z_province\":\""
		            			+escapeJson(z_province) +"\",\"z_org_type\":\"509896\",\"z_zc_gm\":\"\",\"z_mod_id\":\"" 
								+escapeJson(z_mod_id)+"\",\"gsfm\":\"0\"},\"zc_info\":[{\"child_org\":\"" 
		            		    + escapeJson(m_org_nm) + "\",\"factoy\":[{\"zc_nm\":\"" + escapeJson(z_org_nm) + "\",\"zc_type\":\"3\"}]}],\"validcode\":\""+escapeJson(validcode)+"\"}";
		                // The JSON text travels as the form field reginfo, together with flag=1.
		                paramsPost.put("reginfo", j_str);
		                paramsPost.put("flag", "1");
		                String jsonStr =func.sendPOSTRequest("appRegister", paramsPost);
                        // A malformed reply makes Gson throw a RuntimeException; entity is then
                        // set to null so the handler shows the network-error toast.
                        try {
                        entity=
								func.getGson().fromJson(jsonStr,MyBaseEntity.class);
                        } catch (RuntimeException e) {
                        	entity=null;
                        }
						handler.sendEmptyMessage(11);
		            }
		        }
		        ).start();				
			}
		});
		((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();								
			}
		});
	}

	@Override
	public void initViews() {

	}

	@Override
	public void addEvent() {

	}

	@Override
	public void getData() {

	}

	@Override
	public void setData() {

	}
   // 转义用户输入，使其可安全放入JSON字符串
   private static String escapeJson(String value){
	    // JSONObject.quote wraps the value in double quotes and escapes special characters;
	    // dropping the first and last character leaves the escaped body, e.g. input a"b gives
	    // a\"b.
	    String quoted = JSONObject.quote(value);
	    return quoted.substring(1, quoted.length() - 1);
   }
   /**
    * Restores the register label, shows mgs as a short toast and focuses the field; if the field
    * is empty, mgs also becomes its hint in a highlight color.
    */
   private void getEditTextRequestFocus(EditText ed,String mgs){
	    setTextViewEnabled();
	    Toast.makeText(RegisterActivity.this,mgs,Toast.LENGTH_SHORT).show();
		ed.requestFocus();				
		if (TextUtils.isEmpty(ed.getText().toString())) {
			ed.setHintTextColor(Color.rgb(0x0ff, 0x7f, 0x50));
			ed.setHint(mgs );
		}
   }
   private void setTextViewEnabled(){
	   // Acts only when a register tap hid the label, so repeated calls from the handler and the
	   // validators change nothing.
	   if (tv_register != null && tv_register.getVisibility() == View.INVISIBLE) {
			tv_register.setEnabled(true);
			tv_register.setVisibility(View.VISIBLE);
		}
   }
 	@Override
 	protected void onDestroy() {
 		super.onDestroy();
 		// Removes the SMS callbacks so they stop posting into this activity's handler once it is
 		// destroyed.
 		SMSSDK.unregisterAllEventHandler();
 	}
   /**
    * Inner class so it can reach btn_send; onTick keeps the button disabled and grey and shows the
    * seconds left, and onFinish restores its label, color and clickability.
    */
   class TimeCount extends CountDownTimer {
	   public TimeCount(long millisInFuture, long countDownInterval) {
		   super(millisInFuture, countDownInterval);
	   }
	   @Override
	   public void onFinish() {// 计时完毕时触发
		   btn_send.setText("发送验证码");
		   btn_send.setClickable(true);
		   btn_send.setEnabled(true);
		   btn_send.setTextColor(Color.BLACK);
	   }
	   @Override
	   public void onTick(long millisUntilFinished) {// 计时过程显示
		   btn_send.setClickable(false);
		   btn_send.setTextColor(Color.parseColor("#C6C6C6"));
		   btn_send.setEnabled(false);
		   // Integer division drops the fraction, e.g. 59400 ms left shows 59.
		   btn_send.setText(millisUntilFinished / 1000 + "秒后重发");
	   }
   }
}
