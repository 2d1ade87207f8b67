// Stand-in for the FineReport mobile SDK's IFEditItemPadBottomTool (the SDK is not served by any registry): the bar under an editable list: "select all" and an action button.
package com.fr.android.app.contents;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

public class IFEditItemPadBottomTool extends LinearLayout {

    private final ImageView checkBox;
    private final TextView button;
    private boolean selectedAll;

    public IFEditItemPadBottomTool(Context context, String buttonText) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(Color.rgb(245, 245, 245));
        int pad = IFHelper.dip2px(context, 12);
        setPadding(pad, 0, pad, 0);
        checkBox = new ImageView(context);
        addView(checkBox, new LayoutParams(IFHelper.dip2px(context, 24), IFHelper.dip2px(context, 24)));
        TextView all = new TextView(context);
        int allId = IFResourceUtil.getStringId(context, "fr_select_all");
        all.setText(allId == 0 ? "" : context.getString(allId));
        all.setPadding(pad / 2, 0, 0, 0);
        addView(all, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        button = new TextView(context);
        button.setText(buttonText);
        button.setTextColor(Color.rgb(0, 122, 255));
        button.setTextSize(16);
        addView(button, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setSelectedAll(false);
    }

    /**
     * The "select all" box's state.
     */
    public void setSelectedAll(boolean selectedAll) {
        this.selectedAll = selectedAll;
        setSelected(selectedAll);
        int id = IFResourceUtil.getDrawableId(getContext(), selectedAll ? "fr_pic_selected" : "fr_pic_unselected");
        if (id != 0) {
            checkBox.setImageResource(id);
        }
    }

    public boolean isSelectedAll() {
        return selectedAll;
    }

    public void setOnButtonClicked(OnClickListener listener) {
        button.setOnClickListener(listener);
    }

    public void setOnCheckBoxListener(final OnClickListener listener) {
        checkBox.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setSelectedAll(!selectedAll);
                if (listener != null) {
                    listener.onClick(IFEditItemPadBottomTool.this);
                }
            }
        });
    }
}
