/*
 * Creates and opens the app's SQLite database. onCreate builds the server table, runs the
 * demo-server statement from the constants and builds the launch table. On every open, onOpen
 * probes launch and fsupdate with a select and creates a table if its probe throws. Databases that
 * lack either table therefore gain it without a version change. onUpgrade does nothing.
 */
package com.fr.android.app.utils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fr.android.ifbase.IFAppConstants;

public class IFDatabaseHelper extends SQLiteOpenHelper {

    public IFDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    public IFDatabaseHelper(Context context, String name, int version) {
        this(context, name, null, version);
    }

    public IFDatabaseHelper(Context context, String name) {
        // Defaults to version 1, so onUpgrade is only reached if a higher version is passed.
        this(context, name, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table server("
                +
                "_id INTEGER PRIMARY KEY,"
                +
                "servername text, serverurl text, servertype integer, username text,password text, isAutologin INTEGER"
                +
                ")");
        String sql= IFAppConstants.DB_DEMO_SERVER_CREATE;
        db.execSQL(sql);

        String sqlLaunch = "Create table launch(_id integer primary key autoincrement,attachid text not null);";
        db.execSQL(sqlLaunch);
    }

    @Override
    public void onOpen(SQLiteDatabase db) {
        super.onOpen(db);
        try {
            String sqlLaunch = "select attachid from launch";
            // The probe relies on rawQuery failing to compile a select against a missing table.
            // The returned cursor is never read.
            db.rawQuery(sqlLaunch, null);
        } catch (Exception e) {
            String sqlLaunch = "Create table launch(_id integer primary key autoincrement,attachid text not null);";
            db.execSQL(sqlLaunch);
        }
        try {
            String sqlupdate = "select updateid from fsupdate";
            db.rawQuery(sqlupdate, null);
        } catch (Exception e) {
            String sqlupdate = "create table fsupdate(serverid text," +
                    "userid text, updateid text)";
            db.execSQL(sqlupdate);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
