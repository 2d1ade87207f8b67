/*
 * Builds a white header for parameter editing: a 40dp bar with a centered title, a confirm label
 * on the right and a left back group holding an arrow and a clear label, followed by a 1dp
 * dividing line. The constructor must run initButton before initLayout, because initLayout adds
 * the child views that initButton creates. Callers attach click handlers to the confirm and clear
 * labels. They can trigger the confirm handler directly with doBack and can relabel the bar for
 * password use.
 */
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParaTitle extends LinearLayout {

    private ImageView line;

    private TextView confirm;

    private TextView title;

    private TextView clean;

    private ImageView arrow;

    private RelativeLayout titleBar;
    public static final int NULL_RES_ID = 0;
    public static final int ARROW_ID = 2333;
    private LinearLayout backButton;
    private boolean inWrite = false;

    public IFParaTitle(Context context) {
        super(context);
        initButton(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        this.setBackgroundColor(Color.WHITE);
        this.setOrientation(VERTICAL);
        this.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        titleBar = new RelativeLayout(context);
        // A clickable bar consumes taps that land between its children instead of letting them
        // pass to views behind it.
        titleBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 40)));
        titleBar.setClickable(true);

        backButton = new LinearLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        backButton.setLayoutParams(params);
        backButton.setGravity(Gravity.CENTER);
        backButton.setClickable(true);

        backButton.addView(arrow);
        backButton.addView(clean);

        // In a RelativeLayout later children draw on top, so the left-aligned back group sits
        // above the centered title where the two overlap.
        titleBar.addView(title);
        titleBar.addView(confirm);
        titleBar.addView(backButton);

        this.addView(titleBar);
        this.addView(line);
    }

    private void initButton(Context context) {
        confirm = new TextView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        confirm.setLayoutParams(params);
        confirm.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        // Labels come from string resources looked up by name through IFResourceUtil, so they
        // follow the app's locale.
        String text = context.getString(IFResourceUtil.getStringId(context, "fr_confirm_sure"));
        confirm.setText(text);
        confirm.setTextSize(17);
        confirm.setPadding(0, 0, IFHelper.dip2px(context, 15), 0);
        confirm.setGravity(Gravity.CENTER);

        title = new TextView(context);
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        title.setLayoutParams(titleParams);
        title.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        title.setTextSize(18);
        String title_text = context.getString(IFResourceUtil.getStringId(context, "fr_parameter_edit"));
        title.setText(title_text);
        title.setGravity(Gravity.CENTER);
        title.setClickable(false);

        arrow = new ImageView(getContext());
        int padding = IFHelper.dip2px(getContext(), 5);
        arrow.setPadding(padding * 2, padding, padding, padding);
        arrow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Resource id 0 loads no image, so the arrow shows only its padding until setUseInPassword
        // supplies the left arrow icon.
        arrow.setImageResource(NULL_RES_ID);

        clean = new TextView(context);
        clean.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        clean.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        String clear = context.getString(IFResourceUtil.getStringId(context, "fr_clear"));
        clean.setText(clear);
        clean.setTextSize(17);
        clean.setGravity(Gravity.CENTER);

        line = new ImageView(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 1)));
        line.setBackgroundColor(IFUIConstants.DIVIDING_LINE_GREY);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * 设置标题栏是否可见
     */
    public void hide(boolean hide) {
        if (hide) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
        }
    }

    /**
     * Attaches the handler to the right-hand confirm label; doBack fires this same handler.
     */
    public void addOnBackListener(OnClickListener listener) {
        confirm.setOnClickListener(listener);
    }

    public void addOnCleanListener(OnClickListener listener) {
        clean.setOnClickListener(listener);
    }

    /**
     * Simulates a tap on the confirm label, running whatever listener addOnBackListener set; with
     * none set, nothing happens.
     */
    public void doBack() {
        if (confirm != null) {
            confirm.performClick();
        }
    }

    /**
     * Turns the header into a return/save bar: the left label gets the return text and the right
     * label the save text. The divider turns white to blend into the background, and the arrow
     * gets its icon. Listeners already attached stay on the same views.
     */
    public void setUseInPassword() {
        String text = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_return"));
        clean.setText(text);
        text = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_save"));
        confirm.setText(text);
        line.setBackgroundColor(Color.WHITE);
        arrow.setImageDrawable(IFResourceUtil.getDrawableById(getContext(),"icon_leftblue_normal"));
    }

    public void setInWrite() {
        inWrite = true;
    }
}
