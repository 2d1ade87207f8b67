package com.zhuok.alrerel.notice;

import com.alrerel.method.func;
import com.zhuok.alrerel.host.HostCase;
import com.zhuok.alrerel.host.PerContextReceivers;
import com.zhuok.alrerel.host.RealTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Notices and push messages and the legacy main screen, through the real activities and PushMessageService
 * against the stand-in server: a notice the server holds reaches the user as the 最新公告 dialog, plus a status-bar
 * notification while the app is in the background that opens the legacy shell; then the rules: a notice is shown once,
 * and a push notification opens the shell func.isNewApp chooses, or the start screen when nobody is logged in.
 * tech2 is the seeded user the notices are for (stubs/server/data/notice.json).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PerContextReceivers.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.NoSdkSandbox.class})
public class NoticeJobsTest extends HostCase {
    // An empty string rather than a null pointer when no tab is current, so a failing assertEquals
    // shows the mismatch.
    private String tab() {
        return host.currentTab() == null ? "" : host.currentTab().getClass().getSimpleName();
    }

    // Every user logs in with the same password, and a successful login always lands on
    // MainActivityNew.
    private void login(String name) {
        host.step("type ed_login_name " + name);
        host.step("type ed_login_pass 123456");
        host.step("tap 登录");
        assertEquals("MainActivityNew", screen());
    }

    private static void publish(String title, String text) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("http://" + System.getProperty("farmserver.host", "127.0.0.1") + ":9980/app/publishNotice").openConnection();
        c.setDoOutput(true);
        try (OutputStream o = c.getOutputStream()) {
            // Title and text are Chinese, so both are URL-encoded as UTF-8 before being joined
            // into the body.
            o.write(("usrid=1003&title=" + URLEncoder.encode(title, "UTF-8") + "&ver_info=" + URLEncoder.encode(text, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = c.getInputStream()) {
            assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"true\""));
        }
    }

    @Test
    public void aPublishedNoticeReachesTheUserInTheBackgroundAndItsNotificationOpensTheLegacyShell() throws Exception {
        // A suffix from nanoTime modulo 10000 (0 to 9999) makes the title differ between runs, so
        // the dialog check matches this run's notice.
        String title = "出栏安排" + System.nanoTime() % 10000;
        publish(title, "下周二安排一批育肥猪出栏。");
        login("tech2");
        // Going home before the first poll puts the app in the background, which is what makes the
        // service post a notification as well as the dialog.
        host.step("home");
        host.step("wait");   // the service's first poll, 2 s after login
        String dialog = String.join(" ", host.dialogTexts());
        // The dialog lists the notice just published together with the seeded one for tech2.
        assertTrue(dialog, dialog.contains("最新公告") && dialog.contains(title) && dialog.contains("春季防疫通知"));
        assertTrue(host.app().getSystemService(android.app.NotificationManager.class).getActiveNotifications().length > 0);

        host.step("notification");
        host.step("tap 确定");
        assertEquals("MainActivity", screen());
        assertEquals("Farminformation", tab());
        // Each row gives the tab label to tap, the tab class expected, and a text that must then
        // be visible.
        String[][] tabs = {{"繁殖", "fanzhiActivity", "采精"}, {"报表", "Statistics", "当前存栏"}, {"资讯", "InformationActivity", "猪价信息"}};
        for (String[] t : tabs) {
            host.step("tap " + t[0]);
            assertEquals(t[1], tab());
            assertTrue(host.visible(), host.visible().contains(t[2]));
        }
    }

    @Test
    public void aNoticeInTheForegroundIsOnlyADialogAndIsNotShownAgain() {
        login("tech2");
        host.step("wait");
        assertTrue(String.join(" ", host.dialogTexts()).contains("停电检修"));
        // In the foreground, the notice comes only as a dialog, with no status-bar notification.
        assertEquals(0, host.app().getSystemService(android.app.NotificationManager.class).getActiveNotifications().length);
        host.step("tap 确定");

        host.step("tap 个人中心");
        host.step("tap 注销");
        login("tech2");
        host.step("wait");
        // After logging out and back in as the same user, the notice already shown does not come
        // again.
        assertFalse(String.join(" ", host.dialogTexts()).contains("最新公告"));
    }

    @Test
    public void aPushNotificationOpensTheShellIsNewAppChoosesOrTheStartWhenNotLoggedIn() {
        // Kept so the assertion below can tell that a new screen instance was opened rather than
        // the old one reused.
        android.app.Activity before = host.screen();
        host.step("push 今日猪价");
        host.step("notification");
        // a new start: WelcomeActivity checks the version and opens a new login screen
        assertEquals("LoginActivity", screen());
        assertTrue(host.screen() != before);

        login("farm2");
        host.step("tap 智能采集");
        host.step("push 今日猪价");
        host.step("notification");
        assertEquals("MainActivityNew", screen());

        // isNewApp is a static field on func; once it is false, the notification opens the legacy
        // MainActivity instead.
        func.isNewApp = false;
        host.step("push 今日猪价");
        host.step("notification");
        assertEquals("MainActivity", screen());
    }
}
