/*
 * Formats Date values as text with a Chinese-locale SimpleDateFormat. A new formatter is made on
 * every call, so callers share no formatter instance.
 */
package com.alrerel.method;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期转文字
 */
public class convert {

	/**
	 * yyyy-MM-dd
	 */
	public static String ConverToString(Date date) {
		return dateToStr("yyyy-MM-dd", date);
	}

	/**
	 * 按给定格式
	 */
	public static String dateToStr(String pattern, Date date) {
		return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
	}
}
