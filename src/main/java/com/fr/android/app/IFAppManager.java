/*
 * Keeps process-wide static state in step with Android's saved-instance lifecycle and with session
 * teardown. saveInstanceState writes local history, favourites, login details, server URLs, the
 * offline flag and OEM settings into a Bundle under fixed string keys, and restoreInstanceState
 * reads those same keys back into the static holders, so a key renamed on one side must be renamed
 * on the other. Restoring happens at most once per class load. Released session IDs are recorded
 * so hasRelease can answer later, and release() wipes that record together with timers, chart maps
 * and links. Custom setting items come from a class loaded by name and asked for its items.
 */
package com.fr.android.app;

import android.content.Context;
import android.os.Bundle;

import com.fr.android.app.model.IFAppConfig;
import com.fr.android.base.IFEntryNode;
import com.fr.android.base.IFOEMConstants;
import com.fr.android.chart.IFChartManager;
import com.fr.android.chart.IFChartPainterManager;
import com.fr.android.ifbase.IFBaseItemSetting;
import com.fr.android.ifbase.IFCustomCreateItem;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.script.IFJSTimer;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFLinkManager;
import com.fr.android.utils.IFLocalHistory;

import dalvik.system.DexClassLoader;

import java.util.ArrayList;
import java.util.List;

public class IFAppManager {
    /**
     * Set on the first restore and never reset here, so every later restoreInstanceState call is
     * ignored for the rest of the class's life.
     */
    private static boolean hasRestore;
    /**
     * Filled by releaseSessionID and emptied only by release(); releasing the same ID twice
     * appends it twice.
     */
    private static List<String> hasReleaseSessionID;

    static {
        hasRestore = false;
        hasReleaseSessionID = new ArrayList<String>();
    }

    /**
     * Tears down state for all sessions at once, then forgets the released IDs, so afterwards
     * hasRelease returns false for any non-empty ID.
     */
    public static void release() {
        IFJSTimer.releaseAllTimers();
        IFChartPainterManager.clearAllMaps();
        IFContextManager.closeMainActivity();
        IFLinkManager.clears();
        hasReleaseSessionID.clear();
    }

    /**
     * Null or empty IDs are ignored entirely; otherwise the ID is recorded before its timers,
     * charts and link layouts are released.
     */
    public static void releaseSessionID(String sessionID) {
        if (!IFStringUtils.isEmpty(sessionID)) {
            hasReleaseSessionID.add(sessionID);
            IFJSTimer.releaseSessionTimers(sessionID);
            IFChartManager.releaseAllChartsWithSessionID(sessionID);
            IFLinkManager.releaseSessionIDLayout(sessionID);
        }

    }

    /**
     * A null or empty ID counts as already released, e.g. hasRelease("") is true even if
     * releaseSessionID was never called.
     */
    public static boolean hasRelease(String sessionID) {
        return hasReleaseSessionID.contains(sessionID) || IFStringUtils.isEmpty(sessionID);
    }

    /**
     * putParcelableArrayList takes an ArrayList, so each history list is copied into a fresh one
     * before being stored.
     */
    public static void saveInstanceState(Context context, Bundle bundle) {
        ArrayList list = new ArrayList();
        list.addAll(IFLocalHistory.getRootData());
        bundle.putParcelableArrayList("locallist", list);
        list = new ArrayList();
        list.addAll(IFLocalHistory.getFavourite());
        bundle.putParcelableArrayList("favouriteList", list);
        IFLoginInfo loginInfo = IFLoginInfo.getInstance(context);
        bundle.putString("name", loginInfo.getUsername());
        bundle.putString("pass", loginInfo.getPassword());
        bundle.putString("serverurl", loginInfo.getServerUrl());
        bundle.putString("servername", loginInfo.getServerName());
        bundle.putString("static", IFContextManager.getStaticServerUrl());
        bundle.putString("currenturl", IFContextManager.getCurrentUrl());
        bundle.putString("baseserverurl", IFContextManager.getBaseServerURL());
        bundle.putBoolean("isOffLine", IFAppConfig.isOffLine);
        bundle.putInt("cacheServerID", loginInfo.getCacheServerID());
        bundle.putBundle("frextra", loginInfo.getFrextra());
        // OEM settings go into the same bundle, so their keys must not clash with the keys written
        // above.
        saveOEMInstanceState(context, bundle);
    }

    /**
     * The bundle must be non-null, since the first read of it happens without a check. OEM state
     * is restored before history and login details.
     */
    public static void restoreInstanceState(Context context, Bundle bundle) {
        if (!hasRestore) {
            hasRestore = true;
            restoreOEMInstanceState(context, bundle);
            ArrayList list = bundle.getParcelableArrayList("locallist");
            IFLocalHistory.setRootData(list);
            list = bundle.getParcelableArrayList("favouriteList");
            // A missing favourites list counts as empty; each element is cast to IFEntryNode and
            // added one at a time.
            int size = list == null ? 0 : list.size();

            for (int i = 0; i < size; ++i) {
                IFEntryNode node = (IFEntryNode) list.get(i);
                IFLocalHistory.addFavourite(node);
            }

            IFLoginInfo loginInfo = IFLoginInfo.getInstance(context);
            loginInfo.setServerName(bundle.getString("servername"));
            loginInfo.setServerUrl(bundle.getString("serverurl"));
            loginInfo.setUsername(bundle.getString("name"));
            loginInfo.setPassword(bundle.getString("pass"));
            loginInfo.setFrextra(bundle.getBundle("frextra"));
            // Bundle.getInt returns 0 and getBoolean returns false when a key is absent, so a
            // bundle without these keys restores them as 0 and offline-off.
            loginInfo.setCacheServerID(bundle.getInt("cacheServerID"));
            IFAppConfig.isOffLine = bundle.getBoolean("isOffLine");
            IFContextManager.setCurrentUrl(bundle.getString("currenturl"));
            IFContextManager.setStaticServerUrl(bundle.getString("static"));
            IFContextManager.setBaseServerURL(bundle.getString("baseserverurl"));
            // Runs only after every login field above has been set from the bundle.
            loginInfo.refreshLoginInfos(context);
        }
    }

    /**
     * Mirror of restoreOEMInstanceState: each key written here is read back there under the
     * identical name.
     */
    private static void saveOEMInstanceState(Context context, Bundle bundle) {
        bundle.putBoolean("allowUpdate", IFVersionHelper.allowUpdate);
        bundle.putBoolean("customOptions", IFOptionsHelper.isUseCustomOptions());
        bundle.putBoolean("hideExtraItems", IFContextManager.isHideExtraItems());
        bundle.putBoolean("hideOptions", IFContextManager.isHideOptions());
        bundle.putString("customitemclazz", IFOEMConstants.getCustomItemsClazz());
        bundle.putBoolean("homePageOnFolder", IFOEMConstants.isHomePageOnFolder());
        bundle.putBoolean("isKeepFolderLeftOnPad", IFOEMConstants.isKeepFolderLeftOnPad());
        bundle.putBoolean("isSupportFavorite", IFOEMConstants.isSupportFavorite());
        bundle.putString("oemDownloadUrl", IFOEMConstants.getOemDownloadUrl());
        bundle.putString("oemCheckVersionUrl", IFOEMConstants.getOemCheckVersionUrl());
        bundle.putString("OEMIcon", IFOEMConstants.getOEMIcon());
        bundle.putString("OEMAppName", IFOEMConstants.getOEMAppName());
        bundle.putString("OEMVersionInfo", IFOEMConstants.getOEMVersionInfo());
        bundle.putString("OEMVersionDate", IFOEMConstants.getOEMVersionDate());
        bundle.putString("OEMCopyrightInfo", IFOEMConstants.getOEMCopyrightInfo());
    }

    private static void restoreOEMInstanceState(Context context, Bundle bundle) {
        IFVersionHelper.allowUpdate = bundle.getBoolean("allowUpdate");
        IFOptionsHelper.setCustomOptions(bundle.getBoolean("customOptions"));
        IFContextManager.setHideExtraItems(bundle.getBoolean("hideExtraItems"));
        IFContextManager.setHideOptions(bundle.getBoolean("hideOptions"));
        IFOEMConstants.setHomePageOnFolder(bundle.getBoolean("homePageOnFolder"));
        IFOEMConstants.setIsKeepFolderLeftOnPad(bundle.getBoolean("isKeepFolderLeftOnPad"));
        IFOEMConstants.setIsSupportFavorite(bundle.getBoolean("isSupportFavorite"));
        IFOEMConstants.setOemDownloadUrl(bundle.getString("oemDownloadUrl"));
        IFOEMConstants.setOemCheckVersionUrl(bundle.getString("oemCheckVersionUrl"));
        IFOEMConstants.setOEMIcon(bundle.getString("OEMIcon"));
        IFOEMConstants.setOEMAppName(bundle.getString("OEMAppName"));
        IFOEMConstants.setOEMVersionInfo(bundle.getString("OEMVersionInfo"));
        IFOEMConstants.setOEMVersionDate(bundle.getString("OEMVersionDate"));
        IFOEMConstants.setOEMCopyrightInfo(bundle.getString("OEMCopyrightInfo"));
        // The stored class name is both restored as a setting and used right away to rebuild the
        // custom setting items.
        String customItemsClazz = bundle.getString("customitemclazz");
        IFOEMConstants.setCustomItemsClazz(customItemsClazz);

        // Any exception escaping item creation is only logged, and the rest of the restore still
        // runs.
        try {
            List<IFBaseItemSetting> customItems = getCustomItems(context, customItemsClazz);
            int size = customItems == null ? 0 : customItems.size();
            // The list is cleared even when no items were built, so an empty or unloadable class
            // name leaves the setting list empty.
            IFContextManager.clearSettingList();

            for (int i = 0; i < size; ++i) {
                IFContextManager.addSettingItem(customItems.get(i));
            }
        } catch (Exception e) {
            IFLogger.error("error in restore IFCustomCreateItem");
        }

    }

    /**
     * Loads the class, builds it through its (Context) constructor and asks it, as an
     * IFCustomCreateItem, for its items. A missing constructor, a failed cast or any other
     * exception is swallowed and yields null, as does a class that cannot be loaded.
     */
    public static List<IFBaseItemSetting> getCustomItems(Context context, String className) {
        Class dexClass = getDexClass(context, className);
        if (dexClass != null) {
            try {
                Object item = dexClass.getConstructor(Context.class).newInstance(context);
                if (dexClass != null) {
                    return ((IFCustomCreateItem) item).getCustomItems(context);
                }
            } catch (Exception e) {
            }
        }

        return null;
    }

    /**
     * Returns null for a null context or an empty name. Loading goes through a DexClassLoader
     * whose parent is the context's class loader, so classes already in the app resolve through
     * that parent. A load failure is logged and also returns null.
     */
    public static Class getDexClass(Context context, String className) {
        if (context != null && !IFStringUtils.isEmpty(className)) {
            String dataDir = context.getApplicationInfo().dataDir;
            DexClassLoader loader = new DexClassLoader(".", dataDir, null, context.getClass().getClassLoader());
            if (IFStringUtils.isNotEmpty(className)) {
                try {
                    return loader.loadClass(className);
                } catch (Exception e) {
                    IFLogger.error("error in init loadclass");
                }
            }

            return null;
        } else {
            return null;
        }
    }
}
