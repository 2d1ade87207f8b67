/*
 * Turns a push payload into something the user sees, choosing the path by whether the app is in
 * the foreground. In the background it posts a system notification; tapping it starts
 * IFNotificationHandler with the payload's entryid, text, url and title as extras. In the
 * foreground it acts at once. An entry id is marked as updated in IFPushManager, the root list is
 * refreshed, the open report is destroyed and an "update" broadcast is sent. Failing that, a url
 * opens as a hyperlink, and failing that, text shows as a dismissable message. A null payload only
 * gets the monitor record.
 */
package com.fr.android.app.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.script.IFHyperlink4Internet;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;
import com.fr.android.utils.IFReportManager;

import org.json.JSONObject;

public class IFNotificationManager {

    public static void makeNotification(Context context, String title, String content, JSONObject custom) {
        // Recorded for every incoming message before any null check, so even a payload that shows
        // nothing is counted.
        IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Pushmessages", "pushmessages"));

        if (IFContextManager.isAppOnForeground(context)) {
            whenAppOnForeground(context, title, content, custom);
            return;
        }
        whenAppOnBackground(context, title, content, custom);
    }

    private static void whenAppOnBackground(Context context, String title, String content, JSONObject custom) {
        if (custom == null) {
            return;
        }
        // optString yields "" for a missing key, so the emptiness checks below treat absent and
        // blank fields alike.
        String targetID = custom.optString("entryid");
        String text = custom.optString("text");
        String url = custom.optString("url");
        String urlTitle = custom.optString("title");
        // Without an entry id, the notification shows the payload text instead of the content
        // passed in; for example {"text":"hi"} makes both the ticker and the body "hi".
        if (IFStringUtils.isEmpty(targetID)) {
            content = text;
        }
        NotificationManager notiManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = new Notification(IFResourceUtil.getDrawableId(context, "app_icon"), content, System.currentTimeMillis());
        notification.defaults = Notification.DEFAULT_ALL;
        // Auto-cancel removes the notification from the shade once it is tapped.
        notification.flags |= Notification.FLAG_AUTO_CANCEL;
        Intent intent = new Intent(context, IFNotificationHandler.class);
        intent.putExtra("targetID", targetID);
        intent.putExtra("text", text);
        intent.putExtra("url", url);
        intent.putExtra("title", urlTitle);
        // Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so the
        // handler always receives the extras of the latest message.
        PendingIntent activity = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        notification.setLatestEventInfo(context, title, content, activity);
        // The fixed id 0 makes each new notification replace the previous one, so only the latest
        // push is shown.
        notiManager.notify(0, notification);
    }

    private static void whenAppOnForeground(Context context, String title, String content, JSONObject custom) {
        if (custom == null) {
            return;
        }
        String targetID = custom.optString("entryid");
        String text = custom.optString("text");
        String url = custom.optString("url");
        String urlTitle = custom.optString("title");
        // The fields are checked in priority order entryid, then url, then text, and at most one
        // branch runs per message.
        if (IFStringUtils.isNotEmpty(targetID)) {
            IFContextManager.setTargetID(targetID);
            // Stores the id in the update list that hasUpdate and needRedDot read to mark entries
            // as changed.
            IFPushManager.addUpdates(targetID);
            // A Handler built with no arguments binds to the calling thread's Looper, so this must
            // run on a thread that has one.
            IFLoginInfo.refreshRootList(IFContextManager.getDeviceContext(), new Handler());
            IFReportManager.destroyReport();
            IFBroadCastManager.sendBroadCast(IFContextManager.getDeviceContext(), "update");
        } else if (IFStringUtils.isNotEmpty(url)) {
            IFHyperlink4Internet.doHyperlinkWithUrl(url, urlTitle, "", IFContextManager.getDeviceContext());
        } else if (IFStringUtils.isNotEmpty(text)) {
            // The button only closes the message and does nothing else.
            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IFUIMessager.dismiss();
                }
            };
            IFUIMessager.operation(IFContextManager.getDeviceContext(), text, listener);
        }
    }
}
