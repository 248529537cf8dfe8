/*
 * Converts only the first row of a cursor through the subclass's handleRow, ignores any later rows
 * and closes the cursor afterwards.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * 返回单条记录的抽象实现 方法handleRow 返回的类型由子类推断实现 *
 */
public abstract class AbstractSingleRowHandler<T> implements CursorHandler<T> {

	public final T handle(Cursor cursor) throws SQLiteException {
		try {
			if (cursor.moveToNext()) {
				return this.handleRow(cursor);
			}
			// A cursor with no rows gives null.
			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}

	protected abstract T handleRow(Cursor cursor) throws SQLiteException;
}
