/*
 * Shows the tablet server list and sets up the login form for the server named in the starting
 * intent. onCreate loads the servers, reverses their order, builds the content view and then calls
 * editCurrentServer. onActivityResult calls editCurrentServer again after a server is added. A
 * "gesType" extra sends control to one of the gesture-return handlers. Without it, the auto-login
 * and save-password flags come from the stored login info and preferences. onResume refreshes the
 * VPN hint, and pressing back logs out of the VPN.
 */
package com.fr.android.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.app.utils.IFFingerGesture;
import com.fr.android.base.IFDialogActivity;
import com.fr.android.base.IFUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIHelper;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFSharedPreferencesHelper;
import com.fr.android.vpn.IFVPNHelper;

import java.util.Collections;
import java.util.List;

public class IFServerPage4Pad extends IFDialogActivity implements View.OnTouchListener {
    private List<IFLoginInfo> serverList;
    private IFContentUI4Pad contentUI4Pad;
    private IFFingerGesture fingerGesture = new IFFingerGesture();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 获取服务器列表
        serverList = IFDatabaseDealer.getServerList(this);
        // Reverses the list in place, so the view shows the servers in the opposite order to the
        // one the database helper returns.
        Collections.reverse(serverList);

        // The view must exist before editCurrentServer runs, because that method does nothing
        // while contentUI4Pad is null.
        contentUI4Pad = new IFContentUI4Pad(this, serverList);
        setContentView(contentUI4Pad);

        // 离线操作入口
        if (getIntent().getBooleanExtra("showOfflineOperation", false)) {
            IFUIHelper.showOfflineOperation(this);
        }

        // Applies the same steps used after adding a server to the intent that started this page.
        editCurrentServer(getIntent());
    }

    protected void editCurrentServer(Intent data) {
        String server = data.getStringExtra("server");
        // With no "server" extra, or an empty one, the server is not selected and no login flag is
        // changed.
        if (IFStringUtils.isEmpty(server) || contentUI4Pad == null) {
            return;
        }
        contentUI4Pad.setSelectedServer(server);

        // Clears the reset-gesture hint first, so it only stays on when doGesForgetGes turns it
        // back on.
        contentUI4Pad.setResetGesture(false);

        //首页手势密码界面返回
        if (data.hasExtra("gesType")) {
            // Only 3 and 4 have their own handlers; any other value, such as the default 1, or 5,
            // falls through to doGesErrorMany.
            int type = data.getIntExtra("gesType", 1);
            if (3 == type) {
                doGesSwitchUser();
            } else if (4 == type) {
                doGesForgetGes();
            } else {
                doGesErrorMany();
            }
        } else { //一般退出登录页面返回判断
            // Auto-login is ticked only while the stored expiry time has not passed.
            contentUI4Pad.setAutoLogin(!IFUtils.isExpired(IFLoginInfo.getInstance(this).getAutoLoginExpireTime()));
            boolean isSaved = IFSharedPreferencesHelper.getSavePasswordConfig(this, "save_password");
            contentUI4Pad.setSavePass(isSaved);
            //未保存密码且不是demo时清除密码
            if (!isSaved && !IFLoginInfo.getInstance(this).isDemoNow()) {
                contentUI4Pad.clearPassword();
            }
        }
    }

    /**
     * In demo mode the username and password are kept, but in every case both the save-password
     * and auto-login flags are switched off.
     */
    private void doGesSwitchUser() {
        //如果手势解锁切换用户，验证成功，则清空用户名与密码
        if (!IFLoginInfo.getInstance(this).isDemoNow()) {
            IFLoginInfo.getInstance(this).setUsername("");
            IFLoginInfo.getInstance(this).setPassword("");
            contentUI4Pad.clearUserName();
            contentUI4Pad.clearPassword();

            // Writes the blanked credentials back to the database, so the switch lasts beyond this
            // screen.
            IFDatabaseDealer.insertUserInfo(this, IFLoginInfo.getInstance(this));
        }
        contentUI4Pad.setSavePass(false);
        contentUI4Pad.setAutoLogin(false);
    }

    /**
     * Turns off the saved-password preference and the stored auto-login, and saves that to the
     * database. The form's save-password and auto-login flags are then set on, and the hint to
     * reset the gesture is shown.
     */
    private void doGesForgetGes() {
        //验证通过后 不保存密码 不自动登录
        IFSharedPreferencesHelper.writePasswordConfig(this, "save_password", false);
        IFLoginInfo.getInstance(this).setAutoLogin(false);

        IFDatabaseDealer.insertUserInfo(this, IFLoginInfo.getInstance(this));

        if (!IFLoginInfo.getInstance(this).isDemoNow()) {
            //清空密码
            contentUI4Pad.clearPassword();
        }
        contentUI4Pad.setSavePass(true);
        contentUI4Pad.setAutoLogin(true);

        //提示重设解锁手势
        contentUI4Pad.setResetGesture(true);

    }

    /**
     * Too many wrong gestures is handled exactly like a forgotten gesture.
     */
    private void doGesErrorMany() {
        //退步到直接解锁
        doGesForgetGes();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, and the result intent must carry the "server" extra, or
        // editCurrentServer returns without doing anything.
        if (requestCode == IFUIConstants.ADD_SERVER_REQ_CODE && resultCode == IFUIConstants.ADD_SERVER_SUCCESS_RESULT_CODE) {
            editCurrentServer(data);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        synchronized (this) {
            // Holds the number of pointers, not an action code.
            int action = motionEvent.getPointerCount();

            // Only touches with exactly three pointers are passed to fingerGesture. The method
            // returns true whatever happens, so every touch is consumed.
            if (action == 3) {
                fingerGesture.setEvent(motionEvent.getX(), motionEvent.getY());
            }
        }
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The hint shows the VPN login state only when a VPN is in use; otherwise it is always
        // false.
        if (IFContextManager.isUseVPN()) {
            if (contentUI4Pad != null) {
                contentUI4Pad.setVpnStatusHintType(IFVPNHelper.getInstance().isCurrentLoggedIn(this));
            }
        } else {
            if (contentUI4Pad != null) {
                contentUI4Pad.setVpnStatusHintType(false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        //在编辑界面按程序的返回键，应该需要登出VPN
        IFVPNHelper.getInstance().doLogout();
        // Logs out of the VPN before the default back handling closes the activity.
        super.onBackPressed();
    }
}
