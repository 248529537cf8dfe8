/*
 * A subclass of DranezaDbException, so catching the base type also catches it.
 */
package com.dratania.ofa.db.exception;

/**
 * 主键ID值为空时抛出异常
 * 
 */
public class IdValueIsNullException extends DranezaDbException {
	public IdValueIsNullException() {
	}

	public IdValueIsNullException(String msg) {
		super(msg);
	}
}
