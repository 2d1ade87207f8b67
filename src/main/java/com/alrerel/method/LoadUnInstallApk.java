/*
 * Resolves a named apk file in the app's download directory, reports its version code and builds
 * an install intent for it. The path is fixed in the constructor.
 */
package com.alrerel.method;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;

import java.io.File;

/**
 * 已下载但未安装的apk：读取它的版本号，生成安装它的Intent
 */
public class LoadUnInstallApk {
	private Context context;
	private File apkFile;

	public LoadUnInstallApk(Context context, String apkName) {
		this.context = context;
		this.apkFile = getApkFile(context, apkName);
	}

	/**
	 * apk下载保存的位置（UpdateManager下载时也写到这里）
	 */
	public static File getApkFile(Context context, String apkName) {
		// getExternalFilesDir returns null when external storage is unavailable, so internal file
		// storage is used instead.
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
		if (dir == null) {
			dir = context.getFilesDir();
		}
		return new File(dir, apkName);
	}

	/**
	 * 已下载apk的版本号，没有可以安装的文件时返回-1
	 */
	public int ifDownloadNow() {
		if (!apkFile.exists() || apkFile.length() == 0) {
			return -1;
		}
		PackageInfo info = null;
		try {
			// Parsing failures are swallowed, so a corrupt or partial download also reports -1.
			info = context.getPackageManager().getPackageArchiveInfo(apkFile.getPath(), 0);
		} catch (Exception e) {
		}
		return info == null ? -1 : info.versionCode;
	}

	/**
	 * 安装apk的Intent
	 */
	public Intent getFileIntent() {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		return intent;
	}
}
