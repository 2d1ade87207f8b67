/*
 * Handles a broadcast that carries a list of PushMessage objects and a comma-joined id string. It
 * saves the ids through PreferencesService, then shows every message in one dialog. When another
 * app's package is the top task, it also posts a system notification and sets the launcher badge
 * to the message count. The dialog sits in a static field, so a later broadcast dismisses a dialog
 * that is still showing before it opens the new one.
 */
package com.alrerel.receiver;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.Html;

import com.alrerel.bean.PushMessage;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.alrerel.notification.NotificationPushMessage;
import com.alrerel.service.PreferencesService;
import com.cynovia.widget.BadgeUtil;
import com.cynovia.widget.F;
import com.zhuok.alrerel.R;

import java.util.ArrayList;

public class MyReceiver extends BroadcastReceiver {

	 /**
	  * Static so the dialog opened by one receiver instance can be found and dismissed by the next
	  * broadcast.
	  */
	 private static SweetAlertDialog mDialog;
	 public static MyReceiver receiver;
	 /**
	  * Creates the shared receiver on the first call and returns that same object afterwards.
	  */
	 public static MyReceiver getInstance(){
		 if(receiver==null)receiver=new MyReceiver();
		  return receiver;
	 }

	@SuppressLint("NewApi")
	@Override
	public void onReceive(Context context, Intent intent) {
		// The extra keys match the ones PushMessageService.setUpView puts on the intent: the
		// message list and the comma-joined ids.
		ArrayList<PushMessage> pushMessage = (ArrayList<PushMessage>) intent.getExtras().getSerializable("pushMessage");
		new PreferencesService(context).save(intent.getExtras().getString("idKeyString"));
		pushMessage(context,pushMessage);
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// getRunningTasks(1) yields only the front task; the notification and badge are added only
		// when its package differs from this app's.
		if (!am.getRunningTasks(1).get(0).topActivity.getPackageName().equals(context.getPackageName())) {
			NotificationPushMessage notification = new NotificationPushMessage(context, pushMessage.size(), R.drawable.ic_launcher,
					 "示例平台有新信息啦！", "示例平台发布了" + pushMessage.size() + "条新信息!");
			notification.showNotifacation();
			BadgeUtil.setBadgeCount(context, pushMessage.size());
		}

	}
	/**
	 * 重大消息
	 * @param pushMessage
	 */
	private void pushMessage(Context context,ArrayList<PushMessage> pushMessage) {
		// 要显示的内容
		String temp = "";
		F.out("pushMessage" + pushMessage.size());
		if (pushMessage != null) {
			PushMessage message = pushMessage.get(0);
			// Only messages after the first get a leading <br>, which leaves a blank line between
			// entries; for two messages the text is "<b>T1</b>     C1<br><br><b>T2</b>
			// C2<br>".
			temp = "<b>" + message.getTitle() + "</b>" + "     "+ message.getContent()+ "<br>";
			for (int i = 1; i < pushMessage.size(); i++) {
				PushMessage message0 = pushMessage.get(i);
				temp += "<br>" + "<b>" + message0.getTitle()+ "</b>" + "     "+ message0.getContent() + "<br>";
			}
		}
			// Closing the old dialog first keeps one announcement dialog on screen and releases
			// the earlier static reference.
			if (mDialog != null && mDialog.isShowing()) {
				mDialog.dismiss();
			}
			mDialog = new SweetAlertDialog(context, 0)
					.setTitleText("最新公告")
					.setContentText(Html.fromHtml(temp));
			mDialog.show();
	}

}
