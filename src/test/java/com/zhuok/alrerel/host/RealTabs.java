package com.zhuok.alrerel.host;

import android.app.ActivityGroup;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.widget.TabHost;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Robolectric replaces TabHost, TabHost.TabSpec, TabActivity and ActivityGroup with simplified fakes that never start
 * a tab's child activity and that call the tab-change listener even for a tag no tab has. These empty shadows put
 * Android's own classes back (every method runs the framework code), so MainActivityNew's tabs run as on a device.
 * Use with @Config(shadows = {RealTabs.Host.class, RealTabs.Spec.class, RealTabs.Tabs.class, RealTabs.Group.class,
 * RealTabs.NoSdkSandbox.class}).
 */
public final class RealTabs {
    private RealTabs() {
    }

    /** All shadows of this class, for @Config(shadows = ...). */
    @Implements(TabHost.class)
    public static class Host extends ShadowViewGroup {
    }

    @Implements(TabHost.TabSpec.class)
    public static class Spec {
    }

    @Implements(TabActivity.class)
    public static class Tabs extends ShadowActivity {
    }

    @Implements(ActivityGroup.class)
    public static class Group extends ShadowActivity {
    }

    /**
     * ActivityThread.performLaunchActivity (used for a tab's activity) asks whether the intent is for an SDK-sandbox
     * activity, which needs a package-manager call Robolectric does not offer; this app has no SDK sandbox.
     */
    @Implements(className = "android.app.sdksandbox.sandboxactivity.SdkSandboxActivityAuthority", isInAndroidSdk = false)
    public static class NoSdkSandbox {
        @Implementation
        protected static boolean isSdkSandboxActivityIntent(Context context, Intent intent) {
            // Every intent counts as an ordinary activity launch, so a tab's child activity takes
            // the normal launch path.
            return false;
        }
    }
}
