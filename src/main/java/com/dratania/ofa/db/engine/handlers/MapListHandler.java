/*
 * Converts each cursor row into a string map through CursorProcessor.toMap and gathers the maps in
 * a list, which is empty when there are no rows.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.engine.CursorProcessor;

import java.util.Map;

/**
 * 将转换Cursor提供一个List >Map 封装的缺省实现 *
 */
public class MapListHandler extends AbstractListHandler<Map<String, String>> {
	@Override
	protected Map<String, String> handleRow(Cursor cursor) throws SQLiteException {
		return CursorProcessor.toMap(cursor);
	}
}
