package com.zhuok.alrerel.camera;

import com.zhuok.alrerel.host.HostCase;
import com.zhuok.alrerel.host.PerContextReceivers;
import com.zhuok.alrerel.host.RealTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Watching the farm camera through FatteningActivity against the stand-in servers: the device server issues the
 * farm's camera token, the camera list shows that account's cameras and one opens in live view; then the refusal path
 * (a farm without a camera account gets no token: the code's 获取token失败).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PerContextReceivers.class, RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class, RealTabs.NoSdkSandbox.class})
public class CameraJobTest extends HostCase {
    // Both tests start here. The user logs in, farm1's self-opening ranking is closed, then 智能采集
    // and its 实时监控 are opened.
    private void openCameras(String user) {
        host.step("type ed_login_name " + user);
        host.step("type ed_login_pass 123456");
        host.step("tap 登录");
        if (user.equals("farm1")) {
            host.step("wait");   // farm1 (z_is_an=1): the ranking opens by itself
            host.step("back");
        }
        host.step("tap 智能采集");
        assertEquals("FatteningActivity", screen());
        host.step("tap 实时监控");
    }

    @Test
    public void theFarmsCamerasAreListedAndOneOpensInLiveView() {
        openCameras("farm1");
        assertEquals("EZCameraListActivity", screen());
        assertTrue(host.visible(), host.visible().contains("育肥舍1号摄像头") && host.visible().contains("育肥舍2号摄像头"));
        // List positions count from 0, so item 1 is the second camera, the one named on the play
        // screen below.
        host.step("item ez_camera_listview 1");
        assertEquals("EZRealPlayActivity", screen());
        assertTrue(host.visible(), host.visible().contains("育肥舍2号摄像头") && host.visible().contains("播放中"));
        host.step("tap 停止");
        assertTrue(host.visible(), host.visible().contains("已停止"));
    }

    @Test
    public void aFarmWithoutCameraAccountGetsNoToken() {
        openCameras("farm2");
        // farm2 has no camera account, so no token comes back and no camera of farm1 may appear.
        assertTrue(host.toasts().toString(), host.toasts().contains("获取token失败"));
        assertTrue(host.visible(), !host.visible().contains("育肥舍1号摄像头"));
    }
}
