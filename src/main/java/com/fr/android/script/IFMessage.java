/*
 * Shows toast, alert, prompt and confirm dialogs for scripts. Each OK button compiles the callback
 * string as a function in the given scope and calls it with this set to scope; prompt passes the
 * typed text and the others pass no arguments. Callback errors are logged, and cancel buttons only
 * dismiss the dialog.
 */
package com.fr.android.script;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;

import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class IFMessage {

    public static void toast(Context context, String text) {
        // LENGTH_SHORT uses the platform's short display time.
        Toast toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void alert(final Context context, final Scriptable scope, String title, String message, final String callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        // The OK label comes from the string resource fr_confirm_sure, looked up by name.
        String confirm = context.getString(IFResourceUtil.getStringId(context, "fr_confirm_sure"));
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (IFStringUtils.isNotBlank(callback)) {
                    // The callback runs only if a Rhino context is already entered on the click
                    // thread. With none, getCurrentContext returns null, and the resulting
                    // exception is caught and logged.
                    org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
                    try {
                        Function f = org.mozilla.javascript.Context.getCurrentContext().compileFunction(scope, callback, "callback", 1, null);
                        f.call(cx, scope, scope, new Object[]{});
                    } catch (Exception e) {
                        IFLogger.error(e.getMessage());
                    }
                }
                // Dismisses the dialog after the callback, whether the callback ran, was blank or
                // failed.
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    public static void prompt(Context context, final Scriptable scope, final String title, final String msg, String defaultValue, final String callback) {

        AlertDialog.Builder dialog = new AlertDialog.Builder(context);// 创建对话框构建器
        dialog.setTitle(title);
        dialog.setMessage(msg);
        // The input field starts with defaultValue, so the user can accept it unchanged.
        final EditText input = new EditText(context);
        dialog.setView(input);// 设置输入框
        input.setText(defaultValue);

        dialog.setPositiveButton(context.getString(IFResourceUtil.getStringId(context, "fr_confirm_sure")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (IFStringUtils.isNotBlank(callback)) {
                    org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
                    try {
                        Function f = org.mozilla.javascript.Context.getCurrentContext().compileFunction(scope, callback, "callback", 1, null);
                        // Passes the field's Editable as the single argument, not a String.
                        f.call(cx, scope, scope, new Object[]{input.getText()});
                    } catch (Exception e) {
                        IFLogger.error(e.getMessage());
                    }
                }
                dialog.dismiss();
            }
        });
        dialog.setNegativeButton(context.getString(IFResourceUtil.getStringId(context, "fr_cancel")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel dismisses the dialog and never runs the callback.
                dialog.dismiss();
            }
        });
        dialog.create().show();
    }

    /**
     * Same OK handling as alert with no arguments, plus a cancel button; the callback runs only
     * when OK is pressed.
     */
    public static void confirm(Context context, final Scriptable scope, String title, String msg, final String callback) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);
        String confirm = context.getString(IFResourceUtil.getStringId(context, "fr_confirm_sure"));
        dialog.setTitle(title);
        dialog.setMessage(msg);
        dialog.setPositiveButton(confirm, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //点击了确定，执行回调
                if (IFStringUtils.isNotBlank(callback)) {

                    org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.getCurrentContext();
                    try {
                        Function f = org.mozilla.javascript.Context.getCurrentContext().compileFunction(scope, callback, "callback", 1, null);
                        f.call(cx, scope, scope, new Object[]{});
                    } catch (Exception e) {
                        IFLogger.error(e.getMessage());
                    }
                }
                dialog.dismiss();
            }
        });

        dialog.setNegativeButton(context.getString(IFResourceUtil.getStringId(context, "fr_cancel")), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        dialog.create().show();
    }


}
