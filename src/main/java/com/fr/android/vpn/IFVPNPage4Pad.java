/*
 * Tablet layout of the VPN form that reuses the parent's login, switch and restore logic but
 * places the controls in a narrow centred column over a background image. initLayout puts a
 * toolbar holding only a back arrow at the top, followed by a column one third of the screen wide.
 * initEditor and initButton fill that column instead of root, and the column also holds the row
 * from createTitle, which has a left-aligned title and the switch. The overrides are tied together
 * by the field innerLayout, so they depend on the parent's onCreate calling initLayout first.
 */
package com.fr.android.vpn;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.editor.IFLoginEditor;
import com.fr.android.utils.IFContextManager;

public class IFVPNPage4Pad extends IFVPNPage {
    /**
     * Column that the editor and button steps append to; null until initLayout runs.
     */
    private LinearLayout innerLayout;

    /**
     * Divisor for the column width, used in initLayout.
     */
    private static final int RATIO = 3;
    private static final int TEXT_PADDING = 15;


    @Override
    protected void initLayout() {
        root = new LinearLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setBackgroundResource(IFResourceUtil.getDrawableId(this, "pad_background_2x"));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        // The content view is set before the children are added, and views added after that still
        // appear.
        setContentView(root);
        root.addView(createToolBar());

        innerLayout = new LinearLayout(this);
        // Integer division gives a column a third of the screen width: a width of 1080 gives 360
        // and 1000 gives 333.
        innerLayout.setLayoutParams(new LinearLayout.LayoutParams(IFContextManager.getScreenWidth(this) / RATIO, LinearLayout.LayoutParams.MATCH_PARENT));
        innerLayout.setGravity(Gravity.CENTER_VERTICAL);
        innerLayout.setOrientation(LinearLayout.VERTICAL);
        root.addView(innerLayout);
    }

    @Override
    protected void initEditor() {
        // Skips all editor setup if the column does not exist, which leaves the editor fields
        // null; doWhenClickButton then ignores taps.
        if (innerLayout == null) {
            return;
        }
        String title = getString(IFResourceUtil.getStringId(this, "fr_sangfor_vpn"));
        // Unlike the phone layout, the title row sits inside the column rather than in the top
        // bar.
        innerLayout.addView(createTitle(title));
        innerLayout.addView(createSpaceHolder());
        urlEditor = new IFLoginEditor(this, IFResourceUtil.getDrawableId(this, "fr_icon_link"), false);
        userEditor = new IFLoginEditor(this, IFResourceUtil.getDrawableId(this, "iocn_name_normal"), false);
        passwordEditor = new IFLoginEditor(this, IFResourceUtil.getDrawableId(this, "iocn_password_normal"), true);
        urlEditor.setHint(IFInternationalUtil.getString(this, "fr_vpn_address"));
        userEditor.setHint(IFInternationalUtil.getString(this, "fr_user_name"));
        passwordEditor.setHint(IFInternationalUtil.getString(this, "fr_password"));
        innerLayout.addView(urlEditor);
        innerLayout.addView(createSpaceHolder());

        innerLayout.addView(userEditor);
        innerLayout.addView(createSpaceHolder());

        innerLayout.addView(passwordEditor);
        innerLayout.addView(createSpaceHolder());
        restoreVPNInfo();
    }

    @Override
    protected View createTitle(String title) {
        RelativeLayout title4Pad = new RelativeLayout(this);
        title4Pad.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 40)));
        // The empty listener makes the title row consume taps.
        title4Pad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        TextView textView = new TextView(this);
        textView.setLayoutParams(new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        textView.setSingleLine();
        textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        textView.setTextSize(19);
        textView.setText(title);
        // Text sits at the bottom of the 40-tall row, indented from the left by TEXT_PADDING
        // passed through dip2px.
        textView.setGravity(Gravity.BOTTOM);
        textView.setPadding(IFHelper.dip2px(this, TEXT_PADDING), 0, 0, 0);
        title4Pad.addView(textView);
        final ImageView vpnSwitch = new ImageView(this);
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(IFHelper.dip2px(this, 52), LinearLayout.LayoutParams.MATCH_PARENT);
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vpnSwitch.setLayoutParams(switchParams);
        // Padding differs from the phone bar, with PADDING on top and small right and bottom
        // insets, so the icon sits lower in the taller row.
        vpnSwitch.setPadding(0, IFHelper.dip2px(this, PADDING), IFHelper.dip2px(this, 3), IFHelper.dip2px(this, 3));
        vpnSwitch.setImageResource(IFResourceUtil.getDrawableId(this, IFContextManager.isUseVPN() ? "fr_vpn_on" : "fr_vpn_off"));
        vpnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhenSwitch(vpnSwitch);
            }
        });
        title4Pad.addView(vpnSwitch);
        return title4Pad;
    }

    /**
     * Top bar with only the back arrow, because the title and switch are in the column instead.
     */
    private View createToolBar() {
        RelativeLayout root = new RelativeLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 50)));
        ImageView back = new ImageView(this);
        back.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(this, 43), IFHelper.dip2px(this, 50)));
        back.setImageResource(IFResourceUtil.getDrawableId(this, "icon_leftblue_normal"));
        back.setPadding(0, IFHelper.dip2px(this, PADDING), 0, IFHelper.dip2px(this, PADDING));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        root.addView(back);
        return root;
    }

    @Override
    protected void initButton() {
        String text = getString(IFResourceUtil.getStringId(this, "fr_completed"));
        // Unlike initEditor, this does not check innerLayout for null, so it relies on initLayout
        // having created the column.
        innerLayout.addView(createButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhenClickButton();
            }
        }));
    }
}
