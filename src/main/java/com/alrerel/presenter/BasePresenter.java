/*
 * Shared base for presenters: turns a "false" or "error" server reply into message 0 on the
 * subclass's handler plus an error dialog.
 */
package com.alrerel.presenter;

import android.content.Context;
import android.os.Handler;

import com.utils.dialog.CustomDialogUtils;
import com.zhuok.alrerel.R;

public class BasePresenter {
	/**
	 * Not assigned here; a subclass must set it before serverException receives a failing reply.
	 */
	protected Handler handler;

    public void serverException(Context context, String result){
        if ("false".equals(result)) {
            handler.sendEmptyMessage(0);
            CustomDialogUtils.getInstance().CostomDialog(context, R.string.get_data_failed);
        } else if ("error".equals(result)) {
            handler.sendEmptyMessage(0);
            CustomDialogUtils.getInstance().CostomDialog(context, "服务器异常！");
        }
    }

    public void serverExceptionJC(Context context, String result){
    }
}
