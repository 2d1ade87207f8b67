/*
 * Hosts the app's four main screens as activity tabs and runs startup work when it opens. onCreate
 * builds the tabs, asks for storage permission, records the screen size in Constants and wires the
 * custom tab bar, whose taps switch the TabHost. Each resume checks for a logged-in user and sends
 * the user to login if there is none. For users flagged with z_is_an "1", it also opens the
 * ranking screen once, three seconds later. Back must be pressed twice within two seconds to end
 * the process.
 */
package com.alrerel.xcc.modular;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.bean.UserInfo;
import com.alrerel.communication.SophixStubApplication;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.alrerel.xcc.modular.pigranking.DataRankingActivity;
import com.alrerel.xcc.utils.Constants;
import com.alrerel.xcc.utils.ScreenUtil;
import com.alrerel.xcc.view.CustomTab;
import com.utils.dialog.CustomDialogUtils;
import com.cyridor.AlreRel.activity.LoginActivity;
import com.zhuok.alrerel.R;

public class MainActivityNew extends TabActivity {
	private TabHost tabhost;

	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static MainActivityNew instance = null;

	private TabHost.TabSpec first;

	private TabHost.TabSpec second;

	private TabHost.TabSpec third;

	private TabHost.TabSpec fourth;

	private TabHost.TabSpec fifth;

	public final static String FIRSTSTART = "firstStart";

	private CustomTab mCustomTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_new);
		instance = this;
		init();
		requestPermission();
		ExitApplication.getInstance().addActivity(this);


		// Screen width and height go into static fields of Constants for use elsewhere.
		Constants.ScreenWidth = ScreenUtil.getPhoneWidth(this);
		Constants.ScreenHeigth = ScreenUtil.getPhoneHeigh(this);

		initTab();
	}





	private void initTab() {
		mCustomTab = (CustomTab) findViewById(R.id.tab);
		// The bar reports the tapped index; the TabHost switches to that index, and indexes 0 to 3
		// also call tabChanged with the matching tab tag.
		mCustomTab.setOnMyTabListener(new CustomTab.MyTab() {
			@Override
			public void setOnMyTabListener(int code) {
				switch (code) {
					case 0:
						tabhost.setCurrentTab(code);
						tabChanged("first");
						break;
					case 1:
						tabhost.setCurrentTab(code);
						tabChanged("second");
						break;
					case 2:
						tabhost.setCurrentTab(code);
						tabChanged("third");
						break;
					case 3:
						tabhost.setCurrentTab(code);
						tabChanged("fourth");
						break;
					default:
						tabhost.setCurrentTab(code);
						break;
				}

			}
		}, false);
	}

	/**
	 * Inflates a tab indicator that uses the given drawable as the icon background and the label
	 * as its text.
	 */
	private View createContent(String tag, int ids) {
		View layout = LayoutInflater.from(this).inflate(R.layout.tabwidget,
				null, false);
		ImageView imag = (ImageView) layout.findViewById(R.id.img_name);
		TextView tv = (TextView) layout.findViewById(R.id.tv_name);
		imag.setBackgroundResource(ids);
		tv.setText(tag);
		return layout;
	}

	@SuppressWarnings("static-access")
	private void init() {
		tabhost = getTabHost();
		// The tags first to fourth are what onTabChanged passes to tabChanged; each tab's content
		// is an Intent, so the tab runs that activity inside the host.
		first = tabhost.newTabSpec("first");
		second = tabhost.newTabSpec("second");
		third = tabhost.newTabSpec("third");
		fourth = tabhost.newTabSpec("fourth");

		first.setIndicator(createContent("猪场信息", R.drawable.zcxx_tab));
		second.setIndicator(createContent("报表分析", R.drawable.zcxx_tab));
		third.setIndicator(createContent("业内资讯", R.drawable.zcxx_tab));
		fourth.setIndicator(createContent("个人中心", R.drawable.fours_tab));

		first.setContent(new Intent(this, FarminformationNew.class));
		second.setContent(new Intent(this, StatisticsNew.class));
		third.setContent(new Intent(this, InformationActivityNew.class));
		fourth.setContent(new Intent(this, MineActivityNew.class));

		tabhost.addTab(first);
		tabhost.addTab(second);
		tabhost.addTab(third);
		tabhost.addTab(fourth);
		// Opens on the farm information tab at index 0.
		tabhost.setCurrentTab(0);

		tabhost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				tabChanged(tabId);
			}
		});

	}

	public void message(String msg) {
		CustomDialogUtils.getInstance().CostomDialog(this, msg);
	}

	/**
	 * Tab切换
	 * 
	 * @param tag
	 */
	@SuppressWarnings("static-access")
	private void tabChanged(String tag) {
		if (tag.equals("first")){
			tabhost.setCurrentTabByTag("猪场信息");
		} else if (tag.equals("second")){
			tabhost.setCurrentTabByTag("报表分析");
		} else if (tag.equals("fifth")){
		} else if (tag.equals("fourth")){
			tabhost.setCurrentTabByTag("个人中心");
		} else if (tag.equals("third")){
			tabhost.setCurrentTabByTag("业内资讯");
		}
	}


	/**
	 * 统一在此处申请读取SD卡的权限
	 */
	private void requestPermission() {
		// 热修复
		SophixStubApplication.getInstance().queryAndLoadNewPatch();
		// A hot patch query runs first. Storage permission is requested at runtime only from API
		// 23, with request code 0, which is the code onRequestPermissionsResult checks.
		if (Build.VERSION.SDK_INT >= 23) {
			if (PackageManager.PERMISSION_GRANTED == checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)) {
			} else {
				requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
			}
		}
	}

	// 权限请求的回调函数
	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case 0:
				if (grantResults.length > 0) {
					int s = grantResults[0];
				}
				break;
			default:
				break;
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back always goes to exit, and the event is reported as not handled.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			exit();
			return false;
		}else{
			return super.onKeyDown(keyCode, event);
		}
	}

	private long exitTime=0;
	public void exit() {
		// More than 2000 ms since the last press shows a hint and stores the time. Otherwise the
		// activity finishes and System.exit(0) ends the whole process; presses 1800 ms apart, for
		// example, exit.
		if ((System.currentTimeMillis() - exitTime) > 2000) {
			Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
			exitTime = System.currentTimeMillis();
		} else {
			finish();
			System.exit(0);
		}
	}



	@Override
	protected void onResume() {
		super.onResume();
		UserInfo userInfo = func.getUserInfo();
		// With no logged-in user the tab host closes and LoginActivity opens.
		if (userInfo != null) {
			String z_is_an = userInfo.getZ_is_an();
			if (z_is_an!=null) {
				// isOpen stops the ranking screen from opening again on later resumes of this
				// instance.
				if (z_is_an.equals("1")&&isOpen)
					goRanking();
			}
		} else {
			finish();
			Intent intent = new Intent(this, LoginActivity.class);
			String str = TextUtils.isEmpty("token失效请重新登录") ? "token失效请重新登录" : "token失效请重新登录";
			startActivity(intent);
		}

	}

	private boolean isOpen = true;
	private void goRanking() {
		// Cleared before posting, so the launch is scheduled only once. The Handler posts to the
		// main thread's looper and, after 3000 ms, starts DataRankingActivity with isFromMiain set
		// to true.
		isOpen = false;
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				Intent intent = new Intent(MainActivityNew.this, DataRankingActivity.class);
				intent.putExtra("isFromMiain",true);
				startActivity(intent);
			}
		},3000);
	}
}
