/*
 * Reports whether external storage is mounted by comparing its state with MEDIA_MOUNTED.
 */
package com.fr.android.ifbase;

import android.os.Environment;

/**
 *
 * 常用功能函数类
 *
 */
public class IFTools {

	public static boolean isHasSDCard() {// 判断sdcard是否存在（true代表有SD卡）
		return IFComparatorUtils.equals(Environment.getExternalStorageState(), Environment.MEDIA_MOUNTED);
	}
}
