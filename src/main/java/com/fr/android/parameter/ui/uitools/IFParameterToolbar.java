/*
 * Builds a white 44dp toolbar from a FrameLayout that stacks three full-height layers: a centered
 * title, a left return group made of an arrow and a label, and a right-aligned group. That group
 * holds a confirm label and a share icon that stays hidden until showShareIcon. A divider line
 * follows the bar. initLayout only creates the bar and the three containers, and initButton then
 * creates the children and attaches everything, so the constructor must call them in that order.
 * The confirm handler is shared by the label and the share icon, and doOk runs it without a tap.
 */
package com.fr.android.parameter.ui.uitools;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFParameterToolbar extends LinearLayout {

    private ImageView arrow;
    private ImageView line;

    /**
     * Public, so callers outside this class can change these labels directly.
     */
    public TextView cancel;
    public TextView ok;
    public TextView title;

    private ImageView shareIcon;

    private FrameLayout titleBar;
    private LinearLayout cancelButton;
    private LinearLayout okButton;
    private LinearLayout titleText;

    public IFParameterToolbar(Context context) {
        super(context);
        this.setBackgroundColor(Color.WHITE);
        initLayout(context);
        initButton(context);
    }

    private void initLayout(Context context) {
        this.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44)));
        this.setOrientation(VERTICAL);

        titleBar = new FrameLayout(context);

        titleBar.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44)));

        cancelButton = new LinearLayout(context);
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cancelButton.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        titleText =  new LinearLayout(context);

        // The title layer fills the whole bar and centers its child, so the title stays centered
        // in the full width however wide the side groups are.
        titleText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        titleText.setGravity(Gravity.CENTER);

        okButton = new LinearLayout(context);
        // The right group spans the full width with right gravity, which pushes its children
        // against the right edge inside the FrameLayout.
        okButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        okButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
    }

    private void initButton(Context context) {
        arrow = new ImageView(getContext());
        int padding = IFHelper.dip2px(getContext(), 5);
        arrow.setPadding(padding * 2, padding, padding, padding);
        arrow.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        arrow.setImageDrawable(IFResourceUtil.getDrawableById(getContext(), "icon_leftblue_normal"));

        cancel = new TextView(context);
        cancel.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        cancel.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        String cancelLabel = context.getString(IFResourceUtil.getStringId(context, "fr_return"));
        cancel.setText(cancelLabel);
        cancel.setTextSize(17);
        cancel.setGravity(Gravity.CENTER_VERTICAL);

        title = new TextView(context);
        title.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        title.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        title.setTextSize(18);
        title.setText("");
        title.setGravity(Gravity.CENTER);
        title.setClickable(false);

        ok = new TextView(context);
        ok.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ok.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        String okLabel = context.getString(IFResourceUtil.getStringId(context, "fr_inquire"));
        ok.setText(okLabel);
        ok.setTextSize(17);
        ok.setPadding(0,0,IFHelper.dip2px(context,15),0);
        ok.setGravity(Gravity.CENTER_VERTICAL);

        initShareIcon(context);

        line = new ImageView(context);
        line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 1)));
        line.setBackgroundColor(IFUIConstants.TEXT_COLOR_LIGHT);

        cancelButton.addView(arrow);
        cancelButton.addView(cancel);
        titleText.addView(title);
        okButton.addView(ok);
        okButton.addView(shareIcon);

        // FrameLayout draws later children on top, so the title layer goes first and the two
        // button groups overlay it.
        titleBar.addView(titleText);
        titleBar.addView(cancelButton);
        titleBar.addView(okButton);
        this.addView(titleBar);
        this.addView(line);
    }

    private void initShareIcon(Context context) {
        shareIcon = new ImageView(context);
        shareIcon.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shareIcon.setImageDrawable(IFResourceUtil.getDrawableById(getContext(), "icon_share"));
        // GONE takes no space, so the confirm label sits at the right edge until showShareIcon
        // reveals the icon beside it.
        shareIcon.setVisibility(GONE);
        shareIcon.setPadding(0,0,IFHelper.dip2px(context,15),0);
    }

    /**
     * INVISIBLE rather than GONE keeps the arrow's space, so the return label does not shift left.
     */
    public void setArrowInvisible() {
        if (arrow != null) {
            arrow.setVisibility(INVISIBLE);
        }
    }

    public void showShareIcon(){
        if(shareIcon != null){
            shareIcon.setVisibility(VISIBLE);
        }
    }

    /**
     * True gives a flat 1dp gray divider; false gives a 4dp divider drawn with the line_shadow
     * drawable resource.
     */
    public void setNoshadow(boolean isPwdButton) {
        if (isPwdButton) {
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    IFHelper.dip2px(getContext(), 1)));
            line.setBackgroundColor(Color.GRAY);
        } else {
            line.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    IFHelper.dip2px(getContext(), 4)));
            line.setBackgroundResource(IFResourceUtil.getDrawableId(getContext(), "line_shadow"));
        }
    }


    public void setCancelButton(String button) {
        cancel.setText(button);
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    /**
     * The same listener serves the confirm label and the share icon, so the handler can tell them
     * apart only by the clicked view it receives.
     */
    public void setOnOkListener(OnClickListener listener) {
        ok.setOnClickListener(listener);
        shareIcon.setOnClickListener(listener);
    }

    public void setOnCancelListener(OnClickListener listener) {
        // Set on the whole return group, so a tap on either the arrow or the label reaches the
        // handler.
        cancelButton.setOnClickListener(listener);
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

    public void setToolbarBackground(int color) {
        this.setBackgroundColor(color);
    }

    /**
     * Runs the listener given to setOnOkListener as if the confirm label were tapped; with none
     * set, nothing happens.
     */
    public void doOk() {
        ok.performClick();
    }
}
