package com.fr.android.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fr.android.app.activity.IFUpdateService;
import com.fr.android.base.IFOEMConstants;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.stable.IFResourceUtil;
import com.fr.android.ui.Callback;
import com.fr.android.utils.ACache;
import com.fr.android.utils.IFContextManager;
import com.fr.android.utils.IFNetworkHelper;

import org.json.JSONObject;

public class IFVersionHelper {

    /**
     * Compared with the fetched main version in isNeedUpdateNewDev, and written by isNewVersion to
     * detect the first run after an upgrade.
     */
    public static final String CURRENT_VERSION = "8.1.9";//当前版本号
    public static final String CURRENT_VERSION_DATE = "2016/03/18";//当前版本更新日期
    /**
     * When true, getVersionInfo returns a fixed BI label instead of the version string. It is set
     * through setUseInBI.
     */
    private static boolean isUseInBI = false;//是否用在BI 中
    public static final String NEED_LOWEST_VERSION = "7.1.1";//支持ish最低版本
    public static final int NEED_LOWEST_VERSION_NUMBER = 711;//支持ish最低版本

    public static final boolean IS_DEV = true; //是否是开发版本

    public static String frCopyrightInfo = "Copyright@2006-2016 Example Soft Co., Ltd.";

    /**
     * Checked first by checkVersion, so when it is false no request is made at all.
     */
    public static boolean allowUpdate = true;

    /**
     * Fallback when no ignored version is cached. All its parts are 0, so any version with a
     * nonzero part compares as bigger in isTargetBigger.
     */
    private final static String NONE_VERSION = "0.0.0.0";

    /**
     * isNeedUpdateNewDev parses this with Integer.parseInt, so it must stay numeric ("00" becomes
     * 0).
     */
    public final static String DEV_VERSION = "00";//开发小号版本号

    private static IFVersionHelper THIS;
    /**
     * Number of dot-separated parts compared. Parts past the fourth are ignored and missing parts
     * count as 0.
     */
    private final static int VERSION_LENGTH = 4;
    /**
     * Weights parseVersion2Array gives to the first three parts of a dotted string.
     */
    private static final int QIAN = 1000;
    private static final int BAI = 100;
    private static final int SHI = 10;
    /**
     * ACache keys; normal and dev skips are kept separately so they don't overwrite each other.
     */
    private final static String IGNORE_VERSION = "ignoreversion";
    private final static String IGNORE_DEV_VERSION = "ignoredevversion";
    /**
     * Plain-text endpoint queried by dealPrivateCheckUpdateVersion.
     */
    private static final String GET_VERSION_URL = "http://updates.example:8889/app/AVServer?op=version";

    /**
     * 开发版里的版本请求
     */
    private static final String GET_DEV_VERSION_URL = "http://updates.example:8889/app/AVServer?op=version";

    /**
     * Creates the instance on the first call and returns that same object afterwards. The dialog
     * skip handlers go through it, so the version they store is this instance's updateVersion.
     */
    public final static IFVersionHelper getInstance() {
        if (THIS == null) {
            THIS = new IFVersionHelper();
        }
        return THIS;
    }

    public static String getVersionInfo() {
        if (isUseInBI) {
            return "BI_Android";
        }
        // With IS_DEV true this yields "8.1.9_00(dev)".
        return CURRENT_VERSION + "_" + DEV_VERSION + (IS_DEV ? "(dev)" : "") ;
    }

    public static void setUseInBI(boolean isUseInBI) {
        IFVersionHelper.isUseInBI = isUseInBI;
    }

    //用于检查版本更新，
    //如果发现是新版本，提示用户更新
    public void checkVersion(Context context) {
        if (!allowUpdate) {
            return;
        }
        // A non-empty OEM check URL selects the JSON path; otherwise the plain-text path runs.
        if (IFStringUtils.isNotEmpty(IFOEMConstants.getOemCheckVersionUrl())) {
            dealCustomCheckUpdateVersion(context);
        } else {
            dealPrivateCheckUpdateVersion(context);
        }
    }



    /**
     * Last string fetched by either check path. It is null until a response arrives and is read by
     * getUpdateVersion and both ignore methods.
     */
    private String updateVersion;//下载更新的版本号在这里

    private void dealCustomCheckUpdateVersion(final Context context) {
        IFNetworkHelper.loadJSONDataAsync(IFOEMConstants.getOemCheckVersionUrl(), null, null, null, new Callback<JSONObject>() {
            @Override
            public void load(JSONObject data) {
                // A null JSON result is dropped without logging.
                if (data != null) {
                    updateVersion = data.optString("version");
                    String updateUrl = data.optString("url");
                    if (IFStringUtils.isNotEmpty(updateVersion) && IFStringUtils.isNotEmpty(updateUrl)) {
                        // The download URL is recorded whenever both fields are present, even if
                        // no dialog follows.
                        IFOEMConstants.setOemDownloadUrl(updateUrl);

                        // The dialog shows only when the fetched version beats both the OEM
                        // version and the ignored one. For example, with OEM "1.2", ignored "1.3"
                        // and fetched "1.3", the second test fails, so a skipped version stays
                        // silent until a newer one appears.
                        if (isTargetBigger(IFOEMConstants.getOEMVersionInfo(), updateVersion)) {
                            if (isTargetBigger(getIgnoreVersionn(context), updateVersion)) {
                                showNoticeDialog(context);
                            }
                        }
                    }
                }
            }

            @Override
            public void loadFail() {
                // Failure is only logged; there is no dialog and no retry.
                IFLogger.error("custom update check error");
            }
        });
    }

    /**
     * 开发版的版本请求
     */
    private void dealPrivateCheckUpdateVersion(final Context context) {
        IFNetworkHelper.loadTextString(GET_VERSION_URL, null, null, null, new Callback<String>() {
            @Override
            public void load(String data) {
                // The whole response body is taken as the version string, for example "8.1.9_03".
                updateVersion = data;
                if (IFStringUtils.isNotEmpty(updateVersion)) {
                    if (isNeedUpdateNewDev(updateVersion, context)) {
                        showDevNoticeDialog(context);
                    }
                }
            }

            // Failure is ignored silently.
            @Override
            public void loadFail() {
            }
        });
    }

    /**
     * 如果是安装（或者版本更新）后第一次运行，返回true，并记录当前版本
     */
    public static boolean isNewVersion() {
        // Reads the version recorded in the "last_version" preferences file. A missing key yields
        // "", so a fresh install counts as new.
        SharedPreferences sharedPreferences = IFContextManager.getDeviceContext().getSharedPreferences("last_version",
                Context.MODE_PRIVATE);
        if (sharedPreferences != null) {
            String lastVersion = sharedPreferences.getString("version", "");
            if (!IFComparatorUtils.equals(lastVersion, CURRENT_VERSION)) {
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("version", CURRENT_VERSION);
                // apply writes to disk asynchronously, but the in-memory value changes at once, so
                // a second call in the same process returns false.
                editor.apply();
                return true;
            }
            return false;
        }
        // When there is no preferences object, the method reports a new version without recording
        // anything.
        return true;
    }

    /**
     * The fetched string must differ from the ignored dev string, and either its main part is
     * newer than CURRENT_VERSION or its suffix exceeds DEV_VERSION. For example, with "8.1.9" and
     * "00", fetched "8.1.9_03" has an equal main part but 3 > 0, so the result is true unless
     * "8.1.9_03" was skipped.
     */
    private boolean isNeedUpdateNewDev(String updateVersion, Context context) {
        boolean isUpdate = false;

        String devVersion = DEV_VERSION; //当前开发版本
        if (IFStringUtils.isNotEmpty(updateVersion) && IFStringUtils.isNotEmpty(devVersion)) {
            //取已忽略的开发版本号
            String ignoreDev = getIgnoreDevVersionn(context);
            int newVersionDevValue = Integer.parseInt(devVersion);//转成int类型进行比较大小
            //解析网络取出来的版本号
            int updateVersionValue = getDevVersion(updateVersion);
            String netDevVersion = getDevMainVersion(updateVersion);
            // The ignore test compares whole strings, so skipping "8.1.9_03" does not suppress
            // "8.1.9_04".
            if (!IFComparatorUtils.equals(ignoreDev, updateVersion) && (isTargetBigger(CURRENT_VERSION, netDevVersion) || newVersionDevValue < updateVersionValue)) {
                isUpdate = true;
            }
        }
        return isUpdate;
    }

    /**
     * Returns the number after the underscore when splitting on "_" gives exactly two pieces
     * ("8.1.9_03" gives 3), otherwise 0. A non-numeric suffix makes Integer.parseInt throw
     * NumberFormatException.
     */
    private int getDevVersion(String devUpdateVersion) {
        String[] verionSplits = devUpdateVersion.split("_");
        if (verionSplits.length == 2) {
            String devVersion = verionSplits[1];
            return Integer.parseInt(devVersion);
        }
        return 0;
    }

    /**
     * Returns the text before the first underscore, or the whole string when there is none.
     * NONE_VERSION is returned only when the split yields no pieces.
     */
    private String getDevMainVersion(String devUpdateVersion) {
        String[] verionSplits = devUpdateVersion.split("_");
        if (verionSplits.length > 0) {
            return verionSplits[0];
        }
        return NONE_VERSION;
    }

    /**
     * 是否是新版本 这个函数是检查最新版本是不是比本地版本高的。
     * （区分大、中、小化号，如 7.1.0 < 7.1.1）
     *
     * @param targetVersion 版本号
     * @param updateVersion 服务器上最新的版本号
     * @return 如果有新版本，返回true;
     * 如果已是最新,返回false
     */
    private boolean isTargetBigger(String targetVersion, String updateVersion) {
        String[] targetParts = targetVersion.split("\\.");
        String[] updateParts = updateVersion.split("\\.");
        // The first differing part decides the result. For example, "8.1.9" against "8.2" compares
        // 8000 with 8000, then 1000 with 2000, and returns true. Equal versions fall through to
        // false.
        for (int i = 0; i < VERSION_LENGTH; i++) {
            // Each part is passed alone, so parseVersion2Array fills only its first slot and
            // returns the part times 1000. A missing part counts as "0".
            int targetVersionArray = parseVersion2Array(i < targetParts.length ? targetParts[i] : "0");
            int updateVersionArray = parseVersion2Array(i < updateParts.length ? updateParts[i] : "0");
            if (updateVersionArray != targetVersionArray) {
                return updateVersionArray > targetVersionArray;
            }
        }
        return false;

    }

    //返回最新版本号
    public String getUpdateVersion() {
        return updateVersion;
    }

    //忽略本次更新
    public void ignoreUpdateVersion(Context context) {
        // Later JSON checks treat this cached value as the floor that a fetched version must
        // exceed.
        ACache.get(context).put(IGNORE_VERSION, updateVersion);
    }

    //忽略本次开发版本更新
    public void ignoreUpdateDevVersion(Context context) {
        // Stored under its own key and matched by exact string equality in isNeedUpdateNewDev.
        ACache.get(context).put(IGNORE_DEV_VERSION, updateVersion);
    }

    /**
     * Defaults to NONE_VERSION when the cache is empty, so it does not block a first prompt for
     * any version with a nonzero part.
     */
    public String getIgnoreVersionn(Context context) {
        String cacheVersion = ACache.get(context).getAsString(IGNORE_VERSION);
        if (IFStringUtils.isEmpty(cacheVersion)) {
            cacheVersion = NONE_VERSION;
        }
        return cacheVersion;
    }

    public String getIgnoreDevVersionn(Context context) {
        String cacheVersion = ACache.get(context).getAsString(IGNORE_DEV_VERSION);
        if (IFStringUtils.isEmpty(cacheVersion)) {
            cacheVersion = NONE_VERSION;
        }
        return cacheVersion;
    }

    //串的版本号解析成数字
    private final int parseVersion2Array(String version) {
        // Combines up to four numeric parts as a*1000 + b*100 + c*10 + d, so "7.1.1" gives 7110. A
        // non-numeric part becomes 0 and is logged.
        int[] versionArray = new int[VERSION_LENGTH];
        String[] arr = version.split("\\.");
        for (int i = 0; i < VERSION_LENGTH; i++) {
            if (i < arr.length) {
                try {
                    versionArray[i] = Integer.valueOf(arr[i]);
                } catch (Exception e) {
                    versionArray[i] = 0;
                    IFLogger.error("Error in parseVersion2Array");
                }
            } else {
                versionArray[i] = 0;
            }
        }
        int result = versionArray[0] * QIAN + versionArray[1] * BAI + versionArray[2] * SHI
                + versionArray[3];
        return result;
    }

    /**
     * Reads versionName of this app's own package and throws NameNotFoundException if the lookup
     * fails.
     */
    private final String getLocalAppVersion(Context context) throws PackageManager.NameNotFoundException {
        String versionName;
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
        versionName = packageInfo.versionName;
        return versionName;
    }

    private void showNoticeDialog(final Context mContext) {
        // Skips the dialog when IFContextManager reports the context's activity as not running.
        if (!IFContextManager.isActivityRunning(mContext)) return;
        String update = mContext.getString(IFResourceUtil.getStringId(mContext, "fr_update"));
        String cancel = mContext.getString(IFResourceUtil.getStringId(mContext, "fr_skip"));

        // The update button, from doCreateDialog, starts IFUpdateService; the skip button records
        // the fetched version so it is not offered again.
        doCreateDialog(mContext, "软件更新", mContext.getString(IFResourceUtil.getStringId(mContext, "fr_want_to_update")), update, cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                //本次不更新, 忽略该版本
                IFVersionHelper.getInstance().ignoreUpdateVersion(mContext);
            }
        });
    }

    /**
     * Builds and shows a two-button dialog. The positive button always dismisses it and starts
     * IFUpdateService, while the negative action comes from the caller.
     */
    private void doCreateDialog(final Context mContext, String title, String message, String posivetext, String netiveText, DialogInterface.OnClickListener evtlisten) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(posivetext, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                Intent updateIntent = new Intent(mContext, IFUpdateService.class);
                mContext.startService(updateIntent);
            }
        });
        builder.setNegativeButton(netiveText, evtlisten);

        /**
         * 设置点击对话框外
         * 不关闭对话框
         */
        builder.setCancelable(false);
        // setCancelable(false) blocks back-key and outside-touch cancel, so this listener runs
        // only when cancel is called in code.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Same flow as showNoticeDialog but with dev-build texts, and the skip button stores the
     * string under IGNORE_DEV_VERSION.
     */
    private void showDevNoticeDialog(final Context mContext) {
        if (!IFContextManager.isActivityRunning(mContext)) {
            return;
        }
        String cancel = mContext.getString(IFResourceUtil.getStringId(mContext, "fr_skip"));
        doCreateDialog(mContext, "软件更新", mContext.getString(IFResourceUtil.getStringId(mContext, "fr_new_developed_app")),
                mContext.getString(IFResourceUtil.getStringId(mContext, "fr_update_two")), cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //本次不更新, 忽略该版本
                        IFVersionHelper.getInstance().ignoreUpdateDevVersion(mContext);
                    }
                });
    }

    public static boolean isAllowUpdate() {
        return allowUpdate;
    }

    /**
     * Writes the public static flag that checkVersion reads.
     */
    public static void setAllowUpdate(boolean allowUpdate) {
        IFVersionHelper.allowUpdate = allowUpdate;
    }
}
