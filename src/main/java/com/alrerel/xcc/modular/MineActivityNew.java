/*
 * Runs the user's personal screen: it shows the logged-in user's name, farm list, avatar, last
 * data-update time and farm coordinates, and opens the management screens. initViews inflates and
 * binds the layout, getData installs the Handler that receives worker-thread results, setData
 * starts the network requests, and addEvent wires the click listeners. Location comes from the
 * server as GPS coordinates, which are converted to Baidu coordinates and stored in locationBean;
 * pushLocation converts them back before uploading. Presenter replies reach getDataFormServer
 * keyed by DATE_UPDATE_TIME or USER_IMAGE, and the avatar is cached in a file named after the
 * user's m_org_id.
 */
package com.alrerel.xcc.modular;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.alrerel.activity.BaseActivity;
import com.alrerel.activity.CustomProgressDialog;
import com.alrerel.activity.farmermanager.MapActivity;
import com.alrerel.bean.BaseEntity;
import com.alrerel.bean.GPS;
import com.alrerel.bean.LocationBean;
import com.alrerel.bean.LocationEntity;
import com.alrerel.bean.MyBaseEntity;
import com.alrerel.bean.UserImage;
import com.alrerel.bean.UserInfo;
import com.alrerel.communication.MyFollowActivity;
import com.alrerel.communication.NewFollowActivity;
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
import com.alrerel.service.PushMessageService;
import com.alrerel.xcc.NetUtils;
import com.alrerel.xcc.RetrofitManager;
import com.alrerel.xcc.utils.LogU;
import com.alrerel.xcc.utils.Tools;
import com.alrerel.xcc.view.CenterMineItem;
import com.alrerel.xcc.view.PickItemMine;
import com.cynovia.widget.DebugLog;
import com.utils.GPSConverterUtils;
import com.utils.MapUtils;
import com.utils.dialog.CustomDialogUtils;
import com.cyridor.AlreRel.activity.ChangpwActivity;
import com.cyridor.AlreRel.activity.LoginActivity;
import com.zhuok.alrerel.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MineActivityNew extends BaseActivity implements InterfaceGetElement {
	/**
	 * Requests made through presenter.getObject pass DATE_UPDATE_TIME or USER_IMAGE as the flag,
	 * and getDataFormServer switches on the same values. onDestroy sets this field to null.
	 */
	private PresenterInterface presenter = new PresenterInterface(this, this);
	@Bind(R.id.jd) CenterMineItem jd;
	@Bind(R.id.tv_name) TextView mTvName;
	@Bind(R.id.tv_update_time) TextView mTvTime;
	@Bind(R.id.layout_exit) View latyouExit;
	@Bind(R.id.layout_top) View layoutTop;
	@Bind(R.id.ib_login_icon) Button btnLogin;
	@Bind(R.id.pick)  PickItemMine mPick;
	@Bind(R.id.zcgl)  CenterMineItem zcglItem;
	@Bind(R.id.zpgl)  CenterMineItem zpglItem;
	@Bind(R.id.xsjg)  CenterMineItem xsjgItem;
	@Bind(R.id.zokjd)  CenterMineItem zokjdItem;
	@Bind(R.id.wd)  CenterMineItem wd;
	@Bind(R.id.wdgz)  CenterMineItem wdgzItem;
	@Bind(R.id.wdxx)  CenterMineItem wdxxItem;
	@Bind(R.id.tjgz)  CenterMineItem tjgzItem;
	@Bind(R.id.img_mine) ImageView imgMine;
	
	/**
	 * These codes serve both as presenter flags and as Handler message codes; the upload result
	 * uses the literal code 10 instead.
	 */
	private static final int DATE_UPDATE_TIME = 1;
	private static final int USER_IMAGE = 2;
	/**
	 * Parallel arrays split from the user's vindicator_nm and vindicator strings: the farm name at
	 * index i belongs to the id at index i, and pickItemClick relies on that alignment.
	 */
	private String[] nameList,idList;
	@Override
	public void initViews() {
		// The layout must be set before ButterKnife.bind, because binding looks the views up in
		// the inflated content.
		setContentView(R.layout.center_mine);
		ButterKnife.bind(this);
		// Registers the activity with ExitApplication, whose exit(this) the double-back handler in
		// onKeyDown calls.
		ExitApplication.getInstance().addActivity(this);
		// 注入图片
		zcglItem.setImgLeftSrc(R.drawable.zcgl_n);
		zpglItem.setImgLeftSrc(R.drawable.zpgl_n);
		xsjgItem.setImgLeftSrc(R.drawable.xsjg_n);
		zokjdItem.setImgLeftSrc(R.drawable.zokjd_n);
		wdgzItem.setImgLeftSrc(R.drawable.wdgz_n);
		tjgzItem.setImgLeftSrc(R.drawable.tjgz_n);
		wdxxItem.setImgLeftSrc(R.drawable.wdxx_n);
		jd.setImgLeftSrc(R.drawable.jd);
		wd.setImgLeftSrc(R.drawable.jd);
		// 注入TEXT
		zcglItem.setTvText("猪场管理");
		zpglItem.setTvText("照片管理");
		xsjgItem.setTvText("销售价格");
		zokjdItem.setTvText("猪ok借贷");
		wdgzItem.setTvText("我的关注");
		tjgzItem.setTvText("添加关注");
		wdxxItem.setTvText("我的消息");
		jd.setTvText("经度");
		wd.setTvText("纬度");
		// The two coordinate rows only display values, so their right-hand image is hidden.
		jd.setRightImgGone();
		wd.setRightImgGone();
	}
	
	@Override
	public void getData() {
        // Returns when no user info is stored; handler is assigned only after this check.
        if (func.getUserInfo()==null)return;

        // A no-argument Handler is tied to the Looper of the thread that creates it, so
        // handleMessage runs there. pushLocation's worker thread sends its upload result here for
        // display.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                // Closes any pending progress dialog, such as the one pushLocation shows, whatever
                // the message type.
                if (dialog!=null)dialog.cancel();
                if (msg.what == DATE_UPDATE_TIME) {
                    if (locationBean != null) {
                        setLocation();
                    }else {
                        Toast.makeText(MineActivityNew.this,"获取位置信息失败，请检查网络或GPS或该应用是否被给予权限！",Toast.LENGTH_SHORT).show();
                    }
                }else if (msg.what == USER_IMAGE) {

                }else if (msg.what==10){
                    // 上传位置信息的结果
                    String msgJson = (String) msg.obj;
                    // func.showToast is checked first; when it returns true the reply is not
                    // parsed further.
                    if(func.showToast(MineActivityNew.this, msgJson)){
                        return;
                    }
                    try {
                        JSONObject json = new JSONObject(msgJson);
                        // The flag field selects the dialog: "true" reports success, "false" a
                        // data failure and "error" a server exception; any other value shows
                        // nothing.
                        String temp = json.getString("flag");
                        if ("true".equals(temp)) {
                            CustomDialogUtils.getInstance().CostomDialog(MineActivityNew.this, "上传位置信息成功！");
                        } else if ("false".equals(temp)) {
                            CustomDialogUtils.getInstance().CostomDialog(MineActivityNew.this, R.string.get_data_failed);
                        } else if ("error".equals(temp)) {
                            CustomDialogUtils.getInstance().CostomDialog(MineActivityNew.this, "服务器异常！");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }

	@Override
	public void setData() {
        UserInfo userInfo  = func.getUserInfo();
        Map<String, String> map = new HashMap<>();
        map.put("z_org_id", userInfo==null?"":userInfo.getZ_org_id());
        map.put("session_key",func.getToken());
        // Requests the farm's stored location for the current z_org_id and session token; an empty
        // z_org_id is sent when no user is stored.
        NetUtils.getInstance().onStart(MineActivityNew.this, RetrofitManager.getClientService().getLocation(map),
            new NetUtils.OnDataListener() {
                @Override
                public void onSuccess(String msg, String code) {
                    LocationEntity locationEntity = new Gson().fromJson(msg, LocationEntity.class);
                    // The server's coordinates are treated as GPS and converted with
                    // MapUtils.gpsToBaidu, passing latitude first to LatLng. The result is stored
                    // as strings in locationBean, which is created here if it is null, and then
                    // shown through setLocation.
                    if (locationEntity!=null&&locationEntity.getFlag().equals("true")){
                        LocationEntity.InfoBean infoBean = locationEntity.getInfo();
                        LatLng latLng = MapUtils.gpsToBaidu(new LatLng(Double.valueOf(infoBean.getZ_latitude()),Double.valueOf(infoBean.getZ_longitude())));
                        Log.e("gpsToBaidu","onReceiveLocation: "+latLng.latitude+","+latLng.longitude);
                        if (locationBean==null)locationBean = new LocationBean();
                        locationBean.setLongitude(""+latLng.longitude);
                        locationBean.setLatitude(""+latLng.latitude);
                        setLocation();
                    }

                }

                // A failed request leaves the coordinate rows as initViews set them.
                @Override
                public void onFail(String msg, String code) {
                }
            }, "");

		
		// The cached avatar file is shown first. The network avatar is fetched only while
		// func.FIRST_DOWNLOAD_IMMAGE is 0, and the flag is then set to 1, so later calls skip the
		// download and rely on the file saveToFile wrote.
		getImageLogo();
		getDataUpdateTime();
		if (func.FIRST_DOWNLOAD_IMMAGE==0) {
			getCompanyLogo();
			func.FIRST_DOWNLOAD_IMMAGE = 1;
		}
        getUseInfo();

	}

    private void setLocation() {
        // A null coordinate shows as the bare label with nothing after it.
        wd.setTvText("纬度:" + (locationBean.getLatitude() == null ? "" : locationBean.getLatitude()));
        jd.setTvText("经度:" + (locationBean.getLongitude() == null ? "" : locationBean.getLongitude()));
    }

    private void getUseInfo(){
		// An empty token means no one is logged in, so the button and name fields show the
		// not-logged-in texts. Otherwise the button reads as logout and the user's details are
		// filled in.
		if ("".equals(func.getToken())) {//未登录
			mTvName.setText("您还未登录");
			btnLogin.setText("登录");
			mPick.setText("您还未登录");
		}else {//已登录
			btnLogin.setText("注销");
			UserInfo userInfo = func.getUserInfo();
			if (userInfo!=null){
				String Vind = userInfo.getVindicator_nm();
				// String.split drops trailing empty strings, so the length is 0 only when
				// vindicator_nm is made of commas alone, such as ",,". An empty string still gives
				// one element.
				if (Vind.split(",").length == 0){
					mTvName.setText("获取用户失败");
					mPick.setText("获取猪场失败");
				}else{
					mTvName.setText(userInfo==null?"":userInfo.getUsrdesc());
					nameList= (userInfo==null?"":userInfo.getVindicator_nm()).split(",");
					// Tools.transListForMine turns the names into the list given to mPick.notify.
					// idList stays index-aligned with nameList for pickItemClick.
					ArrayList<String>  list = Tools.transListForMine(nameList);
					idList = (userInfo==null?"":userInfo.getVindicator()).split(",");
					mPick.notify(list);
					mPick.setText("当前猪场:" + (userInfo==null?"":userInfo.getZ_org_nm()));
				}
			}
		}
	}

	public void onLogin(View v){
		// getUseInfo sets the button text, and this check uses it to decide whether the click is a
		// logout. On logout, auto-login is switched off in LoginActivity.sp, the shared params map
		// is cleared, the logout request is posted on a background thread and func.sInfo is
		// dropped. In every case the login screen is started and MainActivityNew.instance is
		// finished.
		if (btnLogin.getText().toString().equals("注销")){
			// 注销之后数据删除
			LoginActivity.sp.edit().putBoolean("AUTO_ISCHECK", false).commit();
			params.clear();
			new Thread(new Runnable() {
				@Override
				public void run() {
					func.sendPOSTRequest("logout", params);
				}
			}).start();

			func.sInfo = null;
			mTvName.setText("您还未登录");

		}

		startActivity(new Intent(this, LoginActivity.class));
		MainActivityNew.instance.finish();
	}

	
	/** 获取地理位置
	 * @param v
	 */
	public void getLocation(View v){
		// Passes the current locationBean, which may still be null, to MapActivity.jumpEnter.
		MapActivity.jumpEnter(locationBean,MineActivityNew.this);
	}

	private LocationBean locationBean;
	private Handler handler;
	private CustomProgressDialog dialog;
	
	/** 上传地理位置
	 * @param v
	 */
	public void pushLocation(View v){
		// Upload needs both coordinates to be non-empty. A locationBean with an empty coordinate
		// does nothing and shows no toast, while a null locationBean shows the prompt to fetch a
		// location first.
		if (locationBean!=null) {
			if (!TextUtils.isEmpty(locationBean.getLatitude()) && !TextUtils.isEmpty(locationBean.getLongitude())) {
				// 上传地理位置信息
				dialog = new CustomProgressDialog(this, "正在上传位置信息…", R.anim.frame);
				dialog.show();
				// The POST runs on a worker thread. Its reply is sent to handler as message 10 and
				// parsed on the handler's thread.
				new Thread(new Runnable() {

					@SuppressLint("SimpleDateFormat")
					@Override
					public void run() {
						UserInfo userInfo = func.getUserInfo();
						params.put("z_org_id", userInfo == null ? "" : userInfo.getZ_org_id());
						// setData stores Baidu BD-09 coordinates in locationBean, so they are
						// converted back to WGS-84 GPS before upload; Double.valueOf parses the
						// stored strings.
						GPS gps = GPSConverterUtils.bd09_To_Gps84(Double.valueOf(locationBean.getLatitude()),
								Double.valueOf(locationBean.getLongitude()));
						Log.e("bd09_To_Gps84","onReceiveLocation: "+gps.getLat()+","+gps.getLon());
						params.put("longitude", "" + gps.getLon());
						params.put("latitude", "" + gps.getLat());
						String json = func.sendPOSTRequest("updateLocation", params);
						DebugLog.out("json" + json);
						Message msg = Message.obtain();
						msg.what = 10;
						msg.obj = json;
						handler.sendMessage(msg);
					}
				}).start();
			}
		}else{
			Toast.makeText(this,"请先获取位置信息，再上传数据！",Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onDestroy() {
		presenter = null;
		// The avatar bitmap is recycled only if it exists and is not already recycled.
		if (bitmap != null) {
			if (!bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}
		super.onDestroy();
	}
	
	
	/**
	 * 修改密码
	 * @param v
	 */
	public void updatePs(View v){
        UserInfo userInfo  = func.getUserInfo();
		// One hard-coded id_key is refused a password change with a toast. A missing user compares
		// as an empty string and is let through.
		if ("907904".equals(userInfo == null ? "" : userInfo.getId_key())) {
			Toast.makeText(this, "该账号不允许修改密码", Toast.LENGTH_SHORT).show();
			return;
		}
		launch(this, ChangpwActivity.class);
	}

	@Override
	public void addEvent() {
		mPick.setOnPickItemClickListener(new PickItemMine.PickItemClickListen() {

            @Override
            public void pickItemClick(String type) {
                UserInfo userInfo = func.getUserInfo();
                if (userInfo!=null){
                    userInfo.setZ_org_nm(type);
                }
                LogU.debug(TAG, "type="+type);
                // The chosen name is matched against nameList, and the id at the same index
                // becomes the user's z_org_id. For each match, the cached DICT_DORM is cleared,
                // the update time is requested again for the new farm, and
                // PushMessageService.initData runs on a new thread.
                for (int i = 0;i < nameList.length; i++){
                    if (type.equals(nameList[i])){
                        if (userInfo!=null){
                            userInfo.setZ_org_id(idList[i]);
                        }
                        Constants.DICT_DORM.clear();
                        getDataUpdateTime();
                        new Thread(new Runnable() {
							@Override
							public void run() {
								// Looper.prepare attaches a Looper to this new worker thread
								// before initData runs on it.
								Looper.prepare();
								new PushMessageService().initData();
							}
						}).start();
                    }
                }
            }
        });
		
		layoutTop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Tapping the top area toggles the exit layout between visible and gone.
				if (latyouExit.getVisibility()== View.VISIBLE){
					latyouExit.setVisibility(View.GONE);
				}else {
					latyouExit.setVisibility(View.VISIBLE);
				}
			}
		});
		zcglItem.setOnClickListener(new CenterMineItem.TitleBarCallback() {
			@Override
			public void onButtonClick(int buttonId) {
				launch(MineActivityNew.this, FactoryInfoActivity.class);
			}
		});
		zpglItem.setOnClickListener(new CenterMineItem.TitleBarCallback() {
			@Override
			public void onButtonClick(int buttonId) {
				launch(MineActivityNew.this, ImageManagerActivity.class);

			}
		});
		xsjgItem.setOnClickListener(new CenterMineItem.TitleBarCallback() {
			@Override
			public void onButtonClick(int buttonId) {
				launch(MineActivityNew.this, SalePriceActivity.class);
			}
		});
		zokjdItem.setOnClickListener(new CenterMineItem.TitleBarCallback() {
			@Override
			public void onButtonClick(int buttonId) {
			}
		});
		wdxxItem.setOnClickListener(new CenterMineItem.TitleBarCallback() {
			@Override
			public void onButtonClick(int buttonId) {
			}
		});
		wdgzItem.setOnClickListener(new CenterMineItem.TitleBarCallback() {
			@Override
			public void onButtonClick(int buttonId) {
				launch(MineActivityNew.this, MyFollowActivity.class);

			}
		});
		tjgzItem.setOnClickListener(new CenterMineItem.TitleBarCallback() {
			@Override
			public void onButtonClick(int buttonId) {
				launch(MineActivityNew.this, NewFollowActivity.class);

			}
		});
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only results with request code 1 and RESULT_CANCELED are read. A null Intent is ignored;
		// an Intent without a LocationBean extra sets locationBean to null and shows the failure
		// toast.
		if(requestCode == 1 && resultCode == RESULT_CANCELED){
			if (data == null) {
				return;
			}else {
				locationBean = (LocationBean) data.getSerializableExtra("LocationBean");
				if (locationBean != null) {
					setLocation();
				}else {
					Toast.makeText(this, "获取位置信息失败，请检查网络或GPS或该应用是否被给予权限！", Toast.LENGTH_SHORT).show();
				}
			}
		}
	}
	
	private Bitmap bitmap;
	private String imageName;
	private String path;

	@Override
	public void getDataFormServer(BaseEntity entry, int flag) {
		switch (flag) {
		case DATE_UPDATE_TIME: {// 最后更新数据时间
			MyBaseEntity bean = (MyBaseEntity) entry;
			String str = bean.info;
			if (TextUtils.isEmpty(str))
				return;
			// Shows only the text after the first ':'. For example, "abc:xyz" is displayed as
			// "xyz"; a text without ':' is shown whole.
			int length = str.length();
			int count=0;
			while((count<length)&&(str.charAt(count) != ':')){
				count++;
			}
			mTvTime.setText("数据更新时间:" + (count < length ? str.substring(count+1, str.length()) : str));
		}
			break;
		case USER_IMAGE: {
			UserImage bean = (UserImage) entry;
			// The avatar arrives as raw bytes. It is decoded, scaled by PictureUtils.imageZoom
			// with the argument 200, shown, and written to the cache file whose name getImageLogo
			// chose.
			byte[] icon = bean.getInfo();
			if (icon == null)
				return;
			bitmap = BitmapFactory.decodeByteArray(icon, 0, icon.length);
			DebugLog.out("json"+icon.length);
			bitmap = PictureUtils.imageZoom(bitmap, 200);
			if (bitmap != null) {
				imgMine.setImageBitmap(bitmap);
				saveToFile(bitmap);
			}
		}
			break;
		}
	}
	
	//获取头像
		private void getImageLogo() {
			// Sets path and imageName, which saveToFile later reuses, so this must run before any
			// avatar is saved; setData calls it before getCompanyLogo.
			path = getFilesDir().toString();
            UserInfo userInfo = func.getUserInfo();
			// The cache name for the avatar is getM_org_id(), or "imageName" when no user is stored.
			imageName = userInfo==null?"imageName":userInfo.getM_org_id();
			// An empty files-directory string falls back to the relative directory PigManger.
			if (TextUtils.isEmpty(path))
				path = "PigManger";
			File file = new File(path, imageName);
			FileInputStream inStream;
			// Any read or decode failure is swallowed and leaves the avatar view unchanged; a null
			// decode result is also skipped.
			try {
				if (file.exists()) {
					inStream = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(inStream);
					inStream.close();
					if (bitmap != null) {
						imgMine.setImageBitmap(bitmap);
					}
				}
			} catch (Exception e) {
			}
		}
		private void saveToFile(Bitmap bitmap) {
			try {
                File file = new File(path, imageName);
                // Missing parent directories are created before createNewFile. With an SD card the
                // bitmap goes to path/imageName; otherwise openFileOutput writes imageName into
                // the app's private files area.
                if (!file.exists()) {
                    new File(path + "/").mkdirs();
                }
                file.createNewFile();
				FileOutputStream stream;
				if(Util.getInstance().hasSDCard()){
					stream= new FileOutputStream(file);
				}else{
					stream = this.openFileOutput(imageName, Context.MODE_PRIVATE);
				}
				// The format follows the name: a name containing .png or .PNG is written as PNG
				// and any other as JPEG, both at quality 90. Android's PNG encoder ignores the
				// quality value.
				if(imageName!=null&&(imageName.contains(".png") || imageName.contains(".PNG"))){
					bitmap.compress(Bitmap.CompressFormat.PNG, 90, stream);					
				}else{
					bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
				}
				stream.flush();
                if (stream != null) {
                    stream.close();
                }
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		private void getCompanyLogo() {// 头像
			UserImage bean = new UserImage();
            UserInfo userInfo = func.getUserInfo();
			Map<String, String> map = new HashMap<String, String>();
			map.put("m_org_id",userInfo == null ? "" : userInfo.getM_org_id());
			presenter.getObject("getUserImage", bean, map, USER_IMAGE);
		}
		
		private void getDataUpdateTime() {// 最后更新数据时间
			MyBaseEntity bean = new MyBaseEntity();
			Map<String, String> map = new HashMap<String, String>();
			UserInfo userInfo = func.getUserInfo();
			map.put("z_org_id",userInfo== null ? "" : userInfo.getZ_org_id());
			presenter.getObject("getUpdateLastTime", bean, map, DATE_UPDATE_TIME);
			presenter.dismissDialog(true);
		}

	/** 两次返回键退出程序 */
	private long mExitTime;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Pressing back twice within 2000 ms exits through ExitApplication. mExitTime starts at 0,
		// so the first press shows the toast and stores the time. A second press 1500 ms later
		// exits, while one 2500 ms later shows the toast again and restarts the window. The back
		// event is consumed in both cases.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - mExitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				mExitTime = System.currentTimeMillis();

			} else {
				ExitApplication.getInstance().exit(this);;
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}


    @Override
    protected void onPause() {
        super.onPause();
        // Calls mPick.shutUpWindow whenever the screen leaves the foreground.
        mPick.shutUpWindow();
    }

}
