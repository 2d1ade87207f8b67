/*
 * Handles broadcasts from the JPush push SDK by comparing the intent action with its fixed action
 * strings. Custom messages and received notifications are only logged. An opened notification
 * starts an activity chosen from the state held in func. The remaining actions have no visible
 * effect.
 */
package com.alrerel.xcc.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alrerel.activity.WelcomeActivity;
import com.alrerel.method.func;
import com.alrerel.xcc.modular.MainActivityNew;
import com.alrerel.xcc.utils.LogU;
import com.cyridor.AlreRel.activity.MainActivity;

public class JpushReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		// Any exception raised inside, for instance from an intent without extras, is caught and
		// dropped, so the receiver simply returns.
		try {
			Bundle bundle = intent.getExtras();
			if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
				String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
				LogU.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));
			} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
				LogU.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				String value = bundle.getString("cn.jpush.android.ALERT");
				LogU.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				LogU.debug(TAG, "[MyReceiver] value: " + value);
			} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
				LogU.debug(TAG, "[MyReceiver] 用户点击打开了通知");
				int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
				String value = bundle.getString("cn.jpush.android.ALERT");
				LogU.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);
				LogU.debug(TAG, "[MyReceiver] value: " + value);
				Intent intent1 = null;
				// With no session info in func.sInfo the user goes through WelcomeActivity;
				// otherwise func.isNewApp picks between the new and the old main screen.
				if (func.sInfo == null) {
					LogU.debug(TAG, "sInf==nul");
					intent1 = new Intent(context, WelcomeActivity.class);
				} else {
					LogU.debug(TAG, "sInf!=nul");
					if (func.isNewApp){
						intent1 =  new Intent(context, MainActivityNew.class);
					}else{
						intent1 =  new Intent(context, MainActivity.class);
					}

				}
				// NEW_TASK is required because a receiver's context is not an activity; CLEAR_TOP
				// closes any activities above an existing instance of the target.
				intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(intent1);
			} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			} else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
				boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			}
		} catch (Exception e) {
		}
	}
}
