/*
 * Builds a status badge. It inflates mine_tv_status, and setText maps a status label to a fill and
 * stroke color pair for the inner TextView's shape background before showing the label. Six labels
 * have their own pairs. Any other label, including null (treated as ""), uses bg_other for both
 * colors. The background must be a GradientDrawable; without one, the text is not set.
 */
package com.zhy.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhuok.alrerel.R;

public class MineTvStatus extends LinearLayout {
    private TextView tv_pig_status;
    private String tv_str;
    private Context context;

    /**
     * Only the constructors with an AttributeSet inflate the layout. With this one tv_pig_status
     * stays null, so setText needs one of the other constructors.
     */
    public MineTvStatus(Context context) {
        super(context);
    }

    public MineTvStatus(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MineTvStatus(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.mine_tv_status, this, true);
        tv_pig_status = (TextView) view.findViewById(R.id.tv_pig_status);
    }

    public void setText(String text) {
        if(text == null){
            text = "";
        }
        GradientDrawable bgShape = (GradientDrawable) tv_pig_status.getBackground();
        if (bgShape != null) {
            // Mutating gives this badge its own drawable state, so repeated calls recolor only
            // this badge.
            bgShape = (GradientDrawable) bgShape.mutate();
            int bgColor = 0;

            int bdColor = 0;


            if ("后备".equals(text)) {
                bgColor = R.color.bg_reserve;

                bdColor = R.color.bd_reserve;

            } else if ("怀孕".equals(text)) {
                bgColor = R.color.bg_pregnant;

                bdColor = R.color.bd_pregnant;
            }else if ("哺乳".equals(text)) {
                bgColor = R.color.bg_breed;

                bdColor = R.color.bd_breed;
            }else if ("断奶".equals(text)) {
                bgColor = R.color.bg_weaning;

                bdColor = R.color.bd_weaning;
            }else if ("空怀".equals(text)) {
                bgColor = R.color.bg_barren;

                bdColor = R.color.bd_barren;
            }else if ("在场".equals(text)) {
                bgColor = R.color.bg_scene;

                bdColor = R.color.bd_scene;
            }else{
                bgColor = R.color.bg_other;

                // The stroke also uses the bg_other fill color, so unknown labels show no distinct
                // border.
                bdColor = R.color.bg_other;
            }

            setBgShape(bgShape, bgColor, bdColor);

            // This call sits inside the background check, so with no background the label text is
            // left unchanged.
            tv_pig_status.setText(text);
        }
    }

    private void setBgShape(GradientDrawable bgShape,int bgColor,int bdColor){
        Resources resources = context.getResources();

        bgShape.setColor(resources.getColor(bgColor));

        // The border is 2 pixels wide, in the chosen border color.
        bgShape.setStroke(2, resources.getColor(bdColor));
    }
}
