/*
 * Lays out a top title bar with a left group (a contents icon, a return label and a close label)
 * and a single-line title centred over the bar. initButtons must run first in the constructor,
 * because the layout code after it reads the views it creates. The icon and the return label share
 * one click listener supplied by the caller. The close label has its own handler, which clears
 * drilled activities through IFContextManager. setHomeMode hides both labels, leaving only the
 * icon and the title.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;

public class IFHomePageUITitle extends RelativeLayout {
    private TextView back;
    private TextView title;
    private TextView close;
    private ImageView toMain;

    public IFHomePageUITitle(Context context) {
        super(context);
        initButtons(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(RelativeLayout.CENTER_VERTICAL);
        // The left group is 150 dp by 40 dp, pinned to the left edge and vertically centred. The
        // title box is 500 dp by 50 dp and centred in the bar. The two are placed independently,
        // so whether they overlap depends on the bar's width.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 150), IFHelper.dip2px(context, 40));
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 500), IFHelper.dip2px(context, 50));
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        // The icon is a fixed 25 dp wide, and 7 dp padding on the left, top and bottom shrinks the
        // drawn image inside that box.
        toMain.setLayoutParams(new RelativeLayout.LayoutParams(IFHelper.dip2px(context, 25), ViewGroup.LayoutParams.MATCH_PARENT));
        toMain.setPadding(IFHelper.dip2px(context,7), IFHelper.dip2px(context,7), 0, IFHelper.dip2px(context,7));

        layout.setLayoutParams(layoutParams);
        title.setLayoutParams(titleParams);

        toMain.setImageResource(IFResourceUtil.getDrawableId(context, "icon_contents_normal"));
        title.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        title.setTextSize(18);
        title.setGravity(Gravity.CENTER);
        // A single line with an end ellipsis keeps a long title inside its 50 dp box.
        title.setSingleLine();
        title.setEllipsize(TextUtils.TruncateAt.END);

        // The order of these addView calls sets the left-to-right order: icon, return, close.
        layout.addView(toMain);
        layout.addView(back);
        layout.addView(close);
        addView(layout);
        addView(title);
    }

    private void initButtons(Context context) {
        toMain = new ImageView(context);
        title = new TextView(context);
        back = new TextView(context);


        back.setTextSize(17);
        back.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        back.setGravity(Gravity.CENTER_VERTICAL);
        back.setPadding(IFHelper.dip2px(context, 7),0,0,0);
        String returnText = context.getString(IFResourceUtil.getStringId(context, "fr_return"));
        back.setText(returnText);
        back.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        close = new TextView(context);
        close.setTextSize(17);
        close.setTextColor(IFUIConstants.TEXT_COLOR_BLUE);
        close.setGravity(Gravity.CENTER_VERTICAL);
        close.setPadding(IFHelper.dip2px(context, 7), 0, 0, 0);
        String closeText = context.getString(IFResourceUtil.getStringId(context, "fr_close"));
        close.setText(closeText);
        // Close is shown only when the drill depth from IFContextManager is 2 or more; a count of
        // 1 hides it and a count of 3 shows it. The check runs once, at construction.
        if(IFContextManager.getDrilledNum() < 2){
            close.setVisibility(View.GONE);
        }
        close.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks IFContextManager to clear its drilled activities.
                IFContextManager.cleanDrilledActivity();
            }
        });
    }

    protected void setText(String text){
        title.setText(text);
    }

    /**
     * The icon and the return label call the same listener, so tapping either one has the same
     * effect.
     */
    protected void setOnToMainClickListener(OnClickListener listener){
        toMain.setOnClickListener(listener);
        //添加返回按钮的点击事件
        back.setOnClickListener(listener);
    }

    /**
     * Runs the listener set by setOnToMainClickListener, as if the icon had been tapped.
     */
    protected void setToMainPerformClick(){
        toMain.performClick();
    }

    protected void setLeftResource(int id){
        toMain.setImageResource(id);
    }

    /**
     * Hides close even when the drill-depth check in initButtons left it visible.
     */
    public void setHomeMode() {
        back.setVisibility(View.GONE);
        close.setVisibility(View.GONE);
    }
}
