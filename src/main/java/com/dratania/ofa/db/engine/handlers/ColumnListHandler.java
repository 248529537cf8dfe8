/*
 * Collects one column from every cursor row into a list of strings, choosing the column either by
 * index or by name.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

/**
 * 将Cursor转换成一个对象属性的列表List Cursor≈List column ≈Object （类的对象包含多属性）
 * 将指定的属性组织成一个LIST *
 */
public class ColumnListHandler extends AbstractListHandler<String> {

	private final int columnIndex;

	private final String columnName;

	public ColumnListHandler() {
		// With no arguments, index 0 is read, which is the first column.
		this(0, null);
	}

	public ColumnListHandler(int columnIndex) {
		this(columnIndex, null);
	}

	public ColumnListHandler(String columnName) {
		this(0, columnName);
	}

	private ColumnListHandler(int columnIndex, String columnName) {
		this.columnIndex = columnIndex;
		this.columnName = columnName;
	}
	
	@Override
	protected String handleRow(Cursor cursor) throws SQLiteException {
		// A non-null columnName takes precedence over columnIndex, and getColumnIndex returns -1
		// for a name that is not in the result set.
		return (this.columnName == null) ? cursor.getString(this.columnIndex) : cursor.getString(cursor.getColumnIndex(this.columnName));
	}

}
