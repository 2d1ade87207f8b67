/*
 * Grid tile for one saved offline entry, built in code as a FrameLayout with four stacked
 * children. They are a dark translucent frame holding the image, an error mark at the top right, a
 * selection dot at the top left and a one-line white title along the bottom. The tile size comes
 * from the screen width, with two tiles per row on phones and four on pads. The setters show the
 * dot for edit mode, swap its drawable for selection, and show or hide the error mark.
 */
package com.fr.android.app.offline.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.app.offline.widget.IFNoticeIcon;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

/**
 * 离线保存Item
 */
public class IFTempStorageItem extends FrameLayout {
    public static final int TEXT_SIZE = 20;
    public static final int INTTHREE = 3;

    private int itemHeight;
    private int itemWidth;

    public static final int PADDING = 10;
    public static final int DOT_SIZE = 20;
    public static final int ERROR_SIZE = 45;
    public static final int FOUR = 4;
    public static final int SIZE = 15;
    public static final int BACKGROUND_COLOR = Color.argb(80, 30, 30, 30);
    private int dotSize;

    private ImageView dot;
    private TextView text;
    private ImageView itemImg;
    private IFNoticeIcon errorMark;

    public IFTempStorageItem(Context context) {
        super(context);
        initParas(context);
        initLayout(context);
    }

    private void initParas(Context context) {
        if (IFContextManager.isPad()) {
            // Screen width minus three paddings, split into four columns on a pad. At 1080px wide
            // and 3x density the padding is 30px, so (1080 - 90) / 4 = 247.
            itemWidth = (IFContextManager.getScreenWidth(context) - IFHelper.dip2px(context, PADDING) * INTTHREE) / FOUR;
        } else {
            // The same sum split into two columns on phones; the 1080px example gives 495.
            itemWidth = (IFContextManager.getScreenWidth(context) - IFHelper.dip2px(context, PADDING) * INTTHREE) / 2;
        }
        // Height is three quarters of the width: 495 gives 371 after integer division.
        itemHeight = itemWidth * 3 / 4;
        dotSize = IFHelper.dip2px(context, DOT_SIZE);
    }

    private void initLayout(Context context) {
        // layout
        LinearLayout itemLayout = new LinearLayout(context);
        itemLayout.setLayoutParams(new AbsListView.LayoutParams(itemWidth, itemHeight));
        // Half a dot of inset on the top, left and right lets the dot, placed at the tile's
        // top-left corner, overlap the edge of the image frame.
        itemLayout.setPadding(dotSize >> 1, dotSize >> 1, dotSize >> 1, 0);

        FrameLayout imgCon = new FrameLayout(context);
        imgCon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // A quarter-dot border on three sides and a full dot at the bottom, where the title lies
        // over the frame.
        imgCon.setPadding(dotSize >> 2, dotSize >> 2, dotSize >> 2, dotSize);//延长图片
        imgCon.setBackgroundColor(BACKGROUND_COLOR);

        itemImg = new ImageView(context);
        itemImg.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        imgCon.addView(itemImg);
        itemLayout.addView(imgCon);

        addView(itemLayout);
        // error_mark
        LinearLayout errLayout = new LinearLayout(context);
        errLayout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemHeight));
        errLayout.setGravity(Gravity.RIGHT | Gravity.TOP);
        // Matches the tile's half-dot inset, so the mark sits in the top-right corner of the image
        // frame.
        errLayout.setPadding(0, dotSize >> 1, dotSize >> 1, 0);
        errorMark = new IFNoticeIcon(context);
        errorMark.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context, ERROR_SIZE),
                IFHelper.dip2px(context, ERROR_SIZE)));
        // Starts hidden; setError switches it through IFNoticeIcon's own methods.
        errorMark.setVisibility(View.GONE);
        errLayout.addView(errorMark);
        addView(errLayout);
        //dot
        dot = new ImageView(context);
        dot.setLayoutParams(new LinearLayout.LayoutParams(dotSize, dotSize));
        dot.setBackgroundResource(IFResourceUtil.getDrawableId(getContext(), "fr_pic_unselected"));
        // Shown only in edit mode through setInEdit; it starts with the unselected drawable.
        dot.setVisibility(View.GONE);
        addView(dot);
        // text
        LinearLayout textLayout = new LinearLayout(context);
        textLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        // The wrapper is a full tile tall, so bottom gravity puts the title at the tile's lower
        // edge, over the frame's bottom padding.
        textLayout.setGravity(Gravity.BOTTOM);
        text = new TextView(context);
        // TEXT_SIZE is the row height in dp; the font size is SIZE in sp.
        text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(context, TEXT_SIZE)));
        text.setTextColor(Color.WHITE);
        text.setTextSize(SIZE);
        text.setPadding(dotSize >> 1, 0, dotSize >> 1, 0);
        text.setSingleLine();
        text.setEllipsize(TextUtils.TruncateAt.END);
        text.setGravity(Gravity.CENTER);
        textLayout.addView(text);
        addView(textLayout);
    }

    public void setInEdit(boolean isInEdit) {
        if (dot == null) {
            return;
        }
        if (isInEdit) {
            dot.setVisibility(View.VISIBLE);
        } else {
            dot.setVisibility(View.GONE);
        }
    }

    /**
     * Only swaps the dot's drawable; the dot stays hidden unless setInEdit(true) has been called.
     */
    public void setChoosen(boolean choosen) {
        if (dot == null) {
            return;
        }
        if (choosen) {
            dot.setBackgroundResource(IFResourceUtil.getDrawableId(getContext(), "fr_pic_selected"));
        } else {
            dot.setBackgroundResource(IFResourceUtil.getDrawableId(getContext(), "fr_pic_unselected"));
        }
    }

    public void setText(String text) {
        if (this.text != null) {
            this.text.setText(text);
        }
    }

    /**
     * Sets the background rather than the image source, so the picture is stretched to the view's
     * bounds.
     */
    public void setItemImg(int itemImgURI) {
        if (itemImg != null) {
            itemImg.setBackgroundResource(itemImgURI);
        }
    }

    public void setItemImg(Drawable drawable) {
        if (itemImg != null) {
            itemImg.setBackgroundDrawable(drawable);
        }
    }

    public void setError(boolean error) {
        if (errorMark == null) {
            return;
        }
        if (error) {
            errorMark.setVisible();
        } else {
            errorMark.setInvisible();
        }
    }
}
