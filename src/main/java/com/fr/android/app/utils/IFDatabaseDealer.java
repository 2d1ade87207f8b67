/*
 * Static helpers over the SQLite database "fr", opened through IFDatabaseHelper. Each method opens
 * its own connection, runs one query or statement and closes it, so no connection is held between
 * calls. The server table stores saved servers and their login data. Its servertype marks a row as
 * built-in ('0'), ordinary ('1') or currently selected ('2'). Other tables hold the launch-image
 * id, report cover ids, push bindings and push configuration. If the database can't be opened,
 * reads return an empty list, null, "" or a blank IFLoginInfo, and writes do nothing.
 */
package com.fr.android.app.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.fr.android.app.IFLoginInfo;
import com.fr.android.ifbase.IFStringUtils;
import com.fr.android.stable.IFLogger;

import java.util.ArrayList;
import java.util.List;

public class IFDatabaseDealer {

    private static final String DEBUG_TAG = "IFAddServer4Phone";

    /**
     * 创建数据库
     */
    private final static SQLiteDatabase createDataBase(Context context) {
        // The two-argument helper constructor gives this database version 1.
        IFDatabaseHelper mySQLiteHelper = new IFDatabaseHelper(context, "fr");
        SQLiteDatabase db = null;
        try {
            // On failure this logs and returns null, and every caller checks for null before use.
            // The writing methods also use this connection.
            db = mySQLiteHelper.getReadableDatabase();
        } catch (Exception e) {
            IFLogger.error("error in IFDataBaseDealer createDataBase");
        }
        return db;
    }

    /**
     * 获取数据库中所有登录相关信息
     *
     * @return servers
     */
    public static final List<IFLoginInfo> getServerList(Context context) {
        List<IFLoginInfo> servers = new ArrayList<IFLoginInfo>();
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            // Rows come newest _id first. The selected column order must match the indices read in
            // initLoginInfoFromCursor.
            Cursor c = db
                    .rawQuery(
                            "select servername, serverurl, servertype, username, password, isAutologin, _id from server order by _id desc",
                            null);
            while (c.moveToNext()) {
                servers.add(initLoginInfoFromCursor(c));
            }
            c.close();
            db.close();
        }
        return servers;
    }

    public final static IFLoginInfo getSelectedServer(Context context) {
        SQLiteDatabase db = createDataBase(context);
        IFLoginInfo server = null;
        if (db != null) {
            // The selected ('2') row is preferred. If there is none, the first built-in ('0') row
            // is read instead.
            Cursor c = db
                    .rawQuery(
                            "select servername, serverurl, servertype, username, password, isAutologin, _id from server where servertype = '2'",
                            null);
            if (c.moveToNext()) {
                server = initLoginInfoFromCursor(c);
            } else {
                c.close();
                // 自带的服务器
                c = db
                        .rawQuery(
                                "select servername, serverurl, servertype, username, password, isAutologin, _id from server where servertype = '0'",
                                null);
                c.moveToNext();
                server = initLoginInfoFromCursor(c);
            }

            c.close();
            db.close();
        }
        // If the database could not be opened, the caller gets a blank IFLoginInfo rather than
        // null.
        if (server == null) {
            server = new IFLoginInfo();
        }
        return server;
    }

    /**
     * 根据sid来删除用户相关信息
     */
    public final static void deleteServerInfo(Context context, String sid) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            // The id is bound as a parameter, and no row is deleted when nothing matches.
            db.execSQL("delete from server where _id = ?", new Object[] {sid});
            db.close();
        }
    }

    /**
     * Returns null when no row has this _id or the database can't be opened.
     */
    public final static IFLoginInfo getServerInfo(Context context, String sid) {
        IFLoginInfo loginInfo = null;
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            Cursor c = db
                    .rawQuery(
                            "select servername, serverurl, servertype, username, password, isAutologin, _id from server where _id = ?",
                            new String[] {String.valueOf(sid)});
            if (c.moveToNext()) {
                loginInfo = initLoginInfoFromCursor(c);
            }
            c.close();
            db.close();
        }
        return loginInfo;
    }

    /**
     * When several rows share the URL, only the first match is returned.
     */
    public final static IFLoginInfo getServerInfoByServerIp(Context context, String surl) {
        IFLoginInfo loginInfo = null;
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            Cursor c = db
                    .rawQuery(
                            "select servername, serverurl, servertype, username, password, isAutologin, _id from server where serverurl = ?",
                            new String[] {String.valueOf(surl)});
            if (c.moveToNext()) {
                loginInfo = initLoginInfoFromCursor(c);
            }
            c.close();
            db.close();
        }
        return loginInfo;
    }

    /**
     * 获取数据库中当前想要加入的server的服务器地址ID
     *
     * @return sid
     */
    public final static String getServerId(Context context, String sname, String surl) {
        String sid = null;
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            Cursor c = db
                    .rawQuery(
                            "select _id from server where servername = ? and serverurl = ?",
                            new String[] {String.valueOf(sname), String.valueOf(surl)});
            // Only the first row matching both name and URL is used.
            if (c.moveToNext()) {
                sid = c.getString(0);
            }
            c.close();
            db.close();
        }
        return sid;
    }

    /**
     * 仅从名称判断获得sid
     *
     * @return sid
     */
    public final static String getServerId(Context context, String sname) {
        String sid = null;
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            Cursor c = db.rawQuery("select _id from server where servername = ?",
                    new String[] {String.valueOf(sname)});
            if (c.moveToNext()) {
                sid = c.getString(0);
            }
            c.close();
            db.close();
        }
        return sid;
    }

    /**
     * 登录时更改选择的server项
     */
    public final static void setSelectedServer(Context context, String sid) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            try {
                // Every selected row is demoted to '1' first, so at most one row can end up as
                // '2'.
                db.execSQL("update server set servertype='1' where servertype = '2'");
                // With sid "5", row 5 becomes '2'. With sid "1", no row is marked, and
                // getSelectedServer then falls back to the '0' row. A null or non-numeric sid
                // throws here and is swallowed, after the demotion has already run.
                if (Integer.valueOf(sid) != 1) {
                    db.execSQL("update server set servertype='2' where _id = ?", new Object[] {sid});
                }
                db.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 登录后插入用户登录信息
     */
    public final static void insertUserInfo(Context context, IFLoginInfo loginInfo) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            try {
                // The column names differ only in case from isAutologin in the table, and SQLite
                // matches them anyway. This column receives the auto-login expiry value.
                // Exceptions are swallowed.
                db.execSQL("update server set username = ?," +
                        "password=?," + "isAutoLogin= ?"
                        + " where _id = ?",
                        new Object[] {loginInfo.getUsername(), loginInfo.getPassword(),
                                loginInfo.getAutoLoginExpireTime(), loginInfo.getServerId()});
                db.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Unlike the IFLoginInfo overload, this sets isAutoLogin to the fixed value 1.
     */
    public final static void insertUserInfo(Context context, String username, String password,
            String sid) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            try {
                db.execSQL("update server set username = ?," + "password=?,"
                        + "isAutoLogin= 1" + " where _id = ?",
                        new Object[] {username, password, sid});
                db.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * 登出后删除登录信息
     */
    public final static void deleteUserInfo(Context context, IFLoginInfo loginInfo) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            // Credentials are nulled and auto-login is set to 0, but the server row itself is
            // kept.
            db.execSQL("update server set username = null,password= null,isAutoLogin= 0 where _id = ?",
                    new Object[] {loginInfo.getServerId()});
            db.close();
        }
    }

    /**
     * 修改登录信息页面更改server名称与url
     */
    public final static void modifyServerInfo(Context context, String sid, String sname,
            String surl) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            db.execSQL("update server set servername =?,serverurl = ? where _id = ?",
                    new Object[] {sname, surl, sid});
            db.close();
        }
    }

    /**
     * Adds an ordinary server ('1') with auto-login 1. _id comes from SQLite's INTEGER PRIMARY
     * KEY. Names and URLs are not checked for duplicates; isServerExists can be used for that.
     */
    public final static void insertServerInfo(Context context, String sname, String surl) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            db.execSQL("insert into server(servername, serverurl, servertype, isAutoLogin) values (?, ?, '1','1')",
                    new Object[] {sname, surl});
            db.close();
        }
    }

    /**
     * Same as insertServerInfo except that the row is marked built-in ('0'), which
     * getSelectedServer uses as its fallback.
     */
    public final static void insertConstantServerInfo(Context context, String sname, String surl) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            db.execSQL("insert into server(servername, serverurl, servertype, isAutoLogin) values (?, ?, '0','1')",
                    new Object[] {sname, surl});
            db.close();
        }
    }

    /**
     * 判断是否存在指定名称是否存在
     */
    public static boolean isServerExists(Context context, String serverName) {
        SQLiteDatabase db = createDataBase(context);
        boolean result = false;
        if (db != null) {
            Cursor c = db
                    .rawQuery("select servername from server where servername = ?",
                            new String[] {String.valueOf(serverName)});
            // True as soon as one row with that name exists.
            result = c.moveToNext();
            c.close();
            db.close();
        }
        return result;
    }

    /**
     * 列出数据库中保存的启动图片信息
     */
    public static String getLaunchImageId(Context context) {
        // Returns the first launch row's attachid, or null when the table is empty or the query
        // throws.
        SQLiteDatabase db = createDataBase(context);
        Cursor c = null;
        if (db != null) {
            try {
                c = db.rawQuery("select attachid from launch", null);
                if (c.moveToNext()) {
                    return c.getString(0);
                }
            } catch (Exception e) {
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            db.close();
        }
        return null;
    }

    /**
     * 清除存储的启动图片id
     */
    public static void clearLaunchImage(Context context) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            try {
                // An empty where clause makes delete remove every row in launch.
                db.delete("launch", "", new String[] {});
            } catch (Exception e) {
                IFLogger.error("error in IFDataBaseDealer clearLaunchImage");
            } finally {
                db.close();
            }
        }
    }

    /**
     * 插入新的启动图ID
     */
    public static void inserOrUpdateLaunchImage(Context context, String id) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            try {
                ContentValues values = new ContentValues();
                // Clearing the table before inserting keeps launch at a single row, which
                // getLaunchImageId reads.
                db.delete("launch", "", new String[] {});
                values.put("attachid", id);
                db.insert("launch", null, values);
            } catch (Exception e) {
                IFLogger.error("error in IFDataBaseDealer inserOrUpdateLaunchImage");
            } finally {
                db.close();
            }
        }
    }

    /**
     * The indices follow the column order of the server selects above. Column 5 is read as an int,
     * so a NULL there becomes 0.
     */
    private final static IFLoginInfo initLoginInfoFromCursor(Cursor cursor) {
        IFLoginInfo loginInfo = new IFLoginInfo();
        loginInfo.setServerName(cursor.getString(0));
        loginInfo.setServerUrl(cursor.getString(1));
        loginInfo.setServerType(cursor.getString(2));
        loginInfo.setUsername(cursor.getString(3));
        loginInfo.setPassword(cursor.getString(4));
        loginInfo.setAutoLoginExpireTime(cursor.getInt(5));
        loginInfo.setServerId(cursor.getString(6));
        return loginInfo;
    }

    /**
     * 存储封面的id
     */
    public static void insertOrUpdateReportImage(Context context, String reportName, String id) {
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            ContentValues values = new ContentValues();
            values.put("reportname", reportName);
            values.put("imgid", id);
            // This is a plain insert, so storing a report twice adds a second row.
            // getReportImageId returns only the first match.
            db.insert("cover", null, values);
            db.close();
        }
    }

    /**
     * 根据报表名获取id值
     */
    public static String getReportImageId(Context context, String reportName) {
        SQLiteDatabase db = createDataBase(context);
        Cursor c = null;
        if (db != null) {
            try {
                c = db.rawQuery("select imgid from cover where reportname = ?",
                        new String[] {String.valueOf(reportName)});
                if (c.moveToNext()) {
                    return c.getString(0);
                }
            } catch (Exception e) {
                IFLogger.error(e.getMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            db.close();
        }
        return null;
    }

    /**
     * 记录下哪台服务器的哪个用户绑定了这台手机的推送功能
     */
    public static void insertUpdateInfo(Context context, String serverId, String userId,
            String UpdateId) {
        // Nothing is written unless all three ids are non-empty.
        if (IFStringUtils.isEmpty(serverId) || IFStringUtils.isEmpty(userId)) {
            return;
        }
        if (IFStringUtils.isEmpty(UpdateId)) {
            return;
        }
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            // There is no duplicate check, so the same binding can be stored more than once.
            db.execSQL("insert into fsupdate(serverid, userid, updateid) values (?, ?, ?)",
                    new Object[] {serverId, userId, UpdateId});
            db.close();
        }
    }

    /**
     * 删除绑定信息
     */
    public static void deleteUpdateInfo(Context context, String serverId, String userId,
            String UpdateId) {
        if (IFStringUtils.isEmpty(serverId) || IFStringUtils.isEmpty(userId)) {
            return;
        }
        if (IFStringUtils.isEmpty(UpdateId)) {
            return;
        }
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            db.execSQL("delete from fsupdate where serverid = ? and userid = ? and updateid = ?",
                    new Object[] {serverId, userId, UpdateId});
            db.close();
        }
    }

    /**
     * 获得这个server下该用户绑定推送的id
     */
    public static ArrayList<String> getUpdateInfo(Context context,
            String serverId, String userId) {
        ArrayList<String> list = new ArrayList<String>();
        if (IFStringUtils.isEmpty(serverId) || IFStringUtils.isEmpty(userId)) {
            return list;
        }
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {

            Cursor c = db.rawQuery("select updateid from fsupdate where serverid = ? and userid = ?",
                    new String[] {serverId, userId});
            // This is an if, not a loop, so the list holds at most one id even when several
            // bindings match.
            if (c.moveToNext()) {
                list.add(c.getString(0));
            }
            c.close();
            db.close();
        }
        return list;
    }

    /**
     * 记录推送消息模块的配置信息
     */
    public static void insertUpdateConfig(Context context, String cmp, String info) {
        // Nothing is stored unless both the component and the info are non-empty. The insert does
        // not replace an existing row for the same component.
        if (IFStringUtils.isEmpty(cmp) || IFStringUtils.isEmpty(info)) {
            return;
        }
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            db.execSQL("insert into updateconfig(comp, info) values (?, ?)", new Object[] {cmp, info});
            db.close();
        }
    }

    /**
     * 删除配置信息
     */
    public static void deleteUpdateconfig(Context context, String cmp) {
        if (IFStringUtils.isEmpty(cmp)) {
            return;
        }
        SQLiteDatabase db = createDataBase(context);
        if (db != null) {
            db.execSQL("delete from updateconfig where comp = ?", new Object[] {cmp});
            db.close();
        }
    }

    /**
     * 根据comp获得配置信息
     */
    public static String getUpdateConfig(Context context, String cmp) {
        // "" is returned for an empty key, for no match and for errors alike, so callers cannot
        // tell these cases apart.
        if (IFStringUtils.isEmpty(cmp)) {
            return "";
        }
        SQLiteDatabase db = createDataBase(context);
        Cursor c = null;
        if (db != null) {
            try {
                c = db.rawQuery("select info from updateconfig where comp = ?", new String[] {cmp});
                if (c.moveToNext()) {
                    return c.getString(0);
                }
            } catch (Exception e) {
                IFLogger.error(e.getMessage());
            } finally {
                if (c != null) {
                    c.close();
                }
            }
            db.close();
        }
        return "";
    }
}
