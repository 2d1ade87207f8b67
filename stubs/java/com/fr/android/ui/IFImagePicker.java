// Stand-in for the FineReport mobile SDK's IFImagePicker (the SDK is not served by any registry): a file (picture) box of a form; shows the chosen file's name, a tap asks for a picture.
package com.fr.android.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

import org.json.JSONObject;
import org.mozilla.javascript.Scriptable;

public class IFImagePicker extends IFWidget {

    /**
     * Request code of the picture chooser; the chosen picture comes back to the form through
     * IFFormContentUI.onActivityResult.
     */
    private static final int PICK_IMAGE = 30;

    private TextView view;
    private String value = "";

    public IFImagePicker(Context context, org.mozilla.javascript.Context jsCx, Scriptable scope, JSONObject config, String sessionID, int entryInfoID) {
        super(context, jsCx, scope, config, sessionID, entryInfoID);
    }

    @Override
    protected View createRenderer(final Context context, org.mozilla.javascript.Context jsCx, JSONObject config) {
        if (view == null) {
            widgetName = config.optString("widgetName");
            view = new TextView(context);
            view.setGravity(Gravity.CENTER_VERTICAL);
            view.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
            view.setPadding(IFHelper.dip2px(context, 8), 0, IFHelper.dip2px(context, 8), 0);
            int bg = IFResourceUtil.getDrawableId(context, "button_edit_normal");
            if (bg != 0) {
                view.setBackgroundResource(bg);
            }
            view.setHint(config.optString("watermark"));
            setValue(config.optString("value"));
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isEnable() && context instanceof Activity) {
                        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                        intent.setType("image/*");
                        ((Activity) context).startActivityForResult(intent, PICK_IMAGE);
                    }
                }
            });
        }
        return view;
    }

    @Override
    public void setValue(String value) {
        this.value = value == null ? "" : value;
        int slash = this.value.lastIndexOf('/');
        view.setText(slash >= 0 ? this.value.substring(slash + 1) : this.value);
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public String getText() {
        return value;
    }

    @Override
    public void reset() {
        setValue("");
    }

    @Override
    public int getWidgetMinimumHeight() {
        return IFHelper.dip2px(getContext(), 40);
    }

    @Override
    public boolean concretHeight() {
        return true;
    }
}
