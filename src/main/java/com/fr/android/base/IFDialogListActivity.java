/*
 * Gives a list screen one modal waiting dialog that callers show and hide through the listener
 * methods, using the activity's managed-dialog calls with a single fixed id. The first show makes
 * the platform call onCreateDialog, which builds the dialog and keeps it in a field. Later shows
 * reuse that managed instance. Tapping the dialog's cancel control dismisses it, sends a cancel
 * message to the shared response handler when one is set, and cancels pending HTTP requests for
 * the device context.
 */
package com.fr.android.base;

import android.app.Dialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.view.View;

import com.fr.android.app.widgets.IFIOSWaitingDialog;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.http.HttpUtil;

public class IFDialogListActivity extends ListActivity implements IFDialogListener{
    /**
     * The only id passed to showDialog and dismissDialog; onCreateDialog ignores its id and always
     * builds the waiting dialog.
     */
    private final static int WAIT_DIALOG=0x01;
    private IFIOSWaitingDialog waitingDialog;

    public void showWaitingDialog(){
        try {
            showDialog(WAIT_DIALOG);            
        } catch (Exception e) {
            IFLogger.error("Error in dismissDialog");
        }
    }

    /**
     * Exceptions from dismissDialog, such as dismissing a dialog that was never shown, are logged
     * and swallowed.
     */
    public void hideWaitingDialog(){
        try {
            dismissDialog(WAIT_DIALOG);
        } catch (Exception e) {
            IFLogger.error("Error in dismissDialog");
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
    	return createWaitingDialog();
    }

	private Dialog createWaitingDialog() {
		waitingDialog = IFIOSWaitingDialog.createDialog(this,new View.OnClickListener() {
		    public void onClick(View view) {
		        if(waitingDialog!=null){
		            waitingDialog.dismiss();
		            if (IFContextManager.getResponseHandler() != null) {
		                IFContextManager.getResponseHandler().sendCancelMessage();
		            }
		            HttpUtil.cancelRequests(IFContextManager.getDeviceContext());
		        }
		    }
		});
		waitingDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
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
	}
}
