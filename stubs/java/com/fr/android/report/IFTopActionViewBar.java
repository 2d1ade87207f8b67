// Stand-in for the FineReport mobile SDK's IFTopActionViewBar (the SDK is not served by any registry): the title bar of a report screen (back, title, buttons on the right).
package com.fr.android.report;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFTopActionViewBar extends RelativeLayout {

    private static final int BACK_ID = 0x7f0f0e11;
    private static final int RIGHT_ID = 0x7f0f0e12;

    private final LinearLayout back;
    private final TextView backText;
    private final TextView title;
    private final LinearLayout right;

    public IFTopActionViewBar(Context context) {
        this(context, "");
    }

    public IFTopActionViewBar(Context context, String titleText) {
        super(context);
        setBackgroundColor(Color.WHITE);
        int pad = IFHelper.dip2px(context, 10);

        back = new LinearLayout(context);
        back.setId(BACK_ID);
        back.setOrientation(LinearLayout.HORIZONTAL);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(pad, 0, pad, 0);
        ImageView arrow = new ImageView(context);
        int arrowId = IFResourceUtil.getDrawableId(context, "icon_leftblue_normal");
        if (arrowId != 0) {
            arrow.setImageResource(arrowId);
        }
        back.addView(arrow, new LinearLayout.LayoutParams(IFHelper.dip2px(context, 20), IFHelper.dip2px(context, 20)));
        backText = new TextView(context);
        int returnId = IFResourceUtil.getStringId(context, "fr_return");
        backText.setText(returnId == 0 ? "" : context.getString(returnId));
        backText.setTextColor(Color.rgb(0, 122, 255));
        backText.setTextSize(16);
        back.addView(backText);
        RelativeLayout.LayoutParams backLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        backLp.addRule(ALIGN_PARENT_LEFT);
        addView(back, backLp);

        right = new LinearLayout(context);
        right.setId(RIGHT_ID);
        right.setOrientation(LinearLayout.HORIZONTAL);
        right.setGravity(Gravity.CENTER_VERTICAL);
        right.setPadding(pad, 0, pad, 0);
        RelativeLayout.LayoutParams rightLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        rightLp.addRule(ALIGN_PARENT_RIGHT);
        addView(right, rightLp);

        title = new TextView(context);
        title.setText(titleText);
        title.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        title.setTextSize(18);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams titleLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleLp.addRule(CENTER_IN_PARENT);
        titleLp.addRule(RIGHT_OF, BACK_ID);
        titleLp.addRule(LEFT_OF, RIGHT_ID);
        addView(title, titleLp);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void setOnBackListener(OnClickListener listener) {
        back.setOnClickListener(listener);
    }

    /**
     * Only the arrow is shown for going back.
     */
    public void noShowBackText() {
        backText.setVisibility(View.GONE);
    }

    /**
     * An image button (drawable looked up by name) at the right end.
     */
    public void registerRightImageButton(ImageView button, String drawableName, OnClickListener listener) {
        int id = IFResourceUtil.getDrawableId(getContext(), drawableName);
        if (id != 0) {
            button.setImageResource(id);
        }
        button.setOnClickListener(listener);
        int size = IFHelper.dip2px(getContext(), 30);
        right.addView(button, new LinearLayout.LayoutParams(size, size));
    }

    public void registerRightTextButton(String text, OnClickListener listener) {
        TextView button = new TextView(getContext());
        button.setText(text);
        button.setTextColor(Color.rgb(0, 122, 255));
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setOnClickListener(listener);
        right.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
