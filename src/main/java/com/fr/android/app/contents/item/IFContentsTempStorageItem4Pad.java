/*
 * Pad version of the temp-storage row: a horizontal row sized from the screen width, holding a
 * cover with an error mark over it, a column with the title and time hint, and a check box at the
 * top right. It replaces the parent's view building and layout rather than extending them, and it
 * keeps its own errorLayout and errorMark fields, so setError is overridden to act on these.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.app.offline.widget.IFNoticeIcon;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;

public class IFContentsTempStorageItem4Pad extends IFContentsTempStorageItem {

    /**
     * Row height as a fraction of screen width; a 1120px-wide screen gives a 100px row.
     */
    private static final float ITEM_HEIGHT_RATIO = (float) 0.08928572;

    private static final float COVER_RATIO = (float) 0.45;

    private static final int COVER_NUM = 4;

    /**
     * These hide the parent's fields of the same names; only this class's initViewLayout and
     * setError use them.
     */
    private FrameLayout errorLayout;

    private IFNoticeIcon errorMark;

    public IFContentsTempStorageItem4Pad(Context context) {
        super(context);
    }

    protected void initBaseLayout() {
        setOrientation(LinearLayout.HORIZONTAL);
        setBackgroundResource(IFResourceUtil.getDrawableId(getContext(), "fr_pad_item_bg"));
        int height = (int) (IFContextManager.getScreenWidth(getContext()) * ITEM_HEIGHT_RATIO);
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, height));
    }

    /**
     * Does not call super, so the parent's holder and error views are never created here; every
     * view the pad layout adds is built in this method.
     */
    protected void initViewContent() {
        // The cover is a quarter of the screen width scaled by COVER_RATIO: a 1120px screen gives
        // 280 * 0.45 = 126px.
        int coverWidth = (int) (IFContextManager.getScreenWidth(getContext()) / COVER_NUM * COVER_RATIO);
        int padding5 = IFHelper.dip2px(getContext(), 5);

        coverView = new ImageView(getContext());
        coverView.setScaleType(ImageView.ScaleType.FIT_XY);
        coverView.setLayoutParams(new LinearLayout.LayoutParams(coverWidth, LayoutParams.MATCH_PARENT));
        textView = new TextView(getContext());
        textView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setTextSize(16);
        textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);

        initTimeHint();

        checkBox = new ImageView(getContext());
        checkBox.setLayoutParams(new LinearLayout.LayoutParams(
                IFHelper.dip2px(getContext(), 15),
                IFHelper.dip2px(getContext(), 15)));
        checkBox.setScaleType(ImageView.ScaleType.FIT_XY);

        // A FrameLayout, so the error mark, added after the cover, draws on top of it.
        errorLayout = new FrameLayout(getContext());
        errorLayout.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        coverLayout = new LinearLayout(getContext());
        coverLayout.setPadding(
                IFHelper.dip2px(getContext(), 6),
                IFHelper.dip2px(getContext(), 6),
                IFHelper.dip2px(getContext(), 6),
                IFHelper.dip2px(getContext(), 6));
        coverLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        textLayout = new LinearLayout(getContext());
        textLayout.setOrientation(LinearLayout.VERTICAL);
        textLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        textLayout.setGravity(Gravity.CENTER_VERTICAL);

        checkBoxLayout = new LinearLayout(getContext());
        checkBoxLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Pins the 15dp check box to the top right corner of the remaining row width.
        checkBoxLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
        checkBoxLayout.setPadding(padding5, padding5, padding5, padding5);

        errorMark = new IFNoticeIcon(getContext());
        errorMark.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected void initViewLayout() {
        coverLayout.addView(coverView);
        errorLayout.addView(coverLayout);
        errorLayout.addView(errorMark);
        addView(errorLayout);
        textLayout.addView(textView);

        // The time hint sits under the title in the same vertical column.
        textLayout.addView(timeHint);
        addView(textLayout);
        checkBoxLayout.addView(checkBox);
        addView(checkBoxLayout);
    }

    public void setError(boolean isShow) {
        if (errorMark != null) {
            if (isShow) {
                errorMark.setVisibleInPad();
            } else {
                errorMark.setInvisible();
            }
        }
    }

    public void setNoLine(boolean isPad) {
        //do not use line on pad
    }
}
