/*
 * Process-wide singleton that shows prompt dialogs: a CustomDialog with a fixed title and one
 * confirm button, plus SweetAlertDialog error popups. The confirm click dismisses the dialog and
 * then forwards to onCClickListener, a single field shared by every dialog this instance shows.
 * Each CostomDialog overload clears that field before building, so a listener lasts only until the
 * next CostomDialog call. The three-argument overload sets the field after the dialog is shown,
 * and the field is read only when the button is clicked.
 */
package com.utils.dialog;

import android.content.Context;
import android.content.DialogInterface;

import com.alrerel.activity.CustomDialog;
import com.alrerel.dialog.SweetAlertDialog.SweetAlertDialog;
import com.zhuok.alrerel.R;

public class CustomDialogUtils {
    /**
     * Replaced on every CostomDialog call; only the latest builder is kept.
     */
    private CustomDialog.Builder builder;


    public interface OnCClickListener {
        public void onCClick(DialogInterface dialog, int which);
    }

    private OnCClickListener onCClickListener;


    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final CustomDialogUtils ourInstance = new CustomDialogUtils();

    public static CustomDialogUtils getInstance() {
        return ourInstance;
    }

    private CustomDialogUtils() {
    }

    public void CostomDialogTestCount(Context context) {
        CostomDialog(context, context.getString(R.string.test_account));
    }

    public void CostomDialog(Context context, String message) {
        // Clearing here stops a listener from an earlier call firing on this dialog's confirm
        // button.
        onCClickListener = null;
        builder = new CustomDialog.Builder(context);
        builder.setMessage(message);
        builder.setTitle("提示信息");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Dismissal happens before the listener runs, so the listener receives an
                        // already dismissed dialog.
                        dialog.dismiss();
                        if (onCClickListener != null) {
                            onCClickListener.onCClick(dialog,which);
                        }
                    }
                });
        builder.create().show();
    }

    public void CostomDialog(Context context, int id) {
        onCClickListener = null;
        builder = new CustomDialog.Builder(context);
        builder.setMessage(id);
        builder.setTitle("提示信息");
        builder.setPositiveButton("确定",
                new android.content.DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (onCClickListener != null) {
                            onCClickListener.onCClick(dialog,which);
                        }
                    }
                });
        builder.create().show();
    }

    public void CostomDialog(Context context, String message, OnCClickListener onCClickListener) {
        CostomDialog(context, message);
        // Must come after the call above, which nulls the field; with the two lines swapped the
        // listener would be lost.
        this.onCClickListener = onCClickListener;
    }

    /**
     * Returns false only when islock equals "1", after showing an error popup; null or any other
     * value returns true with no popup.
     */
    public boolean CanNotChange(String islock, Context context) {

        if (islock == null) {
            return true;
        }


        if (islock.equals("1")) {
            new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE)
                    .setTitleText("该选项已经结账，不能删除")
                    .show();
            return false;
        } else {
            return true;
        }

    }

    public void showDialogDiy(Context context) {
        SweetAlertDialog pDialog = new SweetAlertDialog(context, SweetAlertDialog.ERROR_TYPE);
        pDialog.setTitleText(context.getString(R.string.record_isnot_corrent_people))
                .show();
    }


}
