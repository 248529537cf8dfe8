/*
 * An unchecked exception, so it can be thrown without being declared. Each constructor passes its
 * message and cause unchanged to RuntimeException.
 */
package com.dratania.ofa.exception;

/**
 * 框架运行时异常的基类
 */
public class DranezaException extends RuntimeException {

	public DranezaException() {
		super();
	}

	public DranezaException(String detailMessage) {
		super(detailMessage);
	}

	public DranezaException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public DranezaException(Throwable throwable) {
		super(throwable);
	}
}
