package com.fr.android.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Opens DB_NAME at LAST_DB_VERSION and creates the eleven cache tables, each with a "create table
 * if not exists" statement. The framework calls onCreate for a new database and onUpgrade when the
 * stored version is lower, and onUpgrade simply runs onCreate again. Because the statements skip
 * tables that already exist, an upgrade adds missing tables but leaves existing tables' columns
 * unchanged. Every column except the autoincrement ids is text.
 */
public class IFCacheProducer extends SQLiteOpenHelper {

	public IFCacheProducer(Context context) {
		super(context, IFCacheConstants.DB_NAME, null, IFCacheConstants.LAST_DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 创建表
		create4MapPlotTable(db);
		// 创建模板封面表
		create4CoverResTable(db);
		// The table names in these SQL literals have to stay in step with the IFCacheConstants
		// names that other code uses to query them.
		createCacheServer(db);
		createCacheEntryInfo(db);
		createCacheEntryPageContent(db);
		createCacheEntryChart(db);
		createCacheEntryFormContent(db);
		createCacheEntryFormContentChart(db);
		createCacheEntryFormContentReport(db);
		create4TempStorage(db);

		create4WidgetData(db);
	}

	private void create4TempStorage(SQLiteDatabase db) {
		// There is no primary key here, so identical rows can be stored more than once.
		String sql = "create table if not exists fr_offline_tempstorage (" + "serverurl text, "
				+ "username text, " + "reportlet text, " + "entryid text," + "title text,"
				+ "errorinfo text, " + "tempdata text)";
		db.execSQL(sql);
	}

	private void create4WidgetData(SQLiteDatabase db) {
		String sql = "create table if not exists fr_offline_entry_write_widget ("
				+ "entryinfoid text, " + "reportlet text, " + "col text, " + "row text, "
				+ "reportindex text ," + "title text," + "content text)";
		db.execSQL(sql);
	}

	/**
	 * 创建表mapplot
	 */
	private void create4MapPlotTable(SQLiteDatabase db) {
		String sql = "create table if not exists mapplot (" + "mapName text, " + "pathMap text, "
				+ "imageBounds text, " + "versionid text)";
		db.execSQL(sql);
	}

	/**
	 * 创建表模板封面
	 */
	private void create4CoverResTable(SQLiteDatabase db) {
		String sql = "create table if not exists cover_table (" + "id text, " + "url text,"
				+ "image text)";
		db.execSQL(sql);
	}

	/**
	 * 创建服务器列表数据表
	 */
	private void createCacheServer(SQLiteDatabase db) {
		String sql = "create table if not exists fr_offline_server (" + "id integer primary key autoincrement, "
				+ "name text, " + "serverurl text, " + "username text, " + "userpassword text, " + "content text, "
				+ "time text)";
		db.execSQL(sql);
	}

	/**
	 * 创建报表列表数据表
	 */
	private void createCacheEntryInfo(SQLiteDatabase db) {
		// Several tables carry an entryinfoid text column, but no foreign key constraint is
		// declared on any of them.
		String sql = "create table if not exists fr_offline_entry_info (" + "id integer primary key autoincrement, "
				+ "serverid text, " + "username text, " + "entryid text, " + "content text, " + "paravalue text, "
				+ "showvalue text)";
		db.execSQL(sql);
	}

	/**
	 * 创建报表内容数据表
	 */
	private void createCacheEntryPageContent(SQLiteDatabase db) {
		String sql = "create table if not exists fr_offline_entry_page_content ("
				+ "id integer primary key autoincrement, " + "entryinfoid text, " + "pagenumber  text, "
				+ "content text, " + "time text)";
		db.execSQL(sql);
	}

	/**
	 * 创建报表图表数据表
	 */
	private void createCacheEntryChart(SQLiteDatabase db) {
		String sql = "create table if not exists fr_offline_entry_chart ("
				+ "id integer primary key autoincrement, " + "entryinfoid text, " + "chartid text, "
				+ "chartindex text, " + "content text," + "parameters text)";
		db.execSQL(sql);
	}

	/**
	 * 创建表单数据表
	 */
	private void createCacheEntryFormContent(SQLiteDatabase db) {
		String sql = "create table if not exists fr_offline_entry_form_content ("
				+ "id integer primary key autoincrement, " + "entryinfoid text, " + "content text, "
				+ "time text)";
		db.execSQL(sql);
	}

	/**
	 * 创建表单微图数据表
	 */
	private void createCacheEntryFormContentChart(SQLiteDatabase db) {
		String sql = "create table if not exists fr_offline_entry_form_chart ("
				+ "id integer primary key autoincrement, " + "entryinfoid text, " + "chartname text, "
				+ "content text, " + "parameters text)";
		db.execSQL(sql);
	}

	/**
	 * 创建表单报表数据表
	 */
	private void createCacheEntryFormContentReport(SQLiteDatabase db) {
		String sql = "create table if not exists fr_offline_entry_form_report ("
				+ "id integer primary key autoincrement, " + "entryinfoid text, " + "reportname text, "
				+ "pagenumber  text, " + "content text, " + "parameters text)";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The framework calls onUpgrade only when the stored version is lower, so this runs on
		// every upgrade. For example, a version-9 database that lacks a table gains it, while a
		// table created with fewer columns keeps them.
		if (oldVersion < newVersion) {
			onCreate(db);
		}
	}

	@Override
	public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// The framework calls onDowngrade only when the stored version is higher, so this
		// condition is false and the base implementation, which throws, is not reached; the open
		// continues with the tables as they are.
		if (oldVersion < newVersion) {
			super.onDowngrade(db, oldVersion, newVersion);
		}
	}

}
