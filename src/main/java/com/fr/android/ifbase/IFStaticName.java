/*
 * Copies localized strings from IFInternationalUtil into shared static fields of IFAppConstants,
 * and has IFBaseUIHelper do the same for UI text. convertNames is the entry point and fills server
 * strings, then filter labels, then UI text, in that order. TEXT and DATE are filled only once,
 * when this class is first initialized, so every later call copies those same strings. The server,
 * version and cancel strings are read again on each call.
 */
package com.fr.android.ifbase;

import android.content.Context;

import com.fr.android.utils.IFBaseUIHelper;

/**
 *
 * 国际化
 *
 */
public class IFStaticName {

	private static final String TEXT[] = new String[]{ IFInternationalUtil.getString("fr_belong_to"),
		IFInternationalUtil.getString("fr_not_belong_to"),
		IFInternationalUtil.getString("fr_empty"),
		IFInternationalUtil.getString("fr_not_empty"),
		IFInternationalUtil.getString("fr_contain"),
		IFInternationalUtil.getString("fr_not_contain"),
		IFInternationalUtil.getString("fr_start_with"),
		IFInternationalUtil.getString("fr_end_with")
	};
	
	private static final String DATE[] = new String[]{ IFInternationalUtil.getString("fr_belong_to"),
		IFInternationalUtil.getString("fr_not_belong_to"),
		IFInternationalUtil.getString("fr_empty"),
		IFInternationalUtil.getString("fr_not_empty")
	};

	/**
	 * 国际化
	 */
	public static void convertNames(Context context) {
		initServers();
		initBiDefinesConstants();
		initUIConstants(context);
	}

	private static void initUIConstants(Context context) {
		IFAppConstants.CANCEL = IFInternationalUtil.getString("fr_cancel");
		IFBaseUIHelper.convertNames(context);
	}

	/**
	 * Copies by index up to the length of each target array, so FILTER_TYPE_TEXT may hold at most
	 * 8 entries and FILTER_TYPE_NUMBER_AND_DATE at most 4.
	 */
	private static void initBiDefinesConstants() {
		// 文本
		for (int i = 0; i < IFAppConstants.FILTER_TYPE_TEXT.length; i++) {
			IFAppConstants.FILTER_TYPE_TEXT[i] = TEXT[i];
		}

		for (int i = 0; i < IFAppConstants.FILTER_TYPE_NUMBER_AND_DATE.length; i++) {
			IFAppConstants.FILTER_TYPE_NUMBER_AND_DATE[i] = DATE[i];
		}
	}

	private static void initServers() {
		IFAppConstants.DEMO_SERVER_NAME = IFInternationalUtil.getString("fr_demo_server");
		IFAppConstants.VERSION_NAME = IFInternationalUtil.getString("fr_data_analysis");
		
		// Built after DEMO_SERVER_NAME is set, since the localized name is embedded in the SQL
		// text.
		IFAppConstants.DB_DEMO_SERVER_CREATE = "insert into server(servername, serverurl, servertype, username, password, isAutologin) values('"
				+ IFAppConstants.DEMO_SERVER_NAME
				+ "', 'http://demo.example:8889/app/ReportServer', '0', 'demo', 'demo', 1)";
	}
}
