/*
 * Runs once when the app process starts and sets up every SDK in one pass in onCreate: the app's
 * own crash handler, the EZ Open camera SDK, Umeng sharing, JPush, Baidu Map and Bugly crash
 * reporting. getCurProcessName finds this process's name so that Bugly uploads reports only from
 * the main process, whose name matches the package name, or when the name cannot be found.
 */
package com.alrerel.communication;

import android.app.ActivityManager;
import android.content.Context;
import android.support.multidex.MultiDexApplication;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mapapi.SDKInitializer;
import com.cynovia.widget.CrashHandler;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.videogo.constant.Config;
import com.videogo.openapi.EZOpenSDK;

public class App extends MultiDexApplication {
	
	/**
	 * Public and static so other classes can read these values without a Context; they are
	 * mutable.
	 */
	public static String API_URL = "https://open.ys7.com";
	public static String APP_KEY = "YOUR_EZVIZ_APP_KEY";
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		// The app's crash handler is installed before any other SDK starts.
		CrashHandler catchHandler = CrashHandler.getInstance();
		catchHandler.init(getApplicationContext());
		
		Config.LOGGING = true;
		// Turns on SDK logging, then initialises the camera SDK with the key above and an empty
		// third argument.
		EZOpenSDK.initLib(this, APP_KEY, "");
		//初始化友盟SDK
		UMShareAPI.get(this);
		// setShareKey must follow UMShareAPI.get so the share platforms are configured on the
		// initialised API.
		setShareKey();
		
		//极光推送
		//打开调试模式
		JPushInterface.setDebugMode(true);
		//初始化极光推送 SDK
		JPushInterface.init(this);
		//百度地图SDK
		SDKInitializer.initialize(this);
		
		Context context = getApplicationContext();
		// 获取当前包名
		String packageName = context.getPackageName();
		// 获取当前进程名
		String processName = getCurProcessName(context);
		CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
		// Uploads only when the name is unknown or equals the package, e.g. "com.x" uploads while
		// a service process "com.x:push" does not.
		strategy.setUploadProcess(processName == null || processName.equals(packageName));
		// 初始化Bugly
		CrashReport.initCrashReport(context, "YOUR_BUGLY_APP_ID", false, strategy);
	}
	
	
	/**
	 * Scans the running processes for the entry whose pid equals this process's pid and returns
	 * its name; returns null when no entry matches.
	 */
	public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

	/**
	 * 设置微信qq平台的key和secret
	 */
	private void setShareKey() {
		// Registers the WeChat app id and secret and the QQ app id and key with Umeng's
		// PlatformConfig.
		PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
		PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
	}
}
