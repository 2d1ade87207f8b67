/*
 * Keeps one process-wide list of registered activities. exit finishes each one that is still
 * running, empties the list, then ends the process with System.exit(0).
 */
package com.alrerel.method;

import android.app.Activity;
import android.content.Context;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 管理已打开的Activity，退出程序时统一关闭
 */
public class ExitApplication {
	private List<Activity> activityList = new LinkedList<Activity>();
	private static ExitApplication instance;

	private ExitApplication() {
	}

	/**
	 * 单例
	 */
	public static ExitApplication getInstance() {
		if (instance == null) {
			instance = new ExitApplication();
		}
		return instance;
	}

	/**
	 * 添加Activity到容器中，已关闭的Activity同时移出
	 */
	public void addActivity(Activity activity) {
		// Finishing activities are pruned on each add, so the list does not keep closed screens.
		Iterator<Activity> it = activityList.iterator();
		while (it.hasNext()) {
			if (it.next().isFinishing()) {
				it.remove();
			}
		}
		activityList.add(activity);
	}

	/**
	 * 关闭所有Activity并退出程序
	 */
	public void exit(Context context) {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
		System.exit(0);
	}
}
