// Stand-in for the FineReport mobile SDK's IFWelcome4Phone (the SDK is not served by any registry): the FineReport app's welcome screen on a phone: logs in with the saved account or goes to the server list.
package com.fr.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.app.utils.IFFileDealer;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.utils.IFContextManager;
import com.fr.android.vpn.IFVPNHelper;

public class IFWelcome4Phone extends IFWelcome {

    /**
     * Login outcome: 0 is success (the login opens the entry list itself); any other code shows
     * why and goes on to the server list (or back to the calling app).
     */
    private final Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                return;
            }
            boolean offline = msg.what == 5;
            if (!offline) {
                IFUIMessager.toast(IFWelcome4Phone.this, IFLoginInfo.getLoginErrorInfo(msg, IFWelcome4Phone.this), 300);
            }
            if (IFWelcome.isOutAppUsing) {
                IFWelcome.isOutAppUsing = false;
                finish();
                return;
            }
            Intent intent = new Intent(IFWelcome4Phone.this, IFServerPage.class);
            intent.putExtra("showOfflineOperation", offline);
            startActivity(intent);
            finish();
        }
    };

    @Override
    protected Handler getHander() {
        return mHander;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        welcomeImageView = new ImageView(this);
        setContentView(welcomeImageView);
        showWelcomImage();
        IFContextManager.setUseVPN(false);
        if (IFVPNHelper.getInstance().isVpnAutoLogin(this)) {
            doLoginVPN();
        } else {
            loginAndGetReportList();
        }
    }

    @Override
    protected void loginAndGetReportList() {
        IFFileDealer.createDir();
        if (isFromSdk4ZY()) {
            loginFromSdk4ZY();
        } else if (isFromoutSide()) {
            loginFromOutside();
        } else if (isFromThirdApp()) {
            loginFromThirdApp();
        } else {
            IFLoginInfo loginInfo = IFLoginInfo.getInstance(this);
            if (IFStringUtils.isEmpty(loginInfo.getUsername()) || IFStringUtils.isEmpty(loginInfo.getPassword())) {
                doAutoLogin(false);
            } else {
                loginInfo.login(this, mHander);
            }
        }
    }

    @Override
    protected void doAutoLogin(boolean isNewVersion) {
        Intent intent = new Intent(this, IFServerPage.class);
        intent.putExtra("id", IFDatabaseDealer.getSelectedServer(this).getServerId());
        intent.putExtra("isNewVersion", isNewVersion);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(IFResourceUtil.getAnimId(this, "slide_right_in"), IFResourceUtil.getAnimId(this, "slide_left_out"));
        finish();
    }
}
