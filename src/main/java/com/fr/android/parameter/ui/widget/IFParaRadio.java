/*
 * Builds one option row: a white vertical container holding a horizontal row (label plus icon
 * button) above a one-pixel divider. The button icon shows the state, using the pressed or normal
 * icon of the single-choice or multi-choice set; the add and blank icons are alternatives. select
 * and deselect set isSelected and swap the icon according to multiChoice, and setMultiChoice
 * switches sets and shows that set's unselected icon. Icon ids are looked up by name once, in the
 * constructor.
 */
package com.fr.android.parameter.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

/**
 * 选项
 */
public class IFParaRadio extends LinearLayout {

    private final static int TEXT_COLOR = Color.parseColor("#3a454e");
    private final static int TEXT_SIZE = 17;
    private final static int PADDING = 15;
    private final static int HEIGHT = 40;
    private final static int WIDTH = 50;
    private LinearLayout root;
    private LinearLayout sub;
    private TextView label;
    private ImageView button;
    private ImageView line;
    private boolean isSelected;
    private boolean multiChoice;

    private int iconOnlyOn;
    private int iconOnlyOff;
    private int iconManyOn;
    private int iconManyOff;
    private int iconAdd;
    private int iconWhite;

    public IFParaRadio(Context context, boolean multiChoice) {
        super(context);
        initParameter(multiChoice);
        // root has no initializer, so it is null in a new instance and the view tree is always
        // built here.
        if (root == null) {
            // Resources must be resolved before initButton, which shows iconOnlyOff as the
            // starting icon.
            initResource();
            initLayout(context);
            initLabel(context);
            initButton(context);
            initLine(context);
            sub.addView(label);
            sub.addView(button);
            root.addView(sub);
            root.addView(line);
        }
        addView(root);
    }

    private void initParameter(boolean multiChoice) {
        isSelected = false;
        this.multiChoice = multiChoice;
    }

    private void initResource() {
        iconOnlyOn = IFResourceUtil.getDrawableId(getContext(), "icon_only_press");
        iconOnlyOff = IFResourceUtil.getDrawableId(getContext(), "icon_only_normal");
        iconManyOn = IFResourceUtil.getDrawableId(getContext(), "icon_many_press");
        iconManyOff = IFResourceUtil.getDrawableId(getContext(), "icon_many_normal");
        iconAdd = IFResourceUtil.getDrawableId(getContext(), "icon_add_normal");
        iconWhite = IFResourceUtil.getDrawableId(getContext(), "test_white");
    }

    private void initLayout(Context context) {
        root = new LinearLayout(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, HEIGHT));
        root.setLayoutParams(layoutParams);
        root.setBackgroundColor(Color.WHITE);
        root.setOrientation(LinearLayout.VERTICAL);

        sub = new LinearLayout(context);
        LayoutParams layoutParams1 = new LayoutParams(LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, HEIGHT) - 1);
        sub.setLayoutParams(layoutParams1);
        sub.setGravity(Gravity.CENTER_VERTICAL);
        sub.setOrientation(LinearLayout.HORIZONTAL);
    }

    private void initLabel(Context context) {
        // The label width is the full screen width minus the 50 dip taken by the button; for
        // example, 1080 px at density 3 gives 1080 - 150 = 930 px.
        int width = ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay().getWidth() - IFHelper.dip2px(context, WIDTH);
        label = new TextView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, LayoutParams.MATCH_PARENT);
        label.setLayoutParams(params);
        label.setTextSize(TEXT_SIZE);
        label.setTextColor(TEXT_COLOR);
        label.setText("item");
        label.setGravity(Gravity.CENTER_VERTICAL);
        label.setPadding(IFHelper.dip2px(context, PADDING), 0, 0, 0);
        label.setSingleLine(true);
        // valueOf("END") resolves to TruncateAt.END, so long text is cut with an ellipsis at the
        // end of the single line.
        label.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
    }

    private void initButton(Context context) {
        button = new ImageView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(IFHelper.dip2px(context, WIDTH), LayoutParams.WRAP_CONTENT);
        button.setLayoutParams(params);
        button.setBackgroundColor(Color.WHITE);
        // The left padding is 5 pixels less than the right one.
        button.setPadding(IFHelper.dip2px(context, PADDING) - 5, 0, IFHelper.dip2px(context, PADDING), 0);
        // Starts with the single-choice icon whatever multiChoice is; setMultiChoice or deselect
        // switches to the multi-choice icon.
        button.setImageResource(iconOnlyOff);
    }

    private void initLine(Context context) {
        line = new ImageView(context);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        line.setLayoutParams(layoutParams);
        // The divider uses the label's text colour.
        line.setBackgroundColor(TEXT_COLOR);
    }


    /**
     * 设置成没有选项按钮
     */
    public void setNoButton() {
        // Changes only the icon; isSelected is untouched, and select or deselect will replace the
        // icon.
        button.setImageResource(iconWhite);
    }

    /**
     * 设置成“添加...”选项的按钮
     */
    public void setAddButton() {
        button.setImageResource(iconAdd);

    }
    public void setText(String text) {
        label.setText(text);
    }

    public String getText() {
        String str = String.valueOf(label.getText());
        return str == null ? null : str;
    }
    @Override
    public boolean isSelected() {
        return isSelected;
    }
    public void select() {
        isSelected = true;
        if (multiChoice) {
            button.setImageResource(iconManyOn);
        } else {
            button.setImageResource(iconOnlyOn);
        }
    }
    public void deselect() {
        isSelected = false;
        if (multiChoice) {
            button.setImageResource(iconManyOff);
        } else {
            button.setImageResource(iconOnlyOff);
        }
    }
    public void setTextColor(int color) {
        label.setTextColor(color);
    }
    /**
     * Switching mode always shows the unselected icon, even if isSelected is true.
     */
    public void setMultiChoice(boolean multiChoice) {
        this.multiChoice = multiChoice;
        if (multiChoice) {
            button.setImageResource(iconManyOff);
        } else {
            button.setImageResource(iconOnlyOff);
        }
    }
}
