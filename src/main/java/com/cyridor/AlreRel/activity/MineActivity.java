/*
 * Runs a user page that shows login state, the current farm, the company logo and the last data
 * update time, and offers location upload, farm switching, password change and login/logout.
 * onCreate does all the setup: it returns early without session info, builds a main-thread Handler
 * for results posted by worker threads, binds views and attaches every listener. Worker threads
 * report with message codes 1 (location fetched by MyThread), 10 (upload reply) and 2 (farm-switch
 * reload, which does nothing). Server requests go through presenter, whose replies arrive in
 * getDataFormServer keyed by the flag passed to getObject. path and imageName name the one logo
 * file that getImageLogo reads and saveToFile writes.
 */
package com.cyridor.AlreRel.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomDialog;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserImage;
import com.alrerel.bean.UserInfo;
import com.alrerel.communication.MyFollowActivity;
import com.alrerel.factory.FactoryInfoActivity;
import com.alrerel.factory.ImageManagerActivity;
import com.alrerel.factory.SalePriceActivity;
import com.alrerel.imagemanager.PictureUtils;
import com.alrerel.imagemanager.Util;
import com.alrerel.implement.InterfaceGetElement;
import com.alrerel.method.Constants;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.presenter.PresenterInterface;
import com.alrerel.sale.NewOrderActivity;
import com.alrerel.service.PushMessageService;
import com.cynovia.widget.DebugLog;
import com.cynovia.widget.GetMyLocation;
import com.zhuok.alrerel.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineActivity extends BaseActivity implements InterfaceGetElement{
	private Button btnGetLocation;
	private Button btnUploadLocation;
	private Location location;
	private TextView tvWeidu, tvJingdu;
	private Handler Handler;
	private CustomDialog.Builder builder;
	private CustomProgressDialog dialog;
	/**
	 * Receives this activity as its callback; each getObject result comes back in
	 * getDataFormServer with the flag given in the call.
	 */
	private PresenterInterface presenter= new PresenterInterface(this, this);
	private LinearLayout ll_user,ll_more,ll_neworder,ll_myorder,ll_mymsg,ll_myfollow,ll_publish;
	public LinearLayout ll_change_zc;
	public static TextView text_islogin;
	public TextView text_change_zc;
	public Button ib_login_icon,change_pw;
	private LinearLayout tv_factoryinfo;
	private LinearLayout tv_saleprice;//厂家报价
	private LinearLayout tv_imagemanage;//图像管理
	private TextView systemVersion;
	private TextView dataUpdateTime;

	/**
	 * True while ll_more is expanded; the ll_user click toggles both.
	 */
	private boolean openFlag=false;
	/**
	 * The same value 1 is also the Handler code MyThread sends, where case 1 shows the fetched
	 * location.
	 */
	private static final int DATE_UPDATE_TIME=1;

	private static final int USER_IMAGE = 2;
	private Bitmap bitmap;
	private ImageView companyLogo;
	private String imageName, path;
	private UserInfo usrinfo = func.getUserInfo();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.third_mine);
		ExitApplication.getInstance().addActivity(this);
		// Returning here leaves Handler null and no view bound or listener set, so only the bare
		// layout is shown.
		if(func.sInfo==null||usrinfo==null ) return;
		Handler=new Handler(){
			@Override
			public void handleMessage(Message msg) {
			// Any message closes the upload progress dialog if one was created.
			if (dialog != null) {
				dialog.cancel();
			}
				if(msg.what==1){
					if(location!=null){
						tvWeidu.setText(location.getLatitude()+"");
						tvJingdu.setText(location.getLongitude()+"");
					}else{
						Toast.makeText(MineActivity.this, "获取位置信息失败，请检查网络或GPS或该应用是否被给予权限！", Toast.LENGTH_SHORT).show();
					}
					
				}else if(msg.what==USER_IMAGE){			
					
				}else if(msg.what == 10){
					String result = (String) msg.obj;
					// When func.showToast returns true the reply is not parsed further.
					if(func.showToast(MineActivity.this, result)) return;
					
					String flag;
					try {
						// The flags "true", "false" and "error" each open a one-button dialog; any
						// other flag or a JSON parse failure shows nothing.
						flag = (new JSONObject(result)).getString("flag");
						if ("true".equals(flag)){
							builder = new CustomDialog.Builder(MineActivity.this);
							builder.setMessage("上传位置信息成功！");
							builder.setTitle("提示信息");
							builder.setPositiveButton("确定",
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
							
						}else if ("false".equals(flag)){
							builder = new CustomDialog.Builder(MineActivity.this);
							builder.setMessage(R.string.get_data_failed);
							builder.setTitle("提示信息");
							builder.setPositiveButton("确定",
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
							
						}else if ("error".equals(flag)){
							builder = new CustomDialog.Builder(MineActivity.this);
							builder.setMessage("服务器异常！");
							builder.setTitle("提示信息");
							builder.setPositiveButton("确定",
									new android.content.DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which) {
											dialog.dismiss();
										}
									});
							builder.create().show();
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			};
			
		};
		
		// When path is the app files directory, the openFileOutput branch in saveToFile writes the
		// same file that getImageLogo reads at path + imageName.
		path = MineActivity.this.getFilesDir().toString();
		if (TextUtils.isEmpty(path)) {
			path = "PigManger";
		}
		// The leading "/" lets path + imageName form a file path; saveToFile strips it for
		// openFileOutput.
		imageName = "/"+usrinfo.getM_org_id();
		
		
		text_islogin  =(TextView) findViewById(R.id.text_islogin);
		ll_more = (LinearLayout) findViewById(R.id.ll_more);
		ll_user  = (LinearLayout) findViewById(R.id.ll_user);
		ll_neworder  = (LinearLayout) findViewById(R.id.ll_neworder);
		ll_myorder  = (LinearLayout) findViewById(R.id.ll_myorder);
		ll_mymsg  = (LinearLayout) findViewById(R.id.ll_mymsg);
		ll_myfollow  = (LinearLayout) findViewById(R.id.ll_myfollow);
		ib_login_icon = (Button) findViewById(R.id.ib_login_icon);
		ll_change_zc = (LinearLayout) findViewById(R.id.ll_change_zc);
		text_change_zc = (TextView) findViewById(R.id.text_change_zc);
		change_pw = (Button) findViewById(R.id.change_pw);
		btnGetLocation = (Button) findViewById(R.id.btn_get_local);
		btnUploadLocation = (Button) findViewById(R.id.btn_upload_location);
		tvWeidu = ((TextView) findViewById(R.id.tv_weidu));
		tvJingdu = ((TextView) findViewById(R.id.tv_jingdu));
		ll_publish = (LinearLayout) findViewById(R.id.ll_publish);
		tv_factoryinfo = (LinearLayout) findViewById(R.id.ll_factoryinfo);
		tv_imagemanage =  (LinearLayout) findViewById(R.id.ll_imagemanage);
		tv_saleprice =  (LinearLayout) findViewById(R.id.ll_saleprice);
		systemVersion = (TextView) findViewById(R.id.system_version);
		dataUpdateTime = (TextView) findViewById(R.id.data_update_time);
		companyLogo = (ImageView) findViewById(R.id.company_logo);
		systemVersion.setText("3.2.9");
		
		// The cached file is shown first; the server copy is fetched only while the
		// func.FIRST_DOWNLOAD_IMMAGE flag is 0, and the flag is then set so later creations skip
		// the download.
		getImageLogo();
		if(func.FIRST_DOWNLOAD_IMMAGE==0){
			getCompanyLogo();
			func.FIRST_DOWNLOAD_IMMAGE=1;
		}
		getDataUpdateTime();
		presenter.dismissDialog(true);
		// An empty token is treated as "not logged in".
		if("".equals(func.getToken())){
			text_islogin.setText("您还未登录");
			ib_login_icon.setText("登录");
			text_change_zc.setText("您还未登录");
		}else{
			ib_login_icon.setText("注销");
			// split drops trailing empty strings, so length 0 occurs only for text made of commas
			// alone: ",," gives 0, while "" gives one empty element.
			if(usrinfo.getVindicator_nm().split(",").length == 0){
				text_islogin.setText("获取用户失败");
				text_change_zc.setText("获取猪场失败");
			}else{
				text_islogin.setText(usrinfo.getUsrdesc());    
				text_change_zc.setText(usrinfo.getZ_org_nm());
			}
			
		}

		ll_publish.setVisibility(View.VISIBLE);

		ll_user.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(openFlag){
					ll_more.setVisibility(View.GONE);
					openFlag=false;
				}else{
					ll_more.setVisibility(View.VISIBLE);
					openFlag=true;
				}
			}
		});
		//上传位置信息按钮
		btnUploadLocation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Upload needs a location from an earlier "get location" press.
				if(location!=null){
					
					dialog = new CustomProgressDialog(MineActivity.this,
							"正在上传位置信息…" , R.anim.frame);
					
					dialog.show();
					new Thread(new Runnable() {

						@SuppressLint("SimpleDateFormat")
						@Override
						public void run() {
							// The worker fills the shared params map, posts, and passes the reply
							// to Handler as message 10.
							params.put("z_org_id", usrinfo.getZ_org_id());
							params.put("longitude", String.valueOf(location.getLongitude()));
							params.put("latitude", String.valueOf(location.getLatitude()));
							String json = func.sendPOSTRequest("updateLocation", params);
							 
							DebugLog.out("json"+json);
							Message msg = Message.obtain();
							msg.what = 10;
							msg.obj = json;
							Handler.sendMessage(msg);
						}
					} ).start();
				}else{
					Toast.makeText(MineActivity.this, "请先获取位置信息，再上传数据！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		//获取位置信息按钮
		btnGetLocation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 定位线程仍在运行时不再重复启动
				if(myThread==null){
					myThread = new MyThread();
					myThread.start();
				}
				
			}
		});

		//切换猪场的按钮
		ll_change_zc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// vindicator_nm and vindicator are parallel comma lists; the chosen index picks
				// name and id from the same position, e.g. "A,B" and "11,22" with which = 1 give B
				// and 22.
				final String[] items =  usrinfo.getVindicator_nm().split(",");  
				new AlertDialog.Builder(MineActivity.this)
				.setTitle("请选择猪场") 
				.setItems(items,new DialogInterface.OnClickListener() {	
					@Override
					public void onClick(DialogInterface dialog, int which) {
						usrinfo.setZ_org_nm(usrinfo.getVindicator_nm().split(",")[which]);
						usrinfo.setZ_org_id(usrinfo.getVindicator().split(",")[which]);
						text_change_zc.setText(usrinfo.getZ_org_nm());
						// The dorm dictionary is cleared and the update time re-read so both
						// reflect the newly chosen farm.
						Constants.DICT_DORM.clear();
						getDataUpdateTime();
						new  Thread(new Runnable() {
							
							@Override
							public void run() {
								Looper.prepare();
								PushMessageService pm= new PushMessageService();
								pm.initData();
								// Message 2 matches the USER_IMAGE branch, which is empty, but it
								// still closes any open progress dialog.
								Handler.sendEmptyMessage(USER_IMAGE);
								
							}
						}).start();
						dialog.dismiss();
						
					}
				})
				.setNegativeButton("取消", null)
				.show();	
			}
		});

		//修改密码的按钮
		change_pw.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if (usrinfo== null) return;
				// One fixed account id is refused here.
				if(usrinfo.getId_key().equals("907904")){
					Toast.makeText(MineActivity.this, "该账号不允许修改密码", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent pwIntent = new Intent(MineActivity.this,ChangpwActivity.class);
				startActivity(pwIntent);
				
			}
		});
		
		//登录和注销的按钮
		ib_login_icon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The button text decides the path: "注销" clears the auto-login flag, posts logout
				// on a worker thread and drops func.sInfo.
				if(ib_login_icon.getText().toString().equals("注销")){
					LoginActivity.sp.edit().putBoolean("AUTO_ISCHECK", false).commit();
					params.clear();
					new  Thread(new Runnable() {
						 
						@Override
						public void run() {
							 func.sendPOSTRequest("logout", params);
							 finish();
						}
					}).start();
					//清空保存的用户信息
					func.sInfo= null;
					text_islogin.setText("您还未登录");
					
					
				}
					// Runs for both login and logout: the main activity and this page are finished
					// and the login page is opened.
					MainActivity.instance.finish();
					Intent loginIntent=new Intent(MineActivity.this,LoginActivity.class);
					startActivity(loginIntent);
					finish();
			}
		});
		
		 
		tv_factoryinfo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent loginIntent=new Intent(MineActivity.this,FactoryInfoActivity.class);
				startActivity(loginIntent);
			}
		});
		
		tv_imagemanage.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent loginIntent=new Intent(MineActivity.this,ImageManagerActivity.class);
				startActivity(loginIntent);
			}
		});
		
		tv_saleprice.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent loginIntent=new Intent(MineActivity.this,SalePriceActivity.class);
				startActivity(loginIntent);
			}
		});
		
		//跳转 新建订单 页面
		ll_neworder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent loginIntent=new Intent(MineActivity.this,NewOrderActivity.class);
				startActivity(loginIntent);
			}
		});
		
		ll_myorder.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		ll_mymsg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});
		
		//跳转到关注类型页面
		ll_myfollow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent myFollowIntent = new Intent(MineActivity.this, MyFollowActivity.class );
				startActivity(myFollowIntent);
				
			}
		});
		
		
		ImageView iv_back= (ImageView) findViewById(R.id.back);
		
		iv_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
	
	}
	
	/**
	 * Runs the location lookup off the main thread, stores the result in location (null when it
	 * fails), clears myThread so the button can start a new lookup, then signals Handler with code
	 * 1.
	 */
	private class MyThread extends Thread {

		@Override
		public void run() {
			Looper.prepare();
			GetMyLocation getMyLocation = new GetMyLocation();
			location = getMyLocation.getLocation(MineActivity.this);
			myThread = null;
			Handler.sendEmptyMessage(DATE_UPDATE_TIME);

		}

	}

	private MyThread myThread;
	private int status;

	public void onProviderDisabled(String provider) {
		
	}

	public void onProviderEnabled(String provider) {
		status=1;
		
	}

	public void onStatusChanged(String provider, int status, Bundle extras) {
		
	}
	@Override
	public void initViews() {
		
	}
	@Override
	public void getData() {
		
	}
	@Override
	public void setData() {
		
	}
	@Override
	public void addEvent() {
		
	}

	@Override
	public void getDataFormServer(BaseEntity entity, int flag) {
		switch (flag) {
		case DATE_UPDATE_TIME:
			// getDataUpdateTime sends a MyBaseEntity, which makes this cast match.
			String info = ((MyBaseEntity) entity).info;
			if (TextUtils.isEmpty(info))
				return;
			int length=info.length();
			int i=0;
			// Keeps the text after the first ':'. For "time:2-1 10:00" that is "2-1 10:00". With
			// no colon, i equals length and the whole text is shown.
			while(i<length){
				char c=info.charAt(i);
				if(c==':') break;
				i++;
			}
			dataUpdateTime.setText(i < length ? info.substring(i+1, info.length()) : info);
			break;
		case USER_IMAGE: {
			// USER_IMAGE replies carry raw image bytes: they are decoded, scaled with
			// PictureUtils.imageZoom(…, 200), shown and cached to file; a failed decode leaves the
			// logo unchanged.
			byte[] jsonArray = ((UserImage) entity).getInfo();
			if (jsonArray== null) return;
			bitmap = BitmapFactory.decodeByteArray(jsonArray, 0, jsonArray.length);
			DebugLog.out("json"+jsonArray.length);
		bitmap = PictureUtils.imageZoom(bitmap, 200);
			if(bitmap != null ){
				companyLogo.setImageBitmap(bitmap);
				saveToFile(bitmap);
			}
			break;
		}
			
		}
		
	}
	/**
	 * Asks for the update time of the current farm id; called at startup and after a farm switch.
	 */
	private void getDataUpdateTime() {
		MyBaseEntity entity= new MyBaseEntity();
		Map<String, String> map = new HashMap<String, String>();
		map.put("z_org_id", usrinfo.getZ_org_id());
		presenter.getObject("getUpdateLastTime", entity, map,DATE_UPDATE_TIME);
		presenter.dismissDialog(true);
	}
	
	private void getCompanyLogo() {
		UserImage entityImage= new UserImage();
		Map<String, String> map = new HashMap<String, String>();
		map.put("m_org_id", usrinfo.getM_org_id());
		presenter.getObject("getUserImage", entityImage,map, USER_IMAGE);
	}

	// 保存Bitmap为文件
	private void saveToFile(Bitmap bmp) {
		// Writes the logo to path + imageName, creating the folder when the file is absent; I/O
		// errors are printed and ignored.
		try {
			//建立文件夹（已建立则不再建立）
			File avaterCacheDir = new File(path, imageName);
			if(!avaterCacheDir.exists()){
				File file = new File(path+"/");
				file.mkdirs();
			}
			avaterCacheDir.createNewFile();
			FileOutputStream outStream ;
			// With an SD card the file under path is written. Otherwise openFileOutput is used
			// with imageName less its leading "/" (a file name may hold no path separator).
			if (Util.getInstance().hasSDCard()) {
				outStream = new FileOutputStream(avaterCacheDir);
			} else {
				outStream = openFileOutput(imageName.substring(1), 0);
			}
			// imageName is "/" plus the org id, so PNG is used only if that id contains ".png";
			// otherwise JPEG at quality 90.
			if (imageName!= null&& (imageName.contains(".png")||imageName.contains(".PNG"))) {
				bmp.compress(Bitmap.CompressFormat.PNG, 90, outStream);
			} else {
				bmp.compress(Bitmap.CompressFormat.JPEG, 90, outStream);
			}
			outStream.flush();
			if (outStream != null) {
				outStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	// 从本地文件读取公司Logo
		private void getImageLogo() {
			// A missing or unreadable file leaves the logo view unchanged, and exceptions are
			// swallowed.
			File file = new File(path + imageName);
			try {
				if (file.exists()) {
					FileInputStream inputStream = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(inputStream);
					inputStream.close();
					if (bitmap != null) {
						companyLogo.setImageBitmap(bitmap);
					}
				}
			} catch (Exception e) {
			}
		}
	
	@Override
	public void onDestroy() {
		companyLogo = null;
		presenter = null;
		// The bitmap is recycled once here; companyLogo and presenter are cleared before the base
		// class tears down.
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}
		super.onDestroy();
	}
}
