package com.welmenix.draneza.sdk.api.exception;

/**
 * 
 * @className ResponseError
 * @description an error answered by the open platform, with its return message
 * 
 */
public class ResponseError extends Error {

	public ResponseError(String rtnmsg) {
		super(rtnmsg);
	}

	public String getRtnmsg() {
		return getMessage();
	}

}
