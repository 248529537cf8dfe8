/*
 * Returns the first cursor row as a string map produced by CursorProcessor.toMap, or null when the
 * cursor has no rows.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.engine.CursorProcessor;

import java.util.Map;

/**
 * 将Cursor 封装成Map提供一个缺省的实现 *
 */
public class MapHandler extends AbstractSingleRowHandler<Map<String, String>> {
	@Override
	protected Map<String, String> handleRow(Cursor cursor) throws SQLiteException {
		return CursorProcessor.toMap(cursor);
	}
}
