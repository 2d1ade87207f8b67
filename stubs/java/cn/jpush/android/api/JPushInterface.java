// Stand-in for the JPush SDK (not served by any registry): no push cloud here; init only records that it ran, and deliver() lets a run or a test hand the app a push notification.
package cn.jpush.android.api;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPushInterface";
    private static final String CHANNEL = "jpush";
    private static boolean debugMode;
    private static int lastId = 1000;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * No push service is connected, so no registration id is issued; messages arrive only through deliver().
     */
    public static void init(Context context) {
        if (debugMode) {
            Log.d(TAG, "push stand-in: no push service for " + context.getPackageName());
        }
    }

    /**
     * STAND-IN ENTRY POINT (called by the host driver's "push" step or by a test, in place of the push cloud):
     * a notification with the text alert arrives. As the SDK does, it tells the app's receivers
     * (cn.jpush.android.intent.NOTIFICATION_RECEIVED) and shows it in the status bar; opening it sends
     * cn.jpush.android.intent.NOTIFICATION_OPENED. Returns the notification id.
     */
    public static int deliver(Context context, String alert) {
        int id = ++lastId;
        context.sendBroadcast(pushIntent(context, "cn.jpush.android.intent.NOTIFICATION_RECEIVED", id, alert));
        PendingIntent opened = PendingIntent.getBroadcast(context, id,
                pushIntent(context, "cn.jpush.android.intent.NOTIFICATION_OPENED", id, alert), PendingIntent.FLAG_IMMUTABLE);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        nm.createNotificationChannel(new NotificationChannel(CHANNEL, "JPush", NotificationManager.IMPORTANCE_DEFAULT));
        Notification n = new Notification.Builder(context, CHANNEL)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(alert)
                .setTicker(alert)
                .setContentIntent(opened)
                .setAutoCancel(true)
                .build();
        nm.notify(TAG, id, n);
        return id;
    }

    private static Intent pushIntent(Context context, String action, int id, String alert) {
        Intent i = new Intent(action);
        i.addCategory(context.getPackageName());
        i.setPackage(context.getPackageName());
        i.putExtra("cn.jpush.android.NOTIFICATION_ID", id);
        i.putExtra("cn.jpush.android.ALERT", alert);
        return i;
    }
}
