/*
 * Shows a short message as a colored banner across the top of the current activity, using an
 * AlertDialog whose content is replaced by a custom layout. The static fields hold one current
 * dialog and its views, so each topInfo call first dismisses a banner still on screen before
 * building the next. Each banner gets its own CountTimer that closes it 1500 ms after it appears.
 * Its show listener starts a 500 ms slide-from-top effect on the colored strip. The
 * DismissCallback variant also reports when the banner goes away.
 */
package com.fr.android.parameter.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.ui.effects.BaseEffects;
import com.fr.android.ui.effects.Effectstype;
import com.fr.android.utils.IFContextManager;

public class IFUITopMessager {
    /**
     * Container that matches its parent with top gravity, so the colored strip sits at the top of
     * a window stretched to match its parent.
     */
    private static LinearLayout root;

    private static TextView message;

    private static AlertDialog uiMessager;

    /**
     * Colored strip holding the text; start animates whatever this field points at, so it must
     * already hold the current banner's strip.
     */
    private static LinearLayout sub;

    /**
     * Builds a new view tree on every call and stretches the dialog window on both axes. It needs
     * uiMessager already created, because it reads and writes that dialog's window attributes.
     */
    private static void init4TopInfo(Context context, String msg, int color) {
        root = new LinearLayout(context);
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.setGravity(Gravity.TOP);

        sub = new LinearLayout(context);
        sub.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sub.setBackgroundColor(color);
        sub.setOrientation(LinearLayout.VERTICAL);
        sub.setGravity(Gravity.CENTER_HORIZONTAL);

        message = new TextView(context);
        message.setTextColor(Color.WHITE);
        message.setText(IFUIHelper.convertStr(msg));
        message.setTextSize(17);
        message.setPadding(IFHelper.dip2px(context,30f), IFHelper.dip2px(context,15f), IFHelper.dip2px(context,30f), IFHelper.dip2px(context,15f));
        message.setGravity(Gravity.CENTER);
        message.setClickable(true);
        message.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        sub.addView(message);
        root.addView(sub);

        WindowManager.LayoutParams params = uiMessager.getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        uiMessager.getWindow().setAttributes(params);
    }

    public static void topInfo(Context context, String msg, int color) {
        if(!IFContextManager.isActivityRunning(context)){
            return;
        }

        if (uiMessager != null && uiMessager.isShowing()) {
            uiMessager.dismiss();
        }

        // Total life of 1500 ms with 500 ms ticks; the ticks do nothing, and only onFinish has an
        // effect.
        final CountTimer countTimer = new CountTimer(1500, 500);
        uiMessager = new AlertDialog.Builder(context).create();
        countTimer.dialog = uiMessager;
        uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                countTimer.start();
                // start reads the static sub, which init4TopInfo replaces further down in this
                // method.
                IFUITopMessager.start(Effectstype.Slidetop);
            }
        });
        uiMessager.show();

        // The banner layout is set on the window only after show(), so it replaces the dialog's
        // own content.
        init4TopInfo(context, msg, color);
        Window window = uiMessager.getWindow();
        // With no window animation, only the slide effect plays; a dim amount of 0 keeps the
        // screen behind undimmed.
        window.setWindowAnimations(0);
        window.setDimAmount(0f);

        window.setContentView(root);
        IFLogger.info(msg);
    }


    /**
     * UI消息，加上一个回调
     *
     * @param context  上下文
     * @param msg      消息
     * @param callback 消失时的回调
     */
    public static void topInfo(Context context, String msg, int color, final DismissCallback callback) {
        if(!IFContextManager.isActivityRunning(context)){
            return;
        }

        if (uiMessager != null && uiMessager.isShowing()) {
            uiMessager.dismiss();
        }

        final CountTimer countTimer = new CountTimer(1500, 500);
        uiMessager = new AlertDialog.Builder(context).create();
        countTimer.dialog = uiMessager;
        uiMessager.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                countTimer.start();
                IFUITopMessager.start(Effectstype.Slidetop);
            }
        });
        // Runs on every dismissal of this dialog: the timer, dismiss(), or a newer topInfo call
        // replacing this banner.
        uiMessager.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                callback.onDismiss();
            }
        });
        uiMessager.show();

        init4TopInfo(context, msg, color);
        Window window = uiMessager.getWindow();
        window.setWindowAnimations(0);
        window.setDimAmount(0f);

        window.setContentView(root);
        IFLogger.info(msg);
    }

    /**
     * Closes the most recently created banner; the field is not cleared, so later calls reach the
     * same dialog.
     */
    public static void dismiss() {
        if (null != uiMessager) {
            uiMessager.dismiss();
        }
    }

    /**
     * Plays the given effect for 500 ms on the current strip.
     */
    private static void start(Effectstype type) {
        BaseEffects animator = type.getAnimator();
        animator.setDuration(500L);
        animator.start(sub);
    }


    /**
     * tip时，设置toast自动消失
     */
    static class CountTimer extends CountDownTimer {

        /**
         * Set right after construction to the dialog this timer closes.
         */
        AlertDialog dialog;

        public CountTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            // After 1500 ms this closes only the banner that started this timer, not one shown
            // later.
            if (null != dialog) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Called when the message dialog is dismissed.
     */
    public interface DismissCallback {
        void onDismiss();
    }

}
