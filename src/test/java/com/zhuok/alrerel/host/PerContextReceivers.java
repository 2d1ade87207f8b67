package com.zhuok.alrerel.host;

import android.content.BroadcastReceiver;
import android.content.Context;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowContextImpl;

import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.List;

/**
 * Android keeps a receiver registration per context: unregisterReceiver removes only the registration made through
 * the same context. Robolectric 4.18 gives every activity the application's ContextImpl and removes all registrations
 * of the receiver at once, so an app that registers one receiver object in each activity (BaseActivity registers the
 * MyReceiver singleton in onCreate and unregisters it in onDestroy) gets "Receiver not registered" when its second
 * activity closes. This shadow removes one registration per unregister call, which is what each activity's own
 * context would do on Android. Use with @Config(shadows = PerContextReceivers.class) or robolectric.properties
 * "shadows=com.zhuok.alrerel.host.PerContextReceivers".
 */
@Implements(className = ShadowContextImpl.CLASS_NAME, isInAndroidSdk = false)
public class PerContextReceivers extends ShadowContextImpl {
    @Override
    @Implementation
    protected void unregisterReceiver(BroadcastReceiver receiver) {
        Context realContext = realContext();
        boolean found = false;
        List<ShadowApplication.Wrapper> registered = registered();
        // Hold the list's lock while iterating, so a registration from another thread cannot
        // change the list under the iterator.
        synchronized (registered) {
            Iterator<ShadowApplication.Wrapper> it = registered.iterator();
            while (it.hasNext()) {
                ShadowApplication.Wrapper w = it.next();
                // Both the receiver and the context are compared by identity. One receiver
                // registered from two activities has two entries, and only the entry made through
                // this context goes.
                if (w.broadcastReceiver == receiver && w.context == realContext) {
                    it.remove();
                    found = true;
                    // Only one entry is removed, so a context that registered twice has to
                    // unregister twice.
                    break;
                }
            }
        }
        // An unknown or already removed registration still fails, so a second unregister from the
        // same activity is caught.
        if (!found) throw new IllegalArgumentException("Receiver not registered: " + receiver);
    }

    private Context realContext() {
        try {
            // This reads a private field of the shadow. If the field is renamed, the failure shows
            // here as IllegalStateException.
            Field f = ShadowContextImpl.class.getDeclaredField("realContextImpl");
            f.setAccessible(true);
            return (Context) f.get(this);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static List<ShadowApplication.Wrapper> registered() {
        try {
            // All contexts share the registrations kept on the instrumentation's shadow. Each
            // entry records the context it was made through.
            Object shadowInstrumentation = Shadow.extract(InstrumentationRegistry.getInstrumentation());
            Field f = shadowInstrumentation.getClass().getDeclaredField("registeredReceivers");
            f.setAccessible(true);
            return (List<ShadowApplication.Wrapper>) f.get(shadowInstrumentation);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
