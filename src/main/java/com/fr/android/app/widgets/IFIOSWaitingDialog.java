/*
 * A centered waiting dialog built in code. It shows a background image, a frame animation and a
 * close button on one square of SIZE dp. createDialog builds the views, stores the dialog and two
 * of its views in static fields, and returns it. onWindowFocusChanged later starts the animation
 * from the stored image. Back presses are refused while IFContextManager reports a refresh, and
 * touches are not handled by the dialog itself.
 */
package com.fr.android.app.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;

public class IFIOSWaitingDialog extends Dialog {
    public static final float ANI_SIZE = 40;
    public static final float INNER_SIZE = 160;
    public static final float SIZE = 180;
    public static final float BTN_SIZE = 20;
    /**
     * These static fields are shared by all instances, and each createDialog call overwrites them
     * with the newest dialog's objects.
     */
    private static IFIOSWaitingDialog myProgressDialog = null;
    private static ImageView loadingImg = null;
    private static ImageView closeBtn = null;

    /**
     * Returning false skips Dialog's default handling, which cancels a cancelable dialog on an
     * outside touch. So touches never dismiss it.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public void onBackPressed() {
        //刷新中时，不响应该事件
        if (IFContextManager.isDoingRefresh()) {
            String refreshingTip = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_refreshing"));
            Toast.makeText(getContext(), refreshingTip, Toast.LENGTH_SHORT).show();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * The window animation style is looked up by name, so it must exist in the app's resources.
     */
    public IFIOSWaitingDialog(Context context, int theme) {
        super(context, theme);
        int windowAnimId = IFResourceUtil.getStyleId(context, "windowAnimation");
        getWindow().setWindowAnimations(windowAnimId);
    }

    public static IFIOSWaitingDialog createDialog(Context context, final View.OnClickListener onClickListener){
        int dialogCreateId = IFResourceUtil.getStyleId(context, "iosWaitingDialog");
        myProgressDialog = new IFIOSWaitingDialog(context, dialogCreateId);

        // Three SIZE-square layers are stacked in one FrameLayout: the INNER_SIZE background
        // centered, the ANI_SIZE animation centered, and the BTN_SIZE close button at top-right.
        // All sizes are converted from dp with dip2px.
        FrameLayout baseLay = new FrameLayout(context);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(IFHelper.dip2px(context,SIZE),IFHelper.dip2px(context,SIZE));
        baseLay.setLayoutParams(layoutParams);

        LinearLayout bgLayout = new LinearLayout(context);
        bgLayout.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context,SIZE),IFHelper.dip2px(context,SIZE)));
        bgLayout.setGravity(Gravity.CENTER);
        ImageView loadingBackground = new ImageView(context);
        loadingBackground.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context,INNER_SIZE),IFHelper.dip2px(context,INNER_SIZE)));
        loadingBackground.setImageResource(IFResourceUtil.getDrawableId(context, "fr_loading_bg"));
        bgLayout.addView(loadingBackground);
        baseLay.addView(bgLayout);

        LinearLayout loadingLayout = new LinearLayout(context);
        loadingLayout.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context,SIZE),IFHelper.dip2px(context,SIZE)));
        loadingLayout.setGravity(Gravity.CENTER);
        loadingImg = new ImageView(context);
        loadingImg.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context,ANI_SIZE),IFHelper.dip2px(context,ANI_SIZE)));
        loadingImg.setBackgroundResource(IFResourceUtil.getAnimId(context, "progress_round"));
        if(loadingImg.getParent()!=null) {
            ((LinearLayout)loadingImg.getParent()).removeAllViews();
        }
        loadingLayout.addView(loadingImg);
        baseLay.addView(loadingLayout);

        LinearLayout closeLayout = new LinearLayout(context);
        closeLayout.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context,SIZE),IFHelper.dip2px(context,SIZE)));
        closeLayout.setGravity(Gravity.TOP | Gravity.RIGHT);
        closeBtn = new ImageView(context);
        closeBtn.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(context,BTN_SIZE),IFHelper.dip2px(context, BTN_SIZE)));
        closeBtn.setImageResource(IFResourceUtil.getDrawableId(context, "fr_loading_close"));
        closeBtn.setOnClickListener(onClickListener);
        if(closeBtn.getParent()!=null) {
            ((LinearLayout)closeBtn.getParent()).removeAllViews();
        }
        closeLayout.addView(closeBtn);
        baseLay.addView(closeLayout);

        myProgressDialog.setContentView(baseLay);
        // Centers the dialog window on screen.
        myProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return myProgressDialog;

    }
    /**
     * Only the dialog reference is cleared. loadingImg and closeBtn keep the last views, but the
     * guard in onWindowFocusChanged then stops the animation from starting.
     */
    public static void reset(){
        myProgressDialog = null;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

        // The animation is started from the static loadingImg, which belongs to the most recently
        // created dialog, not necessarily this instance.
        if (myProgressDialog == null || loadingImg == null) {
            return;
        }

        // The cast relies on the "progress_round" resource set as background in createDialog being
        // a frame animation.
        AnimationDrawable anim = (AnimationDrawable) loadingImg.getBackground();
        anim.start();
    }

}
