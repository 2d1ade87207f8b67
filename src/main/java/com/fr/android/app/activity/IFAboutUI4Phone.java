/*
 * Phone about view: a white full-size container topped by an IFTopActionViewBar titled with the
 * localized "fr_about" string, followed by the shared center and bottom blocks from IFAboutUI.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.report.IFTopActionViewBar;

public class IFAboutUI4Phone extends IFAboutUI {


    /**
     * Kept so setOnCloseClick can attach the back listener after construction.
     */
    private IFTopActionViewBar topActionViewBar ;

    public IFAboutUI4Phone(Context context) {
        super(context);
        RelativeLayout relativeLayout = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        relativeLayout.setLayoutParams(params);
        relativeLayout.setBackgroundColor(Color.WHITE);
        addView(relativeLayout);

        // The bar is created here, so it exists before any caller reaches setOnCloseClick.
        createTopLine(relativeLayout,context);
        createCenterView(relativeLayout,context);
        createBottom(relativeLayout,context);
    }

    private void createTopLine(RelativeLayout relativeLayout, Context context) {
        topActionViewBar = new IFTopActionViewBar(context, IFInternationalUtil.getString(context,"fr_about")) ;
        topActionViewBar.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        relativeLayout.addView(topActionViewBar);
    }

    /**
     * Forwards the listener to the bar's back control.
     */
    public void setOnCloseClick(View.OnClickListener listener) {
        topActionViewBar.setOnBackListener(listener);
    }
}
