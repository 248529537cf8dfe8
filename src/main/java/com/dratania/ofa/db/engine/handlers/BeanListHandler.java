/*
 * Builds one entity instance per cursor row through CursorProcessor.convert2Bean, passing along
 * the database object given to the constructor.
 */
package com.dratania.ofa.db.engine.handlers;

import android.database.Cursor;
import android.database.sqlite.SQLiteException;

import com.dratania.ofa.db.DranezaDb;
import com.dratania.ofa.db.engine.CursorProcessor;
import com.dratania.ofa.db.mapping.Mapping;

/**
 * 返回多条记录封装至指定的javaBean的实现 *
 */
public class BeanListHandler<T> extends AbstractListHandler<T> {

	private final Class<T> type;

	protected DranezaDb smartyDb;

	public BeanListHandler(Class<T> type, DranezaDb smartyDb) {
		this.type = type;
		this.smartyDb = smartyDb;
	}
    @Override
    protected T handleRow(Cursor cursor) throws SQLiteException {
        // The table description is looked up for each row, but Mapping builds it only on the first
        // request for this class.
        return CursorProcessor.convert2Bean(type, Mapping.getTableInfo(type), cursor,this.smartyDb);
    }
}
