/*
 * Manages the app's SQLite file chinabocnb.db through one shared helper obtained from getInstance.
 * onCreate builds four tables and onUpgrade adds rateTable. The data methods open the database on
 * first use, cache the handle in db and hold the helper's lock for each call. close drops both the
 * handle and the shared instance, so the next getInstance builds a fresh helper. deleteDatabase
 * replaces the file with a copy of the asset of the same name.
 */
package com.welmenix.ningbo_branch.DataImpl;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.welmenix.ningbo_branch.Declare;
import com.welmenix.ningbo_branch.util.L;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 
 *@description 数据库管理类
 */
public class SQLiteDBHelper extends SQLiteOpenHelper {

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade, passing the stored version as
     * oldVersion.
     */
    private static final int DATABASE_VERSION = 2;   //数据库的版本

    public static final String DATABASE_NAME = "chinabocnb.db";

    private static SQLiteDBHelper mInstance = null;
    /**
     * Opened lazily by the first data-method call and reused until close.
     */
    private SQLiteDatabase db;


    SQLiteDBHelper() {
        super(Declare.context, DATABASE_NAME, null, DATABASE_VERSION);
    }


    /**
     * Synchronized on the class so that two threads calling at once cannot both see null and
     * create two helpers.
     */
    public synchronized static SQLiteDBHelper getInstance() {
        if (mInstance == null) {
            L.i("Litest","SQLiteDBHelper is Instance");
            mInstance = new SQLiteDBHelper();
        }
        return mInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        L.i("Litest","SQL OnCreate   创建数据库");
        db.execSQL("CREATE TABLE IF NOT EXISTS netWorkInformation" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT " +
                ", orgid VARCHAR,area_id VARCHAR, org_name VARCHAR,lastUpdateTime LONG)");
        db.execSQL("CREATE TABLE IF NOT EXISTS currencyTable" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                " ,currency VARCHAR, tc_type VARCHAR, curr_name VARCHAR,min_money double,lastUpdateTime LONG)");
        db.execSQL("CREATE TABLE IF NOT EXISTS bookingInfo" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                " ,transnum vARCHAR, state VARCHAR, yyDate VARCHAR, org_name VARCHAR,curr_name VACHAR,moneyCount Float,lastUpdateTime LONG)");
        db.execSQL("CREATE TABLE IF NOT EXISTS areaTable" +
                "(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                " ,area_id vARCHAR, area_name VARCHAR,lastUpdateTime LONG)");

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The same check repeats newVersion times, and only an oldVersion of 1 creates rateTable.
        // For example, going from 1 to 2 runs the statement twice, and the second run does
        // nothing. rateTable is not created in onCreate.
        for (int i = 1; i <= newVersion; i++) {
            if (oldVersion == 1) {//当版本为1的是时候再创建一个  现汇信息表
                db.execSQL("CREATE TABLE IF NOT EXISTS rateTable" +
                        "(_id INTEGER PRIMARY KEY AUTOINCREMENT" +
                        " ,crrncy vARCHAR, bbuyrt VARCHAR," +
                        "bsalrt VARCHAR,mrate VARCHAR,hbuyrt VARCHAR,hsalrt VARCHAR)");
            }
        }
    }

    @Override
    public synchronized void close() {
        L.i("Litest","SQLiteDBHelper is close");
        if (db != null) {
            db.close();
            db = null;
        }
        if (mInstance != null) {
            mInstance = null;
        }
    }

    /**
     * 数据库更新
     *
     * @param table
     * @param values      新的值
     * @param whereClause 条件式
     * @param whereArgs
     * @return
     */
    public int update(String table, ContentValues values,
                      String whereClause, String[] whereArgs) {
        // Every data method locks this helper, so calls from different threads run one at a time;
        // the inner synchronized blocks reenter the same lock.
        synchronized (this) {
            if (db == null) {
                db = getWritableDatabase();
            }
            int result;
            synchronized (this) {
                result = db.update(table, values, whereClause, whereArgs);
            }
            return result;
        }
    }

    /**
     * 向数据库插入一个新值
     *
     * @param table
     * @param nullColumnHack
     * @param values
     * @return
     */
    public long insert(String table, String nullColumnHack,
                       ContentValues values) {
        synchronized (this) {
            L.e("Litest","******************");
            if (db == null) {
                db = getWritableDatabase();
            }
            long result;
            synchronized (this) {
                // SQLiteDatabase.insert returns the new row ID, or -1 when the insert fails rather
                // than throwing.
                result = db.insert(table, nullColumnHack, values);
            }
            return result;
        }
    }

    /**
     * 删除数据库的值
     *
     * @param table       表名
     * @param whereClause 条件式
     * @param whereArgs   是一个where条件数组值
     * @return
     */
    public int delete(String table, String whereClause, String[] whereArgs) {
        synchronized (this) {
            if (db == null) {
                db = getWritableDatabase();
            }
            int result;
            synchronized (this) {
                result = db.delete(table, whereClause, whereArgs);
            }
            return result;
        }
    }

    /**
     * 数据库查询语句
     *
     * @param strSQL
     * @param conditionArgs
     * @return
     */
    public Cursor queryTheCursor(String strSQL, String... conditionArgs) {
        synchronized (this) {
            if (db == null) {
                db = getWritableDatabase();
            }
            Cursor c = null;
            // Query errors are caught and printed, and null is returned; callers must check for
            // null and close any cursor they get back.
            try {
                synchronized (this) {
                    c = db.rawQuery(strSQL, conditionArgs);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }
    }

    public Cursor queryTheCursor(String strSQL) {
        // Works like the varargs form with no arguments, except that a failure while opening the
        // database also returns null instead of throwing.
        synchronized (this) {
            Cursor c = null;
            try {
                if (db == null) {
                    db = getWritableDatabase();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
                return null;
            }
            try {
                synchronized (this) {
                    c = db.rawQuery(strSQL, null);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return c;
        }
    }

    /**
     * @param strSQL
     * @description 发送一个sql语句到数据库
     */
    public boolean excuteSQL(String... strSQL) {
        // Runs every non-null statement in one transaction. If any statement throws,
        // endTransaction runs without the success mark, the earlier statements are rolled back and
        // false is returned. For ("A", null, "B"), only A and B run. Opening the database sits
        // outside the try, so an error there still propagates.
        synchronized (this) {
            if (db == null) {
                db = getReadableDatabase();
            }
            boolean result = false;
            try {
                synchronized (this) {
                    db.beginTransaction();
                    for (String sql : strSQL) {
                        if (sql != null) {
                            db.execSQL(sql);
                        }
                    }
                    db.setTransactionSuccessful();
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                db.endTransaction();
            }
            return result;
        }
    }

    /**
     * 删除数据库并重新拷贝
     */
    public boolean deleteDatabase() {
        // &= does not short-circuit, so copyDataBase runs even when no old file existed to delete.
        // The result is true only if both steps succeed. close then clears the cached handle so
        // the next access opens the copied file.
        boolean result = Declare.context.deleteDatabase(SQLiteDBHelper.DATABASE_NAME);
        result &= copyDataBase(Declare.context);
        close();
        return result;
    }

    /**
     * 拷贝一个数据库
     *
     * @param mcontext
     */
    public static boolean copyDataBase(Context mcontext) {
        Log.i("LeiTest", "copyDatabase");
        try {
            InputStream myInput = mcontext.getAssets().open(SQLiteDBHelper.DATABASE_NAME);
            File outFile = mcontext.getDatabasePath(SQLiteDBHelper.DATABASE_NAME);
            if (!outFile.getParentFile().exists()) {
                outFile.getParentFile().mkdirs();
            }
            if (outFile.exists()) {
                outFile.delete();
            }
            if (!outFile.exists()) {
                outFile.createNewFile();
            }
            Log.i("gwtest", "outFile:" + outFile.getAbsolutePath());
            OutputStream myOutput = new FileOutputStream(outFile.getAbsoluteFile());
            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            // Copies in 1024-byte chunks until read returns -1; a 2500-byte asset is written as
            // 1024, 1024 and 452 bytes.
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            // Close the streams
            myOutput.flush();
            myOutput.close();
            myInput.close();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
