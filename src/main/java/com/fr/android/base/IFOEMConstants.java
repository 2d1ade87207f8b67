/*
 * Holds process-wide OEM customisation in static fields: about-screen branding strings, update
 * URLs, a custom navigation class name and feature flags, each with a plain getter and setter. It
 * also keeps a map from folder name to extra entry nodes. addNodeOnFolder fills the map,
 * addNodeToRoot copies one folder's nodes to the front of a parsed list, and clearNodeOnFolder
 * empties it. Values live only in memory and start from the defaults below until a setter runs.
 */
package com.fr.android.base;

import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IFOEMConstants {

    /**
     * Keyed by folder name; each list keeps insertion order and accepts duplicate nodes.
     */
    private static Map<String, List<IFEntryNode>> customNodes4Server = new HashMap<String, List<IFEntryNode>>();//folder下的Items

    private static boolean isKeepFolderLeftOnPad;
    //是否平台首页定义为文件夹
    private static boolean homePageOnFolder;

    // 定制版本OEM下载地址
    private static String oemDownloadUrl = "";
    // 定制版本OEM检查版本地址
    private static String oemCheckVersionUrl = "";

    // 在关于里面显示的图标的名字
    private static String OEMIcon = "app_icon";
    // 在关于里面显示的名字
    private static String OEMAppName = "";
    // 在关于里面显示的版本号信息
    private static String OEMVersionInfo = "";
    // 在关于里面显示的日期信息
    private static String OEMVersionDate = "";
    // 在关于里面显示的版权信息
    private static String OEMCopyrightInfo = "";

    // OEM自定义导航样式(定制类名全名称)
    private static String customItemsClazz = "";

    // 是否使用android版的图表动画设置
    private static boolean usePhoneChartAnimate = true;

    public static boolean isHomePageOnFolder() {
        // The stored flag takes effect only on a pad; on any other device this returns false.
        return homePageOnFolder && IFContextManager.isPad();
    }

    public static void setHomePageOnFolder(boolean homePageOnFolder) {
        IFOEMConstants.homePageOnFolder = homePageOnFolder;
    }

    public static boolean isKeepFolderLeftOnPad() {
        return isKeepFolderLeftOnPad;
    }

    public static void setIsKeepFolderLeftOnPad(boolean isKeepFolderLeftOnPad) {
        IFOEMConstants.isKeepFolderLeftOnPad = isKeepFolderLeftOnPad;
    }


    public static void addNodeOnFolder(String folder, IFEntryNode node) {
        if (customNodes4Server == null) {
            customNodes4Server = new HashMap<String, List<IFEntryNode>>();
        }

        // A folder's list is created with its first node, so later nodes for the same folder are
        // appended to it.
        List<IFEntryNode> nodeList = customNodes4Server.get(folder);
        if (nodeList == null) {
            nodeList = new ArrayList<IFEntryNode>();
            customNodes4Server.put(folder, nodeList);
        }

        nodeList.add(node);
    }


    //清除自定义节点
    public static void clearNodeOnFolder() {
        if (customNodes4Server != null) {
            customNodes4Server.clear();
        }
    }

    //添加自定义节点到根目录
    public static void addNodeToRoot(String folder, List<IFEntryNode> parsedList) {
        // A null target list, or a folder with no nodes, leaves parsedList unchanged. The folder's
        // nodes stay in the map, so a second call inserts them again.
        if (parsedList != null) {
            List<IFEntryNode> folderList = customNodes4Server.get(folder);
            int len = folderList == null ? 0 : folderList.size();
            if (len == 0) {
                return;
            }
            // Walking backwards while inserting at index 0 keeps the folder's order: nodes A,B,C
            // and list X give C,X, then B,C,X, then A,B,C,X.
            for (int i = len - 1; i >= 0; i--) {
                parsedList.add(0, folderList.get(i));
            }
        }
    }

    /**
     * Defaults to true; isNotSupportFavorite simply returns its negation.
     */
    private static boolean isSupportFavorite = true;

    public static boolean isSupportFavorite() {
        return isSupportFavorite;
    }

    public static boolean isNotSupportFavorite(){
        return !isSupportFavorite;
    }

    public static void setIsSupportFavorite(boolean _isSupportFavorite) {
        isSupportFavorite = _isSupportFavorite;
    }

    public static String getOemDownloadUrl() {
        return oemDownloadUrl;
    }

    public static void setOemDownloadUrl(String url) {
        oemDownloadUrl = url;
    }

    public static String getOemCheckVersionUrl() {
        return oemCheckVersionUrl;
    }

    public static void setOemCheckVersionUrl(String url) {
        oemCheckVersionUrl = url;
    }

    public static String getOEMIcon() {
        return OEMIcon;
    }

    public static void setOEMIcon(String icon) {
        OEMIcon = icon;
    }

    public static String getOEMAppName() {
        return OEMAppName;
    }

    public static void setOEMAppName(String appName) {
        OEMAppName = appName;
    }

    public static String getOEMVersionInfo() {
        return OEMVersionInfo;
    }

    public static void setOEMVersionInfo(String versionInfo) {
        OEMVersionInfo = versionInfo;
    }

    public static String getOEMVersionDate() {
        return OEMVersionDate;
    }

    public static void setOEMVersionDate(String versionDate) {
        OEMVersionDate = versionDate;
    }

    public static String getOEMCopyrightInfo() {
        return OEMCopyrightInfo;
    }

    public static void setOEMCopyrightInfo(String oEMCopyrightInfo) {
        OEMCopyrightInfo = oEMCopyrightInfo;
    }

    public static String getCustomItemsClazz() {
        return customItemsClazz;
    }

    public static void setCustomItemsClazz(String customItemsClazz) {
        IFOEMConstants.customItemsClazz = customItemsClazz;
    }

    public static boolean isUsePhoneChartAnimate() {
        return usePhoneChartAnimate;
    }

    public static void setUsePhoneChartAnimate(boolean usePhoneChartAnimate) {
        IFOEMConstants.usePhoneChartAnimate = usePhoneChartAnimate;
    }
}
