/*
 * Builds list-row views for three kinds of input widget: a checkbox, a text input and a date
 * field. Each row is a RelativeLayout container sized as an AbsListView row, 44dp high and full
 * width, with 5dp padding and a highlight background. It holds a name label plus one tagged
 * content view. Dimensions are declared in dp and passed through IFHelper.dip2px, and the shared
 * margin and padding Rects are copied before conversion so the constants stay unchanged. Integer
 * tags on the children mark which one is the label and which is the content view.
 */
package com.fr.android.bi.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;

public class BIWidgetHelper {

    private static final Rect CONTAINER_PADDING = new Rect(5, 5, 5, 5);
    private static final int CONTAINER_INNER_HEIGHT = 34;
    private static final int CONTAINER_HEIGHT = 44;
    private static final int CONTAINER_WIDTH = AbsListView.LayoutParams.MATCH_PARENT;
    private static final int NAMELABEL_WIDTH = 55;
    private static final int TEXTVIEW_LAYOUTPARAMS_DEFAULT_WIDTH = 100;
    private static final int CHECKBOX_IMAGE_LAYOUTPARAMS_HEIGHT = 20;
    private static final int CHECKBOX_IMAGE_LAYOUTPARAMS_WIDTH = 20;
    private static final Rect NAMELABEL_MARGIN_RECT = new Rect(0, 0, 5, 0);
    private static final Rect CHECKBOX_NAMELABEL_MARGIN_RECT = new Rect(3, 0, 0, 0);
    private static final Rect CHECKBOX_IMAGE_MARGIN_RECT = new Rect(0, 3, 0, 0);

    private static final int CONTAINER_TEXT_SIZE = 13;

    /**
     * View tags for the children. These differ from the createContentView type codes: the checkbox
     * is type 0 but tag 1.
     */
    public static final int TAG_CONTENTVIEW_CHECKBOX = 1;
    public static final int TAG_CONTENTVIEW_DATE = 2;
    public static final int TAG_CONTENTVIEW_INPUT = 3;
    public static final int TAG_CONTENTVIEW_NAMELABEL = 0;

    /**
     * Type 0 builds a checkbox row, 1 an input row and 2 a date row. Any other type returns null.
     */
    public static View createContentView(Context context, int type) {
        View view = null;
        switch (type) {
            case 0:
                view = createCheckBoxView(context);
                break;
            case 1:
                view = createInputView(context);
                break;
            case 2:
                view = createDateEditorView(context);
                break;
        }

        return view;
    }

    // 用来装载组件的容器
    private static RelativeLayout createContainerView(Context context) {
        RelativeLayout container = new RelativeLayout(context);
        // AbsListView.LayoutParams are used, so the container is laid out as a row of a list.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                CONTAINER_WIDTH,
                IFHelper.dip2px(context, CONTAINER_HEIGHT));
        container.setLayoutParams(layoutParams);
        container.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "tree_node_background_highlight"));

        // Copied because adjustRect2px converts in place and would otherwise rewrite the shared
        // static constant.
        Rect paddingRect = new Rect(CONTAINER_PADDING);
        adjustRect2px(context, paddingRect);
        container.setPadding(paddingRect.left, paddingRect.top, paddingRect.right, paddingRect.bottom);
        return container;
    }

    private static View createNameLabel(Context context) {
        TextView nameLabel = new TextView(context);
        // These params give a 55dp by 34dp label. createCheckBoxView replaces them with
        // RelativeLayout params.
        FrameLayout.LayoutParams nameLabelLayoutParams = new FrameLayout.LayoutParams(
                IFHelper.dip2px(context, NAMELABEL_WIDTH),
                IFHelper.dip2px(context, CONTAINER_INNER_HEIGHT));
        Rect marginRect = new Rect(NAMELABEL_MARGIN_RECT);
        adjustRect2px(context, marginRect);
        nameLabelLayoutParams.setMargins(marginRect.left, marginRect.top, marginRect.right, marginRect.bottom);
        nameLabel.setLayoutParams(nameLabelLayoutParams);
        nameLabel.setGravity(Gravity.CENTER_VERTICAL);
        nameLabel.setTextColor(Color.BLACK);
        // setTextSize(float) is interpreted in sp.
        nameLabel.setTextSize(CONTAINER_TEXT_SIZE);
        // Tag 0 marks the label.
        nameLabel.setTag(TAG_CONTENTVIEW_NAMELABEL);

        return nameLabel;
    }

    // 日期选择
    private static View createDateEditorView(Context context) {
        RelativeLayout container = createContainerView(context);
        TextView calendarView;

        // The label has no layout rules, so it sits at the container's top-left inside the
        // padding.
        TextView nameLabel = (TextView) createNameLabel(context);
        container.addView(nameLabel);
        // A plain TextView rather than an EditText, so the date text cannot be typed into
        // directly.
        calendarView = new TextView(context);
        generateDefaultTextViewStyle(context, calendarView);

        // Tag 2 marks the date content view.
        calendarView.setTag(TAG_CONTENTVIEW_DATE);
        container.addView(calendarView);
        return container;
    }

    // 输入框
    private static View createInputView(Context context) {
        RelativeLayout container = createContainerView(context);
        EditText contentView;

        TextView nameLabel = (TextView) createNameLabel(context);
        container.addView(nameLabel);
        contentView = new EditText(context);
        generateDefaultTextViewStyle(context, contentView);

        contentView.setTag(TAG_CONTENTVIEW_INPUT);
        // The transparent color replaces the EditText's default background drawable.
        contentView.setBackgroundColor(Color.TRANSPARENT);
        container.addView(contentView);
        return container;
    }

    private static void generateDefaultTextViewStyle(Context context, TextView contentView) {
        // 100dp by 34dp, centered in the container.
        RelativeLayout.LayoutParams contentViewLayoutParams = new RelativeLayout.LayoutParams(
                IFHelper.dip2px(context, TEXTVIEW_LAYOUTPARAMS_DEFAULT_WIDTH),
                IFHelper.dip2px(context, CONTAINER_INNER_HEIGHT));
        contentViewLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentView.setLayoutParams(contentViewLayoutParams);
        // The hint text comes from the string resource "fr_no_limitation".
        contentView.setHint(context.getString(IFResourceUtil.getStringId(context, "fr_no_limitation")));
        contentView.setGravity(Gravity.CENTER_VERTICAL);
        contentView.setTextColor(Color.BLUE);
        contentView.setTextSize(CONTAINER_TEXT_SIZE);
    }

    // 复选框

    private static View createCheckBoxView(Context context) {
        RelativeLayout container = createContainerView(context);
        TextView nameLabel = (TextView) createNameLabel(context);
        // The label spans the full width with a 3dp left margin, because the checkbox image is
        // placed separately on the right.
        RelativeLayout.LayoutParams nameLabelLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, CONTAINER_INNER_HEIGHT));
        Rect marginRect = new Rect(CHECKBOX_NAMELABEL_MARGIN_RECT);
        adjustRect2px(context, marginRect);
        nameLabelLayoutParams.setMargins(marginRect.left, marginRect.top, marginRect.right, marginRect.bottom);
        nameLabel.setLayoutParams(nameLabelLayoutParams);
        container.addView(nameLabel);

        ImageView checkBox = new ImageView(context);
        // A 20dp square image aligned to the parent's right edge, nudged down by a 3dp top margin.
        RelativeLayout.LayoutParams checkBoxLayoutParams = new RelativeLayout.LayoutParams(
                IFHelper.dip2px(context, CHECKBOX_IMAGE_LAYOUTPARAMS_WIDTH),
                IFHelper.dip2px(context, CHECKBOX_IMAGE_LAYOUTPARAMS_HEIGHT)
        );
        checkBoxLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        marginRect = new Rect(CHECKBOX_IMAGE_MARGIN_RECT);
        adjustRect2px(context, marginRect);
        checkBoxLayoutParams.setMargins(marginRect.left, marginRect.top, marginRect.right, marginRect.bottom);
        checkBox.setLayoutParams(checkBoxLayoutParams);
        // The image is the "yes" drawable, and tag 1 marks it.
        checkBox.setImageDrawable(IFResourceUtil.getDrawableById(context, "yes"));
        checkBox.setTag(TAG_CONTENTVIEW_CHECKBOX);
        container.addView(checkBox);

        return container;
    }

    /**
     * Converts all four edges in place, so callers pass a copy of any shared constant.
     */
    private static void adjustRect2px(Context context, Rect rect) {
        rect.left = IFHelper.dip2px(context, rect.left);
        rect.top = IFHelper.dip2px(context, rect.top);
        rect.right = IFHelper.dip2px(context, rect.right);
        rect.bottom = IFHelper.dip2px(context, rect.bottom);
    }
}
