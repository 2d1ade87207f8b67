/*
 * Builds a confirm/cancel dialog around a BI tree combo box editor. The constructor turns the
 * editor description and the current tree value into widget options, points the editor at the base
 * server URL and BI session id, and on confirm hands the editor's current value to the optional
 * listener, while cancel only closes. The caller still creates and shows the dialog from this
 * builder.
 */
package com.fr.android.bi.contents;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.fr.android.parameter.ui.widget.IFParaBaseEditor;
import com.fr.android.parameter.ui.widget.IFParaTreeComboBox4BI;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

import org.json.JSONException;
import org.json.JSONObject;

public class BITreeEditorUI extends AlertDialog.Builder {

    private LinearLayout root;

    private IFParaBaseEditor editor;

    public BITreeEditorUI(Context context, JSONObject editorJSON, String title, String tree, final OnOKButtonClickListener onOKButtonClickListener) {
        super(context);
        // The options are null when editorJSON is null and are passed to the editor as they are.
        editor = new IFParaTreeComboBox4BI(context, null, null, getWidgetOptions(editorJSON, tree), title, null, false);
        editor.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        editor.setNetworkPara(IFContextManager.getBaseServerURL(), IFContextManager.bisessionID);

        root = new LinearLayout(getContext());
        root.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        root.addView(editor);

        this.setView(root);

        this.setPositiveButton(context.getString(IFResourceUtil.getStringId(context, "fr_confirm_sure")), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Without a listener, confirming just closes the dialog.
                if (onOKButtonClickListener != null) {
                    onOKButtonClickListener.onOkButtonClick(editor.getValue());
                }
            }
        });
        this.setNegativeButton(context.getString(IFResourceUtil.getStringId(context, "fr_cancel")), null);
    }

    private JSONObject getWidgetOptions(JSONObject editorJSON, String tree) {
        JSONObject widgetOptions = new JSONObject();

        // No description means no options at all, not an empty object.
        if (editorJSON == null) {
            return null;
        }
        try {
            // Keys are renamed for the editor: "config" becomes "field" and "name" becomes
            // "widgetName"; optString turns a missing key into an empty string. If a put fails,
            // the error is logged and the partly filled object is still returned.
            widgetOptions.put("type", editorJSON.optString("type"));
            widgetOptions.put("value", tree);
            widgetOptions.put("field", editorJSON.optString("config"));
            widgetOptions.put("foreignTable", editorJSON.optString("foreignTable"));
            widgetOptions.put("rank", editorJSON.optString("rank"));
            widgetOptions.put("widgetName", editorJSON.optString("name"));
            widgetOptions.put("returnFullPath", true);
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
        return widgetOptions;
    }

    public interface OnOKButtonClickListener {

        void onOkButtonClick(String value);
    }
}
