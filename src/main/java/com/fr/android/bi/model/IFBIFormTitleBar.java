/*
 * Title bar for a form widget: a 24dp row with a left container holding a link-hint icon and the
 * title text, plus a settings icon aligned to the right. The link icon is shown only when the
 * widget has linkage and has not been visited. Because setHasLinkage only stores its flag, it must
 * be called before setVisited for the icon to reflect it.
 */
package com.fr.android.bi.model;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;

public class IFBIFormTitleBar extends RelativeLayout {

    private LinearLayout leftContainer;

    private ImageView linkIcon;
    private TextView titleView;
    private ImageView dimensionSettingButton;

    /**
     * Starts as true, so the link icon stays hidden until setVisited(false) is called with linkage
     * set.
     */
    private boolean visited = true;
    private boolean hasLinkage = false;

    public IFBIFormTitleBar(Context context, String title) {
        super(context);
        // Assigned before initWidget because the title view reads titleText while it is being
        // built.
        titleText = title;
        initWidget(context);
        initLayout(context);
        initListener();
    }

    private void initWidget(Context context) {
        // A single height serves the row, the title, and the square settings icon.
        int heightPx = IFHelper.dip2px(context, 24);
        leftContainer  = new LinearLayout(context);
        // The container spans the full width. The settings icon is added after it, so it is drawn
        // over the container's right end.
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, heightPx);
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        leftContainer.setLayoutParams(params);
        leftContainer.setOrientation(LinearLayout.HORIZONTAL);
        leftContainer.setGravity(Gravity.CENTER_VERTICAL);

        linkIcon = new ImageView(context);
        linkIcon.setImageDrawable(IFResourceUtil.getDrawableById(context, "fr_icon_link_hint"));
        /*默认不显示*/
        linkIcon.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        linkIcon.setVisibility(GONE);

        titleView = new TextView(context);
        titleView.setText(titleText);
        titleView.setTextSize(12);
        titleView.setTextColor(IFUIConstants.COLOR_WIDGET_TITLE_TEXT);
        titleView.setGravity(Gravity.CENTER_VERTICAL);
        titleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heightPx));


        dimensionSettingButton = new ImageView(context);
        dimensionSettingButton.setImageDrawable(IFResourceUtil.getDrawableById(context, "fr_icon_setting"));
        LayoutParams params1 = new LayoutParams(heightPx, heightPx);
        // Keeps the settings icon 13dp from the right edge.
        params1.setMargins(0, 0, IFHelper.dip2px(context, 13),0);
        params1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        dimensionSettingButton.setLayoutParams(params1);
    }



    private void initLayout(Context context) {
        // The order of addView puts the link icon to the left of the title.
        leftContainer.addView(linkIcon);
        leftContainer.addView(titleView);
        addView(leftContainer);
        addView(dimensionSettingButton);
    }

    private void initListener(){
    }

    public boolean isVisited() {
        return visited;
    }

    public void setVisited(boolean visited) {
        this.visited = visited;
        // Shows the icon only for hasLinkage true and visited false. Any other combination hides
        // it.
        setLinkIconVisible(hasLinkage && !visited);
    }

    private String titleText;

    public void setHasLinkage(boolean hasLinkage) {
        // Changes nothing on screen until the next setVisited call.
        this.hasLinkage = hasLinkage;
    }

    /**
     * True makes the icon visible. False sets it to GONE, so the title moves into its space.
     */
    private void setLinkIconVisible(boolean visited){
        if(visited){
            linkIcon.setVisibility(VISIBLE);
       } else {
            linkIcon.setVisibility(GONE);
        }
    }

    /**
     * Updates the stored text as well as the view, keeping titleText in step with what is
     * displayed.
     */
    public void setTitle(String title) {
        this.titleText = title;
        titleView.setText(title);
    }
}
