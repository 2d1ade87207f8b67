/*
 * Builds the phone-width title bar of the main page: a 50dp-high RelativeLayout with a centered
 * single-line title, a left back arrow paired with a "return" text, an options button on the
 * right, and a 1dp white line along the bottom. The back pair starts hidden and is revealed by
 * showBack; the caller attaches click handling through the listener setters, and one back listener
 * serves both the arrow and its text.
 */
package com.fr.android.app.contents;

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

import com.fr.android.app.activity.IFWelcome;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;

/**
 * 窄屏主页面的标题
 */
public class IFMainPageTitleUI4Phone extends RelativeLayout {

    private TextView title;
    private ImageView options;
    private ImageView back;
    private TextView backText;
    private ImageView line;

    public IFMainPageTitleUI4Phone(Context context) {
        super(context);

        // Full parent width and a fixed 50dp height.
        setLayoutParams(new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, IFHelper.dip2px(context,50)));

        title = new TextView(context);
        options = new ImageView(context);
        back = new ImageView(context);
        backText = new TextView(context);

        options.setImageResource(IFResourceUtil.getDrawableId(context,
                "fr_config_option"));
        // The back arrow and its text start GONE; showBack reveals both together.
        back.setVisibility(View.GONE);
        backText.setVisibility(View.GONE);

        // A fixed 150dp width keeps the centered title clear of the side buttons; longer text is
        // cut with an ellipsis on one line.
        LayoutParams titleParams = new LayoutParams(
                IFHelper.dip2px(context, 150), LayoutParams.WRAP_CONTENT);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        title.setGravity(Gravity.CENTER);
        title.setLayoutParams(titleParams);
        title.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        title.setTextSize(18);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setSingleLine(true);

        addView(title);

        // Added after the title, so the back group is drawn above it where they overlap.
        initBack(context);

        LayoutParams optionsLayoutParams = new LayoutParams(IFHelper.dip2px(context,50),
                IFHelper.dip2px(context,40));
        options.setPadding(0, IFHelper.dip2px(context,9), 0, IFHelper.dip2px(context,9));
        optionsLayoutParams.addRule(CENTER_VERTICAL, -1);
        optionsLayoutParams.addRule(ALIGN_PARENT_RIGHT, -1);
        options.setLayoutParams(optionsLayoutParams);

        // INVISIBLE keeps the options slot in place; hideOptions only acts when the button is
        // VISIBLE, so it leaves this state alone.
        if(IFWelcome.isOutAppUsing && IFContextManager.isHideOptions()){
            options.setVisibility(INVISIBLE);
        }

        this.addView(options);

        initLine();
    }

    private void initLine() {
        this.line = new ImageView(getContext());
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, IFHelper.dip2px(getContext(), 1f));
        params.addRule(ALIGN_PARENT_BOTTOM);

        line.setLayoutParams(params);
        line.setBackgroundColor(Color.WHITE);
        this.addView(line);
    }

    /**
     * Puts the 20x40dp arrow and the 43dp-wide text side by side in a LinearLayout with 15dp left
     * padding, aligned to the left edge and vertically centered.
     */
    private void initBack(Context context) {

        back.setImageResource(IFResourceUtil.getDrawableId(context, "icon_leftblue_normal"));

        LinearLayout backlayout = new LinearLayout(context);
        backlayout.setGravity(Gravity.CENTER);
        backlayout.setPadding(IFHelper.dip2px(context, 15), 0, 0, 0);
        LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.FILL_PARENT);

        back.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, 20),
                IFHelper.dip2px(context, 40)));
        back.setPadding(0, IFHelper.dip2px(context, 9), 0, IFHelper.dip2px(context, 9));
        backLayoutParams.addRule(ALIGN_PARENT_LEFT);
        backLayoutParams.addRule(CENTER_VERTICAL);

        backlayout.setLayoutParams(backLayoutParams);
        backlayout.addView(back);

        backText.setLayoutParams(new LinearLayout.LayoutParams(
                IFHelper.dip2px(context, 43), ViewGroup.LayoutParams.FILL_PARENT));
        backText.setGravity(Gravity.CENTER);
        backText.setTextSize(14);
        backText.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        String backString = context.getString(IFResourceUtil.getStringId(context, "fr_return"));
        backText.setText(backString);
        backlayout.addView(backText);

        addView(backlayout);

    }

    /**
     * INVISIBLE keeps the text's 43dp width, so the arrow's position does not change.
     */
    public void backTextInvisible() {
        if (backText != null) {
            backText.setVisibility(INVISIBLE);
        }
    }

    public void hideOptions() {
        if (options != null && options.getVisibility() == VISIBLE) {
            options.setVisibility(View.GONE);
        }
    }

    /**
     * Hides only the arrow; the text keeps whatever visibility it had.
     */
    public void hideBack() {
        if (back != null && back.getVisibility() == VISIBLE) {
            back.setVisibility(View.GONE);
        }
    }

    /**
     * Acts only when the arrow is GONE, and then shows the text as well, even after
     * backTextInvisible.
     */
    public void showBack() {
        if (back != null && back.getVisibility() == GONE) {
            back.setVisibility(VISIBLE);
            backText.setVisibility(VISIBLE);
        }
    }

    public void setOnOptionsClickListener(View.OnClickListener onOptionsClickListener) {
        if (options != null) {
            options.setOnClickListener(onOptionsClickListener);
        }
    }

    public void setOnBackClickListener(View.OnClickListener onBackClickListener) {
        if (back != null) {
            back.setOnClickListener(onBackClickListener);
            backText.setOnClickListener(onBackClickListener);
        }
    }

    /**
     * A null or empty title is ignored and the current text is kept.
     */
    public void setViewTitle(String title) {
        if (IFStringUtils.isNotEmpty(title) && this.title != null) {
            this.title.setText(title);
        }
    }
}
