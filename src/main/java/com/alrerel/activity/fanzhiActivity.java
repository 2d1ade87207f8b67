/*
 * Shows a circular menu of seven entries, each opening a different search or management screen,
 * and a centre button that opens a web report through LoadAppFromURLActivity with the user's org
 * id and session token in the URL. The menu's texts and icons are paired by array index, and that
 * index is the position itemClick receives. A back press needs a second press within two seconds
 * to exit the app through ExitApplication.
 */
package com.alrerel.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.fr.android.activity.LoadAppFromURLActivity;
import com.alrerel.bean.UserInfo;
import com.alrerel.method.ExitApplication;
import com.alrerel.method.func;
import com.cynovia.widget.DebugLog;
import com.cyridor.AlreRel.activity.MineActivity;
import com.zhuok.alrerel.R;
import com.zhy.view.CircleMenuLayout;

public class fanzhiActivity extends BaseActivity {
	/**
	 * Extra key, and the value sent under it, that are passed only to ProductionManagerActivity
	 * from menu position 2.
	 */
	public static final String INTENT_KEY_FLAG = "flag";
	public static final int INTENT_KEY_FLAG_PRODUCTUION = 10;
	/**
	 * Time of the last back press that showed the toast; starting at 0 makes the first press
	 * always show it.
	 */
	private long exitTime = 0;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Registering here lets ExitApplication.exit close this screen along with the others.
	ExitApplication.getInstance().addActivity(this);
	setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	setContentView(R.layout.fanzhi);
	Button button=(Button) findViewById(R.id.btn_set);
	button.setOnClickListener(new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			Intent intent = new Intent(fanzhiActivity.this,
					MineActivity.class);
			startActivity(intent);
		}
	});
	mCircleMenuLayout = (CircleMenuLayout) findViewById(R.id.id_menulayout);
	// Field initializers run at construction, so both arrays are filled here even though they are
	// declared below; seven entries give positions 0 to 6.
	mCircleMenuLayout.setMenuItemIconsAndTexts(mItemImgs, mItemTexts);
	mCircleMenuLayout.setOnMenuItemClickListener(new CircleMenuLayout.OnMenuItemClickListener() {

		@Override
		public void itemClick(View view, int pos) {
			// Each position matches an index of mItemTexts; a position outside 0 to 6 starts
			// nothing.
			if (pos == 0) {
				Intent intent = new Intent(fanzhiActivity.this,CaiJingSearchActivity.class);
				startActivity(intent);
			}
			if(pos==1){
				Intent intent = new Intent(fanzhiActivity.this,danganActivity.class);
				startActivity(intent);
			}
			if (pos == 2) {
				Intent intent = new Intent(fanzhiActivity.this,ProductionManagerActivity.class);
				intent.putExtra(INTENT_KEY_FLAG, INTENT_KEY_FLAG_PRODUCTUION);
				startActivity(intent);
			}
			if(pos==3){
				Intent intent = new Intent(fanzhiActivity.this,PeiZhongSearchActivity.class);
				startActivity(intent);
			}
			if(pos==4){
				Intent intent = new Intent(fanzhiActivity.this,RenJianSearchActivity.class);
				startActivity(intent);
			}
			if(pos==5){
				Intent intent = new Intent(fanzhiActivity.this,FenMianSearchActivity.class);
				startActivity(intent);
			}
			if(pos==6){
				Intent intent = new Intent(fanzhiActivity.this,DuanNaiSearchActivity.class);
				startActivity(intent);
			}

		}

		@SuppressWarnings("static-access")
		@Override
		public void itemCenterClick(View view) {
			UserInfo user=func.getUserInfo();
			String z_org_id="";
			// With no stored user the report still opens, with an empty p_zc_ids value.
			if(user==null){
				z_org_id="";
			}
			else{
				z_org_id=user.getZ_org_id();
			}
			intentActivity("http://report.example:9982/FindReport/ReportServer?formlet=analyze/app/current_amount_total_mzkh.frm&p_zc_ids="+ z_org_id, "空怀存栏");
		}

	});
}

@Override
public void initViews() {
}

@Override
public void setData() {
}

@Override
public void getData() {

}

@Override
public void addEvent() {
}
/**
 * Adds the cached and session parameters, then starts the web screen with the finished URL and the
 * title as extras.
 */
private void intentActivity(String url, String title){
	Intent intent = new Intent();
	intent.setClass(fanzhiActivity.this, LoadAppFromURLActivity.class);
	// logged before the session token is appended
	DebugLog.out("urlurl" + url);
	// Appends with '&', so the incoming URL must already contain a query string.
	url += ("&cached=app&session=" + func.getToken());
	intent.putExtra("url", url);
	intent.putExtra("title", title);
	startActivity(intent);
}


private String[] mItemTexts = new String[] {  "采精","档案","生产管理" ,"配种" ,"妊检" ,"分娩" ,"断奶 "};
private int[] mItemImgs = new int[] { R.drawable.qj,
		R.drawable.home_mbank_2_normal,R.drawable.sc, R.drawable.home_mbank_4_normal,
		R.drawable.home_mbank_5_normal, R.drawable.home_mbank_6_normal,
		R.drawable.home_mbank_1_normal };

// Menu布局
private CircleMenuLayout mCircleMenuLayout;
@Override
public boolean onKeyDown(int keyCode, KeyEvent event) {
	if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
	// Example: a press at 10000 ms shows the toast and stores 10000; a press at 11500 (difference
	// 1500) exits, but one at 12500 (difference 2500) shows the toast again.
	if((System.currentTimeMillis()-exitTime) > 2000){
	Toast.makeText(getApplicationContext(), "再按一次退出程序",Toast.LENGTH_SHORT).show();
	exitTime = System.currentTimeMillis();
	} else {
	ExitApplication.getInstance().exit(this);
	}
	// Consuming the event stops the superclass from closing the activity on the first press.
	return true;
	}
	return super.onKeyDown(keyCode, event);
	}
}
