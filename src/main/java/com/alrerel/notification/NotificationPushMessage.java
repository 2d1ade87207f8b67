/*
 * Builds and posts a status-bar notification whose picture is an app drawable redrawn with a round
 * red count badge. The caller creates it with a context, count, drawable id, title and text, then
 * calls showNotifacation. That method loads the drawable as a bitmap, passes it to
 * generatorContactCountIcon to draw the badge, and puts the result and the text into a custom
 * RemoteViews layout that opens MainActivity when tapped.
 */
package com.alrerel.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.RemoteViews;

import com.cynovia.widget.DebugLog;
import com.cyridor.AlreRel.activity.MainActivity;
import com.zhuok.alrerel.R;

/*
  消息推送通知栏 如果是大于9的  减6个像素点X
* */
public class NotificationPushMessage {

    private  Drawable icon;//带数字的图标
    private Context context;
    private  String title;//标题名称
    private int size;//数字
    private  int  resId;//图标文件
    private String content; //内容
    private Bitmap countIcon;
    private NotificationManager nm;

    /**
     * Leaves context null, so showNotifacation works only on instances made with the five-argument
     * constructor.
     */
    public NotificationPushMessage() {
    }

    public NotificationPushMessage(Context context, int size,int resId,String title,String content) {
        this.context=context;
        this.size = size;
        this.resId=resId;
        this.title=title;
        this.content=content;

    }

    public void showNotifacation(){
        countIcon = getResIcon(context.getResources(),resId);
        countIcon = generatorContactCountIcon(countIcon);

        nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // The resource id is the small status-bar icon and the title is the ticker text; the
        // badged bitmap appears only in the custom view below.
        Notification n = new Notification(resId,title, System.currentTimeMillis());
        RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
        contentView.setImageViewBitmap(com.github.jdsjlzx.R.id.image, countIcon);
        contentView.setTextViewText(com.github.jdsjlzx.R.id.text, content);
        n.contentView = contentView;
        Intent notificationIntent = new Intent(context, MainActivity.class);
        DebugLog.out("context"+context.getClass());
        n.contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
        // This parses as defaults |= -1; since -1 has every bit set, defaults becomes
        // Notification.DEFAULT_ALL, turning on default sound, vibration and lights.
        n.defaults |=- 1;
        // Plain assignment, so auto-cancel is the only flag set and tapping the notification
        // removes it.
        n.flags = Notification.FLAG_AUTO_CANCEL;
        // The id is always 1, so each call replaces the previous notification instead of adding
        // another.
        nm.notify(1, n);
    }
    private Bitmap generatorContactCountIcon(Bitmap iconBitmap) {

        // The launcher icon size in pixels, truncated to int; 72 is used in the examples below.
        int icon_size = (int) context.getResources().getDimension(android.R.dimen.app_icon_size);
        // The canvas is 13 px wider and taller than the icon size, e.g. 85x85 for 72.
        Bitmap contactIcon = Bitmap.createBitmap(icon_size+13, icon_size+13, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(contactIcon);

        Paint iconPaint = new Paint();
        iconPaint.setDither(true);
        iconPaint.setFilterBitmap(true);
        Rect src = new Rect(0, 0, iconBitmap.getWidth(),
                iconBitmap.getHeight());
        // The source icon is scaled into the square from 13 to icon_size on both axes, e.g.
        // 13..72, a 59-pixel square.
        Rect dst = new Rect(13, 13, icon_size, icon_size);
        canvas.drawBitmap(iconBitmap, src, dst, iconPaint);

        Paint countPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        countPaint.setColor(Color.WHITE);
        // A white circle of radius 24 and then a red one of radius 20 share the centre
        // (icon_size-12, 24), leaving a 4-pixel white ring; for 72 the centre is (60, 24).
        canvas.drawCircle(icon_size-12, 24, 24, countPaint);

        countPaint.setColor(Color.RED);
        canvas.drawCircle(icon_size-12, 24, 20, countPaint);


        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG
                | Paint.DEV_KERN_TEXT_FLAG);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(20);
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // The two tests cover every int, so exactly one drawText runs, with its baseline at y 29.
        // Counts of two or more digits start at x 48 instead of 54 for size 72, and negative
        // counts take the single-digit branch.
        if (size > 9) {
            canvas.drawText(String.valueOf(size), icon_size - 24, 29, textPaint);
        }
        if (size < 10) {
            canvas.drawText(String.valueOf(size), icon_size - 18, 29, textPaint);
        }
        return contactIcon;
    }
    /**
     * 把一个资源转换成bitmap
     * @param res
     * @param resId
     * @return
     */
    private Bitmap getResIcon(Resources res, int resId) {
        // Only a BitmapDrawable yields a bitmap; any other drawable type returns null here.
        Drawable drawable = res.getDrawable(resId);
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bd = (BitmapDrawable) drawable;
            return bd.getBitmap();
        } else {
            return null;
        }
    }
}
