/*
 * Tablet row that replaces the base row's build steps without calling them. The row holds an icon,
 * then a column with the name above the time hint, then a checkbox area filling the rest with its
 * image at the top right. Height and icon width scale with screen width instead of fixed dp. One
 * checkbox image serves both edit-mode selection and the update marker, so whichever of
 * setSelected or setUpdated runs last decides what it shows. The base divider, update dot and
 * right-side RelativeLayout are never created.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;

public class IFContentsPadItem extends IFContentsBaseItem {
    /**
     * The icon width is COVER_RATIO of a quarter of the screen width.
     */
    private static final float COVER_RATIO = 0.45f;
    private static final int COVER_NUM = 4;
    /**
     * The row height as a fraction of screen width.
     */
    private static final float ITEM_HEIGHT_RATIO = 0.08928572F;
    private static final int CHECK_BOX_SIZE = 25;

    private LinearLayout checkBoxLayout;
    private ImageView checkBox;
    private int itemHeight;

    public IFContentsPadItem(Context context) {
        super(context);
    }

    @Override
    protected void initBaseLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(IFResourceUtil.getDrawableId(getContext(), "fr_pad_item_bg"));
        // Example: a 1280px-wide screen gives (int)(0.08928572 × 1280) = 114px.
        itemHeight = (int) (ITEM_HEIGHT_RATIO * IFContextManager.getScreenWidth(getContext()));
        setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight));
    }

    /**
     * Does not call super, so lineView, pushNote and rightLayout stay null. setUpdated and
     * setNoLine are overridden here and must stay so, since the base setUpdated dereferences
     * pushNote.
     */
    @Override
    protected void initViewContent() {
        // 宽度为屏幕宽度的1/4乘以COVER_RATIO
        int coverWidth = (int) (IFContextManager.getScreenWidth(getContext()) / COVER_NUM * COVER_RATIO);
        int padding = IFHelper.dip2px(getContext(), 5);

        // 微标
        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        coverView.setLayoutParams(new LinearLayout.LayoutParams(coverWidth, LinearLayout.LayoutParams.MATCH_PARENT));

        // 名字
        textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(16);
        textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);

        // 提示文字
        initTimeHint();

        // 是否选中checkBox
        int checkBoxSize = IFHelper.dip2px(getContext(), CHECK_BOX_SIZE);
        checkBox = new ImageView(getContext());
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(checkBoxSize, checkBoxSize));
        checkBox.setScaleType(ImageView.ScaleType.FIT_XY);

        // 微标layout
        coverLayout = new LinearLayout(getContext());
        // 6dp of padding on every side of the icon.
        coverLayout.setPadding(IFHelper.dip2px(getContext(), 6), IFHelper.dip2px(getContext(), 6), IFHelper.dip2px(getContext(), 6), IFHelper.dip2px(getContext(), 6));
        coverLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));

        // 文字layout
        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textLayout.setGravity(Gravity.CENTER_VERTICAL);

        // 是否选中checkBox layout
        checkBoxLayout = new LinearLayout(getContext());
        // Full width takes whatever the wrap-content icon and text columns leave. RIGHT|TOP
        // gravity pins the box to the row's top-right corner inside 5dp padding. The area is
        // visible by default, unlike on the collection item.
        checkBoxLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        checkBoxLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
        checkBoxLayout.setPadding(padding, padding, padding, padding);
    }

    @Override
    protected void initTimeHintLayoutParams() {
        if (timeHint != null) {
            timeHint.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void initViewLayout() {
        coverLayout.addView(coverView);
        addView(coverLayout);

        textLayout.addView(textView);
        // The hint sits directly under the name in the vertically centred column.
        textLayout.addView(timeHint);
        addView(textLayout);

        checkBoxLayout.addView(checkBox);
        addView(checkBoxLayout);
    }

    public void setInEdit(boolean isEdit) {
        if (checkBoxLayout != null && checkBox != null) {
            if (isEdit) {
                checkBox.setImageResource(IFResourceUtil.getDrawableId(getContext(), "fr_unselected"));
                checkBoxLayout.setVisibility(VISIBLE);
            } else {
                // Hiding the container also hides an update marker, since both share the checkbox
                // image.
                checkBoxLayout.setVisibility(GONE);
            }
        }
    }

    @Override
    public void setSelected(boolean isSelected) {
        if (checkBox != null) {
            if (isSelected) {
                checkBox.setImageResource(IFResourceUtil.getDrawableId(getContext(), "fr_selected"));
            } else {
                checkBox.setImageResource(IFResourceUtil.getDrawableId(getContext(), "fr_unselected"));
            }
        }
    }

    @Override
    public void setUpdated(boolean isUpdated) {
        // When not updated, a transparent drawable is shown instead of hiding the view, so the
        // checkbox area keeps its size.
        if (checkBox != null) {
            if (isUpdated) {
                checkBox.setImageResource(IFResourceUtil.getDrawableId(getContext(), "update_decoration"));
            } else {
                checkBox.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
            }
        }
    }

    /**
     * A no-op, because this row creates no divider.
     */
    @Override
    public void setNoLine(boolean noLine) {
        //pad item 不加line
    }
}
