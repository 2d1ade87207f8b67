/*
 * Receives XG push callbacks. Only the pass-through text message does real work: it parses the
 * message's custom content as JSON and hands it to IFNotificationManager, with the app name as the
 * title. The register and unregister callbacks only log, and the tag, shown and clicked callbacks
 * are empty.
 */
package com.fr.android.app.push;

import android.content.Context;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class IFXGReceiver extends XGPushBaseReceiver {
	/**
	 * 设置标签回调
	 */
	@Override
	public void onSetTagResult(Context context, int errorCode, String tagName) {

	}
	
	/**
	 * 删除标签回调
	 */
	@Override
	public void onDeleteTagResult(Context context, int errorCode, String tagName) {

	}
	
	/**
	 * 通知展示回调
	 */
	@Override
	public void onNotifactionShowedResult(Context context, XGPushShowedResult notifiction) {

	}
	
	/**
	 * 反注册回调
	 */
	@Override
	public void onUnregisterResult(Context context, int errorCode) {
		IFLogger.error("Push UnRegister Succeeded!");
	}
	
	/**
	 * 注册结果回调
	 */
	@Override
	public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
		IFLogger.error("Push Register Succeeded!");
	}
	
	/**
	 * 消息透传回调
	 */
	@Override
	public void onTextMessage(Context context, XGPushTextMessage message) {
		// Both are needed below, for reading resources and for the message fields.
		if (message == null || context == null) {
			return;
		}
		
		String customContentStr = message.getCustomContent();
		// A message without custom content is dropped, so plain content alone never produces a
		// notification.
		if (IFStringUtils.isNotEmpty(customContentStr)) {
			// The notification title comes from the string resource named "fr_data_analysis".
			String appName = context.getString(IFResourceUtil.getStringId(context, "fr_data_analysis"));
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(customContentStr);
			} catch (JSONException e) {
				// On a parse failure jsonObject stays null. makeNotification still runs and
				// records the monitor node, but both of its paths return on a null payload, so
				// nothing is shown.
				IFLogger.error(e.getMessage()); 
			}
			IFNotificationManager.makeNotification(context, appName, message.getContent(), jsonObject);
		}
	}
	
	/**
	 * 通知点击回调
	 */
	@Override
	public void onNotifactionClickedResult(Context context, XGPushClickedResult notification) {

	}
}
