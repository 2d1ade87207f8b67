/*
 * Runs a login screen for the server whose id is stored in shared preferences. It shows that
 * server's name and fills in the saved user name, or fixed demo credentials in demo mode. It also
 * hides the save-password, auto-login and delete controls from the layout. Tapping login reloads
 * the server record, attaches the typed credentials and starts a login whose outcome comes back to
 * loginHandler4Phone. The edit icon opens IFAddServer4Phone for the same record, and
 * onActivityResult refreshes the shown name when that page reports success.
 */
package com.fr.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.base.IFDialogActivity;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFSharedPreferencesHelper;

public class IFLoginZY extends IFDialogActivity {
    private View backButton;
    private ImageView edit;
    private EditText userName;
    private EditText passWord;
    private TextView login;
    /**
     * Receives the login outcome. A what of 0 closes this screen; any other value shows the
     * message IFLoginInfo builds from msg. In both cases the button returns to its normal look,
     * undoing the pressed look set in loginCurrentServer.
     */
    private Handler loginHandler4Phone = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            login.setBackgroundDrawable(IFResourceUtil.getDrawableById(IFLoginZY.this, "button_login_normal"));
            if (msg.what == 0) {
                finish();
            } else {
                IFUIMessager.info(IFLoginZY.this, IFLoginInfo.getLoginErrorInfo(msg, IFLoginZY.this));
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(IFResourceUtil.getLayoutId(this, "login"));
        // May be null when no server is saved. The non-demo branch below then leaves the user name
        // empty.
        IFLoginInfo loginInfo = IFDatabaseDealer.getServerInfo(this, IFSharedPreferencesHelper.getSaveServerID(this));
        TextView add = (TextView) findViewById(IFResourceUtil.getId(this, "server_msg"));
        if(loginInfo != null && add != null){
            add.setText(loginInfo.getServerName());
        }
        backButton = findViewById(IFResourceUtil.getId(this, "fr_login_back"));
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IFLoginZY.this.onBackPressed();
            }
        });
        edit = (ImageView) findViewById(IFResourceUtil.getId(this, "server_edit"));
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editCurrentServer();
            }
        });
        userName = (EditText) findViewById(IFResourceUtil.getId(this, "login_username"));
        passWord = (EditText) findViewById(IFResourceUtil.getId(this, "login_password"));
        login = (TextView) findViewById(IFResourceUtil.getId(this, "login_submit"));
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginCurrentServer();
            }
        });
        // In demo mode both fields are locked to demo / demo, so the user cannot change the
        // credentials sent.
        if(IFLoginInfo.getInstance(this).isDemoNow()){
            userName.setEnabled(false);
            passWord.setEnabled(false);
            userName.setText("demo");
            passWord.setText("demo");
        } else {
            userName.setText(loginInfo != null ? loginInfo.getUsername() : "");
            // Only the stored user name is prefilled; the password field always starts empty.
            passWord.setText("");
        }
        hideSomeButtons();
    }

    private void editCurrentServer() {
        // Reads the record again rather than reusing the one from onCreate, so it reflects any
        // edit saved since then.
        IFLoginInfo info = IFDatabaseDealer.getServerInfo(this, IFSharedPreferencesHelper.getSaveServerID(this));
        Intent intent = new Intent(this, IFAddServer4Phone.class);
        intent.putExtra("name", info.getServerName());
        intent.putExtra("id", info.getServerId());
        intent.putExtra("url", info.getServerUrl());
        // onActivityResult matches the request code REQ_ADD_SERVER to update the shown server
        // name.
        startActivityForResult(intent, IFServerPage.REQ_ADD_SERVER);
        overridePendingTransition(IFResourceUtil.getAnimId(this, "slide_right_in"), IFResourceUtil.getAnimId(this, "slide_left_out"));
    }

    private void loginCurrentServer() {
        // The pressed look stays until the handler or the empty-field branch restores the normal
        // one.
        login.setBackgroundDrawable(IFResourceUtil.getDrawableById(IFLoginZY.this, "button_login_press"));
        String username = userName.getText().toString();
        String password = passWord.getText().toString();
        // Both fields must be non-empty. For example, user demo with an empty password goes to the
        // else branch and shows the required message.
        if (!IFStringUtils.isEmpty(username)
                && !IFStringUtils.isEmpty(password)) {
            IFLoginInfo loginInfo = IFDatabaseDealer.getServerInfo(IFLoginZY.this, IFSharedPreferencesHelper.getSaveServerID(IFLoginZY.this));
            loginInfo.setUsername(username);
            loginInfo.setPassword(password);
            // Passes on any frextra bundle the launching intent carried.
            loginInfo.setFrextra(getIntent().getBundleExtra("frextra"));
            // Every login from this screen sets auto-login.
            loginInfo.setAutoLogin(true);
            try {
                loginInfo.login(IFLoginZY.this, loginHandler4Phone);
            } catch (Exception e) {
                // An exception from login is only logged; the user info and the save_password flag
                // below are still written.
                IFLogger.error("error in login " + e.getMessage());
            }
            IFDatabaseDealer.insertUserInfo(IFLoginZY.this, loginInfo);
            // Forces the save_password preference on; IFLoginUI4Pad reads the same key for its
            // remember box.
            IFSharedPreferencesHelper.writePasswordConfig(IFLoginZY.this, "save_password", true);
        } else {
            IFUIMessager.info(IFLoginZY.this, getString(IFResourceUtil.getStringId(IFLoginZY.this, "fr_username_password_required")));
            login.setBackgroundDrawable(IFResourceUtil.getDrawableById(IFLoginZY.this, "button_login_normal"));
        }
    }

    private void hideSomeButtons() {
        // These views come from the login layout and are hidden here in every mode and for every
        // server.
        View savePassword = findViewById(IFResourceUtil.getId(this, "fr_login_save_password"));
        savePassword.setVisibility(View.GONE);
        View autoLogin = findViewById(IFResourceUtil.getId(this, "fr_login_auto_login"));
        autoLogin.setVisibility(View.GONE);
        View delete = findViewById(IFResourceUtil.getId(this, "server_delete"));
        delete.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a success result from the add-server page changes the shown name. A cancel from
        // that page leaves this screen open.
        if (requestCode == IFServerPage.REQ_ADD_SERVER) {
            if (resultCode == IFUIConstants.ADD_SERVER_SUCCESS_RESULT_CODE) {
                String serverName = data.getStringExtra("server");
                TextView add = (TextView) findViewById(IFResourceUtil.getId(this, "server_msg"));
                if(add != null && IFStringUtils.isNotEmpty(serverName)){
                    add.setText(serverName);
                }
            }
        } else if (resultCode == RESULT_CANCELED) {
            finish();
        }
    }
}
