/*
 * Thrown by the mapping classes when an entity field, key or accessor cannot be mapped.
 */
package com.dratania.ofa.db.exception;

/**
 * 表字段类型映射异常
 * 
 */
public class MappingException extends DranezaDbException {
	public MappingException() {
	}

	public MappingException(String msg) {
		super(msg);
	}
}
