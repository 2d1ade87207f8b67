/*
 * Builds a tablet login form: user name and password fields at the top, an optional row of
 * remember-password and auto-login checkboxes under the password, and a login button pinned to the
 * bottom. The two checkboxes are linked by their tap handlers: ticking auto-login also ticks
 * remember-password, and unticking remember-password unticks auto-login. Each turn-on is reported
 * to IFMonitor. Callers read the fields and box states through the getters and attach the login
 * action with setOnLoginClickListener.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fr.android.base.IFSingleTabListener;
import com.fr.android.stable.IFHelper;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.IFRectCheckbox;
import com.fr.android.utils.IFFeature;
import com.fr.android.utils.IFMonitor;
import com.fr.android.utils.IFSharedPreferencesHelper;

public class IFLoginUI4Pad extends RelativeLayout {
    /**
     * Both boxes are created in every instance, even when their row is not added, so
     * isSavePassword and isAutoLogin work either way.
     */
    private IFRectCheckbox savePassword;
    private IFRectCheckbox autoLogin;
    private EditText username;
    private EditText password;
    private TextView login;
    /**
     * Only set and read by callers through the accessors; nothing in this class uses it.
     */
    private String serverId;

    public IFLoginUI4Pad(Context context) {
        // The one-argument form passes true, so the checkbox row is shown.
        this(context, true);
    }

    public IFLoginUI4Pad(Context context, boolean isDemo) {
        super(context);
        username = new EditText(context);
        password = new EditText(context);
        login = new TextView(context);

        password.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_name_password"));
        password.setPadding(IFHelper.dip2px(context, 13), 0, 0, 0);
        String password_hint = context.getString(IFResourceUtil.getStringId(context, "fr_password"));
        password.setHint(password_hint);
        // Id 999 is the anchor for the checkbox row, which initCheckbox places BELOW it.
        password.setId(999);
        password.setTransformationMethod(PasswordTransformationMethod.getInstance());
        RelativeLayout.LayoutParams usernameParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44));
        username.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_name_password"));
        username.setInputType(InputType.TYPE_CLASS_TEXT);
        username.setPadding(IFHelper.dip2px(context, 13), 0, 0, 0);
        String username_hint = context.getString(IFResourceUtil.getStringId(context, "fr_user_name"));
        username.setHint(username_hint);
        // Id 1 is the anchor for passwordParams' BELOW rule.
        username.setId(1);
        username.setLayoutParams(usernameParams);

        RelativeLayout.LayoutParams passwordParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44));
        passwordParams.addRule(RelativeLayout.BELOW, 1);
        // The password sits below the user name with a 44 dp top margin, a gap as tall as each
        // field.
        passwordParams.setMargins(0, IFHelper.dip2px(context, 44), 0, 0);
        password.setLayoutParams(passwordParams);

        RelativeLayout.LayoutParams loginParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(context, 44));
        login.setText(context.getString(IFResourceUtil.getStringId(context, "fr_login")));
        login.setTextSize(18);
        login.setTextColor(Color.WHITE);
        login.setGravity(Gravity.CENTER);
        // Bottom alignment keeps the button at the foot of the form, however many rows sit above
        // it.
        loginParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, TRUE);
        login.setBackgroundDrawable(IFResourceUtil.getDrawableById(context, "button_login_normal"));

        // initCheckbox also adds the user name and password fields, so they are added before the
        // login button.
        initCheckbox(isDemo);
        addView(login, loginParams);
    }

    private void initCheckbox(boolean isDemo) {
        LinearLayout linearLayout = new LinearLayout(getContext());
        // The row is 50 dp tall and sits below the password field. Each box is 150 by 43 dp, and a
        // 70 dp empty spacer separates them.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, IFHelper.dip2px(getContext(), 50));
        LinearLayout.LayoutParams checkParams = new LinearLayout.LayoutParams(IFHelper.dip2px(getContext(), 150), IFHelper.dip2px(getContext(), 43));
        lp.addRule(RelativeLayout.BELOW, 999);
        linearLayout.setGravity(Gravity.CENTER_VERTICAL);
        // A placeholder listener used only at construction; the real handlers are attached with
        // setListener further down.
        IFSingleTabListener listener = new IFSingleTabListener() {
            @Override
            public void singleTab() {
            }
        };
        String Remember_Password = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_remember_password"));
        String Auto_Login = getContext().getString(IFResourceUtil.getStringId(getContext(), "fr_auto_login"));;
        savePassword = new IFRectCheckbox(getContext(),listener );
        savePassword.setText(Remember_Password);
        savePassword.setLayoutParams(checkParams);
        linearLayout.addView(savePassword);
        LinearLayout ll = new LinearLayout(getContext());
        ll.setLayoutParams(new ViewGroup.LayoutParams(IFHelper.dip2px(getContext(), 70), LayoutParams.WRAP_CONTENT));
        linearLayout.addView(ll);
        autoLogin = new IFRectCheckbox(getContext(),listener );
        autoLogin.setText(Auto_Login);
        autoLogin.setLayoutParams(checkParams);
        linearLayout.addView(autoLogin);
        // The remember box starts from the saved preference under save_password. Auto-login is not
        // read from preferences here.
        savePassword.setChecked(IFSharedPreferencesHelper.getSavePasswordConfig(getContext(), "save_password"));
        savePassword.setListener(new IFSingleTabListener() {
            @Override
            public void singleTab() {
                // Unticking remember also unticks auto-login, so a tap never leaves auto-login on
                // with remember off. Ticking remember records a monitor event.
                if (!savePassword.isChecked()) {
                    autoLogin.setChecked(false);
                } else {
                    IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Rememberpassword", "rememberpassword"));
                }
            }
        });
        autoLogin.setListener(new IFSingleTabListener() {
            @Override
            public void singleTab() {
                // Ticking auto-login also ticks remember and records a monitor event. Unticking it
                // leaves remember as it is.
                if(autoLogin.isChecked()){
                    savePassword.setChecked(true);
                    IFMonitor.getInstance().addMonitorNode(IFFeature.createFeature("Autologin", "autologin"));
                }
            }
        });
        addView(username);
        addView(password);
        // Without the demo flag the checkbox row is never added, although the boxes still hold
        // state.
        if (isDemo) {
            addView(linearLayout, lp);
        }
    }

    public void setOnLoginClickListener(OnClickListener listener) {
        login.setOnClickListener(listener);
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public EditText getUsername() {
        return username;
    }

    public void setUsername(EditText username) {
        this.username = username;
    }

    public EditText getPassword() {
        return password;
    }

    public void setPassword(EditText password) {
        this.password = password;
    }

    public TextView getLogin() {
        return login;
    }

    public void setLogin(TextView login) {
        this.login = login;
    }

    public boolean isSavePassword() {
        return savePassword.isChecked();
    }

    public boolean isAutoLogin() {
        return autoLogin.isChecked();
    }

    public void setAutoLogin(boolean isAutoLogin) {
        if(autoLogin != null){
            autoLogin.setChecked(isAutoLogin);
        }
    }
    public void setSavePassword(boolean isSavePassword) {
        if(savePassword != null){
            savePassword.setChecked(isSavePassword);
        }
    }
}
