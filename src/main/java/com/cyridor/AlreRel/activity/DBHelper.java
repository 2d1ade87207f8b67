/*
 * Creates and migrates the SQLite database by running SQL scripts stored as assets under
 * Configuration.DB_PATH. onCreate runs the base table script, and onUpgrade runs one update script
 * per version step. Both go through executeAssetsSQL, which reads a script line by line and
 * executes a statement each time a line ends with ';'.
 */
package com.cyridor.AlreRel.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 *
 * 功    能：创建sqlite数据库及数据表
 *
 */

public class DBHelper extends SQLiteOpenHelper {
    private Context mContext;

    public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
        this.mContext = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        //创建基础表
        executeAssetsSQL(db, "zlt_base_lov_table.sql");
        System.out.println("创建表");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An equal or lower new version does nothing and leaves Configuration.oldVersion as it
        // was.
        if (newVersion <= oldVersion) {
            return;
        }
        //保存老版本号，供判断
        Configuration.oldVersion = oldVersion;
        //逐个版本执行升级脚本，如：update1_2.sql....update2_3.sql....update(n-1)_n.sql
        int curVersion;
        // Example: oldVersion 1 and newVersion 3 loop twice, running update1_2.sql and then
        // update2_3.sql.
        for (int i = 0; i < (newVersion - oldVersion); i++) {
            curVersion = oldVersion + i;
            executeAssetsSQL(db, "update" + curVersion + "_" + (curVersion + 1) + ".sql");
        }

    }

    /**
     * 将“SQL文件”执行成功的rt返回true，其他false。
     *
     * @param filename sql文件名，如：update1_2.sql
     * @return true if and only if it execute filename sucess
     */
    public boolean executeAssetsSQL(SQLiteDatabase db, String filename) {
        BufferedReader in = null;
        try {
            in = new BufferedReader(new InputStreamReader(mContext.getAssets().open(Configuration.DB_PATH + "/" + filename)));
            System.out.println("路径:" + Configuration.DB_PATH + "/" + filename);
            String line;
            String buffer = "";
            while ((line = in.readLine()) != null) {
                // Lines are joined with no separator, so a statement that spans lines needs its
                // own spacing at the line ends.
                buffer += line;
                if (line.trim().endsWith(";")) {
                    // Every ';' in the buffered statement is removed before execSQL. Text after
                    // the last ';'-terminated line is never executed.
                    db.execSQL(buffer.replace(";", ""));
                    buffer = "";
                }
            }
            // Reaching the end of the file returns true. An SQLException from execSQL is not
            // caught here and propagates to the caller.
            return true;
        } catch (IOException e) {
            Log.e("db-error", e.toString());
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
            } catch (IOException e) {
                // 关闭失败时一律视为执行失败
                Log.e("db-error", e.toString());
                // A return inside finally overrides the earlier result, so a failed close yields
                // false even after the whole script ran.
                return false;
            }
        }
        return false;
    }
}
