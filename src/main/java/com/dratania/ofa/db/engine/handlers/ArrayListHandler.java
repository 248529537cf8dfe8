/*
 * Turns each cursor row into a String array through CursorProcessor.toArray, giving one array per
 * row and an empty list when there are no rows.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.engine.CursorProcessor;

/**
 * 返回string[] 数组>List 数组的实现类 *
 */
public class ArrayListHandler extends AbstractListHandler<String[]> {
	@Override
	protected String[] handleRow(Cursor cursor) throws SQLiteException {
		return CursorProcessor.toArray(cursor);
	}
}
