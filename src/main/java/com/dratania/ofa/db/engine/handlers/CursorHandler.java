/*
 * Contract for turning a query cursor into a result of type T.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * 该接口声明并在实现类中提供了一种方式 将Cursor 转换成指定的数据结构 *
 */
public interface CursorHandler<T> {
	public T handle(Cursor cursor) throws SQLiteException;
}
