/*
 * Per-context helper around one lazily built LoadingDialog, plus a factory for a confirm/cancel
 * AlertDialog. showDialog builds the loading dialog on first use, shows it if it is hidden and
 * then sizes its window. cancelDialog hides it, and the next showDialog reuses the same instance.
 * commonDialog returns its dialog without showing it, so the caller must call show().
 */
package com.utils.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.WindowManager;

import com.zhuok.alrerel.R;

public class DialogUtils {
    private Dialog mDialog;
    private Context context;

    public DialogUtils(Context context) {
        this.context = context;
    }


    public void showDialog() {

        if (mDialog == null) {
            mDialog = new LoadingDialog.Builder(context)
                    .setTheme(R.style.LoadingDialog)
                    .cancelTouchOutside(false)
                    .build();
        }

        if (mDialog != null) {
            if (!mDialog.isShowing()) {
                mDialog.show();
                // Window attributes are changed after show(), and only when the dialog was hidden
                // before this call.
                WindowManager.LayoutParams lp = mDialog.getWindow().getAttributes();
                lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL;
                // Width and height are 200 dp each; with density 2.0 that is 400 px.
                lp.width = dip2px(context, 200);
                lp.height = dip2px(context, 200);
                mDialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
                mDialog.getWindow().setAttributes(lp);
            }

        }
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest pixel: density 1.5 and
     * 3 dp give 4.5 + 0.5 = 5.0, so 5 px.
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public void cancelDialog() {
        // Does nothing if showDialog never ran or the dialog is already hidden.
        if (mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }

    }

    /**
     * A zero icon or title falls back to the default tips icon and title; the negative button
     * carries the confirm text and sureClickListener, and the positive button carries the cancel
     * text and cancelClickListener.
     */
    public AlertDialog commonDialog(int icon, int title, @NonNull int msgRId,
                                    DialogInterface.OnClickListener cancelClickListener, DialogInterface.OnClickListener sureClickListener) {
        Resources r = context.getResources();
        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setIcon(icon == 0 ? R.drawable.icon_tips : icon)
                .setTitle(title == 0 ? R.string.str_tips : title)
                .setMessage(msgRId)
                .setNegativeButton("确定", sureClickListener)
                .setPositiveButton("取消", cancelClickListener)
                .create();
        return dialog;
    }


}
