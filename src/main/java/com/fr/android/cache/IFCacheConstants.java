/*
 * Holds the SQLite database name, table names and schema version, plus three static flags that
 * choose how data is loaded. The table names match the literals in IFCacheProducer's create
 * statements, which open the database by DB_NAME and LAST_DB_VERSION. The flags are process-wide
 * statics that the class only stores and returns.
 */
package com.fr.android.cache;

/**
 * 常量
 */
public class IFCacheConstants {

    /**
     * 数据库名称
     */
    public static final String DB_NAME = "fine.db";
    /** mapPlot表 */
    public static final String TABLE_MAP_PLOT = "mapplot";
    
    /**
     * Table of report cover records: id, url and image.
     */
    public static final String TABLE_REPORT_COVER = "cover_table";
    
    /** 缓存服务器信息的表 */
    public final static String SERVER_TABLE_NAME = "fr_server_info";

    /** 缓存离线服务器管理的表 */
    public static final String TABLE_OFFLINE_SERVER = "fr_offline_server";
    /** 缓存离线模板管理的表 */
    public static final String TABLE_OFFLINE_ENTRYINFO = "fr_offline_entry_info";
    /**
     * Table of cached report page content, one row per page number.
     */
    public static final String TABLE_OFFLINE_PAGE_CONTENT = "fr_offline_entry_page_content";

    public static final String TABLE_OFFLINE_CHART_CONTENT = "fr_offline_entry_chart";
    
    public static final String TABLE_OFFLINE_FORM_CHART = "fr_offline_entry_form_chart";
    
    public static final String TABLE_OFFLINE_FORM_REPORT = "fr_offline_entry_form_report";

    public static final String TABLE_OFFLINE_FORM_CONTENT = "fr_offline_entry_form_content";

    /**多表离线数据表*/
    public static final String TABLE_OFFLINE_TEMP_DATA = "fr_offline_tempstorage";
    /**每个组件选择的数据相关*/
    public static final String TABLE_OFFLINE_WIDGET_CONTENT = "fr_offline_entry_write_widget";
    /** 数据库版本 */
    public static final int LAST_DB_VERSION = 10;
    
    /**
     * Starts false and keeps its value only for the life of the process.
     */
    private static boolean cacheData = false;

    /**
	 * @return the cacheData
	 */
	public static boolean isCacheData() {
		return cacheData;
	}

	/**
	 * @param cacheData
	 *            the cacheData to set
	 */
	public void setCacheData(boolean cacheData) {
		// Although this is an instance method, it writes the static field, so setting it through
		// any instance changes the value read by isCacheData everywhere.
		IFCacheConstants.cacheData = cacheData;
	}
	
	// 单函数控制加载模式  不用保存数据库 将网络下载的数据直接替换
	// 无数据库离线加载模式
		private static boolean priGetDataFromWeb = false;
	/**
	 * Each flag is independent; nothing in this class stops more than one of them from being true.
	 */
	public static boolean isPriGetDataFromWeb() {
		return priGetDataFromWeb;
	}
	
	public static void setPriGetDataFromWeb(boolean priGetDataFromWeb) {
		IFCacheConstants.priGetDataFromWeb = priGetDataFromWeb;
	}
	
	// 在线加载模式，每次只从数据库加载数据
		private static boolean priGetDataFromCache = false;
	
	public static boolean isPriGetDataFromCache() {
		return priGetDataFromCache;
	}
	
	public static void setPriGetDataFromCache(boolean priGetDataFromCache) {
		IFCacheConstants.priGetDataFromCache = priGetDataFromCache;
	}
	
    
}
