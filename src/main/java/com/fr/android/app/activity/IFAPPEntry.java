/*
 * Entry activity that prepares process-wide state and forwards to the welcome screen. onCreate
 * registers itself as the device context and copies the targetID extra and the gesture-lock
 * setting into IFContextManager. It then installs a crash handler, initializes the map SDK and the
 * BI flags, and builds an intent carrying the caller's server and credential extras. It picks the
 * pad or phone welcome screen, warns by toast on emulators, starts that screen and finishes
 * itself.
 */
package com.fr.android.app.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.mapapi.SDKInitializer;
import com.fr.android.app.IFLoginInfo;
import com.fr.android.bi.utils.FineBIDefines;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.tools.UncaughtExceptionHandler;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFSharedPreferencesHelper;
import com.sangfor.ssl.SangforAuth;

/**
 * 用于接收外部app传来的参数
 */
public class IFAPPEntry extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IFContextManager.registerDeviceContext(this);//初始化手机内容

        initParams();

        // Installed after initParams, so a crash inside initParams does not reach this handler.
        Thread.setDefaultUncaughtExceptionHandler(new UncaughtExceptionHandler(this));

        // A map SDK failure is only logged, so startup continues.
        try {
            SDKInitializer.initialize(getApplicationContext());//百度地图
        } catch (Exception e) {
            IFLogger.error("error in init baidu sdk");
        }
        FineBIDefines.init(this);//是否是BI产品

        Intent intent = new Intent();

        // Passes the launching app's server name, URL, user name and password on to the welcome
        // screen.
        putThirdAppParasToLogin(intent);

        if (IFContextManager.isPad()) {
            intent.setClass(IFAPPEntry.this, IFWelcome4Pad.class);
        } else {
            intent.setClass(IFAPPEntry.this, IFWelcome4Phone.class);
        }
        // The emulator warning is only a toast; navigation goes ahead regardless.
        if (IFContextManager.isInEmulator(IFAPPEntry.this)) {
            IFUIMessager.toast(this, this.getString(IFResourceUtil.getStringId(this, "fr_certain_functions_incompatible")), 300);
        }
        gotoNextPage(intent);
    }

    /**
     * Renames the incoming extras (serverName, serverUrl, fr_username, fr_password) to the third*
     * keys. Absent extras are copied as null.
     */
    private void putThirdAppParasToLogin(Intent intent) {
        if (intent != null) {
            intent.putExtra("thirdName", getIntent().getStringExtra("serverName"));
            intent.putExtra("thirdURL", getIntent().getStringExtra("serverUrl"));
            intent.putExtra("thirdUser", getIntent().getStringExtra("fr_username"));
            intent.putExtra("thirdPass", getIntent().getStringExtra("fr_password"));
        }
    }

    private void initParams() {
        // A missing targetID extra stores null.
        String targetID = getIntent().getStringExtra("targetID");
        IFContextManager.setTargetID(targetID);

        IFLoginInfo loginInfo = IFLoginInfo.getInstance(this);
        // The gesture-lock setting is looked up by the server URL and user name joined with no
        // separator, so it is kept per account.
        IFContextManager.setUesGestureLock(IFSharedPreferencesHelper.getGestureConfig(this, loginInfo.getServerUrl() + loginInfo.getUsername()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hands the result to SangforAuth before the default handling.
        SangforAuth.getInstance().onActivityResult(requestCode, resultCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * finish() removes this entry activity, so Back from the welcome screen does not return here.
     */
    private void gotoNextPage(Intent intent) {
        startActivity(intent);
        finish();
    }
}
