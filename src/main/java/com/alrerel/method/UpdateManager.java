/*
 * Asks the server for the newest version, then fetches either a full apk or a run of hot-fix
 * patches on a background thread and reports back on the main thread. isUpdate has to run first,
 * and off the main thread, because it fills the static URLs, version and patch numbers, message
 * and shared account that downloadApk and downloadApatch later read. Both download paths go
 * through download, which streams to a file and stops early once exit sets cancelUpdate. When
 * done, the apk path opens the installer and the patch path loads patches and opens the login
 * screen. Both then finish the host, so the Context must be an Activity.
 */
package com.alrerel.method;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alipay.euler.andfix.patch.PatchManager;
import com.alrerel.service.PreferencesService;
import com.alrerel.xcc.view.dialog.DialogCenter;
import com.cyridor.AlreRel.activity.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 版本更新：向服务器查询最新版本（HttpConstants.VERSION_INFO），下载新版apk或热修复补丁
 * 服务器返回 info:{version_code, apk_name, apk_url, ver_info, apatch, apatch_url, common_usr, common_pwd}
 */
public class UpdateManager {
	public static String APKNAMEXML = "";//服务器上新版本apk的名称
	public static int VERSIONXML = 0;//服务器上的版本号
	public static String UPDATA_MESSAGE = "";//更新日志，#代表换行
	public static int APATCH_CLIENT = 0;//本地已更新到的补丁号
	public static int APATCH_SERVER = 0;//服务器上最新的补丁号
	public static String COMMONUSR = "";//公共账号
	public static String COMMONPWD = "";//公共账号密码
	private static String APKURL = "";//新版本apk下载地址
	private static String APATCHURL = "";//补丁下载地址，后接 补丁号.apatch

	private Context mContext;
	/**
	 * Bound to the main looper so that worker threads can update dialogs and start activities on
	 * the UI thread.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());
	private ProgressDialog mProgress;
	private DialogCenter failedDialog;
	/**
	 * Cleared when a download starts and set by exit. The copy loop and the completion callbacks
	 * check it to stop writing and to skip any further UI action.
	 */
	private boolean cancelUpdate = false;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/**
	 * 查询服务器版本信息（在子线程调用），服务器版本号大于本地版本号时返回true
	 */
	public boolean isUpdate() {
		// The locally recorded patch number is refreshed first, so it is updated even when the
		// request below fails.
		APATCH_CLIENT = func.getInt(new PreferencesService(mContext).getApatch());
		Map<String, String> params = new HashMap<String, String>();
		// The request carries the installed versionCode (0 if it can't be read) and the platform
		// name.
		params.put("app_ver", String.valueOf(getVersionCode()));
		params.put("dec_type", "android");
		// A null reply leaves every static field as it was and returns false.
		String json = func.sendPOSTRequest(HttpConstants.VERSION_INFO, params);
		if (json == null) {
			return false;
		}
		try {
			JSONObject object = new JSONObject(json);
			JSONObject info = object.optJSONObject("info");
			// The reply must have flag equal to the string "true" and an info object. Otherwise no
			// field is changed.
			if (!"true".equals(object.optString("flag")) || info == null) {
				return false;
			}
			VERSIONXML = func.getInt(info.optString("version_code"));
			APKNAMEXML = info.optString("apk_name");
			APKURL = info.optString("apk_url");
			UPDATA_MESSAGE = info.optString("ver_info");
			APATCH_SERVER = func.getInt(info.optString("apatch"));
			APATCHURL = info.optString("apatch_url");
			COMMONUSR = info.optString("common_usr");
			COMMONPWD = info.optString("common_pwd");
		} catch (Exception e) {
			return false;
		}
		// Only a strictly larger server versionCode counts: server 12 and local 11 give true, and
		// equal codes give false. Patch numbers are not compared here, because callers use
		// APATCH_CLIENT and APATCH_SERVER for that.
		return VERSIONXML > getVersionCode();
	}

	/**
	 * 本地版本号
	 */
	private int getVersionCode() {
		try {
			// A failed lookup gives 0, so any positive server version then counts as newer.
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return 0;
		}
	}

	/**
	 * 下载新版本apk，下载完成后打开安装界面
	 */
	public void downloadApk() {
		// Reset so that a retry after exit or after a failed attempt can run.
		cancelUpdate = false;
		mProgress = new ProgressDialog(mContext);
		mProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		mProgress.setTitle("正在下载新版本");
		// Not cancelable, so the dialog stays up until the worker posts its result.
		mProgress.setCancelable(false);
		mProgress.show();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final LoadUnInstallApk loadApk = new LoadUnInstallApk(mContext, APKNAMEXML);
				// An empty apk URL counts as a failure without any network call.
				final boolean ok = !TextUtils.isEmpty(APKURL)
						&& download(APKURL, LoadUnInstallApk.getApkFile(mContext, APKNAMEXML), true);
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						// The dialog is dismissed before the cancel check, so it goes away on
						// every outcome.
						if (mProgress != null && mProgress.isShowing()) {
							mProgress.dismiss();
						}
						if (cancelUpdate) {
							return;
						}
						if (ok) {
							// Starts the intent built by LoadUnInstallApk, then finishes the
							// Activity via the cast.
							mContext.startActivity(loadApk.getFileIntent());
							((Activity) mContext).finish();
						} else {
							showDownloadFailed();
						}
					}
				});
			}
		}).start();
	}

	/**
	 * 新版本下载失败：重新下载或退出
	 */
	private void showDownloadFailed() {
		// Confirm calls downloadApk again, which builds a fresh progress dialog. Cancel dismisses
		// the dialog and ends the whole process with System.exit.
		failedDialog = new DialogCenter(mContext, DialogCenter.dialogUpate);
		failedDialog.show();
		failedDialog.setTvUpdateMsg("新版本下载失败", "请检查网络后重新下载");
		failedDialog.setConfrimText("重新下载");
		failedDialog.setCancleText("退出");
		failedDialog.setOnUpdateListener(new DialogCenter.OnUpdateListener() {
			@Override
			public void confirm() {
				failedDialog.dismiss();
				downloadApk();
			}

			@Override
			public void cancle() {
				failedDialog.dismiss();
				System.exit(0);
			}
		});
	}

	/**
	 * 下载 client+1 到 server 的补丁，记录已更新到的补丁号，然后加载补丁并进入登录界面
	 */
	public void downloadApatch(final int client, final int server) {
		cancelUpdate = false;
		new Thread(new Runnable() {
			@Override
			public void run() {
				PreferencesService preferences = new PreferencesService(mContext);
				// Patches are stored as <number>.apatch in the app-private "apatch" directory.
				File dir = mContext.getDir("apatch", Context.MODE_PRIVATE);
				if (!TextUtils.isEmpty(APATCHURL)) {
					// Fetches the patches in order, from client+1 up to server. With client 3 and
					// server 5, it downloads APATCHURL+"4.apatch" and then APATCHURL+"5.apatch".
					// The saved number advances only after each success, so a failure stops the
					// run with the preference on the last patch actually fetched. If client is at
					// or above server, nothing is downloaded.
					for (int i = client + 1; i <= server && !cancelUpdate; i++) {
						if (!download(APATCHURL + i + ".apatch", new File(dir, i + ".apatch"), false)) {
							break;
						}
						preferences.saveApatch(String.valueOf(i));
					}
				}
				// Runs even when nothing was fetched or a download failed, so the login screen
				// still opens. Only cancellation skips it.
				mHandler.post(new Runnable() {
					@Override
					public void run() {
						if (cancelUpdate) {
							return;
						}
						PatchManager mPatchManager = new PatchManager(mContext);
						// init is given a fixed version string and is called before loadPatch.
						mPatchManager.init("3.2.9");
						mPatchManager.loadPatch();
						mContext.startActivity(new Intent(mContext, LoginActivity.class));
						((Activity) mContext).finish();
					}
				});
			}
		}).start();
	}

	/**
	 * 下载文件，showProgress为true时更新进度条
	 */
	private boolean download(String path, File file, boolean showProgress) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
			conn.setConnectTimeout(5 * 1000);
			conn.setReadTimeout(30000);
			// A non-200 status fails before any file is created.
			if (conn.getResponseCode() != 200) {
				return false;
			}
			// The content length is -1 when the server sends none, and progress posts are then
			// skipped.
			final int length = conn.getContentLength();
			InputStream is = conn.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[8192];
			int count = 0, num;
			// cancelUpdate is checked before each read, so exit stops the copy within one 8 KB
			// chunk. The partial file stays on disk.
			while (!cancelUpdate && (num = is.read(buf)) != -1) {
				fos.write(buf, 0, num);
				count += num;
				if (showProgress && length > 0) {
					// The product is computed as a long. Receiving 30,000,000 of 60,000,000 bytes
					// gives 3,000,000,000 / 60,000,000 = 50, where an int product would overflow
					// past 2,147,483,647.
					final int progress = (int) (count * 100L / length);
					mHandler.post(new Runnable() {
						@Override
						public void run() {
							if (mProgress != null) {
								mProgress.setProgress(progress);
							}
						}
					});
				}
			}
			fos.close();
			is.close();
			// A cancelled copy reports false even though bytes were written.
			return !cancelUpdate;
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * 界面关闭时停止下载并关闭对话框
	 */
	public void exit() {
		// Set first so that running copy loops stop and pending completion callbacks return early.
		cancelUpdate = true;
		if (mProgress != null && mProgress.isShowing()) {
			mProgress.dismiss();
		}
		if (failedDialog != null && failedDialog.isShowing()) {
			failedDialog.dismiss();
		}
	}
}
