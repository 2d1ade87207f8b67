/*
 * Landscape welcome screen that shows the launch image, optionally runs VPN auto-login, then picks
 * a login path and routes to the server list or a login screen. loginAndGetReportList checks the
 * launch sources in a fixed order before falling back to the saved login. Login results arrive in
 * mHander. Results from the gesture-lock, add-server and other started screens arrive in
 * onActivityResult. The gesture callbacks do nothing except onDown.
 */
package com.fr.android.app.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.app.IFVersionHelper;
import com.fr.android.app.utils.IFDatabaseDealer;
import com.fr.android.app.utils.IFFileDealer;
import com.fr.android.base.IFUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.parameter.utils.IFUIMessager;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.stable.IFUIConstants;
import com.fr.android.ui.gesturelock.IFGestureLockActivity;
import com.fr.android.utils.IFContextManager;
import com.fr.android.vpn.IFVPNHelper;

public class IFWelcome4Pad extends IFWelcome implements GestureDetector.OnGestureListener {
    /**
     * Login result handler: code 0 is ignored, code 5 counts as offline and skips the error toast,
     * and any other code shows the error text. Afterwards an SDK launch goes to the username and
     * password screen, an external launch clears isOutAppUsing and just finishes, and every other
     * launch opens the pad server page with "showOfflineOperation" set. Example: loginFromOutside
     * gets no reply and sends 5; isOutAppUsing is true, so the screen finishes with no toast.
     */
    private final Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                return;
            }

            boolean isOffLineOperation = false;
            if (msg.what == 5) {
                isOffLineOperation = true;
            }
            if (!isOffLineOperation) {
                IFUIMessager.toast(IFWelcome4Pad.this, IFLoginInfo.getLoginErrorInfo(msg, IFWelcome4Pad.this), 300);
            }


            if (isFromSdk4ZY()) {
                //启动了单点登录的SDK
                startLoginUserPassUI();

            } else {
                if (IFWelcome.isOutAppUsing) {
                    IFWelcome.isOutAppUsing = false;
                    finish();
                    overridePendingTransition(IFResourceUtil.getAnimId(IFWelcome4Pad.this, "slide_right_in"), IFResourceUtil.getAnimId(IFWelcome4Pad.this, "slide_left_out"));
                } else {
                    Intent intent = new Intent(IFWelcome4Pad.this, IFServerPage4Pad.class);
                    intent.putExtra("showOfflineOperation", isOffLineOperation);
                    startActivity(intent);
                    overridePendingTransition(IFResourceUtil.getAnimId(IFWelcome4Pad.this, "slide_right_in"), IFResourceUtil.getAnimId(IFWelcome4Pad.this, "slide_left_out"));
                    finish();
                }
            }
        }
    };

    @Override
    protected Handler getHander() {
        return mHander;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Orientation is forced to landscape before the layout and image are set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(IFResourceUtil.getLayoutId(this, "welcome"));
        welcomeImageView = (ImageView) findViewById(IFResourceUtil.getId(this, "wrapFrWelcome"));
        showWelcomImage();
        // VPN use is reset on each launch and set again when the VPN login succeeds.
        IFContextManager.setUseVPN(false);
        if(IFVPNHelper.getInstance().isVpnAutoLogin(this)) {
            // With VPN auto-login, the report login waits for the "login_from_vpn" broadcast
            // instead of starting here.
            doLoginVPN();
        } else {
            loginAndGetReportList();
        }
    }


    /**
     * 登录并且显示报表列表
     */
    protected void loginAndGetReportList() {
        // The order of checks matters: an intent that matches several launch sources takes the
        // first matching branch.
        IFFileDealer.createDir();

        if (isFromSdk4ZY()) {
            loginFromSdk4ZY();
        } else if (isFromoutSide()) {
            loginFromOutside();
        } else if (isFromThirdApp()) {
            loginFromThirdApp();
        } else {
            // Falls back to the saved login. A new app version or a missing username or password
            // opens the server list, gesture lock hands over to IFGestureLockActivity, and an
            // expired auto-login opens the server page without an ID. Only when none of these
            // apply does it log in silently.
            IFLoginInfo loginInfo = IFLoginInfo.getInstance(this);
            // 升级了版本
            if (IFVersionHelper.isNewVersion()) {
                //进入服务器列表界面
                doAutoLogin(false);
            }
            // 没保存用户密码
            else if (IFStringUtils.isEmpty(loginInfo.getUsername()) || IFStringUtils.isEmpty(loginInfo.getPassword())) {
                //进入服务器列表界面
                doAutoLogin(false);
            }
            // 开启了手势密码
            else if (IFContextManager.isUesGestureLock()) {
                Intent intent = new Intent();
                intent.setClass(this, IFGestureLockActivity.class);
                intent.putExtra("resetGesture", false);
                // onActivityResult routes the result code of this screen.
                startActivityForResult(intent, IFUIConstants.GESTURE_LOCK_REQ_CODE);
            }
            // 自动登录超时了
            else if (IFUtils.isExpired(loginInfo.getAutoLoginExpireTime())) {
                //直接进服务器列表
                gotoServerPage();
            }
            // 自动登录
            else {
                loginInfo.login(this, mHander);
            }
        }
    }

    protected void gotoServerPage() {
        Intent intent = new Intent(this, IFServerPage4Pad.class);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        // 跳转界面动画
        overridePendingTransition(IFResourceUtil.getAnimId(IFWelcome4Pad.this, "slide_right_in"), IFResourceUtil.getAnimId(IFWelcome4Pad.this, "slide_left_out"));
        finish();
    }

    protected void doAutoLogin(boolean isNewVersion) {
        Intent intent = new Intent(this, IFServerPage4Pad.class);
        // Needs a selected server, whose ID is passed to the server page.
        intent.putExtra("id", IFDatabaseDealer.getSelectedServer(this).getServerId());
        intent.putExtra("isNewVersion", isNewVersion);
        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        overridePendingTransition(IFResourceUtil.getAnimId(IFWelcome4Pad.this, "slide_right_in"), IFResourceUtil.getAnimId(IFWelcome4Pad.this, "slide_left_out"));
        finish();
    }

    /**
     * Returning true from onDown lets a GestureDetector keep reporting the rest of the gesture;
     * the other callbacks consume nothing.
     */
    public boolean onDown(MotionEvent e) {
        return true;
    }

    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

    public void onLongPress(MotionEvent e) {
    }

    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    public void onShowPress(MotionEvent e) {
    }

    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }


    /**
     * 横竖屏切换时候出现的事件
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reloads the image so the orientation-specific built-in picture matches the new
        // configuration.
        showWelcomImage();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Gesture result mapping: 0 opens the server list, 1, 3 and 4 open the current server with
        // that code, 5 logs in with the saved login, and any other code acts like 1.
        if (requestCode == IFUIConstants.GESTURE_LOCK_REQ_CODE) {
            final int gesType = resultCode;
            switch (gesType) {
                case 0:
                    doAutoLogin(false);
                    break;
                case 1:
                    gotoCurrentServer(1);
                    break;
                case 3:
                    gotoCurrentServer(3);
                    break;
                case 4:
                    gotoCurrentServer(4);
                    break;
                case 5:
                    IFLoginInfo loginInfo = IFLoginInfo.getInstance(this);
                    loginInfo.login(this, mHander);
                    break;
                default:
                    gotoCurrentServer(1);
                    break;
            }
        } else if (requestCode == IFUIConstants.ADD_SERVER_REQ_CODE) {
            if (resultCode == IFUIConstants.ADD_SERVER_SUCCESS_RESULT_CODE) {
                // Logs in to the server that the add-server screen returned by name; other result
                // codes do nothing.
                loginZY(IFDatabaseDealer.getServerId(this, data.getStringExtra("server")));
            }
        } else {
            // Any other request: result 1 shows the root report list through mHander, and failures
            // are only logged.
            switch (resultCode) {
                case 1:
                    try {
                        IFLoginInfo.getInstance(this);
                        IFLoginInfo.showRootList(this, mHander, true);
                    } catch (Exception e) {
                        IFLogger.error("error in showRootList " + e.getMessage());
                    }
                    break;
                default:
                    break;
            }
        }

        // The superclass call runs after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

}
