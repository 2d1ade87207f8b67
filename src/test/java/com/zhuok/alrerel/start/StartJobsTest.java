/*
 * Drives the app's real activities end to end through `host`, which takes text steps such as "type
 * <field id> <text>" and "tap <label>" and reports the current screen, visible widgets, dialog
 * texts and the selected tab. The tests expect `host` to be launched and showing the login screen
 * before they start. Helper `login` fills both fields and taps the login button, and tests chain
 * steps to move between tabs and log out. The auto-login test replaces `host` with newly launched
 * ones to restart the app, so saved preferences decide the first screen.
 */
package com.zhuok.alrerel.start;

import android.widget.AdapterView;

import com.zhuok.alrerel.host.Host;
import com.zhuok.alrerel.host.HostCase;
import com.zhuok.alrerel.host.PerContextReceivers;
import com.zhuok.alrerel.host.RealTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The start path through the real activities against the stand-in server:
 * start and version check, log in and out, the main screen with its tabs; and the login's error paths.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PerContextReceivers.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.NoSdkSandbox.class})
public class StartJobsTest extends HostCase {
    // Types the name and then the password, and taps 登录 only after both fields are filled.
    private void login(String name, String pass) {
        host.step("type ed_login_name " + name);
        host.step("type ed_login_pass " + pass);
        host.step("tap 登录");
    }

    @Test
    public void startChecksVersionAndOpensLogin() {
        assertEquals("LoginActivity", screen());
        assertTrue(host.visible().contains("edit ed_login_name"));
        assertTrue(host.visible().contains("[登录]"));
    }

    @Test
    public void loginOpensMainScreenWithFourTabsAndLogoutReturnsToLogin() {
        login("farm2", "123456");
        assertEquals("MainActivityNew", screen());
        // Tabs are told apart by the simple class name of the fragment or activity that
        // `currentTab` returns.
        assertEquals("FarminformationNew", host.currentTab().getClass().getSimpleName());
        String main = host.visible();
        for (String tab : new String[]{"猪场信息", "报表分析", "业内资讯", "个人中心"}) assertTrue(tab, main.contains(tab));

        host.step("tap 报表分析");
        assertEquals("StatisticsNew", host.currentTab().getClass().getSimpleName());
        host.step("tap 业内资讯");
        assertEquals("InformationActivityNew", host.currentTab().getClass().getSimpleName());
        host.step("tap 个人中心");
        assertEquals("MineActivityNew", host.currentTab().getClass().getSimpleName());

        host.step("tap 注销");
        assertEquals("LoginActivity", screen());
        // `isDead` must stay false, so logging out returns to the login screen without ending the
        // host.
        assertFalse(host.isDead());
    }

    @Test
    public void wrongPasswordShowsTheServersRefusal() {
        login("farm1", "wrong");
        assertEquals("LoginActivity", screen());
        assertTrue(host.dialogTexts().toString(), String.join(" ", host.dialogTexts()).contains("用户名或密码错误"));
    }

    @Test
    public void emptyNameOrPasswordIsRefused() {
        // With both fields empty, the name prompt appears, and 确定 dismisses it before the next
        // attempt.
        host.step("tap 登录");
        assertTrue(String.join(" ", host.dialogTexts()).contains("请输入用户名"));
        host.step("tap 确定");
        host.step("type ed_login_name farm1");
        host.step("tap 登录");
        // With only the name filled, the password prompt comes next and the screen stays on login.
        assertTrue(String.join(" ", host.dialogTexts()).contains("请输入密码"));
        assertEquals("LoginActivity", screen());
    }

    @Test
    public void autoLoginSkipsTheLoginScreenUntilLogout() {
        host.step("type ed_login_name farm2");
        host.step("type ed_login_pass 123456");
        host.step("tap 自动登录");
        host.step("tap 登录");
        assertEquals("MainActivityNew", screen());
        // The saved PASSWORD preference must not contain the typed password in plain text.
        assertFalse(host.app().getSharedPreferences("userInfo", 0).getString("PASSWORD", "").contains("123456"));
        host.close();

        // A newly launched `Host` stands for an app restart, and the saved auto-login skips
        // straight to the main screen.
        host = new Host(System.out).launch();
        assertEquals("MainActivityNew", screen());
        host.step("tap 个人中心");
        host.step("tap 注销");
        host.close();

        // After logout, a fresh launch shows login again, so logout must clear auto-login.
        host = new Host(System.out).launch();
        assertEquals("LoginActivity", screen());
    }

    @Test
    public void visitorSeesFewerReportItemsThanAFarmUser() {
        login("farm2", "123456");
        host.step("tap 报表分析");
        int farmUser = ((AdapterView<?>) host.find("gv_top")).getCount();
        host.step("tap 个人中心");
        host.step("tap 注销");
        login("visitor", "123456");
        host.step("tap 报表分析");
        assertEquals("StatisticsNew", host.currentTab().getClass().getSimpleName());
        int visitor = ((AdapterView<?>) host.find("gv_top")).getCount();
        // The visitor's report grid must have at least one item and strictly fewer items than the
        // farm user's grid.
        assertTrue(farmUser + " vs " + visitor, visitor > 0 && visitor < farmUser);
    }
}
