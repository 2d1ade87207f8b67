package com.cynovia.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.alrerel.bean.UserInfo;
import com.alrerel.method.func;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 全局异常捕获：程序崩溃时把异常信息保存到 Crash_Exception.log（SharedPreferences），
 * 下次登录后由 PushMessageService.sendLog() 上传（saveAppLog）
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
	private static CrashHandler instance;
	private Thread.UncaughtExceptionHandler mDefaultHandler;
	private Context mContext;

	private CrashHandler() {
	}

	public static CrashHandler getInstance() {
		if (instance == null) {
			instance = new CrashHandler();
		}
		return instance;
	}

	/**
	 * 初始化，设置为程序默认的异常处理器
	 */
	public void init(Context context) {
		mContext = context;
		Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
		// 重复初始化时不能把自己当作原处理器
		if (current != this) {
			mDefaultHandler = current;
			Thread.setDefaultUncaughtExceptionHandler(this);
		}
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		try {
			saveCrashInfo(ex);
		} catch (Throwable e) {
		}
		if (mDefaultHandler != null) {
			mDefaultHandler.uncaughtException(thread, ex);
		}
	}

	/**
	 * 保存异常信息：log 异常堆栈，hd_info 设备信息，opersy 系统版本，z_login_id 登录账号
	 */
	private void saveCrashInfo(Throwable ex) {
		if (mContext == null) {
			return;
		}
		StringWriter writer = new StringWriter();
		PrintWriter printWriter = new PrintWriter(writer);
		printWriter.println(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		ex.printStackTrace(printWriter);
		printWriter.close();
		UserInfo userInfo = func.getUserInfo();
		SharedPreferences preferences = mContext.getSharedPreferences("Crash_Exception.log", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString("log", writer.toString());
		editor.putString("hd_info", Build.MANUFACTURER + " " + Build.MODEL);
		editor.putString("opersy", "Android " + Build.VERSION.RELEASE);
		editor.putString("z_login_id", userInfo == null ? "" : userInfo.getZ_logid());
		editor.commit();
	}
}
