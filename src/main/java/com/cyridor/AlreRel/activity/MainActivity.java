package com.cyridor.AlreRel.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TabHost;

import com.alrerel.activity.InformationActivity;
import com.alrerel.activity.fanzhiActivity;
import com.alrerel.method.ExitApplication;
import com.zhuok.alrerel.R;

/**
 * Tab host of the legacy main screen (used when func.isNewApp is false); the four tabs are child
 * activities, each with its own 我的 button.
 */
public class MainActivity extends TabActivity {

	/**
	 * Static handle to the latest created instance, set in onCreate.
	 */
	public static MainActivity instance = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		instance = this;
		ExitApplication.getInstance().addActivity(this);

		TabHost tabhost = getTabHost();
		// Tab order fixes the tab indices, so index 0 is 猪场信息, the tab that setCurrentTab(0) opens
		// first.
		tabhost.addTab(tabhost.newTabSpec("first").setIndicator("猪场信息")
				.setContent(new Intent(this, Farminformation.class)));
		tabhost.addTab(tabhost.newTabSpec("second").setIndicator("繁殖")
				.setContent(new Intent(this, fanzhiActivity.class)));
		tabhost.addTab(tabhost.newTabSpec("third").setIndicator("报表")
				.setContent(new Intent(this, Statistics.class)));
		tabhost.addTab(tabhost.newTabSpec("fourth").setIndicator("资讯")
				.setContent(new Intent(this, InformationActivity.class)));
		tabhost.setCurrentTab(0);
	}
}
