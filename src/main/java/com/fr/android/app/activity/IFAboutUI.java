package com.fr.android.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.app.IFVersionHelper;
import com.fr.android.base.IFOEMConstants;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.stable.IFResourceUtil;

public abstract class IFAboutUI extends RelativeLayout {

    /**
     * Raw pixels, since setPadding takes pixels. The version and date lines use twice this value
     * as their top padding.
     */
    private static final int PADDING = 10;
    private static int APP_COLOR = Color.rgb(0, 125, 253);

    private static int TEXT_COLOR = Color.rgb(108, 122, 133);
    /**
     * Text sizes are in sp, the unit TextView.setTextSize(float) uses.
     */
    private static final int TEXT_SIZE  = 16 ;

    private static final int NAME_SIZE  = 20 ;

    private static final int COPYRIGHT_SIZE  = 14 ;

    private static int COPY_RIGHT_COLOR = Color.rgb(88, 93, 100);


    public IFAboutUI(Context context) {
        super(context);
    }

    /**
     * Adds a column centered vertically in parent with icon, name, version label and build date,
     * each centered horizontally.
     */
    protected void createCenterView(RelativeLayout parent, Context context){
        LinearLayout linearLayoutH = new LinearLayout(context);
        linearLayoutH.setOrientation(LinearLayout.VERTICAL);
        linearLayoutH.setGravity(Gravity.CENTER_HORIZONTAL);
        RelativeLayout.LayoutParams layoutParamsTest = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsTest.addRule(RelativeLayout.CENTER_VERTICAL);
        linearLayoutH.setLayoutParams(layoutParamsTest);
        parent.addView(linearLayoutH);
        // The four values below all switch on the same flag.
        String iconId = IFWelcome.isOutAppUsing ? "app_icon"
                : IFOEMConstants.getOEMIcon();
        String name = IFWelcome.isOutAppUsing ? IFOEMConstants.getOEMAppName()
                : IFInternationalUtil.getString(context, "fr_data_analysis");
        String versionInfo = IFWelcome.isOutAppUsing ? IFOEMConstants
                .getOEMVersionInfo() : IFVersionHelper.getVersionInfo();
        String buildDate = IFWelcome.isOutAppUsing ? IFOEMConstants.getOEMVersionDate()
                : IFVersionHelper.CURRENT_VERSION_DATE;
        ImageView imageView = new ImageView(context);
        // Looks up the icon drawable by its resource name.
        Drawable icon = IFResourceUtil.getDrawableById(context, iconId);
        imageView.setImageDrawable(icon);
        linearLayoutH.addView(imageView);

        TextView nameText = new TextView(context);
        nameText.setText(name);
        nameText.setTextColor(APP_COLOR);
        nameText.setGravity(Gravity.CENTER);
        linearLayoutH.addView(nameText);
        nameText.setTextSize(NAME_SIZE);
        nameText.setPadding(0, PADDING, 0, 0);

        TextView textView = new TextView(context);
        textView.setText(versionInfo);
        textView.setTextColor(TEXT_COLOR);
        linearLayoutH.addView(textView);
        textView.setTextSize(TEXT_SIZE);
        textView.setPadding(0 , PADDING*2, 0, 0);
        textView.setGravity(Gravity.CENTER);

        TextView textViewDate = new TextView(context);
        textViewDate.setText(buildDate);
        textViewDate.setTextColor(TEXT_COLOR);
        linearLayoutH.addView(textViewDate);
        textViewDate.setTextSize(TEXT_SIZE);
        textViewDate.setPadding(0, PADDING*2, 0, 0);
        textViewDate.setGravity(Gravity.CENTER);
    }

    protected void createBottom(RelativeLayout parent, Context context){
        LinearLayout linearLayoutH = new LinearLayout(context);
        linearLayoutH.setOrientation(LinearLayout.VERTICAL);
        RelativeLayout.LayoutParams layoutParamsTest = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        layoutParamsTest.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        linearLayoutH.setLayoutParams(layoutParamsTest);
        parent.addView(linearLayoutH);

        String copyRight = IFWelcome.isOutAppUsing ? IFOEMConstants
                .getOEMCopyrightInfo() : IFVersionHelper.frCopyrightInfo;
        final String rights = "All Rights Reserved";

        TextView textView = new TextView(context);
        textView.setText(copyRight);
        textView.setTextColor(COPY_RIGHT_COLOR);
        textView.setGravity(Gravity.CENTER);
        linearLayoutH.addView(textView);
        textView.setTextSize(COPYRIGHT_SIZE);
        textView.setPadding(0, PADDING, 0, 0);

        TextView rightView = new TextView(context);
        rightView.setText(rights);
        rightView.setTextColor(COPY_RIGHT_COLOR);
        rightView.setGravity(Gravity.CENTER);
        linearLayoutH.addView(rightView);
        rightView.setTextSize(COPYRIGHT_SIZE);
        // Only the last line gets bottom padding, spacing the block from the screen edge.
        rightView.setPadding(0, PADDING, 0, PADDING);
    }
}
