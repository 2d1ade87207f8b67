/*
 * Shows a form where the user enters a VPN address, user name and password, turns VPN use on or
 * off, and starts a VPN login. onCreate builds the view tree in a fixed order. initLayout creates
 * the root and title bar, initEditor appends the three editors between spacers and refills them
 * from saved preferences, and initButton appends the submit button. The on/off state lives in
 * IFContextManager and is read each time the switch icon or the button colour is drawn, so the
 * switch handler and the button builder share it through that global. Subclasses override the init
 * and create methods to lay out the same controls differently.
 */
package com.fr.android.vpn;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUITopMessager;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.editor.IFLoginEditor;
import com.fr.android.utils.IFContextManager;
import com.sangfor.ssl.SangforAuth;

import org.json.JSONException;
import org.json.JSONObject;

public class IFVPNPage extends Activity {

    /**
     * Spacer height, passed through IFHelper.dip2px before use.
     */
    protected static final int HOLDER_HEIGHT = 25;
    /**
     * Top and bottom padding, passed through dip2px, for the back and switch icons; it shrinks
     * each image inside its 50-tall box.
     */
    protected static final int PADDING = 15;
    protected IFLoginEditor urlEditor;
    protected IFLoginEditor userEditor;
    protected IFLoginEditor passwordEditor;
    /**
     * Set by createButton and null until then, which is why doWhenSwitch checks it before
     * recolouring.
     */
    protected Button button;

    /**
     * Vertical container that the init steps append to; it must exist before initEditor and
     * initButton run.
     */
    protected LinearLayout root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The VPN SDK is initialised only on a real device; in an emulator the page is still built
        // but no SDK setup happens.
        if (!IFContextManager.isInEmulator(this)) {
            IFVPNHelper.getInstance().initSDK(this);
        }
        // Order matters: initEditor and initButton add children to root, which initLayout creates,
        // so calling them first would hit a null root.
        initLayout();
        initEditor();
        initButton();
    }

    protected void initLayout() {
        root = new LinearLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER_HORIZONTAL);
        root.setBackgroundColor(Color.WHITE);
        String title = getString(IFResourceUtil.getStringId(this, "fr_sangfor_vpn"));
        root.addView(createTitle(title));
        setContentView(root);
    }

    protected void initEditor() {
        root.addView(createSpaceHolder());
        urlEditor = new IFLoginEditor(this, IFResourceUtil.getDrawableId(this, "fr_icon_link"), false);
        userEditor = new IFLoginEditor(this, IFResourceUtil.getDrawableId(this, "iocn_name_normal"), false);
        passwordEditor = new IFLoginEditor(this, IFResourceUtil.getDrawableId(this, "iocn_password_normal"), true);
        urlEditor.setHint(IFInternationalUtil.getString(this, "fr_vpn_address"));
        userEditor.setHint(IFInternationalUtil.getString(this, "fr_user_name"));
        passwordEditor.setHint(IFInternationalUtil.getString(this, "fr_password"));
        root.addView(urlEditor);
        root.addView(createSpaceHolder());

        root.addView(userEditor);
        root.addView(createSpaceHolder());

        root.addView(passwordEditor);
        root.addView(createSpaceHolder());
        // Runs after the three editors exist, because it writes text into them.
        restoreVPNInfo();
    }

    protected void restoreVPNInfo() {
        SharedPreferences sharedPreferences = getSharedPreferences("vpn", Context.MODE_PRIVATE);
        // Falls back to an empty string when nothing was saved; that text is not a JSON object, so
        // the parse throws and is only logged, leaving the editors blank.
        String result = sharedPreferences.getString("info", "");
        try {
            JSONObject jsonObject = new JSONObject(result);
            // Only an object with exactly three keys is restored: url, user and password fill the
            // three editors, while a fourth key makes the length 4 and leaves them all empty;
            // optString returns an empty string for any of the three names that is absent.
            if (jsonObject.length() == 3) {
                urlEditor.setText(jsonObject.optString("url"));
                userEditor.setText(jsonObject.optString("user"));
                passwordEditor.setText(jsonObject.optString("password"));
            }
        } catch (JSONException e) {
            IFLogger.error(e.getMessage());
        }
    }


    protected void initButton() {
        String text = getString(IFResourceUtil.getStringId(this, "fr_completed"));
        root.addView(createButton(text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhenClickButton();
            }
        }));
    }

    /**
     * Attempts a login only when VPN use is on, no session is active and the editors exist; in any
     * other case the tap does nothing.
     */
    protected void doWhenClickButton() {
        if (!IFContextManager.isUseVPN()) {
            return;
        }
        if (IFVPNHelper.getInstance().isCurrentLoggedIn(IFVPNPage.this)) {
            return;
        }
        if (urlEditor == null || userEditor == null || passwordEditor == null) {
            return;
        }
        // Address and user name must both be non-empty to log in; the password is passed as it
        // stands and may be empty, and the trailing null goes to doLogin unchanged.
        if (!IFStringUtils.isEmpty(urlEditor.getText()) && !IFStringUtils.isEmpty(userEditor.getText())) {
            IFVPNHelper.getInstance().doLogin(IFVPNPage.this, urlEditor.getText(),
                    userEditor.getText(), passwordEditor.getText(), null);

        } else {
            // When the address or the user name is missing, the red top message appears only if
            // the password is also empty.
            if (IFStringUtils.isEmpty(passwordEditor.getText())) {
                IFUITopMessager.topInfo(IFVPNPage.this, getString(IFResourceUtil.getStringId(IFVPNPage.this, "fr_login_information_uncompleted")), IFUIConstants.TEXT_COLOR_RED);
            }
        }
    }


    /**
     * Builds the 50-tall top bar inside a RelativeLayout: back arrow on the left, single-line
     * title centred, VPN switch aligned to the right edge.
     */
    protected View createTitle(String title) {
        RelativeLayout root = new RelativeLayout(this);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, 50)));
        ImageView back = new ImageView(this);
        back.setLayoutParams(new LinearLayout.LayoutParams(IFHelper.dip2px(this, 43), IFHelper.dip2px(this, 50)));
        back.setImageResource(IFResourceUtil.getDrawableId(this, "icon_leftblue_normal"));
        back.setPadding(0, IFHelper.dip2px(this, PADDING), 0, IFHelper.dip2px(this, PADDING));
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow acts the same as the system back key.
                onBackPressed();
            }
        });
        root.addView(back);
        TextView textView = new TextView(this);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        textView.setLayoutParams(params);
        textView.setSingleLine();
        textView.setTextColor(IFUIConstants.TEXT_COLOR_DARK);
        textView.setTextSize(18);
        textView.setText(title);
        textView.setGravity(Gravity.CENTER);
        root.addView(textView);
        final ImageView vpnSwitch = new ImageView(this);
        RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(IFHelper.dip2px(this, 52), IFHelper.dip2px(this, 50));
        switchParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        vpnSwitch.setLayoutParams(switchParams);
        vpnSwitch.setPadding(0, IFHelper.dip2px(IFVPNPage.this, PADDING), 0, IFHelper.dip2px(IFVPNPage.this, PADDING));
        // The icon shows the global flag as it is when the bar is built; doWhenSwitch updates it
        // later.
        vpnSwitch.setImageResource(IFResourceUtil.getDrawableId(this, IFContextManager.isUseVPN() ? "fr_vpn_on" : "fr_vpn_off"));
        vpnSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doWhenSwitch(vpnSwitch);
            }
        });
        root.addView(vpnSwitch);
        return root;
    }

    /**
     * Flips the global VPN flag and stores the new value as the auto-login setting, and turning it
     * off also logs out. The icon and the button background are then redrawn from the new flag, so
     * switching from on to off shows fr_vpn_off and a gray button.
     */
    protected void doWhenSwitch(ImageView vpnSwitch) {
        IFContextManager.setUseVPN(!IFContextManager.isUseVPN());
        IFVPNHelper.getInstance().setVpnAutoLogin(IFVPNPage.this, IFContextManager.isUseVPN());
        if (!IFContextManager.isUseVPN()) {
            IFVPNHelper.getInstance().doLogout(IFVPNPage.this);
        }
        vpnSwitch.setImageResource(IFResourceUtil.getDrawableId(this, IFContextManager.isUseVPN() ? "fr_vpn_on" : "fr_vpn_off"));
        if (button != null) {
            button.setBackgroundResource(IFResourceUtil.getDrawableId(this, IFContextManager.isUseVPN() ? "fr_editor_bg_blue" : "fr_editor_bg_gray"));
        }
    }

    protected View createSpaceHolder() {
        LinearLayout holder = new LinearLayout(this);
        holder.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, IFHelper.dip2px(this, HOLDER_HEIGHT)));
        // The empty listener makes the spacer clickable, so taps on the gap are consumed by the
        // spacer.
        holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        return holder;
    }

    protected View createButton(String text, View.OnClickListener onClickListener) {
        LinearLayout layout = new LinearLayout(this);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                IFHelper.dip2px(this, 50)));
        layout.setPadding(IFHelper.dip2px(this, 15), 0,
                IFHelper.dip2px(this, 15), 0);
        // Kept in the field so doWhenSwitch can recolour it later; each call replaces the previous
        // reference.
        button = new Button(this);
        button.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        button.setTextColor(Color.WHITE);
        button.setTextSize(18);
        button.setText(text);
        // Blue when VPN use is on and gray when off, the same choice doWhenSwitch makes.
        button.setBackgroundResource(IFResourceUtil.getDrawableId(this, IFContextManager.isUseVPN() ? "fr_editor_bg_blue" : "fr_editor_bg_gray"));
        button.setOnClickListener(onClickListener);
        layout.addView(button);
        return layout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes the request and result codes to the VPN SDK's auth singleton before the default
        // handling; the Intent is not handed to the SDK.
        SangforAuth.getInstance().onActivityResult(requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }
}
