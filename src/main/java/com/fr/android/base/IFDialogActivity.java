/*
 * Activity that shows and hides a single waiting dialog through Android's managed-dialog calls
 * under id 1, and logs instead of throwing when a show or dismiss fails. onCreateDialog builds an
 * IFIOSWaitingDialog whose click handler dismisses it, sends a cancel message to
 * IFContextManager's response handler when one is set, and cancels HTTP requests for the device
 * context.
 */
package com.fr.android.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;

import com.fr.android.app.widgets.IFIOSWaitingDialog;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.http.HttpUtil;

public class IFDialogActivity extends Activity implements IFDialogListener {
    private static final int WAIT_DIALOG = 1;
    private IFIOSWaitingDialog waitingDialog;

    @Override
    public void showWaitingDialog() {
        try {
            showDialog(WAIT_DIALOG);
        } catch (Exception e) {
            IFLogger.error("Error in showDialog");
        }
    }

    @Override
    public void hideWaitingDialog() {
        try {
            // dismissDialog throws when no dialog with this id was ever shown, hence the catch.
            dismissDialog(WAIT_DIALOG);
        } catch (Exception e) {
            IFLogger.error("Error in dismissDialog");
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Every id gets the waiting dialog; WAIT_DIALOG is the only id used here.
        return createWaitingDialog();
    }

    private Dialog createWaitingDialog() {
        waitingDialog = IFIOSWaitingDialog.createDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes the click a no-op after finish has cleared the field.
                if (waitingDialog != null) {
                    waitingDialog.dismiss();
                    // 调用用户的cancel回调函数
                    if (IFContextManager.getResponseHandler() != null) {
                        IFContextManager.getResponseHandler().sendCancelMessage();
                    }
                    HttpUtil.cancelRequests(IFContextManager.getDeviceContext());
                }

            }
        });

        // Cancelling the dialog runs no request cancellation; only the click handler does that.
        waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            }
        });
        return waitingDialog;
    }

    @Override
    protected void onPrepareDialog(int id, Dialog dialog) {
        super.onPrepareDialog(id, dialog);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        // Cleared after the activity finishes so a late click handler finds null and does nothing.
        waitingDialog = null;
    }
}
