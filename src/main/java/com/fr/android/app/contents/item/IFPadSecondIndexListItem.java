/*
 * Vertical list item with a circular 90dp image above a one-line label. setSelected enlarges the
 * image, removes its white border and plays a short zoom-in, while deselecting restores the base
 * size and border. The three setIcon overloads take a drawable, a resource id or a bitmap.
 */
package com.fr.android.app.contents.item;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.CircleImageView;

public class IFPadSecondIndexListItem extends LinearLayout {
    private static final float FROM_RATIO = (float) 0.83;
    private static final float TO_RATIO = (float) 1.0;
    private static final double SIZE_RATIO = 1.1;
    private static final float PIVOT_VALUE = (float) 0.5;
    private static final int DURATION_MILLIS = 200;
    private static final int IMAGE_SIZE = 90;

    private CircleImageView itemImage;
    private TextView itemText;

    /**
     * Views are created before they are added, so itemImage and itemText exist before any setter
     * is called.
     */
    public IFPadSecondIndexListItem(Context context) {
        super(context);
        initBaseLayout();
        initViewContent();
        initViewLayout();
    }

    private void initBaseLayout() {
        setGravity(Gravity.CENTER);
        setOrientation(LinearLayout.VERTICAL);
    }

    private void initViewContent() {
        int size = IFHelper.dip2px(getContext(), IMAGE_SIZE);
        itemImage = new CircleImageView(getContext());
        itemImage.setBorderColor(Color.WHITE);
        itemImage.setBorderWidth(IFHelper.dip2px(getContext(), 6));
        itemImage.setLayoutParams(new LayoutParams(size, size));

        itemText = new TextView(getContext());
        // The label is as wide as the image, so long text is cut with an ellipsis under it.
        itemText.setLayoutParams(new LayoutParams(size, LayoutParams.WRAP_CONTENT));
        itemText.setGravity(Gravity.CENTER_HORIZONTAL);
        itemText.setPadding(0, IFHelper.dip2px(getContext(), 6), 0, 0);
        itemText.setTextSize(15);
        itemText.setSingleLine();
        itemText.setEllipsize(TextUtils.TruncateAt.END);
        itemText.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
    }

    private void initViewLayout() {
        addView(itemImage);
        addView(itemText);
    }

    public void setText(String text) {
        if (itemText != null) {
            itemText.setText(text);
        }
    }

    public void setUpdated(boolean isUpdated) {

    }

    public void setIcon(Drawable draw) {
        if (itemImage != null) {
            itemImage.setImageDrawable(draw);
        }
    }

    public void setIcon(int resID) {
        if (itemImage != null) {
            itemImage.setImageResource(resID);
        }
    }

    public void setIcon(Bitmap cover) {
        if (itemImage != null) {
            itemImage.setImageDrawable(new BitmapDrawable(cover));
        }
    }

    public void setSelected(boolean selected) {
        if (itemImage == null) {
            return;
        }
        // Recomputed from IMAGE_SIZE on each call so repeated selection never compounds the zoom;
        // at density 2 the base is 180px and the selected size 198px.
        int size = IFHelper.dip2px(getContext(), IMAGE_SIZE);
        if (selected) {
            itemImage.setBorderWidth(IFHelper.dip2px(getContext(), 0));
            int zoomedSize = (int) (SIZE_RATIO * size);
            itemImage.setLayoutParams(new LayoutParams(zoomedSize, zoomedSize));
            // Scales from 0.83 to 1.0 around the center over 200ms, so the enlarged 198px image
            // starts near 164px, a bit under the 180px base, and ends at full size; fill-after is
            // off, so only the layout change remains afterwards.
            Animation scale = new ScaleAnimation(
                    FROM_RATIO, TO_RATIO, FROM_RATIO, TO_RATIO, Animation.RELATIVE_TO_SELF, PIVOT_VALUE, Animation.RELATIVE_TO_SELF, PIVOT_VALUE);
            scale.setDuration(DURATION_MILLIS);
            scale.setFillAfter(false);
            itemImage.setAnimation(scale);
            scale.start();
        } else {
            // Deselecting restores the base size and the 6dp white border set at creation.
            itemImage.setLayoutParams(new LayoutParams(size, size));
            itemImage.setBorderWidth(IFHelper.dip2px(getContext(), 6));
        }
    }
}
