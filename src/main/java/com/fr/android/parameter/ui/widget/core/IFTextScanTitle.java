/*
 * Header bar for the scan screen, with a 50x40dp back arrow on the left and a centered single-line
 * title that ends in an ellipsis when too long. Only the title view has a click listener, and it
 * calls onBackPressed on the hosting activity.
 */
package com.fr.android.parameter.ui.widget.core;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFTextScanTitle extends RelativeLayout {

    private ImageView back;
    private TextView title;

    public IFTextScanTitle(final Context context){
        super(context);

        back = new ImageView(context);
        back.setImageResource(IFResourceUtil.getDrawableId(context, "icon_leftblue_normal"));
        // The back icon is 50dp wide and 40dp high; 9dp of top and bottom padding leave about 22dp
        // for the image.
        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 50),
                IFHelper.dip2px(context, 40));

        back.setPadding(0, IFHelper.dip2px(context, 9), 0, IFHelper.dip2px(context, 9));
        backParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        backParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        back.setLayoutParams(backParams);

        title = new TextView(context);
        title.setText(context.getString(IFResourceUtil.getStringId(context, "fr_QR_Bar_code")));
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        title.setTextSize(18);

        // The title spans the full width and is centered in the parent, so its text centers across
        // the whole bar rather than beside the arrow.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                                            IFHelper.dip2px(context, 50));
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE) ;
        title.setLayoutParams(titleParams);

        this.addView(back);
        this.addView(title);

        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The context must be an Activity, because it is cast to one to go back.
                if (context != null){
                    ((Activity)context).onBackPressed();
                }
            }
        });
    }

}
