/*
 * Holds process-wide push state in static fields: a registration flag, an enabled flag, the user
 * string passed to XG as the account, and the entry ids that have unseen pushes. registerPush
 * registers with XG, then looks up the Baidu PushManager class through a class loader and calls
 * startWork by reflection. It caches that class so setBaiduTags, deleBaiduTags and unRegisterPush
 * can reach it, and each of those does nothing while it is null. IFNotificationManager adds ids to
 * the update list, and hasUpdate and needRedDot read it to flag entries.
 */
package com.fr.android.app.push;

import android.content.Context;

import com.fr.android.base.IFEntryNode;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.tencent.android.tpush.XGPushManager;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class IFPushManager {

    /**
     * Guards registerPush and unRegisterPush so that each acts only when the state actually
     * changes; setRegistered can override it from outside.
     */
    private static boolean isRegistered;

    private static boolean isEnabled = true;

    /**
     * Passed as the account to XG registration, so it must be set before registerPush to take
     * effect.
     */
    private static String currentUserStr = "";

    /**
     * Created lazily; null means no push updates have arrived yet. Ids are stored as strings.
     */
    private static ArrayList<String> updates;

    /**
     * Stays null until registerPush finds the class, which makes every other Baidu call a no-op.
     */
    private static Class<?> baiduManagerClass;

    public static void registerPush(Context context) {
        if (isRegistered) {
            return;
        }
        // The flag is set before the calls below, so a failed attempt still counts as registered
        // and is not retried until unRegisterPush or setRegistered(false).
        isRegistered = true;
        XGPushManager.registerPush(context.getApplicationContext(), currentUserStr);
        try {
            baiduManagerClass = getDexClass(context, "com.baidu.android.pushservice.PushManager");
            if (baiduManagerClass == null) {
                IFLogger.error("no init baidu pushmanager class");
            } else {
                // Each Baidu call creates a fresh instance and invokes the method on it
                // reflectively.
                Object baiduPushObj = baiduManagerClass.newInstance();
                Method startWork = baiduManagerClass.getMethod("startWork", Context.class, int.class, String.class);
                startWork.invoke(baiduPushObj, context, 0, "YOUR_BAIDU_API_KEY");
            }
        } catch (Exception exception) {
            IFLogger.error("no add custom baidu receiver");
        }

    }

    public static void setBaiduTags(Context context, List<String> arrayList) {
        try {
            if (baiduManagerClass != null) {
                Object baiduPushObj = baiduManagerClass.newInstance();
                Method startWork = baiduManagerClass.getMethod("setTags", Context.class, List.class);
                startWork.invoke(baiduPushObj, context, arrayList);
            }
        } catch (Exception e) {
            IFLogger.error("error in setTags baidupush");
        }
    }

    public static void deleBaiduTags(Context context, List<String> arrayList) {
        try {
            if (baiduManagerClass != null) {
                Object coreMsg = baiduManagerClass.newInstance();
                Method startWork = baiduManagerClass.getMethod("delTags", Context.class, List.class);
                startWork.invoke(coreMsg, context, arrayList);
            }
        } catch (Exception e) {
            IFLogger.error("error in delTags baidupush");
        }
    }

    public static Class<?> getDexClass(Context context, String classpath) {
        String optimizedDexOutputPath = context.getDir("dex", 0).getPath();
        String myPackageCodePath = context.getApplicationInfo().dataDir;
        // The parent is the context's class loader, so a class that is already on the app's class
        // path resolves through it.
        DexClassLoader loader = new DexClassLoader(".", myPackageCodePath, null, context.getClass().getClassLoader());

        // An empty class name returns null without trying to load anything.
        return IFStringUtils.isEmpty(classpath) ? null : loadclass(loader, classpath);
    }

    private static Class<?> loadclass(DexClassLoader loader, String classpath) {
        Class<?> clzz = null;
        try {
            clzz = loader.loadClass(classpath);
        } catch (Exception exception) {
            IFLogger.error("error in init loadclass");
            return null;
        }

        return clzz;
    }

    public static void unRegisterPush(Context context) {
        if (!isRegistered) {
            return;
        }
        isRegistered = false;
        // XG is unregistered first, and then Baidu is unbound if its class was found.
        XGPushManager.unregisterPush(context);
        try {
            if (baiduManagerClass != null) {
                Object coreMsg = baiduManagerClass.newInstance();
                Method startWork = baiduManagerClass.getMethod("unbind", Context.class);
                startWork.invoke(coreMsg, context);
            }
        } catch (Exception e) {
            IFLogger.error("error in unbind baidupush");
        }
    }

    public static void addUpdates(String id) {
        if (updates == null) {
            updates = new ArrayList<String>();
        }
        // Duplicate ids are ignored, so each entry appears at most once.
        if (!updates.contains(id)) {
            updates.add(id);
        }
    }

    /**
     * Returns the live list when it exists, so callers can change it. When it is null, the fresh
     * empty list is not stored, so anything added to it is lost.
     */
    public static ArrayList<String> getUpdates() {
        if (updates == null) {
            return new ArrayList<String>();
        }
        return updates;
    }

    public static boolean hasUpdate(IFEntryNode node) {
        // The numeric id is turned into a string to match the stored ids; a null node yields
        // false.
        return node == null ? false : getUpdates().contains(node.getId() + "");
    }

    /**
     * Recursive: a directory needs a dot if any descendant or the directory itself has an update.
     * For example, directory 5 holding child 7 with updates ["7"] returns true. Unlike hasUpdate,
     * node must not be null.
     */
    public static boolean needRedDot(IFEntryNode node) {
        if (node.isDir()) {
            List<IFEntryNode> childNodes = node.getChildNodes();
            for (int i = 0; childNodes != null && i < childNodes.size(); i++) {
                IFEntryNode childNode = childNodes.get(i);
                if (childNode != null && needRedDot(childNode)) {
                    return true;
                }
            }
        }
        return getUpdates().contains(node.getId() + "");
    }

    public static void setUpdates(ArrayList<String> updates) {
        // Replaces the list by reference; passing null resets it to the lazily created state.
        IFPushManager.updates = updates;
    }

    public static void removeUpdate(String id) {
        if (updates != null) {
            updates.remove(id);
        }
    }

    public static boolean hasPushUpdate(String id) {
        if (updates != null) {
            return updates.contains(id);
        }
        return false;
    }

    public static void clearUpdates() {
        if (updates != null) {
            updates.clear();
        }
    }

    public static boolean isRegistered() {
        return isRegistered;
    }

    public static void setRegistered(boolean isRegistered) {
        IFPushManager.isRegistered = isRegistered;
    }

    public static String getCurrentUserStr() {
        return currentUserStr;
    }

    public static void setCurrentUserStr(String currentUserStr) {
        IFPushManager.currentUserStr = currentUserStr;
    }

    public static boolean isPushEnabled() {
        return isEnabled;
    }

    public static void setPushEnabled(boolean enabled) {
        isEnabled = enabled;
    }
}
