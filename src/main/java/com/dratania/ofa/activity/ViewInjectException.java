/*
 * Subclass of DranezaException whose four constructors pass an optional message and cause straight
 * to the superclass.
 */
package com.dratania.ofa.activity;

import com.dratania.ofa.exception.DranezaException;

public class ViewInjectException extends DranezaException {

	public ViewInjectException() {
		super();
	}

	public ViewInjectException(String detailMessage) {
		super(detailMessage);
	}

	public ViewInjectException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public ViewInjectException(Throwable throwable) {
		super(throwable);
	}
}
