/*
 * Maps the first cursor row onto a new instance of the given entity class, or returns null when
 * the cursor has no rows.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.DranezaDb;
import com.dratania.ofa.db.engine.CursorProcessor;
import com.dratania.ofa.db.mapping.Mapping;

public class BeanHandler<T> extends AbstractSingleRowHandler<T> {
	private final Class<T> type;
	protected DranezaDb smartyDb;


	public BeanHandler(Class<T> type, DranezaDb smartyDb) {
		this.type = type;
		this.smartyDb = smartyDb;
	}

    @Override
    protected T handleRow(Cursor cursor) throws SQLiteException {
		// Mapping.getTableInfo builds the table description once per class and reuses it on later
		// calls.
		return CursorProcessor.convert2Bean(type, Mapping.getTableInfo(type), cursor,this.smartyDb);
	}
}
