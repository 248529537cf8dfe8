/*
 * Base exception of this database layer. Because it extends SQLiteException, it is unchecked.
 */
package com.dratania.ofa.db.exception;

import android.database.sqlite.SQLiteException;

/**
 * db exception
 * 
 */
public class DranezaDbException extends SQLiteException {
	public DranezaDbException() {
	}

	public DranezaDbException(String msg) {
		super(msg);
	}
}
