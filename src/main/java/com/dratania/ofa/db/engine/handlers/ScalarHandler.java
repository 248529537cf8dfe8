/*
 * Reads one string from the first cursor row, or returns null when there are no rows.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * 将Cursor转化成一个String
 */
public class ScalarHandler extends AbstractSingleRowHandler<String> {

	private final int columnIndex;
	
	private final String columnName;
	
	public ScalarHandler() {
		this(0, null);
	}

	public ScalarHandler(String columnName) {
		this(0, columnName);
	}
	
	private ScalarHandler(int columnIndex, String columnName) {
		this.columnIndex = columnIndex;
		this.columnName = columnName;
	}

	@Override
	protected String handleRow(Cursor cursor) throws SQLiteException {
		// Both public constructors set columnIndex to 0, so without a name the first column is
		// read. With a name, getColumnIndex resolves it and returns -1 if the name is absent.
		String value = (this.columnName != null) ? cursor.getString(cursor.getColumnIndex(this.columnName))
				: cursor.getString(this.columnIndex);
		return value;
	}

}
