// Stand-in for the Sophix hot-fix service (Aliyun mobile hot-fix, not served by any registry): there is no patch server here,
// so a patch query finds no patch and nothing is loaded. The manifest's application stays com.alrerel.communication.App.
package com.alrerel.communication;

import android.util.Log;

/**
 * 热修复（Sophix）入口：getInstance().queryAndLoadNewPatch() 查询并加载新补丁
 */
public class SophixStubApplication {
	private static SophixStubApplication instance;

	public static SophixStubApplication getInstance() {
		if (instance == null) {
			instance = new SophixStubApplication();
		}
		return instance;
	}

	/**
	 * 查询服务器上的新补丁并加载；没有热修复服务，查询结果总是没有补丁
	 */
	public void queryAndLoadNewPatch() {
		// This only logs. Nothing is queried or loaded, and no callback follows.
		Log.i("SophixStub", "queryAndLoadNewPatch: no hot-fix service, no patch loaded");
	}
}
