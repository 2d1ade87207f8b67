/*
 * Base welcome screen that decides how a launch should log in and hands login results to
 * subclasses. Intent extras pick the path: an SDK caller, an external caller passing a server
 * address, a third-party caller passing a server name and URL, or else the locally saved server.
 * Each path finds or creates a stored server record, fills in credentials from the intent and
 * calls login with the handler from getHander. VPN auto-login ends by broadcasting
 * "login_from_vpn", and the receiver registered in onCreate turns that into loginAndGetReportList.
 * The static flag isOutAppUsing carries the external-launch state to the subclass handler.
 */
package com.fr.android.app.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.app.utils.IFFileDealer;
import com.fr.android.app.utils.IFUrlHelper;
import com.fr.android.base.IFDialogActivity;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFInternationalUtil;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFBroadCastManager;
import com.fr.android.utils.IFBroadcastReceiver;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;
import com.fr.android.utils.IFSharedPreferencesHelper;
import com.fr.android.vpn.IFVPNHelper;
import com.fr.android.vpn.IFVPNLoginCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class IFWelcome extends IFDialogActivity {
    protected ImageView welcomeImageView;
    /**
     * Static, so every instance shares it, and each onCreate overwrites it from the "targetID"
     * extra.
     */
    protected static String targetID;
    public static final String FR_EXTRA = "frextra";
    public static final String SHOW_TIP = "showTip4Add";
    /**
     * Set in loginFromOutside; IFWelcome4Pad's handler reads and clears it, then finishes instead
     * of opening the server list.
     */
    public static boolean isOutAppUsing = false;//标志，如果是true，代表findreport之外调用findreport

    /**
     * Receives the outcome of IFLoginInfo.testServer, which loginFromThirdApp starts. Code 0 means
     * the server was accepted and login goes ahead, codes 1 to 5 show the matching failure, and
     * any other code is ignored.
     */
    protected Handler thirdAddHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Results can arrive after the screen has started closing; dropping them keeps a
            // finishing activity from acting on them.
            if (isFinishing()) {
                return;
            }

            if (msg.what == 0) {
                doLoginThirdApp();
            } else if (msg.what == 1) {
                IFAddServer.onTestServerFail(IFWelcome.this);
            } else if (msg.what == 2) {
                IFAddServer.onTestServerVersionFail(IFWelcome.this);
            } else if (msg.what == 3) {
                IFAddServer.onTestServerRepeatName(IFWelcome.this);
            } else if (msg.what == 4) {
                IFAddServer.onTestServerNoLic(IFWelcome.this);
            } else if (5 == msg.what) {
                IFAddServer.onTestServerCancel(IFWelcome.this);
            }
        }
    };

    /**
     * doLoginVPN fires this after both VPN success and failure, so the normal login follows a VPN
     * attempt either way. The 1.5 s sleep runs on the delivering thread before
     * loginAndGetReportList is called.
     */
    private IFBroadcastReceiver toLoginFromVpn = new IFBroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 延迟1.5秒后再登录
            try {
                Thread.sleep(1500);
            } catch (InterruptedException e) {
            }
            loginAndGetReportList();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        targetID = getIntent().getStringExtra("targetID");

        //初始化context
        IFContextManager.registerDeviceContext(this);

        // Paired with the unregister in onDestroy. Registering here means the receiver exists
        // before IFWelcome4Pad's onCreate, which runs after this super call, can start doLoginVPN.
        IFBroadCastManager.register(this,"login_from_vpn",toLoginFromVpn);
    }

    /**
     * 是否由外部应用传入服务器地址启动
     *
     * @return
     */
    protected boolean isFromoutSide() {
        // True when the "serverIp" extra is non-empty; the username, password and name extras are
        // not checked here.
        return IFStringUtils.isNotEmpty(getIntent().getStringExtra("serverIp"));
    }

    /**
     * 是否由ZY的SDK启动
     */
    protected boolean isFromSdk4ZY() {
        String fromUrl = getIntent().getStringExtra("fromurl");
        // A null or empty "fromurl" gives false without calling contains; otherwise a fixed marker
        // substring must appear in it.
        return IFStringUtils.isNotEmpty(fromUrl) && fromUrl.contains("seeyon");
    }

    /**
     * 通过ZY的SDK登陆
     */
    protected void loginFromSdk4ZY() {
        // With a saved OEM server the saved ID is reused. Otherwise the add-server screen opens,
        // and its result comes back to the subclass onActivityResult under ADD_SERVER_REQ_CODE,
        // which then calls loginZY.
        if (IFSharedPreferencesHelper.hasSaveOEMServer(this)) {
            loginZY(IFSharedPreferencesHelper.getSaveServerID(this));
        } else {
            Intent intent = new Intent(this, IFContextManager.isPad() ? IFAddServer4Pad.class : IFAddServer4Phone.class);
            intent.putExtra("addFlag", true);
            intent.putExtra(SHOW_TIP, true);
            startActivityForResult(intent, IFUIConstants.ADD_SERVER_REQ_CODE);
        }
    }

    protected void startLoginUserPassUI() {

        // Finishes first, then sets the slide animation and starts the login screen, forwarding
        // the launch intent's "frextra" bundle.
        finish();
        // 跳转到登录界面
        overridePendingTransition(IFResourceUtil.getAnimId(this, "slide_right_in"), IFResourceUtil.getAnimId(this, "slide_left_out"));
        Intent login = new Intent(this, IFContextManager.isPad() ? IFLoginZY4Pad.class : IFLoginZY.class);
        login.putExtra("frextra", getIntent().getBundleExtra("frextra"));
        startActivity(login);

    }

    /**
     * zy的服务器登录
     *
     * @param id
     */
    protected void loginZY(String id) {
        //保存服务器
        IFSharedPreferencesHelper.makeSureSaveServer(this);
        // The ID is saved as the current server before the lookup, so it stays saved even if the
        // lookup below returns null.
        IFSharedPreferencesHelper.saveServerID(this, id);

        IFLoginInfo zyLoginInfo = null;
        zyLoginInfo = IFDatabaseDealer.getServerInfo(this, id);

        //如果zyLoginInfo在某种原因以上没有获取到，加个判断
        if (zyLoginInfo != null) {
            // Credentials and extras come from the launch intent and are null when the caller did
            // not pass them.
            zyLoginInfo.setUsername(getIntent().getStringExtra("username"));
            zyLoginInfo.setPassword(getIntent().getStringExtra("password"));
            zyLoginInfo.setFrextra(getIntent().getBundleExtra("frextra"));

            // The subclass handler receives the login result and decides where to navigate.
            zyLoginInfo.login(IFWelcome.this, getHander());
        } else {
            IFUIMessager.toast(this, "Server Error", 300);
        }
    }

    /**
     * Handler that receives login results; loginZY, loginFromOutside, doLoginThirdApp and outLoad
     * all report to it.
     */
    protected abstract Handler getHander();

    /**
     * 外部调用登陆
     */
    protected void loginFromOutside() {
        Intent intent = getIntent();
        final String outUser = intent.getStringExtra("username");
        final String outPas = intent.getStringExtra("password");
        final String serverIp = intent.getStringExtra("serverIp");
        final String serverName = intent.getStringExtra("serverName");
        final Bundle bundle = intent.getBundleExtra("frextra");

        //标志，如果是true，代表findreport之外调用findreport
        isOutAppUsing = true;
        // This normalized address is used for the stored record, while the version request below
        // still uses the raw serverIp.
        final String outUseServerIP = IFUrlHelper.dealUrl(serverIp);

        Map<String, String> params = new HashMap<String, String>();
        params.put("needVersion", "true");
        final Context context = this;
        // Asks the server for its version behind a wait dialog. Every failure sends a code to the
        // subclass handler and finishes: 5 for no reply or empty content, 4 for a version below
        // "7.1.1", and 2 when parsing or the login setup throws.
        IFNetworkHelper.loadTextStringWithWaitDailog(
                serverIp, "fs_mobile_main", "isokformobile",
                params,
                new com.fr.android.ui.Callback<String>() {
                    @Override
                    public void load(String content) {
                        if (IFStringUtils.isEmpty(content)) {
                            getHander().sendEmptyMessage(5);
                            finish();
                            return;
                        }
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String serverVersion = jsonObject.optString("version");
                            // Goes ahead when compare returns 0 or more against "7.1.1"; a missing
                            // "version" key is compared as an empty string.
                            if (IFComparatorUtils.compare(serverVersion, "7.1.1") > -1) {
                                outLoad(context, outUser, outPas, outUseServerIP, serverName, bundle);
                            } else {
                                getHander().sendEmptyMessage(4);
                                finish();
                            }
                        } catch (Exception ex) {
                            getHander().sendEmptyMessage(2);
                            finish();
                        }
                    }

                    @Override
                    public void loadFail() {
                        getHander().sendEmptyMessage(5);
                        finish();
                    }

                }, this
        );
    }

    protected boolean isFromThirdApp() {
        String thirdName = getIntent().getStringExtra("thirdName");
        String thirdURL = getIntent().getStringExtra("thirdURL");
        // 只要包含服务器名字和地址就行
        return IFStringUtils.isNotEmpty(thirdName) && IFStringUtils.isNotEmpty(thirdURL);
    }

    protected void loginFromThirdApp() {
        // Logs out the current session without finishing this screen, so the third-party
        // credentials replace it.
        IFConfigActivity.doLogoutNoFinish(this);// 先logout登录

        String thirdName = getIntent().getStringExtra("thirdName");
        String thirdURL = getIntent().getStringExtra("thirdURL");

        // 已经存在该FR配置：直接登录IP不变，换个名字
        if (IFDatabaseDealer.isServerExists(this, thirdName)) {
            doLoginThirdApp();
        }
        // 不存在该FR配置
        else {
            // Unknown name: the URL is tested first, and thirdAddHandler continues with
            // doLoginThirdApp on code 0.
            IFLoginInfo.testServer(thirdURL, "", thirdName, this.thirdAddHandler, this);
        }

    }

    private void doLoginThirdApp() {
        String thirdName = getIntent().getStringExtra("thirdName");
        String thirdURL = getIntent().getStringExtra("thirdURL");
        String thirdUser = getIntent().getStringExtra("thirdUser");
        String thirdPass = getIntent().getStringExtra("thirdPass");

        // Matches or creates the record by URL, renames it to thirdName and marks it selected.
        String selectedServerID = getSelectServerID(thirdURL, thirdName);
        IFLoginInfo loginInfo = IFDatabaseDealer.getServerInfo(this, selectedServerID);
        loginInfo.setUsername(thirdUser);
        loginInfo.setPassword(thirdPass);
        // After login starts, the record is flagged for auto-login, password saving is turned on
        // and the user info is stored for later launches.
        loginInfo.login(this, getHander());
        loginInfo.setAutoLogin(true);
        IFSharedPreferencesHelper.writePasswordConfig(this, "save_password", true);
        IFDatabaseDealer.insertUserInfo(this, loginInfo);
    }

    /**
     * Called after the version check with the normalized address. It uses the same record lookup
     * as the third-party path and also attaches the "frextra" bundle.
     */
    protected void outLoad(Context context, String outUser, String outPas, String serverIp, String serverName, Bundle bundle) {
        String selectedServerID = getSelectServerID(serverIp, serverName);
        IFLoginInfo loginInfo = IFDatabaseDealer.getServerInfo(this, selectedServerID);

        loginInfo.setUsername(outUser);
        loginInfo.setPassword(outPas);
        loginInfo.setFrextra(bundle);

        loginInfo.login(this, getHander());
    }

    private String getSelectServerID(String serverIp, String serverName) {
        String selectedServerID = "";
        boolean exist = false;

        List<IFLoginInfo> originServerList = IFDatabaseDealer.getServerList(this);
        for (IFLoginInfo info : originServerList) {
            String outerServerIp = info.getServerUrl();
            // Records without a URL are skipped.
            if (IFStringUtils.isNotEmpty(outerServerIp)) {
                String serverIP = outerServerIp.trim();
                String inputIp = serverIp.trim();
                if (IFComparatorUtils.equals(inputIp, serverIP)) {
                    exist = true;
                    // The ID is fetched again by the trimmed URL rather than read from info.
                    selectedServerID = (IFDatabaseDealer.getServerInfoByServerIp(this, serverIP)).getServerId();
                    if (IFStringUtils.isNotEmpty(serverName)) {
                        IFDatabaseDealer.modifyServerInfo(this, selectedServerID, serverName, IFUrlHelper.dealUrl(serverIp));
                    }
                    IFDatabaseDealer.setSelectedServer(this, selectedServerID);
                    // Stops at the first matching URL.
                    break;
                }
            }
        }
        if (!exist) {
            String name;
            if (IFStringUtils.isEmpty(serverName)) {
                name = this.getString(IFResourceUtil.getStringId(this, "fr_report_server"));
            } else {
                name = serverName;
            }
            IFDatabaseDealer.insertServerInfo(this, name, IFUrlHelper.dealUrl(serverIp));
            // The new record's ID is looked up by the input address as passed in, without
            // normalizing it.
            selectedServerID = IFDatabaseDealer.getServerInfoByServerIp(this, serverIp).getServerId();
            IFDatabaseDealer.setSelectedServer(this, selectedServerID);
        }

        return selectedServerID;
    }

    /**
     * Entry point of the login decision; the VPN broadcast receiver also calls it again.
     */
    protected abstract void loginAndGetReportList();

    /**
     * A launch image file takes priority, and if it exists but fails to decode, the current
     * drawable stays. Without the file, a built-in landscape or portrait image is used, and any
     * other orientation value leaves the view unchanged.
     */
    protected void showWelcomImage() {
        welcomeImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        File file = IFFileDealer.getLaunchImageFile(this);
        if (file.exists()) {
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap != null) {
                BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
                welcomeImageView.setImageDrawable(drawable);
            }
        } else {
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                welcomeImageView.setImageDrawable(this.getResources().getDrawable(IFResourceUtil.getDrawableId(this, "welcome_land")));
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                welcomeImageView.setImageDrawable(this.getResources().getDrawable(IFResourceUtil.getDrawableId(this, "welcome")));
            }
        }
    }

    protected void gotoCurrentServer(int gesType) {

        Intent intent = new Intent();
        if (IFContextManager.isPad()) {
            intent.setClass(this, IFServerPage4Pad.class);
        } else {
            intent.setClass(this, IFServerPage.class);
        }
        // The server name and gesture type are added only when a login instance exists.
        IFLoginInfo logininfo = IFLoginInfo.getInstance(this);
        if (logininfo != null) {
            intent.putExtra("server", logininfo.getServerName());
            intent.putExtra("gesType", gesType);
        }
        // CLEAR_TOP reuses an existing server page in the task and drops the activities above it;
        // this screen then finishes.
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // 跳转界面动画
        overridePendingTransition(IFResourceUtil.getAnimId(this, "slide_right_in"), IFResourceUtil.getAnimId(this, "slide_left_out"));
        finish();
    }

    /**
     * Implemented by subclasses to open the server list; IFWelcome4Pad passes the flag on as an
     * extra.
     */
    protected abstract void doAutoLogin(boolean isNewVersion);

    @Override
    protected void onResume() {
        super.onResume();
    }

    protected void doLoginVPN(){
        // On failure it shows a toast and turns VPN auto-login off for later launches; on success
        // it marks the VPN as in use. Both cases broadcast "login_from_vpn" so the receiver
        // continues with the normal login.
        final IFVPNHelper vpnHelper = IFVPNHelper.getInstance();
        vpnHelper.initSDK(this);
        vpnHelper.doAutoLogin(this, new IFVPNLoginCallback() {
            @Override
            public void doWhenFailed(String msg) {
                IFUIMessager.toast(IFWelcome.this, IFInternationalUtil
                        .getString(IFWelcome.this, "fr_VPN_login_failed"), 300);
                vpnHelper.setVpnAutoLogin(IFWelcome.this, false);
                IFBroadCastManager.sendBroadCast(IFWelcome.this, "login_from_vpn");
            }

            @Override
            public void doWhenSuccess() {
                IFUIMessager.toast(IFWelcome.this, IFInternationalUtil
                        .getString(IFWelcome.this, "fr_VPN_login_succeeded"), 300);
                IFContextManager.setUseVPN(true);
                IFBroadCastManager.sendBroadCast(IFWelcome.this, "login_from_vpn");
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        IFBroadCastManager.unregister(this, toLoginFromVpn);
    }
}
