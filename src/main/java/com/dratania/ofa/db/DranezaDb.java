/*
 * Holds one SQLiteDatabase and passes raw SQL with its arguments straight to it, returning its
 * Cursor, which the caller must close.
 */
package com.dratania.ofa.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 应用SQLite数据库的封装，供查询引擎和结果处理器使用
 */
public class DranezaDb {
	private SQLiteDatabase mDatabase;

	public DranezaDb(SQLiteDatabase database) {
		mDatabase = database;
	}

	public Cursor rawQuery(String sql, String[] selectionArgs) {
		return mDatabase.rawQuery(sql, selectionArgs);
	}
}
