/*
 * Holds compile-time version constants; as static final primitives and strings they are inlined
 * into classes that read them, so changing one requires recompiling those classes.
 */
package com.fr.android.ifbase;

/**
 *
 * 版本常量类, 里面的变量请费时注意维护,
 */
public class IFVersionConstants {
	/** 注意:是否是开发版（发布的时候一定要是false, 同容器版本无关） */
	public final static boolean IS_DEV = true;

	/** 注意:当前版本, 需与容器版本同步 */
	public final static String CURRENT_VERSION = "8.1.9";
	
	/** 注意:当前版本发布日期 */
	public final static String CURRENT_VERSION_DATE = "2015/12/07";

	/** 注意:最低允许的容器版本 */
	public final static String NEED_LOWEST_VERSION = "7.1.1";
	public final static int NEED_LOWEST_VERSION_NUMBER = 711;

	/** 开发版（dev）或者测试版（beta）加此后缀, 正式版请加00 */
	public final static String DEV_VERSION = "00";
}
