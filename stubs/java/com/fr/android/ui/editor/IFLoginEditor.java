// Stand-in for the FineReport mobile SDK's IFLoginEditor (the SDK is not served by any registry): an input row with an icon (address, user, password) on the login screens.
package com.fr.android.ui.editor;

import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fr.android.stable.IFHelper;

public class IFLoginEditor extends LinearLayout {

    private final EditText edit;

    public IFLoginEditor(Context context, int iconRes, boolean password) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = IFHelper.dip2px(context, 8);
        setPadding(pad, 0, pad, 0);
        ImageView icon = new ImageView(context);
        if (iconRes != 0) {
            icon.setImageResource(iconRes);
        }
        addView(icon, new LayoutParams(IFHelper.dip2px(context, 24), IFHelper.dip2px(context, 24)));
        edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setBackgroundDrawable(null);
        if (password) {
            edit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        }
        addView(edit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
    }

    public String getText() {
        return edit.getText().toString();
    }

    public void setText(String text) {
        edit.setText(text);
    }

    public void setHint(String hint) {
        edit.setHint(hint);
    }
}
