/*
 * Turns every row of a cursor into one list element by passing each row to the subclass's
 * handleRow, and closes the cursor afterwards. Since handle is final, subclasses only decide how a
 * single row is converted.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import java.util.ArrayList;
import java.util.List;

/**
 * 返回多条记录的实现 接口{@link CursorHandler}的所有实现类的基类,所有的查询将返回一个集合 ，集合的泛型由子类实现,这也是这里抽象该类的原因所在 *
 * 
 * @param <T> 集合的泛型
 */
public abstract class AbstractListHandler<T> implements CursorHandler<List<T>> {
	protected abstract T handleRow(Cursor cursor) throws SQLiteException;

	@Override
	public final List<T> handle(Cursor cursor) throws SQLiteException {
		try {
			// An empty cursor yields an empty list, never null.
			List<T> beans = new ArrayList<T>();
			if (cursor.moveToNext()) {
				do {
					beans.add(this.handleRow(cursor));
				} while (cursor.moveToNext());
			}
			return beans;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
	}
}
