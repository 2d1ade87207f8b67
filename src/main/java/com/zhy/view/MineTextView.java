/*
 * A TextView that colors its own shape background by status label. setText(String) picks a fill
 * color and a 2-pixel stroke color for six known labels, and one shared color for everything else.
 * The background is mutated before each recolor. getInt is a separate helper that parses integers
 * leniently.
 */
package com.zhy.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.zhuok.alrerel.R;

public class MineTextView extends TextView {
    private Context context;
    private GradientDrawable bgShape;

    public MineTextView(Context context) {
        super(context);
    }

    public MineTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MineTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns 0 for null, empty or non-numeric text and for values outside the int range. For
     * example, "42" gives 42, "4x" gives 0 and "2147483648" gives 0.
     */
    public int getInt(String str) {
        int num = 0;
        try {
            num = Integer.parseInt(str);
        } catch (Exception e) {
        }
        return num;
    }

    /**
     * Java picks this overload only when the argument's static type is String. setText calls with
     * a CharSequence go straight to TextView and skip the coloring.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }
        // Mutating first confines the recolor to this view's drawable. The cast requires the
        // background to be a GradientDrawable.
        bgShape = getBackground() != null ? (GradientDrawable) getBackground().mutate() : null;

        if (bgShape != null) {
            int bgColor = 0;

            int bdColor = 0;


            if ("后备".equals(text)) {
                bgColor = R.color.bg_reserve;

                bdColor = R.color.bd_reserve;

            } else if ("怀孕".equals(text)) {
                bgColor = R.color.bg_pregnant;

                bdColor = R.color.bd_pregnant;
            } else if ("哺乳".equals(text)) {
                bgColor = R.color.bg_breed;

                bdColor = R.color.bd_breed;
            } else if ("断奶".equals(text)) {
                bgColor = R.color.bg_weaning;

                bdColor = R.color.bd_weaning;
            } else if ("空怀".equals(text)) {
                bgColor = R.color.bg_barren;

                bdColor = R.color.bd_barren;
            } else if ("在场".equals(text)) {
                bgColor = R.color.bg_scene;

                bdColor = R.color.bd_scene;
            } else {
                // Any other label, including the "" that null becomes, uses bg_other for both fill
                // and stroke.
                bgColor = R.color.bg_other;

                bdColor = R.color.bg_other;
            }

            setBgShape(bgColor, bdColor);

            // This call sits inside the background check, so without a background the text is left
            // unchanged.
            super.setText(text);
        }
    }

    private void setBgShape(int bgColor, int bdColor) {
        Resources resources = getResources();

        bgShape.setColor(resources.getColor(bgColor));

        // The stroke is 2 pixels wide.
        bgShape.setStroke(2, resources.getColor(bdColor));
    }
}
