/*
 * Wraps one writable SQLite handle for an Android report client. It stores offline copies of map
 * plot data, covers, servers, entry info records with their pages, charts, forms and widget cell
 * values, and temporary-storage drafts. Lookups turn cursor rows into JSONObjects, lists or
 * strings, and most of them log failures and return an empty, null or -1 result instead of
 * throwing. Page, form and chart writes select first, then update the matching rows or insert one,
 * keyed by entryinfoid, which is the id column of fr_offline_entry_info rows found by server id
 * and username. Three methods close the shared handle when they finish, so the order of calls on
 * one instance matters.
 */
package com.fr.android.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.ifbase.IFComparatorUtils;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;
import com.fr.android.utils.IFContextManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IFCacheManager {
	/**
	 * Single handle opened in the constructor and used by every method; once closeDB has run, this
	 * instance has no open handle of its own.
	 */
	private SQLiteDatabase db;

    /**
     * Sequence that getDBSafeString replaces with DB_SAFE_STRING before a value is stored and that
     * recoverDBSafeString puts back on read, e.g. a','b is stored as a$^$b.
     */
    public static final String DB_CONFUSE_STRING = "','";
    public static final String DB_SAFE_STRING = "$^$";
	
	/**
	 * Opens the database once, through IFCacheProducer.getWritableDatabase, when the manager is
	 * built; nothing in this class reopens it after closeDB.
	 */
	public IFCacheManager(Context context) {
		/*
		 * 创建和打开一个数据库，返回的是一个SQLiteDatabase的实例
		 */
		IFCacheProducer datebase = new IFCacheProducer(context);
		db = datebase.getWritableDatabase();
	}
	
	/**
	 * Runs the statements as one transaction. setTransactionSuccessful is reached only when every
	 * execSQL returns, so endTransaction either commits all of them or rolls all of them back. A
	 * failure is logged, not rethrown, and the finally block closes the handle either way, so this
	 * call ends the instance's use of the database.
	 */
	public void insertOrUpdateBatch(final String[] sqls) {
		db.beginTransaction();
		try {
			for (String sql : sqls) {
				db.execSQL(sql);
			}
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			IFLogger.error(e.getMessage(), e);
		} finally {
			db.endTransaction();
			this.closeDB();;
		}
	}
	
	public void insert4Table(String tablename, ContentValues values) {
		// SQLiteDatabase.insert reports a failed insert by returning -1 rather than throwing, and
		// that result is dropped here.
		db.insert(tablename, null, values);
	}
	
	public void update4Table(String tablename, ContentValues values) {
		// With a null where clause and null arguments the values are written to every row of the
		// table.
		db.update(tablename, values, null, null);
	}
	
	public void update4Table(String tablename, ContentValues values, String whereClause, String[] whereArgs){
		// Narrowing update used by the cache methods below, which pass id=? and the row id read
		// from their own select.
		db.update(tablename, values, whereClause, whereArgs);
	}
	
	//查询
	public JSONObject getSelectMap(String mapName, boolean isPathMap) {
		// For a path map the key gets an svg suffix, e.g. mapName china with isPathMap true looks
		// up chinasvg. The returned object maps that key to itself and adds pathMap and
		// imageBounds parsed as JSON arrays, plus the versionid string. It is null when no row
		// matches or the query throws, and the cursor and handle are closed only when a row was
		// found.
		String fileName = mapName + (isPathMap ? "svg" : "");
		JSONObject object = null;
		try {
			String sql = "select mapName, pathMap, imageBounds, versionid from mapplot where mapName = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { fileName });
			if (cursor.moveToNext()) {
				object = new JSONObject();
				// If one of the arrays fails to parse, the error is logged and the object is still
				// returned holding only the keys put before the failure.
				try {
					object.put(fileName, fileName);
					object.put("pathMap", new JSONArray(cursor.getString(1)));
					object.put("imageBounds", new JSONArray(cursor.getString(2)));
					object.put("versionid", cursor.getString(3));
				} catch (JSONException e) {
					IFLogger.error("Error in select map data");
				}
				cursor.close();
				this.closeDB();
			}
		} catch (Exception e) {
			IFLogger.error("Error in select map data");
			return null;
		}
		
		
		return object;
	}
	
	public JSONObject getCoverById(String id) {
		// Reads url and image from the first matching cover row only, because the break ends the
		// loop after one row. No match gives an empty object, and the handle is closed whenever
		// the query itself succeeds.
		JSONObject jsonObject = new JSONObject();
		try {
			String sql = "select url,image from cover_table where id = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(id) });
			while (cursor.moveToNext()) {
				try {
					jsonObject.put("url", cursor.getString(0));
					jsonObject.put("image",cursor.getString(1));
				} catch (JSONException e) {
					IFLogger.error("Error in select map data");
				}
				break;
			}
			cursor.close();
			this.closeDB();
		} catch (Exception e) {
			IFLogger.error("Error in select map data");
			return new JSONObject();
		}
		return jsonObject;
	}
	
	
	public JSONObject getServer(String serverurl, String username) {
		// Returns an empty object, never null, when no row matches or anything throws, so callers
		// that read optInt("id") get 0 for an unknown server. Only the first matching row is used,
		// and a JSON error keeps the fields put before it.
		JSONObject object = new JSONObject();
		try {
			String sql = "select id, name, serverurl, username, userpassword, content, time from fr_offline_server where username = ? and serverurl = ?";
			// String.valueOf turns a null argument into the text null, which is then matched as a
			// literal column value.
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(username), String.valueOf(serverurl) });
			if(cursor.getCount() > 0){
				 cursor.moveToFirst();
					 try {
						object.put("id", cursor.getInt(0));
						object.put("name", cursor.getString(1));
						object.put("serverurl", cursor.getString(2));
						object.put("username", cursor.getString(3));
						object.put("userpassword", cursor.getString(4));
						object.put("content", cursor.getString(5));
						object.put("time", cursor.getString(6));
					} catch (JSONException e) {
						IFLogger.error("Error in select server data");
					} 
			}
			cursor.close();
			
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_server data");
			return new JSONObject();
		}
		return object;
	}
	
	/**
	 * Fills the caller's map, after clearing it, with one JSONObject per entry info row of this
	 * user and server, keyed by entryid. Rows sharing an entryid overwrite each other, so the last
	 * one read wins. content, paravalue and showvalue are parsed into nested objects only when
	 * non-empty, otherwise the key is absent.
	 */
	public void getEntryInfo(int serverid, String username,HashMap<Integer, JSONObject> map){
		try { 
			String sql = "select id, serverid, username, entryid, content, paravalue, showvalue from fr_offline_entry_info where username = ? and serverid = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(username), String.valueOf(serverid) });
			
			int count = cursor.getCount();
			map.clear();
			if (count > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					try {
						JSONObject object = new JSONObject();
						int entryId = cursor.getInt(3);
						// The object goes into the map before its fields are filled, so a parse
						// failure in a later column leaves a partly filled entry in the map, and
						// the loop still moves on to the next row.
						map.put(entryId, object);
						object.put("id", cursor.getInt(0));
						object.put("serverid", cursor.getInt(1));
						object.put("username", cursor.getString(2));
						object.put("entryid", entryId);
						String obj = cursor.getString(4);
						if(IFStringUtils.isNotEmpty(obj)){
							object.put("content", new JSONObject(obj));
						}
						obj = cursor.getString(5);
						if(IFStringUtils.isNotEmpty(obj)){
							object.put("paravalue", new JSONObject(obj));
						}
						obj = cursor.getString(6);
						if(IFStringUtils.isNotEmpty(obj)){
							object.put("showvalue", new JSONObject(obj));
						}
					} catch (Exception e) {
						IFLogger.error("Error in select entryinfo data");
					}
					cursor.moveToNext();
				}
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_info data");
		}
	}
	
	/**
	 * Resolves the server id from the current URL and user held by IFContextManager, then returns
	 * the entryid of entry info row entryinfoid as a string. It returns an empty string when no
	 * row matches. getServer never returns null, so an unknown server is looked up as serverid 0.
	 */
	public String getEntryIdByEntryInfo(int entryinfoid){
		JSONObject serverJo = getServer(IFContextManager.getCurrentUrl(), IFContextManager.getCurrentUser());
		if(serverJo != null){
			String sql = "select entryid from fr_offline_entry_info where id = '" + entryinfoid + "' and serverid = '" + serverJo.optInt("id") + "'";
			Cursor cursor = db.rawQuery(sql, null);
			int count = cursor.getCount();
			if (count > 0) {
				cursor.moveToNext();
				return cursor.getString(0);
			}
			cursor.close();
		}
		return "";
	}

	/**
	 * Works like getEntryInfo but only on rows whose entryid equals oldentryID. The map is not
	 * cleared, so matching rows add or replace the entry under that entryid and leave every other
	 * key in place.
	 */
	public void updateEntryInfoID(int serverid, String username,int oldentryID, HashMap<Integer, JSONObject> map){
		try { 
			String sql = "select id, serverid, username, entryid, content, paravalue, showvalue from fr_offline_entry_info where username = ? and serverid = ? and entryid  = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(username), String.valueOf(serverid), String.valueOf(oldentryID) });
			
			int count = cursor.getCount();
			if (count > 0) {
				cursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					try {
						JSONObject object = new JSONObject();
						int entryId = cursor.getInt(3);
						map.put(entryId, object);
						object.put("id", cursor.getInt(0));
						object.put("serverid", cursor.getInt(1));
						object.put("username", cursor.getString(2));
						object.put("entryid", entryId);
						String obj = cursor.getString(4);
						if(IFStringUtils.isNotEmpty(obj)){
							object.put("content", new JSONObject(obj));
						}
						obj = cursor.getString(5);
						if(IFStringUtils.isNotEmpty(obj)){
							object.put("paravalue", new JSONObject(obj));
						}
						obj = cursor.getString(6);
						if(IFStringUtils.isNotEmpty(obj)){
							object.put("showvalue", new JSONObject(obj));
						}
					} catch (Exception e) {
						IFLogger.error("Error in select entryinfo data");
					}
					cursor.moveToNext();
				}
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_info");
		}
	}
	
	public JSONObject getEntryInfoReportPage(int entryinfoid, int pagenumber) {

		// Returns the content of the first row matching entry info and page number, parsed as a
		// JSONObject. It returns null when no row exists, when the stored content is not valid
		// JSON (including the empty string written for a null page), or when the query throws.
		try {
			String sql = "select id, entryinfoid, pagenumber, content, time from fr_offline_entry_page_content where entryinfoid = '" + entryinfoid + "' and pagenumber = '" + pagenumber + "'";
			Cursor cursor = db.rawQuery(sql, null);
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				try {
					String str = cursor.getString(3);
					return new JSONObject(str);
				} catch (Exception e) {
					IFLogger.error("Error in select entryinfopage data");
				}
			} 
			cursor.close();
			
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_page_content");
		}
		return null;
	}
	
	public void cacheEntryInfoReportPage(int entryinfoid, int pagenumber, JSONObject context) {
		// Upsert for one report page: every row already matching entryinfoid and pagenumber is
		// overwritten by id, otherwise one new row is inserted. A null page is stored as an empty
		// content string, and time holds Date.toString() at the moment of the call.
		ContentValues contentValues = new ContentValues();
		contentValues.put("entryinfoid", entryinfoid);
		contentValues.put("pagenumber", pagenumber);
		if (context != null) {
			contentValues.put("content", context.toString());
		} else {
			contentValues.put("content", "");
		}
		Date date = new Date();
		contentValues.put("time", date.toString());

		try {
			String sql = "select id, entryinfoid, pagenumber, content from fr_offline_entry_page_content where entryinfoid = '" + entryinfoid + "' and pagenumber = '" + pagenumber + "'";
			Cursor cursor = db.rawQuery(sql, null);
			
			int count = cursor.getCount();
			boolean flag = false;
			// flag records whether any row matched. If an update fails on one row, it is logged
			// and the loop continues, and no insert follows because flag is already true.
			if (count > 0) {
				flag = true;
				cursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					try {
						this.update4Table("fr_offline_entry_page_content", contentValues, "id=?", new String[] { cursor.getInt(0) + "" });
					} catch (Exception e) {
						IFLogger.error("Error in update4Table entryinfopage data");
					}
					cursor.moveToNext();

				}
			}
			
			if (!flag) {
				this.insert4Table("fr_offline_entry_page_content", contentValues);
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_page_content");
		}

	}

	public void cacheEntryInfoFormPage(int entryinfoid, JSONObject context) {
		// Same upsert as cacheEntryInfoReportPage, keyed on entryinfoid alone; when form content
		// is written only through here, each entry info has at most one form content row.
		ContentValues contentValues = new ContentValues();
		contentValues.put("entryinfoid", entryinfoid);
		if (context != null) {
			contentValues.put("content", context.toString());
		} else {
			contentValues.put("content", "");
		}
		Date date = new Date();
		contentValues.put("time", date.toString());
		try {
			String sql = "select id, entryinfoid, content, time from  fr_offline_entry_form_content where entryinfoid = '" + entryinfoid + "'";
			Cursor cursor = db.rawQuery(sql, null);
			
			int count = cursor.getCount();
			boolean flag = false;

			if (count > 0) {
				flag = true;
				cursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					try {
						this.update4Table("fr_offline_entry_form_content", contentValues, "id=?", new String[] { cursor.getInt(0) + "" });
					} catch (Exception e) {
						IFLogger.error("Error in update4Table fr_offline_entry_form_content  data");
					}
					cursor.moveToNext();

				}
			}
			if (!flag) {
				this.insert4Table("fr_offline_entry_form_content", contentValues);
			}

			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_form_content data");
		}

	}

	public void cacheFormChartWidget(int entryinfoid, String chartName, JSONObject context) {
		// Upsert keyed on entryinfoid and chartname. The call time goes into the parameters
		// column, since this table has no time column in the statements used here.
		ContentValues contentValues = new ContentValues();
		contentValues.put("entryinfoid", entryinfoid);
		contentValues.put("chartname", chartName);
		if (context != null) {
			contentValues.put("content", context.toString());
		} else {
			contentValues.put("content", "");
		}
		Date date = new Date();
		contentValues.put("parameters", date.toString());

		try {
			String sql = "select id, entryinfoid, chartname, content, parameters from  fr_offline_entry_form_chart where entryinfoid = ? and chartname = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(entryinfoid), String.valueOf(chartName) });

			
			int count = cursor.getCount();
			boolean flag = false;

			// flag is set by any returned row, so the insert is skipped even when no row passes
			// the case-insensitive name check below and nothing is updated.
			if (count > 0) {
				flag = true;
				cursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					String name = cursor.getString(2);
					if (IFComparatorUtils.equalsNoCap(name, chartName)) {
						try {
							this.update4Table("fr_offline_entry_form_chart", contentValues, "id=?", new String[] { cursor.getInt(0) + "" });
						} catch (Exception e) {
							IFLogger.error("Error in update4Table fr_offline_entry_form_chart");
						}
					}
					cursor.moveToNext();
				}
			}

			if (!flag) {
				this.insert4Table("fr_offline_entry_form_chart", contentValues);
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in selectfr_offline_entry_form_chart");
		}

	}

	public JSONObject getFormChartWidget(int entryinfoid, String chartName) {
		// Returns id, the given entryinfoid and chartName, and the parsed content of the first
		// matching row, or an empty object when none matches. The result is written to the log at
		// error level on every call.
		JSONObject jsonObject = new JSONObject();
		try {
			String sql = "select id, entryinfoid, chartname, content, parameters from fr_offline_entry_form_chart where entryinfoid = ? and chartname = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(entryinfoid), String.valueOf(chartName) });
			if(cursor.getCount() > 0){
				 cursor.moveToFirst();
					 try {
						jsonObject.put("id", cursor.getInt(0));
						jsonObject.put("entryinfoid", entryinfoid);
						jsonObject.put("chartname", chartName);
						String obj = cursor.getString(3);
						if(IFStringUtils.isNotEmpty(obj)){
							jsonObject.put("content", new JSONObject(obj));
						}
					} catch (Exception e) {
						IFLogger.error("Error in select fr_offline_entry_form_chart data");
					}
			}
			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_form_chart data");
		}
		IFLogger.error(jsonObject.toString());
		return jsonObject;
	}

	public void cacheFormReportWidget(int entryinfoid, String reportName, int pagenumber, JSONObject context) {
		// Upsert keyed on entryinfoid, reportname and pagenumber, with the call time stored in
		// parameters.
		ContentValues contentValues = new ContentValues();
		contentValues.put("entryinfoid", entryinfoid);
		contentValues.put("reportname", reportName);
		contentValues.put("pagenumber", pagenumber);
		if (context != null) {
			contentValues.put("content", context.toString());
		} else {
			contentValues.put("content", "");
		}
		Date date = new Date();
		contentValues.put("parameters", date.toString());

		try {
			String sql = "select id, entryinfoid, reportname, pagenumber, content, parameters from fr_offline_entry_form_report where entryinfoid = ? and reportname = ? and pagenumber = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(entryinfoid), String.valueOf(reportName), String.valueOf(pagenumber) });
			int count = cursor.getCount();
			boolean flag = false;
			if (count > 0) {
				flag = true;
				cursor.moveToFirst();
				for (int i = 0; i < count; i++) {
					try {
						this.update4Table("fr_offline_entry_form_report", contentValues, "id=?", new String[] { cursor.getInt(0) + "" });
					} catch (Exception e) {
						IFLogger.error("Error in update4Table fr_offline_entry_form_report  data");
					}

					cursor.moveToNext();
				}
			}

			if (!flag) {
				this.insert4Table("fr_offline_entry_form_report", contentValues);
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_form_report");
		}
	}

	public JSONObject getFormWidgetReportPage(int entryinfoid, String reportName, int pagenumber) {

		// Column 3 of this select is content because reportname is not selected; the argument
		// order follows the where clause, with pagenumber before reportName. Returns the parsed
		// content, or null on no row, invalid JSON or a query error.
		try {
			String sql = "select id, entryinfoid, pagenumber, content from fr_offline_entry_form_report where entryinfoid = ? and pagenumber = ? and reportname = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(entryinfoid), String.valueOf(pagenumber), String.valueOf(reportName) });
			
			if (cursor.getCount() > 0) {
				cursor.moveToFirst();
				try {
					String str = cursor.getString(3);
					return new JSONObject(str);
				} catch (Exception e) {
					IFLogger.error("Error in select entryinfopage data");
				}
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_form_report data");
		}
		return null;
	}

	public void cacheEntryInfoChart(int entryinfoid, String chartID, int chartindex, JSONObject context) {
		// Upsert keyed on entryinfoid, chartid and chartindex. Unlike the other cache methods it
		// writes no timestamp, and when rows match it updates only the first one.
		ContentValues contentValues = new ContentValues();
		contentValues.put("entryinfoid", entryinfoid);
		contentValues.put("chartid", chartID);
		contentValues.put("chartindex", chartindex);
		if (context != null) {
			contentValues.put("content", context.toString());
		} else {
			contentValues.put("content", "");
		}
		
		try {
			String sql = "select id, entryinfoid, chartid, chartindex, content, parameters from fr_offline_entry_chart where entryinfoid = ? and chartid = ? and chartindex = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(entryinfoid), String.valueOf(chartID), String.valueOf(chartindex) });
			
			int count = cursor.getCount();
			boolean flag = false;
			if (count > 0) {
				flag = true;
				cursor.moveToFirst();
				try {
					this.update4Table("fr_offline_entry_chart", contentValues, "id=?", new String[] { cursor.getInt(0) + "" });
				} catch (Exception e) {
					IFLogger.error("Error in update4Table fr_offline_entry_chart");
				}
			}

			if (!flag) {
				this.insert4Table("fr_offline_entry_chart", contentValues);
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_chart");
		}
	}

	public JSONObject getEntryinfoChart(int entryinfoid, String chartID, int chartindex) {
		// Reads the first matching chart row; content is column 4 here because chartid and
		// chartindex come before it. Returns an empty object when no row matches.
		JSONObject jsonObject = new JSONObject();
		try {
			String sql = "select id, entryinfoid, chartid, chartindex, content, parameters from fr_offline_entry_chart where entryinfoid = ? and chartid = ? and chartindex = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(entryinfoid), String.valueOf(chartID), String.valueOf(chartindex) });
			if(cursor.getCount() > 0){
				 cursor.moveToFirst();
					 try {
						jsonObject.put("id", cursor.getInt(0));
						jsonObject.put("entryinfoid", entryinfoid);
						jsonObject.put("chartid", chartID);
						jsonObject.put("chartindex", chartindex);
						String obj = cursor.getString(4);
						if(IFStringUtils.isNotEmpty(obj)){
							jsonObject.put("content", new JSONObject(obj));
						}
					} catch (Exception e) {
						IFLogger.error("Error in select fr_offline_entry_chart data");
					}
			}
			cursor.close();
		} catch (Exception e) {
			IFLogger.error("Error in select fr_offline_entry_chart data");
		}
		return jsonObject;
	}

	/**
	 * 根据当前用户的serverUrl ，username获取保存的entryinfo id。
	 * 
	 * @param serverURL
	 *            用户的serverUrl
	 * @param username
	 *            用户的登陆名
	 * @return 缓存的所有entryinfo的id
	 */

	public List<Integer> getEntryInfoIds(Context context, String serverURL,
			String username) {
		// An empty server URL or username returns an empty list before any query. The server id
		// comes from getServer, so an unknown server is queried as serverid 0 and usually yields
		// no ids.
		List<Integer> list = new ArrayList<Integer>();
		if (IFStringUtils.isEmpty(serverURL) || IFStringUtils.isEmpty(username)) {
			return list;
		}
		
		try {
			String sql = "select id from fr_offline_entry_info where serverid = ? and username = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(getServer(serverURL, username).optInt("id")), username });
			while (cursor.moveToNext()) {
				list.add(cursor.getInt(0));
			}
			cursor.close();
		} catch (Exception e) {
			IFLogger.error(e.getMessage());
		}
		
		return list;
	}

	/**
	 * 根据当前用户的serverUrl ，username, entryid获取保存的entryinfo id。
	 * 
	 * @param serverUrl
	 *            用户的serverUrl
	 * @param username
	 *            用户的登陆名
	 * @param entryid
	 *            报表id
	 * @return 对应的entryinfo id，找不到时为-1
	 */

	public int getEntryInfoId(Context context, String serverUrl,
			String username, String entryid) {
		// Returns -1 for an empty server URL or username, for no matching row and on any error;
		// otherwise it returns the id of the first matching row.
		if (IFStringUtils.isEmpty(serverUrl) || IFStringUtils.isEmpty(username)) {
			return -1;
		}
		
		int entryinfoid = -1;
		try {
			String sql = "select id from fr_offline_entry_info where serverid = ? and username = ? and entryid = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { String.valueOf(getServer(serverUrl, username).optInt("id")), username, String.valueOf(entryid) });
			if (cursor.moveToNext()) {
				entryinfoid = cursor.getInt(0);
			}
			cursor.close();
		} catch (Exception e) {
			IFLogger.error(e.getMessage());
			return -1;
		}

		return entryinfoid;
	}

	/**
	 * 根据当前用户的serverUrl ，username获取暂存信息。
	 * 
	 * @param serverURL
	 *            用户的serverUrl
	 * @param username
	 *            用户的登陆名
	 * @return 所有暂存信息
	 */
	public List<String> getTempStorageInfo(Context context, String serverURL,
			String username) {
		// Each row becomes one JSON string shaped as {reportlet, entryid, data:[{title,
		// errorinfo}]}. errorinfo passes through recoverDBSafeString, which also turns a null or
		// empty value into an empty string.
		if (IFStringUtils.isEmpty(serverURL) || IFStringUtils.isEmpty(username)) {
			return new ArrayList<String>();
		}
		
		List<String> list = new ArrayList<String>();
		try {
			String sql = "select reportlet,entryid,title,errorinfo from fr_offline_tempstorage where serverurl = ? and username = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { serverURL, username });
			while (cursor.moveToNext()) {
				JSONObject jo = new JSONObject();
				jo.put("reportlet", cursor.getString(0));
				jo.put("entryid", cursor.getString(1));
				JSONObject data = new JSONObject();
				data.put("title", cursor.getString(2));
				data.put("errorinfo", this.recoverDBSafeString(cursor.getString(3)));
				JSONArray dataarray = new JSONArray();
				dataarray.put(data);
				jo.put("data", dataarray);
				list.add(jo.toString());
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error(e.getMessage());
		}
		
		return list;
	}

	/**
	 * 根据当前用户的serverUrl ，username,entryid获取暂存的标题。
	 * 
	 * @param serverURL
	 *            用户的serverUrl
	 * @param username
	 *            用户的登陆名
	 * @param entryid
	 *            报表id
	 * @return 该报表所有暂存的标题
	 */

	public List<String> getTempStorageNames(Context context, String serverURL,
			String username, String entryid) {
		// Titles come back in cursor order, one per stored draft; duplicates stay when the same
		// title was inserted more than once.
		if (IFStringUtils.isEmpty(serverURL) || IFStringUtils.isEmpty(username)) {
			return new ArrayList<String>();
		}
		
		List<String> list = new ArrayList<String>();
		try {
			String sql = "select title from fr_offline_tempstorage where serverurl = ? and username = ? and entryid = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { serverURL, username, String.valueOf(entryid) });
			
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error(e.getMessage());
		}
		
		return list;
	}

	public String getTempStorageData(Context context, String serverURL,
			String username, String entryid, String title) {
		// Returns the tempdata of the first row matching all four keys, decoded by
		// recoverDBSafeString; an empty string when nothing matches or the query fails.
		if (IFStringUtils.isEmpty(serverURL) || IFStringUtils.isEmpty(username)) {
			return "";
		}
		
		String str = "";
		try {
			String sql = "select tempdata from fr_offline_tempstorage where serverurl = ? and username = ? and entryid = ? and title = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { serverURL, username, String.valueOf(entryid), String.valueOf(title) });
			
			if (cursor.moveToNext()) {
				str = cursor.getString(0);
				str = this.recoverDBSafeString(str);
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error(e.getMessage());
		}
		
		return str;
	}

	public List<String> getTempStorageData(Context context, String serverURL,
			String username, String reportletname) {
		// Collects the tempdata of every row for the reportlet exactly as stored, without
		// recoverDBSafeString, so any $^$ written by getDBSafeString stays in these strings.
		if (IFStringUtils.isEmpty(serverURL) || IFStringUtils.isEmpty(username)) {
			return new ArrayList<String>();
		}
		
		List<String> list = new ArrayList<String>();
		try {
			String sql = "select tempdata from fr_offline_tempstorage where serverurl = ? and username = ? and reportlet = ?";
			Cursor cursor = db.rawQuery(sql, new String[] { serverURL, username, String.valueOf(reportletname) });
			
			while (cursor.moveToNext()) {
				list.add(cursor.getString(0));
			}
			
			cursor.close();
		} catch (Exception e) {
			IFLogger.error(e.getMessage());
		}
		
		return list;
	}

	public void insertTempStorageData(Context context, String serverURL,
			String username, String reportletname, String entryid,
			String title, String errorinfo, String tempdata) {
		// Always inserts a new row, without looking for an existing one with the same entryid and
		// title. An errorinfo of [] is stored as an empty string; any other errorinfo is kept as
		// given, with null becoming the text null through String.valueOf. tempdata is encoded by
		// getDBSafeString, which turns null or empty into an empty string.
		if (IFStringUtils.isEmpty(serverURL) || IFStringUtils.isEmpty(username)) {
			return;
		}
		
		if (IFComparatorUtils.equals(errorinfo, "[]")) {
			errorinfo = "";
		}
		db.execSQL("insert into fr_offline_tempstorage(serverurl, username, reportlet,entryid, title, errorinfo, tempdata) " +
				"values (?, ?, ?, ?, ?, ?, ?)",
				new Object[] { serverURL, username, String.valueOf(reportletname), String.valueOf(entryid),
						String.valueOf(title), String.valueOf(errorinfo), this.getDBSafeString(tempdata) });
	}

	public void deleteTempStorage(Context context, String serverURL,
			String username, String entryid, String title) {
		// With an empty entryid, every temp storage row of this server and user is deleted and
		// title is ignored; otherwise only rows matching both entryid and title are removed.
		if (IFStringUtils.isEmpty(serverURL) || IFStringUtils.isEmpty(username)) {
			return;
		}
		
		if (IFStringUtils.isEmpty(entryid)) {
			db.execSQL("delete from fr_offline_tempstorage where serverurl = ? and username = ?",
					new Object[] { serverURL, username });
		} else {
			db.execSQL("delete from fr_offline_tempstorage where serverurl = ? and username = ? and entryid = ? and title = ?",
					new Object[] { serverURL, username, entryid, String.valueOf(title) });
		}
	}
	
	public void updateTempStorage(Context context, String serverURL,
			String username, String entryid, String title, String errorInfo, String tempData) {
		if (IFStringUtils.isEmpty(serverURL) || IFStringUtils.isEmpty(username)) {
			return;
		}
		
		// An errorinfo of [] is stored as an empty string, as in insertTempStorageData.
		if(IFComparatorUtils.equals(errorInfo, "[]")){
			errorInfo = "";
		}
		// An empty entryid makes this a no-op. The match uses server, user, entryid and title.
		// tempData is written without getDBSafeString.
		if(IFStringUtils.isNotEmpty(entryid)){
			db.execSQL("update fr_offline_tempstorage set errorinfo = ?,tempdata = ? where serverurl = ? and username = ? and entryid = ? and title = ?",
					new Object[] { String.valueOf(errorInfo), String.valueOf(tempData), serverURL, username, entryid, String.valueOf(title) });
		}
	}
	
	public void updateTempErrorInfo(String serverURL,
			String username, String entryid, String title, String errorinfo) {
		if (IFStringUtils.isEmpty(serverURL) || IFStringUtils.isEmpty(username)) {
			return;
		}
		
		if(IFComparatorUtils.equals(errorinfo, "[]")){
			errorinfo = "";
		}
		// The match uses server, user, entryid and title. Here errorinfo is encoded with
		// getDBSafeString, which getTempStorageInfo reverses on read.
		if(IFStringUtils.isNotEmpty(entryid)){
			db.execSQL("update fr_offline_tempstorage set errorinfo = ? where serverurl = ? and username = ? and entryid = ? and title = ?",
					new Object[] { this.getDBSafeString(errorinfo), serverURL, username, entryid, String.valueOf(title) });
		}
	}

	public void deleteCurrentServerUserCache(){
		// Takes user, server URL and cache server id from the IFLoginInfo singleton, not from
		// getServer. For each entry info row of that user and server, it deletes the rows keyed by
		// that id in the page, chart, form content, form chart and form report tables. The entry
		// info rows themselves and the fr_offline_entry_write_widget rows are left in place.
		IFLoginInfo info = IFLoginInfo.getInstance(IFContextManager.getDeviceContext());
		String userName = info.getUsername();
		String serverUrl = info.getServerUrl();
		int serverid = info.getCacheServerID();
		
		if (!IFStringUtils.isEmpty(serverUrl) && !IFStringUtils.isEmpty(userName)) {
			try {
				HashMap<Integer,Integer> map = new HashMap<Integer, Integer>();
				String sql = "select id, serverid, username from fr_offline_entry_info where username = ? and serverid = ?";
				Cursor cursor = db.rawQuery(sql, new String[] { userName, String.valueOf(serverid) });
				
				
				int count = cursor.getCount();
				if (count > 0) {
					cursor.moveToFirst();
					for (int i = 0; i < count; i++) {
						int id = cursor.getInt(0);
						// map records ids already handled, so the five delete statements for an id
						// run once even if the cursor returns that id again.
						if(!map.containsKey(id)){
							map.put(id,id);
							db.execSQL("delete from fr_offline_entry_page_content where entryinfoid = '"+id+"'");
							db.execSQL("delete from fr_offline_entry_chart where entryinfoid = '"+id+"'");
							db.execSQL("delete from fr_offline_entry_form_content where entryinfoid = '"+id+"'");
							db.execSQL("delete from fr_offline_entry_form_chart where entryinfoid = '"+id+"'");
							db.execSQL("delete from fr_offline_entry_form_report where entryinfoid = '"+id+"'");
						}
						cursor.moveToNext();
					}
				}
				
				cursor.close();
			} catch (Exception e) {
				IFLogger.error("Error in delete cache data");
			}		
		}
	}
	
	public List<String> getCacheOffLineEntryinfoidList(){
		// Returns the entryid column, not the row id, of each entry info row for the logged-in
		// user and cache server id. The list is empty when the URL or user is empty or the query
		// fails.
		List<String> offLineReportIdList = new ArrayList<String>();
		IFLoginInfo info = IFLoginInfo.getInstance(IFContextManager.getDeviceContext());
		String userName = info.getUsername();
		String serverUrl = info.getServerUrl();
		int serverid = info.getCacheServerID();
		
		if (!IFStringUtils.isEmpty(serverUrl) && !IFStringUtils.isEmpty(userName)) {
			try {
				String sql = "select entryid, serverid, username from fr_offline_entry_info where username = ? and serverid = ?";
				Cursor cursor = db.rawQuery(sql, new String[] { userName, String.valueOf(serverid) });
				
				int count = cursor.getCount();
				if (count > 0) {
					cursor.moveToFirst();
					for (int i = 0; i < count; i++) {
						String id = cursor.getString(0);
						offLineReportIdList.add(id);
						cursor.moveToNext();
					}
				}
				
				cursor.close();
				
			} catch (Exception e) {
				IFLogger.error("Error in delete cache data");
			}		
		}
		
		return offLineReportIdList;
	}
	
	/**
	 * 存储写数据的组件的缓存数据
	 * @param entryinfoid 当前实例化的id
	 * @param cellCol 单元格列
	 * @param cellRow 单元格行
	 * @param index 相应的reportIndex
	 * @param values 需要存储的值
	 */
	public void insertWidgetData(Context context, int entryinfoid, int cellCol, int cellRow, int index, String values) {

		// A negative entryinfoid or empty values skips the write. Each call inserts a new row, so
		// calling it twice for the same cell leaves two rows.
		if (entryinfoid < 0 || IFStringUtils.isEmpty(values)) {
			return;
		}
		
		db.execSQL("insert into fr_offline_entry_write_widget (entryinfoid, col, row, reportindex, content) values " +
				"(?, ?, ?, ?, ?)",
				new Object[] { String.valueOf(entryinfoid), String.valueOf(cellCol), String.valueOf(cellRow), String.valueOf(index), values });
		
	}

	/**
	 * 删除写数据的组件的缓存数据
	 * @param entryinfoid		当前实例化的id
	 * @param cellCol 单元格列
	 * @param cellRow 单元格行
	 * @param index		相应的reportIndex
	 */
	public void deleteWidgetData(Context context, int entryinfoid, int cellCol, int cellRow, int index) {
		// Removes every row for this cell and report index at once; a negative entryinfoid does
		// nothing.
		if (entryinfoid < 0) {
			return;
		}
		
		db.execSQL("delete from fr_offline_entry_write_widget where entryinfoid = '"+entryinfoid+"'" +
				"and col= '"+cellCol+"'and row = '"+cellRow+"'" +
				"and reportindex =  '"+index+"'");
	}

	/**
	 * 更新entryinfoid对应的写数据组件的缓存数据
	 * 
	 * @param context
	 *            上下文
	 * @param entryinfoid
	 *            当前实例化的id
	 * @param cellCol
	 *            单元格列
	 * @param cellRow
	 *            单元格行
	 * @param index
	 *            相应的reportIndex
	 * @param values
	 *            需要存储的值
	 */
	public void updateWidgetData(Context context, int entryinfoid, int cellCol, int cellRow, int index, String values) {
		// Changes content only in rows already matching the cell, so nothing is written unless
		// insertWidgetData has stored that cell before.
		if (entryinfoid < 0 || IFStringUtils.isEmpty(values)) {
			return;
		}

		db.execSQL("update fr_offline_entry_write_widget set content = ? where entryinfoid = ? " +
				"and col = ? and row = ? and reportindex = ?",
				new Object[] { values, String.valueOf(entryinfoid), String.valueOf(cellCol), String.valueOf(cellRow), String.valueOf(index) });
	}

	/**
	 * 读取数据缓存。
	 * 
	 * @param entryinfoid
	 *            当前实例化id
	 * @param cellCol
	 *            单元格列
	 * @param cellRow
	 *            单元格行
	 * @param reportIndex
	 *            reportIndex。
	 * @return 缓存的数据。
	 */
	public String getWidgetData(Context context, int entryinfoid, int cellCol, int cellRow, int reportIndex) {
		// Returns the content of the first matching row, or an empty string for a negative id, no
		// match or an error.
		if (entryinfoid < 0) {
			return "";
		}
		
		String str = "";
		try {
			String sql = "select content from fr_offline_entry_write_widget where entryinfoid = '"+entryinfoid+"'" +
					"and col=  '"+cellCol+"'and row =  '"+cellRow+"'and reportindex =  '"+reportIndex+"'";
			Cursor cursor = db.rawQuery(sql, null);
			
			if(cursor != null && cursor.moveToNext()){
				str = cursor.getString(0);
				cursor.close();
			}
			
			
		} catch (Exception e) {
			IFLogger.error("error while getting widget data in IFCacheManager.getWidgetData(): " + e.getMessage());
			str = "";
		}

		return str;
	}
	
	public void closeDB() {
		// Closes the single shared handle; insertOrUpdateBatch, getSelectMap and getCoverById call
		// this themselves before returning.
		this.db.close();
	}

    /**
     * Swaps every ',' sequence for $^$. Null or empty input yields an empty string, so the stored
     * value is never null.
     */
    private String getDBSafeString(String original) {
        return IFStringUtils.isNotEmpty(original) ? original.replace(DB_CONFUSE_STRING, DB_SAFE_STRING) : "";
    }

    /**
     * Reverse of getDBSafeString: every $^$ becomes ',' again, e.g. a$^$b reads back as a','b, and
     * null or empty input yields an empty string.
     */
    private String recoverDBSafeString(String safe) {
        return IFStringUtils.isNotEmpty(safe) ? safe.replace(DB_SAFE_STRING, DB_CONFUSE_STRING) : "";
    }
	
}
