/*
 * Base class for the app's activities. onCreate registers the shared MyReceiver for the
 * push-service action, and init then calls initView, initViews, getData, setData and addEvent in
 * that fixed order; onDestroy unregisters the receiver. It also holds a request params map shared
 * with subclasses, plus helpers for titles, sharing a screenshot, starting activities and showing
 * toasts.
 */
package com.alrerel.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alrerel.receiver.MyReceiver;
import com.alrerel.xcc.utils.Tools;
import com.alrerel.xcc.view.dialog.DialogBottomForShare;
import com.zhuok.alrerel.R;

import java.util.HashMap;
import java.util.Map;

/**
 *@classname	BaseActivity
 *@description Activity父类
 */
public abstract class BaseActivity extends FragmentActivity {
	/** Button组件 设置响应监听**/
	protected Button btnSet;
	/** 返回Button**/
	protected ImageView imgBack;
	/** 标题内容 **/
	protected TextView tvTitleName;
	/**LOG_TAG **/
	protected String TAG = "";
	/**指定子类复写，初始化View组件**/
	public abstract void initViews();
	/**指定子类复写，设置数据**/
	public abstract void setData();
	/**指定子类复写，数据功能**/
	public abstract void getData();
	/**指定子类复写，子类添加监听***/
	public abstract void addEvent();
	// 分享弹窗
	protected DialogBottomForShare dialogBottomForShare;
	/**
	 * Request parameters that subclasses fill before sending their own requests.
	 */
	protected Map<String, String> params = new HashMap<String, String>();
	protected int flagSearch = 0;
	protected int onlyOneActivity = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 接收在MyReceiver定义的服务监听
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.alrerel.service.PushMessageService");
		// The same singleton instance is registered each time, so onDestroy can unregister exactly
		// this registration.
		this.registerReceiver(MyReceiver.getInstance(), intentFilter);
		init();
	}

	/**
	 * 调用抽象方法实现控件
	 */
	public void init(){
		TAG = this.getClass().getSimpleName()+"Log";
		// initView runs before the subclass hooks; if no layout is set yet, findViewById leaves
		// these fields null, which setTitleName checks for.
		initView();
		initViews();
		getData();
		setData();
		addEvent();
	}
	/**
	 * 初始化控件，也可子类复写
	 */
	protected void initView(){
		imgBack = (ImageView) findViewById(R.id.back);
		tvTitleName = (TextView) findViewById(R.id.tv_title_name);
		btnSet = (Button) findViewById(R.id.btn_set);
	}


	/**
	 * 默认返回取消当前Activity
	 * @param v
	 */
	public void onClick(View v) {
		if(v.getId()== R.id.back){
			finish();
		}
	}

	/**
	 * 隐藏输入法
	 */
	public void hideSoftInput(){
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		if(imm != null){
			imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
		}
	}

	/***
	 * 设置标题名称
	 * @param titleName 标题内容
	 */
	public void setTitleName(final String titleName){
		if(tvTitleName == null)
			initView();
		tvTitleName.setText(titleName);
		// The layout must contain img_share; the click passes this title to the screenshot share
		// dialog.
		findViewById(R.id.img_share).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				share(titleName);
			}
		});
	}

	/**
	 * 设置标题名称，隐藏返回按钮并显示设置按钮
	 * @param resId 未使用
	 * @param desName 标题名称
	 */
	public void setTitleName(int resId,String desName){
		if(tvTitleName == null)
			initView();
		tvTitleName.setText(desName);
		// Assumes the layout holds both the back view and btn_set; resId is not read.
		imgBack.setVisibility(View.GONE);
		btnSet.setVisibility(View.VISIBLE);
	}


	@Override
	protected void onDestroy() {
		// Must pair with the registration in onCreate, since Android throws
		// IllegalArgumentException when unregistering a receiver that is not registered.
		this.unregisterReceiver(MyReceiver.getInstance());// 取消注册
		super.onDestroy();
	}

	/**
	 * 分享截屏
	 * @param shareTitle 展示的大标题
	 */
	public void share(String shareTitle){
		Bitmap bitmap = Tools.getScreenBitmap(this);

		// The dialog is created once and reused; each share passes it a new screenshot and title.
		if(null == dialogBottomForShare)
			dialogBottomForShare = new DialogBottomForShare(this);
		dialogBottomForShare.show();
		dialogBottomForShare.setBitmap(bitmap,shareTitle);
	}

	/**
	 * 从一个Activity 向另外一个Activity跳转
	 * @param context 当前activity 上下文
	 */
	protected void launch(Context context, Class cls){
		// Starts the activity through the given context, which need not be this activity.
		Intent intent = new Intent(context, cls);
		context.startActivity(intent);
	}

	/**
	 * toast 方案
	 * @param msg 内容
	 */
	protected void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
}
